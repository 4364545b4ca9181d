package com.ibm.ws390.pmt.manager;

import java.io.File;

import com.ibm.ws390.pmt.config.metadata.ZMetadataLoader;

/**
 * This class defines the constants of the zWebSphere Profile Management manager.
 */
public class ZPMTMgrConstants {

   /**
    * The pathname, relative to the metadata root directory, of the profile creator
    * (wasprofile) properties file that holds the WS_PMT_LOG_LEVEL line.
    */
   public static final String S_WSPROFILE_PROPERTY_FILE_RELATIVE_PATHNAME = ZMetadataLoader.PROPERTIES_DIR_NAME + File.separator + "wasprofile.properties";

   /**
    * The identifier of the zWebSphere Profile Management preference page (see plugin.xml).
    */
   public static final String S_PREFERENCE_PAGE_ID = "com.ibm.ws390.pmt.manager.ZPMTPreferencePageOptions";
}
