//BBOALLOS JOB (ACCTNO),'WAS CONFIG FS',CLASS=A,MSGCLASS=H
//*
//* Allocates the application server node's configuration file system
//* ${zAppServerConfigHfsName} (${zAppServerFilesystemType}) and mounts
//* it at ${zAppServerConfigMountPoint}.
//* For ZFS, define and format a zFS aggregate instead of step ALLOC.
//*
//ALLOC    EXEC PGM=IEFBR14
//CONFIG   DD DSN=${zAppServerConfigHfsName},DISP=(NEW,CATLG),
//            DSNTYPE=HFS,UNIT=SYSALLDA,VOL=SER=${zAppServerConfigHfsVolume},
//            SPACE=(CYL,(${zAppServerConfigHfsPrimaryCylinders},${zAppServerConfigHfsSecondaryCylinders},1))
//MOUNT    EXEC PGM=IKJEFT01
//SYSTSPRT DD SYSOUT=*
//SYSTSIN  DD *
 MKDIR '${zAppServerConfigMountPoint}' MODE(7 5 5)
 MOUNT FILESYSTEM('${zAppServerConfigHfsName}') TYPE(${zAppServerFilesystemType}) +
   MOUNTPOINT('${zAppServerConfigMountPoint}') MODE(RDWR)
/*
