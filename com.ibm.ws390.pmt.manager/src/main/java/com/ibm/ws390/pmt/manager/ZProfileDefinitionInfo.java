package com.ibm.ws390.pmt.manager;

import com.ibm.ws.install.configmanager.logging.LoggerFactory;
import com.ibm.ws390.pmt.manager.profileDefinitions.ZProfileDefinition;
import com.ibm.ws390.pmt.manager.profileDefinitions.ZProfileDefinitionRegistry;

import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Logger;

/**
 * This class hands the state of the zWebSphere Profile Management preference page over to
 * the profile wizard that the page launches (create, augment or edit a profile definition).
 * There is one instance, set by the page before each launch and read by the wizard panels.
 */
public class ZProfileDefinitionInfo {

   private static final String CLASS_NAME = ZProfileDefinitionInfo.class.getName();
   private static final Logger LOGGER = LoggerFactory.createLogger(ZProfileDefinitionInfo.class);

   /**
    * Every value set here persists until it is set again. A launch that skips a setter sees the
    * value left by the previous launch.
    */
   private static ZProfileDefinitionInfo instance = null;

   /**
    * Only getInstance is synchronized. The fields have no locking and are not volatile, so making
    * values visible across threads is up to the callers.
    */
   private ZProfileDefinitionRegistry registry = null;
   /**
    * Edit mode and augment are independent flags. Nothing here keeps them exclusive, so readers
    * must decide which one applies when both are true.
    */
   private boolean editMode = false;
   private boolean augment = false;
   private ZProfileDefinition profileDefinition = null;
   private Properties userProps = null;
   private Properties serviceProps = null;
   private String wasHomePath = null;
   private ResourceBundle alternateBundle = null;
   private String antLogLevel = null;


   /**
    * Constructor.
    */
   private ZProfileDefinitionInfo() {
      super();
   }


   /**
    * @return the one instance
    */
   public static synchronized ZProfileDefinitionInfo getInstance() {
      // Lazily creates the one shared instance. The method is synchronized so two first callers
      // cannot each create their own. The instance then lives for the rest of the run.
      if (instance == null) {
         instance = new ZProfileDefinitionInfo();
      }
      return instance;
   }


   /**
    * @param registry the registry of the profile definitions
    */
   public void setProfileDefinitionRegistry(ZProfileDefinitionRegistry registry) {
      LOGGER.entering(CLASS_NAME, "setProfileDefinitionRegistry", registry);
      this.registry = registry;
   }


   /**
    * @return the registry of the profile definitions
    */
   public ZProfileDefinitionRegistry getProfileDefinitionRegistry() {
      return registry;
   }


   /**
    * @param editMode whether an existing profile definition is edited
    */
   public void setEditMode(boolean editMode) {
      LOGGER.entering(CLASS_NAME, "setEditMode", String.valueOf(editMode));
      this.editMode = editMode;
   }


   /**
    * @return whether an existing profile definition is edited
    */
   public boolean isEditMode() {
      return editMode;
   }


   /**
    * @param augment whether the wizard augments (rather than creates) a profile
    */
   public void setAugment(boolean augment) {
      LOGGER.entering(CLASS_NAME, "setAugment", String.valueOf(augment));
      this.augment = augment;
   }


   /**
    * @return whether the wizard augments (rather than creates) a profile
    */
   public boolean isAugment() {
      return augment;
   }


   /**
    * @param profileDefinition the profile definition that is edited
    */
   public void setProfileDefinition(ZProfileDefinition profileDefinition) {
      LOGGER.entering(CLASS_NAME, "setProfileDefinition", profileDefinition);
      this.profileDefinition = profileDefinition;
   }


   /**
    * @return the profile definition that is edited (null when none)
    */
   public ZProfileDefinition getProfileDefinition() {
      return profileDefinition;
   }


   /**
    * @param userProps the user properties of the preference page
    */
   public void setUserProperties(Properties userProps) {
      // Keeps the reference it is given, not a copy, so later changes the page makes to these
      // properties are seen by the wizard.
      this.userProps = userProps;
   }


   /**
    * @return the user properties of the preference page
    */
   public Properties getUserProperties() {
      return userProps;
   }


   /**
    * @param serviceProps the service properties of the preference page
    */
   public void setServiceProperties(Properties serviceProps) {
      // Also keeps the reference, as with the user properties.
      this.serviceProps = serviceProps;
   }


   /**
    * @return the service properties of the preference page
    */
   public Properties getServiceProperties() {
      return serviceProps;
   }


   /**
    * @param wasHomePath the metadata root directory, used as WAS home by the profile wizard
    */
   public void setWasHomePath(String wasHomePath) {
      LOGGER.entering(CLASS_NAME, "setWasHomePath", wasHomePath);
      this.wasHomePath = wasHomePath;
   }


   /**
    * @return the metadata root directory, used as WAS home by the profile wizard
    */
   public String getWasHomePath() {
      return wasHomePath;
   }


   /**
    * @param alternateBundle the alternate resource bundle of the preference page, or null
    */
   public void setAlternateResourceBundle(ResourceBundle alternateBundle) {
      this.alternateBundle = alternateBundle;
   }


   /**
    * @return the alternate resource bundle of the preference page, or null
    */
   public ResourceBundle getAlternateResourceBundle() {
      return alternateBundle;
   }


   /**
    * @param antLogLevel the log level of the profile actions
    */
   public void setAntLogLevel(String antLogLevel) {
      this.antLogLevel = antLogLevel;
   }


   /**
    * @return the log level of the profile actions
    */
   public String getAntLogLevel() {
      return antLogLevel;
   }
}
