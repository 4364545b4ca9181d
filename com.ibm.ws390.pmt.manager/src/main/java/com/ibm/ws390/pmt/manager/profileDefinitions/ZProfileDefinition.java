package com.ibm.ws390.pmt.manager.profileDefinitions;

import com.ibm.ws.install.configmanager.logging.LogUtils;
import com.ibm.ws.install.configmanager.logging.LoggerFactory;
import com.ibm.wsspi.profile.WSProfileException;
import com.ibm.wsspi.profile.WSProfileTemplate;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * This class represents one saved profile definition: the file
 * <code>&lt;metadata&gt;/properties/profileDefinitions/&lt;name&gt;.properties</code> that names the
 * profile directory (with the generated cntl/ and data/ members and the instructions), the
 * template the definition was made from and the response file that holds the collected values.
 */
public class ZProfileDefinition {

   private static final String CLASS_NAME = ZProfileDefinition.class.getName();
   private static final Logger LOGGER = LoggerFactory.createLogger(ZProfileDefinition.class);

   // The keys of the definition file
   private static final String S_PROFILE_PATH_KEY = "profilePath";
   private static final String S_TEMPLATE_PATH_KEY = "templatePath";
   private static final String S_RESPONSE_FILE_KEY = "responseFile";

   private String externalName = null;
   private Properties definition = null;
   private File baseDir = null;
   private Properties responseFileValues = null;


   /**
    * Reads the profile definition file.
    *
    * @param definitionFile the definition file, named after the profile definition
    * @param baseDir the directory against which relative pathnames are resolved
    */
   public ZProfileDefinition(File definitionFile, File baseDir) {
      LOGGER.entering(CLASS_NAME, "<init>", new Object[] { definitionFile, baseDir });
      String fileName = definitionFile.getName();
      // Removes the last 11 characters, e.g. "dmgr01.properties" gives "dmgr01". A file name
      // shorter than ".properties" throws StringIndexOutOfBoundsException.
      externalName = fileName.substring(0, fileName.length() - ".properties".length());
      this.baseDir = baseDir;
      // Null when the file cannot be read. Then every pathname getter returns null and the
      // definition is not valid.
      definition = load(definitionFile);
      LOGGER.exiting(CLASS_NAME, "<init>");
   }


   /**
    * @return the name of the profile definition
    */
   public String getExternalName() {
      return externalName;
   }


   /**
    * @return the profile directory pathname (null when the definition file is not valid)
    */
   public String getProfilePathname() {
      return getPathname(S_PROFILE_PATH_KEY);
   }


   /**
    * @return the template directory pathname (null when the definition file is not valid)
    */
   public String getTemplatePathname() {
      return getPathname(S_TEMPLATE_PATH_KEY);
   }


   /**
    * @return the response file pathname (null when the definition file is not valid)
    */
   public String getResponseFilePathname() {
      return getPathname(S_RESPONSE_FILE_KEY);
   }


   /**
    * Returns a value of the response file.
    *
    * @param responseKey the key of the value in the response file
    *
    * @return the value, or null when the response file has none
    */
   public String getValue(String responseKey) {
      LOGGER.entering(CLASS_NAME, "getValue", responseKey);
      // The response file is read once, on the first call, and cached. Later edits to it are not
      // seen. When it cannot be read, the read is tried again on the next call.
      if (responseFileValues == null) {
         String responseFile = getResponseFilePathname();
         responseFileValues = (responseFile == null) ? null : load(new File(responseFile));
      }
      String value = (responseFileValues == null) ? null : responseFileValues.getProperty(responseKey);
      LOGGER.exiting(CLASS_NAME, "getValue", value);
      return value;
   }


   /**
    * @return whether the definition file was read and its profile directory, template
    * directory and response file exist
    */
   public boolean isDefinitionFileValid() {
      LOGGER.entering(CLASS_NAME, "isDefinitionFileValid");
      // Stops at the first path that is missing, so a null profile path makes the others unread.
      boolean valid = exists(getProfilePathname()) && exists(getTemplatePathname()) && exists(getResponseFilePathname());
      LOGGER.exiting(CLASS_NAME, "isDefinitionFileValid", String.valueOf(valid));
      return valid;
   }


   /**
    * @return whether the definition was made from an augment template (false when the
    * template cannot be read)
    */
   public boolean isAugmentTemplate() {
      LOGGER.entering(CLASS_NAME, "isAugmentTemplate");
      boolean isAugment = false;
      try {
         String templatePathname = getTemplatePathname();
         // A null template path gives false without creating a WSProfileTemplate.
         isAugment = templatePathname != null && new WSProfileTemplate(templatePathname).isAugmentTemplate();
      } catch (WSProfileException e) {
         LogUtils.logException(LOGGER, e);
      }
      LOGGER.exiting(CLASS_NAME, "isAugmentTemplate", String.valueOf(isAugment));
      return isAugment;
   }


   /**
    * @return the definition name
    */
   public String toString() {
      return externalName;
   }


   /**
    * Returns a pathname of the definition file, resolved against the base directory.
    *
    * @param key the key of the pathname
    *
    * @return the absolute pathname, or null when there is none
    */
   private String getPathname(String key) {
      String pathname = (definition == null) ? null : definition.getProperty(key);
      // A key that is missing or blank is treated as no pathname.
      if (pathname == null || pathname.trim().length() == 0) {
         return null;
      }
      // Trimmed, so blanks around the value in the file never become part of the path.
      File file = new File(pathname.trim());
      if (!file.isAbsolute()) {
         // Relative paths resolve against baseDir: "profiles/dmgr01" under "/u/meta" gives
         // "/u/meta/profiles/dmgr01".
         file = new File(baseDir, pathname.trim());
      }
      // Absolute but not canonical: ".." and links stay as written.
      return file.getAbsolutePath();
   }


   /**
    * @param pathname a pathname or null
    *
    * @return whether the pathname names an existing file or directory
    */
   private static boolean exists(String pathname) {
      // True for a directory as well as a file.
      return pathname != null && new File(pathname).exists();
   }


   /**
    * Loads a properties file.
    *
    * @param file the file
    *
    * @return the properties, or null when the file cannot be read
    */
   private static Properties load(File file) {
      Properties props = new Properties();
      try (InputStream in = new FileInputStream(file)) {
         props.load(in);
      } catch (IOException | IllegalArgumentException e) {
         LogUtils.logException(LOGGER, e);
         props = null;
      }
      return props;
   }
}
