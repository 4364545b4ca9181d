//BBOALLOC JOB (ACCTNO),'WAS CONFIG FS',CLASS=A,MSGCLASS=H
//*
//* Allocates the configuration file system ${zConfigHfsName}
//* (${zFilesystemType}) and mounts it at ${zConfigMountPoint}.
//* For ZFS, define and format a zFS aggregate instead of step ALLOC.
//*
//ALLOC    EXEC PGM=IEFBR14
//CONFIG   DD DSN=${zConfigHfsName},DISP=(NEW,CATLG),
//            DSNTYPE=HFS,UNIT=SYSALLDA,VOL=SER=${zConfigHfsVolume},
//            SPACE=(CYL,(${zConfigHfsPrimaryCylinders},${zConfigHfsSecondaryCylinders},1))
//MOUNT    EXEC PGM=IKJEFT01
//SYSTSPRT DD SYSOUT=*
//SYSTSIN  DD *
 MKDIR '${zConfigMountPoint}' MODE(7 5 5)
 MOUNT FILESYSTEM('${zConfigHfsName}') TYPE(${zFilesystemType}) +
   MOUNTPOINT('${zConfigMountPoint}') MODE(RDWR)
/*
