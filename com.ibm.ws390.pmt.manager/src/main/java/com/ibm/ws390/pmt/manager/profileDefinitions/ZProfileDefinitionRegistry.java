package com.ibm.ws390.pmt.manager.profileDefinitions;

import com.ibm.ws.install.configmanager.logging.LoggerFactory;
import com.ibm.ws390.pmt.config.metadata.ZMetadataLoader;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Logger;

/**
 * This class keeps the profile definitions: one <code>&lt;name&gt;.properties</code> file per
 * definition in the profile definitions directory.
 */
public class ZProfileDefinitionRegistry {

   private static final String CLASS_NAME = ZProfileDefinitionRegistry.class.getName();
   private static final Logger LOGGER = LoggerFactory.createLogger(ZProfileDefinitionRegistry.class);

   private static final String S_DEFINITION_FILE_SUFFIX = ".properties";

   private File profileDefinitionsDir = null;
   private File metadataRootDir = null;

   // The definition names present when clearLastAddedExternalName was called
   private Set<String> knownExternalNames = new HashSet<String>();


   /**
    * Constructor.
    *
    * @param profileDefinitionsDirPathname the profile definitions directory
    * @param metadataRootDirPathname the metadata root directory, against which relative
    * pathnames of a definition are resolved
    */
   public ZProfileDefinitionRegistry(String profileDefinitionsDirPathname, String metadataRootDirPathname) {
      LOGGER.entering(CLASS_NAME, "<init>", new Object[] { profileDefinitionsDirPathname, metadataRootDirPathname });
      // Neither directory has to exist. A missing definitions directory simply lists no
      // definitions.
      profileDefinitionsDir = new File(profileDefinitionsDirPathname);
      metadataRootDir = new File(metadataRootDirPathname);
      LOGGER.exiting(CLASS_NAME, "<init>");
   }


   /**
    * @return the profile definitions, sorted by name
    */
   public ZProfileDefinition[] listProfileDefinitions() {
      LOGGER.entering(CLASS_NAME, "listProfileDefinitions");
      String[] names = listExternalNames();
      ZProfileDefinition[] definitions = new ZProfileDefinition[names.length];
      for (int i = 0; i < names.length; i++) {
         // Every call reads the definition files anew, and nothing is cached between calls.
         definitions[i] = new ZProfileDefinition(getDefinitionFile(names[i]), metadataRootDir);
      }
      LOGGER.exiting(CLASS_NAME, "listProfileDefinitions", String.valueOf(definitions.length));
      return definitions;
   }


   /**
    * @param externalName the name of a profile definition
    *
    * @return the profile definition, or null when there is none of that name
    */
   public ZProfileDefinition getProfileDefinition(String externalName) {
      LOGGER.entering(CLASS_NAME, "getProfileDefinition", externalName);
      ZProfileDefinition definition = null;
      File file = getDefinitionFile(externalName);
      // Only a regular file counts. A missing file gives null instead of a definition that is not
      // valid.
      if (file.isFile()) {
         definition = new ZProfileDefinition(file, metadataRootDir);
      }
      LOGGER.exiting(CLASS_NAME, "getProfileDefinition", definition);
      return definition;
   }


   /**
    * Deletes a profile definition: its definition file and its profile directory.
    *
    * @param externalName the name of the profile definition
    *
    * @throws IOException when the definition file or the profile directory cannot be deleted
    */
   public void deleteProfileDefinition(String externalName) throws IOException {
      LOGGER.entering(CLASS_NAME, "deleteProfileDefinition", externalName);
      ZProfileDefinition definition = getProfileDefinition(externalName);
      if (definition == null) {
         throw new IOException("No profile definition named " + externalName);
      }
      // Read before the definition file is deleted, because the path cannot be read afterwards.
      String profilePathname = definition.getProfilePathname();
      // The definition file goes first. If deleting the profile directory then fails, the
      // definition is gone but the directory remains.
      if (!getDefinitionFile(externalName).delete()) {
         throw new IOException("Cannot delete the profile definition file of " + externalName);
      }
      if (profilePathname != null) {
         File profileDir = new File(profilePathname);
         // Empties the directory first, because File.delete removes only an empty directory.
         new ZMetadataLoader.DeleteFilesInDirectory().deleteFiles(profileDir);
         // A failed delete is ignored when the directory no longer exists, e.g. when it never
         // existed.
         if (!profileDir.delete() && profileDir.exists()) {
            throw new IOException("Cannot delete " + profilePathname);
         }
      }
      LOGGER.exiting(CLASS_NAME, "deleteProfileDefinition");
   }


   /**
    * Remembers the names of the profile definitions present now, so that
    * getLastAddedExternalName can tell which one is added later.
    */
   public void clearLastAddedExternalName() {
      LOGGER.entering(CLASS_NAME, "clearLastAddedExternalName");
      // A snapshot of the names at this moment. Before the first call the set is empty, so every
      // definition counts as added.
      knownExternalNames = new HashSet<String>(Arrays.asList(listExternalNames()));
      LOGGER.exiting(CLASS_NAME, "clearLastAddedExternalName");
   }


   /**
    * @return the name of a profile definition added since clearLastAddedExternalName was
    * called, or null when none was added
    */
   public String getLastAddedExternalName() {
      LOGGER.entering(CLASS_NAME, "getLastAddedExternalName");
      String lastAdded = null;
      String[] names = listExternalNames();
      // The names are sorted, so when several were added, the one first by name is returned, not
      // the newest.
      for (int i = 0; i < names.length && lastAdded == null; i++) {
         if (!knownExternalNames.contains(names[i])) {
            lastAdded = names[i];
         }
      }
      LOGGER.exiting(CLASS_NAME, "getLastAddedExternalName", lastAdded);
      return lastAdded;
   }


   /**
    * @return the names of the profile definitions, sorted
    */
   private String[] listExternalNames() {
      // Only names ending in ".properties". list() returns null when the directory does not exist
      // or cannot be read.
      String[] fileNames = profileDefinitionsDir.list((dir, name) -> name.endsWith(S_DEFINITION_FILE_SUFFIX));
      if (fileNames == null) {
         return new String[0];
      }
      for (int i = 0; i < fileNames.length; i++) {
         // "dmgr01.properties" becomes "dmgr01".
         fileNames[i] = fileNames[i].substring(0, fileNames[i].length() - S_DEFINITION_FILE_SUFFIX.length());
      }
      // Natural String order is case-sensitive: "Z1" comes before "a1".
      Arrays.sort(fileNames);
      return fileNames;
   }


   /**
    * @param externalName the name of a profile definition
    *
    * @return its definition file
    */
   private File getDefinitionFile(String externalName) {
      return new File(profileDefinitionsDir, externalName + S_DEFINITION_FILE_SUFFIX);
   }
}
