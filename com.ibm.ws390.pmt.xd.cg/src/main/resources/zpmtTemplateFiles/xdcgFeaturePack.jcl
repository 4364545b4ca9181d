//BBOCGA   JOB (ACCTNO),'XDCG AUGMENT',CLASS=A,MSGCLASS=H
//*
//* Augments ${externalName} with the XD compute grid of
//* ${zXdcgSmpePath}, using the uploaded response file.
//*
//AUGMENT  EXEC PGM=BPXBATCH,REGION=0M
//STDOUT   DD SYSOUT=*
//STDERR   DD SYSOUT=*
//STDPARM  DD *
SH cd ${zWasHome}/bin &&
 ./manageprofiles.sh -augment -responseFile ${externalName}.responseFile
/*
