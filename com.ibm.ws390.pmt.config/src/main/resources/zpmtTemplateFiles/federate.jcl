//BBOFEDER JOB (ACCTNO),'WAS FEDERATE',CLASS=A,MSGCLASS=H
//*
//* Federates the application server in ${zConfigMountPoint}/${zWasServerDir}
//* into the cell of the deployment manager on ${zFederateDmaNodeHostName}.
//* If the deployment manager has security on, add -username and -password.
//*
//FEDERATE EXEC PGM=BPXBATCH
//STDPARM  DD *
SH ${zConfigMountPoint}/${zWasServerDir}/bin/addNode.sh
 ${zFederateDmaNodeHostName} ${zFederateDmaJmxSoapPort}
/*
//STDENV   DD DSN=${zTargetHLQ}.DATA(BBOVARS),DISP=SHR
//STDOUT   DD SYSOUT=*
//STDERR   DD SYSOUT=*
