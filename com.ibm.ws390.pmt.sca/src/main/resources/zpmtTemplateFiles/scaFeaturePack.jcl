//BBOSCAA  JOB (ACCTNO),'SCA AUGMENT',CLASS=A,MSGCLASS=H
//*
//* Augments ${externalName} with the SCA feature pack of
//* ${zScaSmpePath}, using the uploaded response file.
//*
//AUGMENT  EXEC PGM=BPXBATCH,REGION=0M
//STDOUT   DD SYSOUT=*
//STDERR   DD SYSOUT=*
//STDPARM  DD *
SH cd ${zWasHome}/bin &&
 ./manageprofiles.sh -augment -responseFile ${externalName}.responseFile
/*
