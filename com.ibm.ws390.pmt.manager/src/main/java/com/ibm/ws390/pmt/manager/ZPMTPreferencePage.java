/*
 * Eclipse preference page that lists the profile definitions held by a ZProfileDefinitionRegistry
 * under the plug-in state directory, and launches wizards and dialogs to create, augment, edit,
 * delete, view, upload and optionally download them. The workbench calls init first: it loads the
 * service and per-user properties, configures logging through system properties, runs the metadata
 * loader, updates the wasprofile log level and builds the registry. createContents then builds the
 * table and buttons from that state, so init must come first because most methods log through the
 * static LOGGER it assigns. Button clicks reach widgetSelected, which dispatches to a launcher,
 * while selectProfileName keeps selectedProfileName and the per-profile buttons in step with the
 * selected row. Protected hooks return fixed defaults that subclasses can override, and the user
 * properties handed to the wizards are written back on OK or Cancel.
 */
package com.ibm.ws390.pmt.manager;

import com.ibm.ws.install.configmanager.logging.LogUtils;
import com.ibm.ws.install.configmanager.logging.LoggerFactory;
import com.ibm.ws.pmt.uiutilities.EnvironmentUtilities;
import com.ibm.ws.pmt.uiutilities.LaunchUtilities;
import com.ibm.ws390.pmt.config.ZConfigGenPlugin;
import com.ibm.ws390.pmt.config.ZPMTProperties;
import com.ibm.ws390.pmt.config.metadata.ZMetadataLoader;
import com.ibm.ws390.pmt.manager.hoverhelp.ZToolTipHandler;
import com.ibm.ws390.pmt.manager.metadata.ZMetadataLoaderInvoker;
import com.ibm.ws390.pmt.manager.profileDefinitions.ZProfileDefinition;
import com.ibm.ws390.pmt.manager.profileDefinitions.ZProfileDefinitionRegistry;
import com.ibm.ws390.pmt.manager.wizards.ZPMTWizard;
import com.ibm.ws390.pmt.manager.wizards.ZPMTWizardDialog;
import com.ibm.ws390.pmt.manager.wizards.pages.ZAugmentUploadPage;
import com.ibm.ws390.pmt.manager.wizards.pages.ZDownloadPage;
import com.ibm.ws390.pmt.manager.wizards.pages.ZUploadPage;
import com.ibm.ws390.pmt.manager.wizards.pages.ZViewPage;
import com.ibm.ws390.pmt.manager.wizards.pages.ZWizardPage;
import com.ibm.wsspi.profile.WSProfileException;
import com.ibm.wsspi.profile.WSProfileTemplate;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLClassLoader;
import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.logging.Logger;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.PlatformUI;

/**
 * This class represents the zWebSphere Profile Management preference page that contains the
 * table/list of currently defined profiles. It also contains buttons that enable
 * creating new profiles (via wizard), editing existing profiles, and deleting profiles.
 *
 */
public class ZPMTPreferencePage extends PreferencePage implements IWorkbenchPreferencePage, Listener, SelectionListener {

   /**
    * Class name passed to every entering/exiting trace call so log records name this class.
    */
   private static final String CLASS_NAME = ZPMTPreferencePage.class.getName();
   /**
    * Assigned in init by LoggerFactory.reinitAndCreateLogger after the log system properties are
    * set; null until then, so any logging method called before init would fail.
    */
   protected static Logger LOGGER = null;

   /**
    * Column indexes used with TableItem.setText; the name column is also the one read back by
    * getText() in selectProfileName, which keys the registry lookup.
    */
   private static final int PROFILE_NAME_COLUMN = 0;
   private static final int PROFILE_PATH_COLUMN = 1;

   // The metadata root directory pathname:
   private String metadataRootDirPathname = null;

   /**
    * The single-selection profile table; each row carries its ZProfileDefinition as item data, set
    * in refreshProfileListTable and read back by the view and upload launchers.
    */
   private Table profileList_table = null;
   private Button createProfile_button = null;
   /**
    * Created only when init found an augment template, so it may stay null; widgetSelected checks
    * for null before comparing event sources.
    */
   private Button augmentProfile_button = null;
   private Button editProfile_button = null;
   private Button deleteProfile_button = null;
   private Button viewProfile_button = null; 
   private Button uploadProfile_button = null;
   /**
    * Created only when isDownloadButtonDisplayed returns true, so it is null by default and
    * checked for null in widgetSelected.
    */
   private Button download_button = null;

   /**
    * External name of the selected row, set by selectProfileName and reset to null when nothing is
    * selected; the edit, delete, view and upload actions all require it to be non-null.
    */
   private String selectedProfileName = null;

   /**
    * Built in init as <metadata root>/<PROPERTIES_DIR_NAME>/<user.name>.properties, so each
    * operating-system user gets a separate properties file that is read at init and rewritten on
    * OK or Cancel.
    */
   private String userPropsPathname = null;
   /**
    * Registry over the profile-definitions directory; the table is rebuilt from
    * listProfileDefinitions and deletions and edits go through it.
    */
   private ZProfileDefinitionRegistry registry = null;
   /**
    * Per-user properties, never null after init because load failures fall back to an empty
    * Properties; the same object is handed to the wizard info and the upload and download pages.
    */
   private Properties userProps = null;
   /**
    * Properties from zWASPMTService.properties in the user's home directory; supplies LOG_LEVEL in
    * init and is passed to isSupportDisabled on every button click.
    */
   private Properties serviceProps = null;
   /**
    * Computed once in init and read by createContents to decide whether the augment button exists.
    */
   private boolean displayAugmentButton = false;
   
   /**
    * Optional bundle from the getAlternateResourceBundle hook; getValue consults it before the
    * default bundle, and it is also passed to every wizard page.
    */
   private ResourceBundle alternateBundle = null;

   /**
    * The default resource bundle
    */
   private ResourceBundle bundle = ResourceBundle.getBundle("com.ibm.ws390.pmt.manager.resourcebundle.ZPMTManagerResourceBundle");
   
   /**
    * Log level handed to the wizard through ZProfileDefinitionInfo; it equals LOG_LEVEL when that
    * is configured and is "3" when it is not.
    */
   private String antLogLevel = null;


   /**
    * Constructor.
    */
   public ZPMTPreferencePage() {
      super();
   }


   /**
    * @param desktop - the desktop for the workbench
    */
   public void init(IWorkbench desktop) {
      // The page has nothing to apply or restore, so the Defaults and Apply buttons are
      // suppressed.
      noDefaultAndApplyButton();
      // The plug-in state directory becomes the root for logs, metadata, properties and templates,
      // and is later published as WAS_HOME.
      metadataRootDirPathname = getMetadataRootDir();
      
      // Load the services properties and get the LOG_LEVEL value
      serviceProps = loadServiceProperties();
      // Service properties are read before the logger exists so LOG_LEVEL can configure it;
      // loadServiceProperties therefore does no logging of its own.
      String logLevel = serviceProps.getProperty("LOG_LEVEL");
      if (logLevel == null) {
         // The default log level
         logLevel = "2";
         // With no configured level the manager log uses level 2 while the ANT level is set to 3,
         // so the two levels differ only in this default case.
         antLogLevel = "3";
      } else {
         // The ANT log level follows the configured log level
         antLogLevel = logLevel;
      }

      // Set the log location, name and level for the logger
      System.setProperty("WS_CMT_LOG_HOME", metadataRootDirPathname);
      // These system properties must be set before reinitAndCreateLogger below, which builds the
      // logger from them; the log file ends up in the metadata root directory.
      System.setProperty("WS_CMT_LOG_NAME", "zPMTManager.log.txt");
      System.setProperty("WS_CMT_LOGLEVEL", logLevel);

      // Reassigns the static logger each time init runs, so all instances log through the most
      // recently created logger.
      LOGGER = LoggerFactory.reinitAndCreateLogger(ZPMTPreferencePage.class);
      LOGGER.fine("metadataRootDirPathname = " + metadataRootDirPathname);
      LOGGER.info("java.version = " + System.getProperty("java.version"));
      LOGGER.info("java.home = " + System.getProperty("java.home"));
      LOGGER.info("java.compiler = " + System.getProperty("java.compiler"));
      LOGGER.info("os.name = " + System.getProperty("os.name"));
      LOGGER.info("os.arch = " + System.getProperty("os.arch"));
      LOGGER.info("os.version = " + System.getProperty("os.version"));
      
 	  // Fetched before any getValue call from createContents, so hook-supplied messages take
 	  // effect for every label on the page.
 	  alternateBundle = getAlternateResourceBundle();
 
      // Run the metadata loader first, then update the profile creator (wasprofile)
      // to use the zPMT log level.
      (new ZMetadataLoaderInvoker()).invoke(metadataRootDirPathname, getConfigDataType());
      // Writes the same level into the wasprofile properties file so the profile creator logs at
      // the manager's level; a missing file is only logged.
      updateWasprofile(logLevel);

      // Example: with a metadata root of /ws and a user name of u1, the path is
      // /ws/<PROPERTIES_DIR_NAME>/u1.properties.
      userPropsPathname = metadataRootDirPathname + File.separatorChar + ZMetadataLoader.PROPERTIES_DIR_NAME + File.separatorChar
         + System.getProperty("user.name") + ".properties";
      LOGGER.fine("userPropsPathname = " + userPropsPathname);
      // Must follow the assignment of userPropsPathname above, which it reads.
      loadUserProperties();

      // The registry is built after the metadata loader has run, so it sees the definitions that
      // the loader placed in the profile-definitions directory.
      registry = new ZProfileDefinitionRegistry(metadataRootDirPathname + File.separatorChar
         + ZMetadataLoader.PROFILE_DEFINITIONS_RELATIVE_PATHNAME, metadataRootDirPathname);

      // Published after the metadata loader and registry setup, so only code run later (the
      // wizards) observes WAS_HOME.
      System.setProperty("WAS_HOME", metadataRootDirPathname);

      // Check if the augment template is available during initialization
      displayAugmentButton = isAugmentTemplatePresent();

      // No matching entering call exists in init because the logger is created partway through the
      // method.
      LOGGER.exiting(CLASS_NAME, "init");
   }


   /**
    * Update the wasprofile.props file with the selected log level
    *
    * @param logLevel - the log level
    */
   private void updateWasprofile(String logLevel) {
      // Reads the wasprofile properties file line by line, replaces any WS_PMT_LOG_LEVEL line
      // whose value differs, and rewrites the whole file only when a replacement happened.
      LOGGER.entering(CLASS_NAME, "updateWasprofile", logLevel);
      BufferedReader bReader = null;
      boolean openBReader = false;
      PrintWriter pWriter = null;
      boolean openPWriter = false;
      try {
         // Example: with logLevel "4", a line "WS_PMT_LOG_LEVEL=2" is replaced by
         // "WS_PMT_LOG_LEVEL=4", while "WS_PMT_LOG_LEVEL=4" is kept and causes no rewrite.
         String logLevelLine = "WS_PMT_LOG_LEVEL=" + logLevel;
         String wasprofilePathname = metadataRootDirPathname + File.separatorChar + ZPMTMgrConstants.S_WSPROFILE_PROPERTY_FILE_RELATIVE_PATHNAME;
         LOGGER.finest("wasprofilePathname = " + wasprofilePathname);
         boolean doUpdateWasprofile = false;
         String line = null;
         // Holds every line, trimmed, so a rewrite reproduces the file with the one value changed
         // and leading and trailing whitespace removed from every line.
         Vector lines = new Vector();
         // If the file is missing, the FileNotFoundException lands in the catch below, is logged,
         // and nothing is written.
         bReader = new BufferedReader(new FileReader(new File(wasprofilePathname)));
         openBReader = true;
         while ((line = bReader.readLine()) != null) {
            String testLine = line.trim();
            // Any line beginning with the key is considered, including several occurrences; each
            // one not already ending with the level is replaced.
            if (testLine.startsWith("WS_PMT_LOG_LEVEL")) {
               if (!testLine.endsWith(logLevel)) {
                  LOGGER.finest("line = " + testLine);
                  testLine = logLevelLine;
                  LOGGER.finest("updated line = " + testLine);
                  doUpdateWasprofile = true;
               }
            }
            lines.add(testLine);
         }
         // The flag is cleared before close so that an IOException thrown by close itself does not
         // lead the catch block to close the reader again.
         openBReader = false;
         bReader.close();
         if (doUpdateWasprofile) {
            // Opened with append false, so the file is truncated and rewritten from the collected
            // lines.
            pWriter = new PrintWriter(new FileWriter(wasprofilePathname, false));
            openPWriter = true;
            for (int i=0; i < lines.size(); i++) {
               String printLine = (String)lines.elementAt(i);
               pWriter.println(printLine);
            }
            // Cleared before close for the same reason as the reader flag above.
            openPWriter = false;
            pWriter.close();
         }
      } catch (IOException e) {
         LogUtils.logException(LOGGER, e);
         // Only the stream that was still open at the time of the failure is closed here; closing
         // errors are logged and swallowed.
         try {
            if (openBReader) {
               bReader.close();
            } else if (openPWriter) {
               pWriter.close();
            }
         } catch (IOException e2) {
            LogUtils.logException(LOGGER, e2);
         }
      }
      LOGGER.exiting(CLASS_NAME, "updateWasprofile");
      return;
   }


   /**
    * @return - whether an augment template exists
    */
   private boolean isAugmentTemplatePresent() {
      // Scans the subdirectories of the profile templates directory and stops at the first one
      // that isAugmentTemplate reports as an augment template.
      LOGGER.entering(CLASS_NAME, "isAugmentTemplatePresent");
      boolean augmentExists = false;
      try {
         String profileTemplatesDir = metadataRootDirPathname + File.separatorChar + ZMetadataLoader.PROFILE_TEMPLATES_DIR_NAME;
         LOGGER.finest("templateRootDirPathname = " + profileTemplatesDir);
         // proceed only if there is an existing template and it is an augment template
         File dir = new File(profileTemplatesDir);
         // If the templates directory does not exist, listFiles returns null, the length access
         // throws, and the Throwable catch leaves the result false.
         File[] files = dir.listFiles();
         // The loop condition ends the scan as soon as one augment template is found.
         for (int i = 0; i < files.length && !augmentExists; i++) {
            // only directories are checked for being an augment template
            if (files[i].isDirectory()) {
               augmentExists = isAugmentTemplate(files[i].getAbsolutePath());
            }
         }
      } catch (Throwable t) {
         // Any failure, including runtime exceptions escaping isAugmentTemplate, is logged and
         // yields false, so the augment button is simply not shown.
         LogUtils.logException(LOGGER, t);
      }
      LOGGER.exiting(CLASS_NAME, "isAugmentTemplatePresent", String.valueOf(augmentExists));
      return augmentExists;
   }


   /**
    * Determines if the specified template is an augment template or not.
    *
    * @param templatePath The template directory path.
    *
    * @return true if the specified template is an augment template.
    */
   public boolean isAugmentTemplate(String templatePath) {
      // Returns false when the template cannot be read, because WSProfileException is caught and
      // logged; other exceptions propagate to the caller.
      LOGGER.entering(CLASS_NAME, "isAugmentTemplate", templatePath);

      boolean isAugment = false;

      Thread thread = Thread.currentThread();
      ClassLoader origCL = thread.getContextClassLoader();
      try {

         // The template is read with a fresh, empty URLClassLoader whose parent is the current
         // context loader installed as the thread's context loader, so class lookups still
         // delegate to the original loader.
         thread.setContextClassLoader(new URLClassLoader(new URL[0], origCL));

         WSProfileTemplate template = new WSProfileTemplate(templatePath);
         isAugment = template.isAugmentTemplate();

      } catch (WSProfileException e) {
         LogUtils.logException(LOGGER, e);
      } finally {
         // Restored in finally so the thread's context loader is put back even when the template
         // constructor or check throws.
         thread.setContextClassLoader(origCL);
      }

      LOGGER.exiting(CLASS_NAME, "isAugmentTemplate", String.valueOf(isAugment));
      return isAugment;
   }


   /**
    * Creates the zWebSphere Profile Management table and buttons within the preference page.
    *
    * @param parent - the parent composite
    *
    * @return the preference page control
    */
   public Control createContents(Composite parent) {
      // Builds a two-column grid: a label spanning both columns, the profile table on the left and
      // a single-column button stack on the right.
      LOGGER.entering(CLASS_NAME, "createContents", parent);
      Composite topComposite = new Composite(parent, SWT.NONE);
      GridLayout topLayout = new GridLayout();
      // Spacing is given in dialog units so it scales with the dialog font applied at the end of
      // this method.
      topLayout.horizontalSpacing = convertHorizontalDLUsToPixels(4);
      topLayout.verticalSpacing = convertVerticalDLUsToPixels(3);
      topLayout.marginWidth = 0;
      topLayout.marginHeight = 0;
      topLayout.numColumns = 2;
      topComposite.setLayout(topLayout);

      final GridData gd_topComposite = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
      topComposite.setLayoutData(gd_topComposite);
      Label profileListLabel = new Label(topComposite, SWT.NONE);
      profileListLabel.setText(getValue("ZPMTPreferencePage.profileList"));
      GridData gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
      gd.horizontalSpan = 2;
      profileListLabel.setLayoutData(gd);

      profileList_table = new Table(topComposite, SWT.SINGLE | SWT.FULL_SELECTION | SWT.H_SCROLL | SWT.V_SCROLL
         | SWT.BORDER);
      GridData gd_profileList_table = new GridData(GridData.FILL_BOTH);
      // Size hints give the table a preferred area of 360 by 90 pixels before the layout fills the
      // remaining space.
      gd_profileList_table.heightHint = 90;
      gd_profileList_table.widthHint = 360;
      profileList_table.setLayoutData(gd_profileList_table);
      TableLayout tableLayout0 = new TableLayout();
      profileList_table.setLayout(tableLayout0);
      profileList_table.setHeaderVisible(true);
      profileList_table.setLinesVisible(true);

      TableColumn tableColumn0 = new TableColumn(profileList_table, SWT.NULL);
      tableColumn0.setText(getValue("ZPMTPreferencePage.tablecolumn.profileName"));
      // Columns share width 45:55 with minimum widths of 130 and 160 pixels, and both are
      // resizable.
      tableLayout0.addColumnData(new ColumnWeightData(45, 130, true));
      TableColumn tableColumn1 = new TableColumn(profileList_table, SWT.NULL);
      tableColumn1.setText(getValue("ZPMTPreferencePage.tablecolumn.profileLocation"));
      tableLayout0.addColumnData(new ColumnWeightData(55, 160, true));
      // Table selections come back to widgetSelected, which forwards them to selectProfileName.
      profileList_table.addSelectionListener(this);

      Composite buttonComposite = new Composite(topComposite, SWT.NONE);
      GridLayout gridLayout1 = new GridLayout();
      gridLayout1.horizontalSpacing = 0;
      gridLayout1.verticalSpacing = convertVerticalDLUsToPixels(3);
      gridLayout1.marginWidth = 0;
      gridLayout1.marginHeight = 0;
      gridLayout1.numColumns = 1;
      buttonComposite.setLayout(gridLayout1);
      final GridData gd_buttonComposite = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
      buttonComposite.setLayoutData(gd_buttonComposite);

      createProfile_button = new Button(buttonComposite, SWT.LEFT);
      final GridData gd_createProfile_button = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_BEGINNING);
      createProfile_button.setLayoutData(gd_createProfile_button);
      createProfile_button.setText(getValue("ZPMTPreferencePage.button.createProfile"));
      // One tooltip handler tied to the page shell serves every button created below.
      ZToolTipHandler tipHandler = new ZToolTipHandler(getShell());
      tipHandler.setToolTip(createProfile_button, getValue("ZPMTPreferencePage.button.createProfile.toolTipText"));
      // Create needs no selection, so it starts enabled, unlike edit, delete, view and upload,
      // which selectProfileName enables once a row is selected.
      createProfile_button.setEnabled(true);
      createProfile_button.addSelectionListener(this);

      if (displayAugmentButton) {
         augmentProfile_button = new Button(buttonComposite, SWT.LEFT);
         final GridData gd_augmentProfile_button = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_BEGINNING);
         augmentProfile_button.setLayoutData(gd_augmentProfile_button);
         augmentProfile_button.setText(getValue("ZPMTPreferencePage.button.augmentProfile"));
         tipHandler.setToolTip(augmentProfile_button, getValue("ZPMTPreferencePage.button.augmentProfile.toolTipText"));
         augmentProfile_button.setEnabled(true);
         augmentProfile_button.addSelectionListener(this);
      }

      editProfile_button = new Button(buttonComposite, SWT.LEFT);
      final GridData gd_editProfile_button = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_BEGINNING);
      editProfile_button.setLayoutData(gd_editProfile_button);
      editProfile_button.setText(getValue("ZPMTPreferencePage.button.editProfile"));
      tipHandler.setToolTip(editProfile_button, getValue("ZPMTPreferencePage.button.editProfile.toolTipText"));
      // Starts disabled; selectProfileName enables edit only when the selected definition's
      // template supports response-file preloads.
      editProfile_button.setEnabled(false);
      editProfile_button.addSelectionListener(this);

      deleteProfile_button = new Button(buttonComposite, SWT.LEFT);
      final GridData gd_deleteProfile_button = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_BEGINNING);
      deleteProfile_button.setLayoutData(gd_deleteProfile_button);
      deleteProfile_button.setText(getValue("ZPMTPreferencePage.button.deleteProfile"));
      tipHandler.setToolTip(deleteProfile_button, getValue("ZPMTPreferencePage.button.deleteProfile.toolTipText"));
      deleteProfile_button.setEnabled(false);
      deleteProfile_button.addSelectionListener(this);

      viewProfile_button = new Button(buttonComposite, SWT.LEFT);
      final GridData gd_viewProfile_button = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_BEGINNING);
      viewProfile_button.setLayoutData(gd_viewProfile_button);
      viewProfile_button.setText(getValue("ZPMTPreferencePage.button.viewInstructions"));
      tipHandler.setToolTip(viewProfile_button, getValue("ZPMTPreferencePage.button.viewInstructions.toolTipText"));
      viewProfile_button.setEnabled(false);
      viewProfile_button.addSelectionListener(this);

      uploadProfile_button = new Button(buttonComposite, SWT.LEFT);
      final GridData gd_uploadProfile_button = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_BEGINNING);
      uploadProfile_button.setLayoutData(gd_uploadProfile_button);
      uploadProfile_button.setText(getValue("ZPMTPreferencePage.button.uploadProfile"));
      tipHandler.setToolTip(uploadProfile_button, getValue("ZPMTPreferencePage.button.uploadProfile.toolTipText"));
      uploadProfile_button.setEnabled(false);
      uploadProfile_button.addSelectionListener(this);
      
      // Only display if you want to allow for the download of process definitions
      if (isDownloadButtonDisplayed()) {
         download_button = new Button(buttonComposite, SWT.LEFT);
         final GridData gd_download_button = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_BEGINNING);
         download_button.setLayoutData(gd_download_button);
         download_button.setText(getValue("ZPMTPreferencePage.button.download"));
         tipHandler.setToolTip(download_button, getValue("ZPMTPreferencePage.button.download.toolTipText"));
         download_button.setEnabled(true);
         download_button.addSelectionListener(this);
      }

      // Must run after all buttons exist, because it selects the first row and calls
      // selectProfileName, which sets their enabled state.
      refreshProfileListTable(null);

      // Applies the dialog font to the whole composite tree, so every label, button and table cell
      // uses the same font.
      Dialog.applyDialogFont(topComposite);

      String contextId = getContextId();
      LOGGER.finest("contextId = " + contextId);
      // Help is attached only when a subclass supplies a context id; the default hook returns
      // null.
      if (contextId != null) {
         PlatformUI.getWorkbench().getHelpSystem().setHelp(topComposite, contextId);
      }

      LOGGER.exiting(CLASS_NAME, "createContents", topComposite);
      return topComposite;
   }


   /**
    * Only display if you want to allow for the download of process definitions
    *
    * @return whether to display the Download button on the main Profile Management panel.
    * Default is to false.
    */
   protected boolean isDownloadButtonDisplayed() {
      // Hook for subclasses; the default returns false, so download_button is never created unless
      // overridden.
      LOGGER.entering(CLASS_NAME, "isDownloadButtonDisplayed");

      boolean showButton = false;

      LOGGER.exiting(CLASS_NAME, "isDownloadButtonDisplayed", String.valueOf(showButton));
      return showButton;
   }


   /**
    * Subclasses may override to provide a context id for online help.
    *
    * @return the context ID for online help
    */
   protected String getContextId() {
      // Hook for subclasses; the default null means no help context is registered in
      // createContents.
      LOGGER.entering(CLASS_NAME, "getContextId");
      String contextId = null;
      LOGGER.exiting(CLASS_NAME, "getContextId", contextId);
      return contextId;
   }


   /**
    * @param e the event, ignored
    */
   public void handleEvent(Event e) {
      // no-op
   }


   /**
    * Handles the basic select and default select events.
    *
    * @param selectedObject the selected SWT event
    */
   public void widgetSelected(SelectionEvent selectedObject) {
      // Table selections are handled before the disabled-feature check, so row selection keeps
      // updating button states even when isSupportDisabled returns a reason.
      LOGGER.entering(CLASS_NAME, "widgetSelected", selectedObject);

      // To disable certain features
      String reasonNotAllowed =  isSupportDisabled(serviceProps);
      
      // Sources are compared by identity; the augment and download buttons are tested for null
      // first because they may not exist.
      if (selectedObject.getSource() == profileList_table) {
         selectProfileName();
      } else if (reasonNotAllowed != null) {
         // If the use of this feature were disabled, open an informational dialog to inform the user
         showWarningDialog(reasonNotAllowed);
      } else if (selectedObject.getSource() == createProfile_button) {
         // The mode strings are passed to launchProfileCreationWizard, which checks for
         // "regen-zos" and "augment-zos"; any other mode runs as create.
         launchProfileCreationWizard("create-zos");
      } else if (augmentProfile_button != null && selectedObject.getSource() == augmentProfile_button) {
         launchProfileCreationWizard("augment-zos");
      } else if (selectedObject.getSource() == editProfile_button) {
         launchProfileCreationWizard("regen-zos");
      } else if (selectedObject.getSource() == deleteProfile_button) {
         processProfileDeletion();
      } else if (selectedObject.getSource() == viewProfile_button) {
    	 launchView();
      } else if (selectedObject.getSource() == uploadProfile_button) {
         launchUpload();
      } else if (download_button != null && selectedObject.getSource() == download_button) {
         launchDownload();
      }

      LOGGER.exiting(CLASS_NAME, "widgetSelected");
   }
   
   
   /**
    * 
    * This method provides the ability to limit the use of certain features of the launcher.
    * <p>
    * If we should return true: return a String to describe what is NOT allowed using this product
    * <p>
    * Else: return null (default)
    * 
    * @param serviceProps
    * @return A String that describes what is NOT allowed if we should return true
    */
   protected String isSupportDisabled(Properties serviceProps) {
      // Hook for subclasses; returning any non-null string makes every button action show that
      // string in a warning dialog instead of running. The default returns null, allowing
      // everything.
      LOGGER.entering(CLASS_NAME, "isSupportDisabled", serviceProps);
      
      String reasonDisallowed = null;

      LOGGER.exiting(CLASS_NAME, "isSupportDisabled", reasonDisallowed);
      return reasonDisallowed;
   }
   

   /**
    * Handles the default select event.
    *
    * @param selectedObject
    */
   public void widgetDefaultSelected(SelectionEvent selectedObject) {
        // no-op
   }


   /**
    * Launches the profile creation/augment/recreation wizard.
    *
    * @param mode the wizard mode (create, augment or regen)
    */
   private void launchProfileCreationWizard(String mode) {
      // Fills the shared ZProfileDefinitionInfo for the wizard, launches it, then refreshes the
      // table and selects the edited or newly added definition; system properties are snapshotted
      // and restored around the whole step.
      LOGGER.entering(CLASS_NAME, "launchProfileCreationWizard", mode);
      // A copy of the system properties is taken because this method and the wizard set
      // properties; the finally block reinstates the copy as the complete property set, discarding
      // everything set in between.
      Properties savedSystemProperties = (Properties) System.getProperties().clone();
      boolean isEditMode = false;
      if (mode.equals("regen-zos")) {
         isEditMode = true;
      }

      try {
         // Save variables in ZProfileDefinitionInfo object for use by wizard.
         ZProfileDefinitionInfo defnInfo = ZProfileDefinitionInfo.getInstance();
         defnInfo.setProfileDefinitionRegistry(registry);
         defnInfo.setEditMode(isEditMode);
         if (isEditMode) {
            // In edit mode the definition is looked up by the selected row's name; the edit button
            // is enabled only when a row is selected.
            defnInfo.setProfileDefinition(registry.getProfileDefinition(selectedProfileName));
         }
         defnInfo.setUserProperties(userProps);
         defnInfo.setServiceProperties(serviceProps);
         defnInfo.setWasHomePath(metadataRootDirPathname);
         defnInfo.setAlternateResourceBundle(alternateBundle);
         defnInfo.setAntLogLevel(antLogLevel);

         System.setProperty("WS_PROFILE_WAS_INSTALL_ROOT", metadataRootDirPathname);

         boolean justAugment = false;
         if (mode.equals("augment-zos")) {
            justAugment = true;
         } else if (mode.equals("regen-zos")) {
            // Regenerating a definition built from an augment template is treated as an augment
            // run, so it gets the same settings as the augment button.
            ZProfileDefinition profDef = registry.getProfileDefinition(selectedProfileName);
            if (profDef != null && profDef.isAugmentTemplate()) {
               justAugment = true;
            }
         }
         if (justAugment) {
            defnInfo.setAugment(true);
            // Augment runs set the system property profileName to "default", which is discarded
            // when the properties are restored in finally.
            System.setProperty("profileName", "default");
            EnvironmentUtilities.setCurrentMode("augment");
         } else {
            defnInfo.setAugment(false);
            EnvironmentUtilities.setCurrentMode("create");
         }

         // Cleared before launching so the name read afterwards belongs only to a definition added
         // during this launch.
         registry.clearLastAddedExternalName();
         LaunchUtilities.launchPMTAsJob(getShell(), metadataRootDirPathname, mode);

         String profileNameToSelect = null;
         if (isEditMode) {
            profileNameToSelect = selectedProfileName;
         } else {
            // After a create or augment, the new definition's external name is selected; if it
            // does not match any row, refreshProfileListTable falls back to the first row.
            profileNameToSelect = registry.getLastAddedExternalName();
         }

         refreshProfileListTable(profileNameToSelect);
      } catch (Throwable e) {
         // Any failure, including errors from the wizard, is logged and the page stays open; the
         // properties are still restored by the finally block.
         LogUtils.logException(LOGGER, e);
         LOGGER.warning("Cannot launch the profile creation wizard" + e);
      } finally {
         // Restore the system properties.
         System.setProperties(savedSystemProperties);
      }
      LOGGER.exiting(CLASS_NAME, "launchProfileCreationWizard");
      return;
   }


   /**
    * Opens the view dialog for the selected profile definition.
    */
   private void launchView() {
      // Opens a single-page wizard dialog showing the selected definition, doing nothing when no
      // row or name is selected.
      LOGGER.entering(CLASS_NAME, "launchView");

      TableItem[] selectedItems = profileList_table.getSelection();
      if (selectedItems != null && selectedItems.length > 0 && selectedProfileName != null) {
         LOGGER.fine("Launching view for: " + selectedProfileName);

         try {
            ZProfileDefinition selectedProfileDef;
            // The definition comes from the row's item data set by refreshProfileListTable, not
            // from a fresh registry lookup.
            selectedProfileDef = (ZProfileDefinition) selectedItems[0].getData();
             
            ZViewPage viewPage = new ZViewPage("ZViewPanel", selectedProfileDef);
            viewPage.setAlternateResourceBundle(alternateBundle);
               
            ZPMTWizard wizard = new ZPMTWizard(getValue("ZViewPage.dialog.title"), new IWizardPage[] { viewPage });
            ZPMTWizardDialog wizdlg = new ZPMTWizardDialog(getShell(), wizard);
            wizdlg.create();
            // The shell size is set after create() and before open(), so the dialog opens at 650
            // by 700 pixels.
            wizdlg.getShell().setSize(650, 700);
               
            LOGGER.finest("Opening view dialog");
            wizdlg.open();
            LOGGER.finest("Return from view dialog");

         } catch (Throwable e) {
            LogUtils.logException(LOGGER, e);
            LOGGER.warning("View dialog error" + e);
         }

      }

      LOGGER.exiting(CLASS_NAME, "launchView");
      return;
   }


   /**
    * Opens the upload dialog for the selected profile definition.
    */
   private void launchUpload() {
      // Opens the upload dialog for the selected row; augment definitions get a two-page wizard,
      // upload then view, and others a single upload page.
      LOGGER.entering(CLASS_NAME, "launchUpload");

      TableItem[] selectedItems = profileList_table.getSelection();
      if (selectedItems != null && selectedItems.length > 0 && selectedProfileName != null) {
         LOGGER.fine("Launching upload for: " + selectedProfileName);

         try {
            ZProfileDefinition selectedProfileDef;
            selectedProfileDef = (ZProfileDefinition) selectedItems[0].getData();
             
            // An augment definition uploads its response file on Next, then shows its instructions
            boolean augment = selectedProfileDef.isAugmentTemplate();
            // Both page types receive the shared user and service properties.
            ZWizardPage upPage = augment ? new ZAugmentUploadPage("ZAugmentUploadPanel", selectedProfileDef, userProps, serviceProps)
               : new ZUploadPage("ZUploadPanel", selectedProfileDef, userProps, serviceProps);
            upPage.setAlternateResourceBundle(alternateBundle);
            ZWizardPage viewPage = new ZViewPage("ZViewPanel", selectedProfileDef);
            viewPage.setAlternateResourceBundle(alternateBundle);
            ZPMTWizard wizard = new ZPMTWizard(getValue("ZUploadPage.dialog.title"), augment ? new IWizardPage[] { upPage, viewPage } : new IWizardPage[] { upPage });
            // The non-augment dialog is also given the upload button label from the bundle; the
            // augment dialog uses the two-argument constructor.
            ZPMTWizardDialog wizdlg = augment ? new ZPMTWizardDialog(getShell(), wizard) : new ZPMTWizardDialog(getShell(), wizard, getValue("ZUploadPage.button.uploadProfile"));
            wizdlg.create();
            wizdlg.getShell().setSize(700, 700);
            LOGGER.finest("Opening upload dialog");
            wizdlg.open();
            LOGGER.finest("Return from upload dialog");

         } catch (Throwable e) {
            LogUtils.logException(LOGGER, e);
            LOGGER.warning("Upload dialog error" + e);
         }

      }

      LOGGER.exiting(CLASS_NAME, "launchUpload");
      return;
   }

   
   /**
    * Opens the download dialog for metadata/process definition(s).
    */
   private void launchDownload() {
      // Unlike the creation wizard, this method does not restore system properties, so the
      // install-root property set here stays in effect after the dialog closes.
      LOGGER.entering(CLASS_NAME, "launchDownload");
      try {
         System.setProperty("WS_PROFILE_WAS_INSTALL_ROOT", metadataRootDirPathname);
         // Download needs no selected definition, only the shared user and service properties.
         ZDownloadPage downPage = new ZDownloadPage("ZDownloadPanel", userProps, serviceProps);
         downPage.setAlternateResourceBundle(alternateBundle);

         ZPMTWizard wizard = new ZPMTWizard(getValue("ZDownloadPage.dialog.title"), new IWizardPage[] { downPage });
         ZPMTWizardDialog wizdlg = new ZPMTWizardDialog(getShell(), wizard, getValue("ZDownloadPage.button.download"));
         wizdlg.create();
         wizdlg.getShell().setSize(700, 700);
         LOGGER.finest("Opening download dialog");
         wizdlg.open();
         LOGGER.finest("Return from download dialog");

      } catch (Throwable e) {
         LogUtils.logException(LOGGER, e);
         LOGGER.warning("Download dialog error" + e); 
      }
      LOGGER.exiting(CLASS_NAME, "launchDownload");
      return;
   }
   

   /**
    * Deletes the selected profile from the registry provided the user confirms that the process
    * definition is indeed to be deleted.
    */
   private void processProfileDeletion() {
      // Deletes the selected definition after the user confirms, then rebuilds the table.
      LOGGER.entering(CLASS_NAME, "processProfileDeletion");
      LOGGER.fine("selectedProfileName = " + selectedProfileName);

      // The confirmation dialog is shown only when a row and name are selected, because the &&
      // chain stops at the first false condition.
      TableItem[] selectedItems = profileList_table.getSelection();
      if (selectedItems != null && selectedItems.length > 0 && selectedProfileName != null
         && showYesNoDlg(getValue("ZPMTPreferencePage.message.confirmDeleteProfile"), selectedProfileName)) {

         try {
            registry.deleteProfileDefinition(selectedProfileName);
            LOGGER.info("Profile deleted successfully:  " + selectedProfileName);
         } catch (IOException e) {
            LogUtils.logException(LOGGER, e);
            // A failed delete shows an error dialog; the table is refreshed in both cases so it
            // reflects whatever the registry now holds.
            showErrorDialog(getValue("ZPMTPreferencePage.message.failed"));
            LOGGER.warning("Profile deletion failed:  " + selectedProfileName);
         }
         // Passing null makes the refresh select the first remaining row, or nothing when the
         // table is empty.
         refreshProfileListTable(null);
      }

      LOGGER.exiting(CLASS_NAME, "processProfileDeletion");
      return;
   }


   /**
    * The OK button select event handler method.
    *
    * @return true when the OK button is selected
    */
   public boolean performOk() {
      // Both OK and Cancel persist the user properties, so changes made through the shared
      // userProps object by wizards or pages are kept whichever button closes the page.
      storeUserProperties();
      return true;
   }


   /**
    * The Cancel button select event handler method.
    *
    * @return true when the Cancel button is selected
    */
   public boolean performCancel() {
      storeUserProperties();
      return true;
   }


   /**
    * Load the services properties for this process.
    *
    * @return - the service properties.
    */
   private Properties loadServiceProperties() {
      // Reads zWASPMTService.properties from the user's home directory; a missing or unreadable
      // file yields an empty Properties, so callers never get null.
      Properties serviceProps = new Properties();
      String servicePropsPathname = System.getProperty("user.home") + File.separatorChar + "zWASPMTService.properties";
      try {
         File spFile = new File(servicePropsPathname);
         if (spFile.exists()) {
            // The stream is closed by try-with-resources even if load fails.
            try (FileInputStream in = new FileInputStream(spFile)) {
               serviceProps.load(in);
            }
         }
      } catch (IOException e) {
         //  Ignore, we'll use default.
         serviceProps = new Properties();
      }
      return serviceProps;
   }


   /**
    * Load the user properties for this process.
    */
   private void loadUserProperties() {
      LOGGER.entering(CLASS_NAME, "loadUserProperties");
      // A missing file leaves userProps empty; a read failure also resets it to empty, discarding
      // anything partly loaded.
      userProps = new Properties();
      try {
         File file = new File(userPropsPathname);
         if (file.exists()) {
            try (FileInputStream in = new FileInputStream(file)) {
               userProps.load(in);
            }
            LOGGER.finest("userProps = " + userProps);
         }
      } catch (IOException e) {
         LogUtils.logException(LOGGER, e);
         // Ignore, our options will initialize to defaults.
         userProps = new Properties();
      }
      LOGGER.exiting(CLASS_NAME, "loadUserProperties");
   }


   /**
    * Store the user properties for this process.
    */
   private void storeUserProperties() {
      LOGGER.entering(CLASS_NAME, "storeUserProperties");
      try {
         // Overwrites the per-user file with the current properties; failures such as a missing
         // properties directory are logged and ignored, so closing the page is never blocked.
         File upFile = new File(userPropsPathname);
         try (FileOutputStream out = new FileOutputStream(upFile)) {
            userProps.store(out, "zPMT manager user properties file");
         }
      } catch (IOException e1) {
         // Ignore...
         LogUtils.logException(LOGGER, e1);
      }
      LOGGER.exiting(CLASS_NAME, "storeUserProperties");
      return;
   }


   //------------------------------------------------------------------------------------------
   //  The following methods handle the Profile Management table.
   //------------------------------------------------------------------------------------------

   /**
    * This method refreshes the display of Profile List table.
    */
   private void refreshProfileListTable(String defnNameToSelect) {
      // Rebuilds every row from the registry, selects the row whose name equals defnNameToSelect
      // (or the first row when there is no match or the argument is null), then updates button
      // states.
      LOGGER.entering(CLASS_NAME, "refreshProfileListTable", defnNameToSelect);

      try {
         TableItem item;
         profileList_table.removeAll();

         // Defaults to 0, so the first row is selected whenever no row name matches.
         int itemToSelect = 0;
         ZProfileDefinition[] profDefs = registry.listProfileDefinitions();

         for (int i = 0; i < profDefs.length; i++) {
            item = new TableItem(profileList_table, SWT.NULL);
            String profileName = profDefs[i].getExternalName();
            item.setText(PROFILE_NAME_COLUMN, profileName);

            String profilePath;
            // Rows whose definition file is invalid show a localized not-valid marker in the path
            // column instead of a path.
            if (profDefs[i].isDefinitionFileValid()) {
               profilePath = profDefs[i].getProfilePathname();
               item.setText(PROFILE_PATH_COLUMN, profilePath);
            } else {
               profilePath = getValue("ZPMTPreferencePage.tablecell.notValid");
               item.setText(PROFILE_PATH_COLUMN, profilePath);
            }
            // The row keeps the definition object itself so the view and upload launchers can read
            // it without another lookup.
            item.setData(profDefs[i]);

            // When several rows share a name, the last matching index wins because the loop keeps
            // overwriting itemToSelect.
            if (defnNameToSelect != null && defnNameToSelect.equals(profileName)) {
               itemToSelect = i;
            }
         }

         // Guards against an empty table: with zero items nothing is selected, and
         // selectProfileName then disables the per-profile buttons. Example: three rows and a
         // match at index 2 select row 2.
         if (profileList_table.getItemCount() > itemToSelect) {
            profileList_table.setSelection(itemToSelect);
         }

         // Called explicitly because setSelection does not send a selection event to
         // widgetSelected.
         selectProfileName();
      } catch (Exception e) {
         LogUtils.logException(LOGGER, e);
         LOGGER.warning("Cannot refresh profile list table" + e);
      }

      LOGGER.exiting(CLASS_NAME, "refreshProfileListTable");
      return;
   }


   /**
    * Selects a process definition name to enable the buttons (Edit or Delete).
    */
   protected void selectProfileName() {
      // Syncs selectedProfileName and the per-profile buttons with the table selection; delete is
      // enabled for any selected row, while edit, view and upload also depend on the definition
      // file.
      LOGGER.entering(CLASS_NAME, "selectProfileName");

      try {
         TableItem[] items = profileList_table.getSelection();
         if (items != null && items.length > 0) {
            // getText() with no index returns the first column, which is the profile name column.
            selectedProfileName = items[0].getText();
            ZProfileDefinition profileDef = registry.getProfileDefinition(selectedProfileName);

            if (profileDef.isDefinitionFileValid()) {
               String templatePathname = profileDef.getTemplatePathname();
               boolean preloadsSupported = false;
               try {
                  // Edit requires response-file preload support from the template's properties; if
                  // they cannot be read the value stays false and edit is disabled.
                  preloadsSupported = (new ZPMTProperties(templatePathname)).areResponseFilePreloadsSupported();
               } catch (IOException e) {
                  LOGGER.warning("Unable to get response file preload supported value from template " + templatePathname);
                  LogUtils.logException(LOGGER, e);
               }

               if (preloadsSupported) {
                  editProfile_button.setEnabled(true);
               } else {
               	  editProfile_button.setEnabled(false);
               }
               viewProfile_button.setEnabled(true);
               uploadProfile_button.setEnabled(true);
            } else {
               editProfile_button.setEnabled(false);
               viewProfile_button.setEnabled(false);
               uploadProfile_button.setEnabled(false);
            }
            // Delete is allowed even for invalid definitions so broken entries can still be
            // removed.
            deleteProfile_button.setEnabled(true);
         } else {
            editProfile_button.setEnabled(false);
            deleteProfile_button.setEnabled(false);
            viewProfile_button.setEnabled(false);
            uploadProfile_button.setEnabled(false);
            selectedProfileName = null;
         }
      } catch (Exception e) {
         // Null checks are needed here because this handler can run before createContents has
         // created every button.
         if (editProfile_button != null) {
            editProfile_button.setEnabled(false);
         }
         if (deleteProfile_button != null) {
            deleteProfile_button.setEnabled(false);
         }
         if (viewProfile_button != null) {
            viewProfile_button.setEnabled(false);
         }
         if (uploadProfile_button != null) {
            uploadProfile_button.setEnabled(false);
         }
         LogUtils.logException(LOGGER, e);
         LOGGER.warning("Cannot select profile name" + e);
      }

      LOGGER.exiting(CLASS_NAME, "selectProfileName");
      return;
   }


   /**
    * Shows an error dialog with OK button.
    *
    * @param message the error message to display
    */
   public void showErrorDialog(String message) {
      // The error dialog reuses the warning title key, so error and warning dialogs share the same
      // title text.
      MessageDialog.openError(getShell(), getValue("ZPMTPreferencePage.message.warning"), message);
      return;
   }


   /**
    * Shows a warning dialog with OK button.
    *
    * @param message the warning message
    */
   public void showWarningDialog(String message) {
      MessageDialog.openWarning(getShell(), getValue("ZPMTPreferencePage.message.warning"), message);
      return;
   }


   /**
    * Shows a dialog to get Yes or No from the user.
    *
    * @param template the message template
    * @param extraData the extra data used in the template
    *
    * @return whether the user's answer was Yes or not
    */
   public boolean showYesNoDlg(String template, String extraData) {
      // Formats the template with extraData as argument {0}; for example "Delete {0}?" with "p1"
      // becomes "Delete p1?".
      LOGGER.entering(CLASS_NAME, "showYesNoDlg", new Object[] { template, extraData });
      String message = MessageFormat.format(template, new String[] { extraData });
      boolean answer = showYesNoDlg(message);
      LOGGER.exiting(CLASS_NAME, "showYesNoDlg", String.valueOf(answer));
      return answer;
   }


   /**
    * Shows a dialog to get Yes or No from the user.
    *
    * @param message the message content
    *
    * @return whether the user's answer was Yes or not
    */
   public boolean showYesNoDlg(String message) {
      LOGGER.entering(CLASS_NAME, "showYesNoDlg", message);

      // Primary-modal warning box with Yes and No; only a Yes answer returns true, so any other
      // way of closing it counts as No.
      MessageBox box = new MessageBox(getShell(), SWT.PRIMARY_MODAL | SWT.ICON_WARNING | SWT.YES | SWT.NO);
      box.setText(getValue("ZPMTPreferencePage.message.warning"));
      box.setMessage(message);
      boolean answer = (box.open() == SWT.YES);

      LOGGER.exiting(CLASS_NAME, "showYesNoDlg", String.valueOf(answer));
      return answer;
   }


   protected String getMetadataRootDir() {
      // The ZConfigGenPlugin state location is the root for the log, metadata, properties,
      // templates, WAS_HOME and the wizard's install root.
      return ZConfigGenPlugin.getDefault().getStateLocation().toFile().getAbsolutePath();
   }


   /**
    * Returns the configuration data type string.
    *
    * @return the configuration data type string
    */
   protected String getConfigDataType() {
      // Hook for subclasses; the returned type string is passed to the metadata loader invoker in
      // init.
      LOGGER.entering(CLASS_NAME, "getConfigDataType");

      String configDataType = "zCustomization";

      LOGGER.exiting(CLASS_NAME, "getConfigDataType", configDataType);
      return configDataType;
   }
   
   /**
   * Provide the alternate resource bundle if it exists.
   *
   * @return the resource bundle to use or null.
   */
   protected ResourceBundle getAlternateResourceBundle()
   {
   	  // Hook for subclasses; the default null makes getValue read only the default bundle.
   	  LOGGER.entering(CLASS_NAME, "getAlternateResourceBundle");
   	  ResourceBundle bundle = null;
      LOGGER.exiting(CLASS_NAME, "getAlternateResourceBundle", bundle);
      return bundle;
   }

   /**
    * Returns the specified string value after trying all the possible resource
    * bundles.
    *
    * @param key the key into the resource bundle to get the string
    *
    * @return the string value
    */   
   protected String getValue(String key)
   {
      // Resolution order: alternate bundle first; a key missing there falls back to the default
      // bundle; any other failure in either bundle yields the key itself.
      String returnString = null;
      // Set only when the alternate bundle lacks the key, which is what sends the lookup on to the
      // default bundle.
      boolean iBMExpMissing = false;

      // Load the value from the alternate bundle, if it exists
      if (alternateBundle != null)
      {
         try
         {
            returnString = alternateBundle.getString(key);
         }
         catch (MissingResourceException mre)
         {
            iBMExpMissing = true;
         }
         catch (Throwable t)
         {
            // A non-missing-key failure returns the key text without trying the default bundle,
            // because iBMExpMissing stays false.
            returnString = key;
         }
      }

      // Load with the default bundle
      if ((alternateBundle == null) || (iBMExpMissing == true))
      {
         try
         {
            // Reached when there is no alternate bundle or it lacked the key; for example, with no
            // alternate bundle, "ZPMTPreferencePage.profileList" is read from the default bundle.
            returnString = bundle.getString(key);
         }
         catch (Throwable t)
         {
            // When the default bundle also fails, the key itself is returned so the UI shows the
            // key instead of null.
            returnString = key;
         }
      }
     
      // Return the resource string
      return returnString;
   }
}
