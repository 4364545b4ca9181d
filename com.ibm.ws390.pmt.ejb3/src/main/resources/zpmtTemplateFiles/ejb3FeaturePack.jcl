//BBOEJ3A  JOB (ACCTNO),'EJB3 AUGMENT',CLASS=A,MSGCLASS=H
//*
//* Augments ${externalName} with the EJB 3.0 feature pack of
//* ${zEjb3SmpePath}, using the uploaded response file.
//*
//AUGMENT  EXEC PGM=BPXBATCH,REGION=0M
//STDOUT   DD SYSOUT=*
//STDERR   DD SYSOUT=*
//STDPARM  DD *
SH cd ${zWasHome}/bin &&
 ./manageprofiles.sh -augment -responseFile ${externalName}.responseFile
/*
