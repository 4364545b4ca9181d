//BBOCONFG JOB (ACCTNO),'WAS CONFIG',CLASS=A,MSGCLASS=H
//*
//* Configures ${zConfigMountPoint}/${zWasServerDir} from the
//* product in ${zSmpePath} with the variables in member BBOVARS
//* of ${zTargetHLQ}.DATA. Submit it after BBOALLOC.
//*
//CONFIG   EXEC PGM=BPXBATCH,PARM='SH ${zSmpePath}/bin/zWasConfig.sh'
//STDENV   DD DSN=${zTargetHLQ}.DATA(BBOVARS),DISP=SHR
//STDOUT   DD SYSOUT=*
//STDERR   DD SYSOUT=*
