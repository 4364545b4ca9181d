package com.ibm.ws390.pmt.manager.wizards.pages;

import com.ibm.etools.ftp.core.IDirectoryItem;
import com.ibm.etools.ftp.core.internal.UserCancelledException;
import com.ibm.ws.install.configmanager.logging.LogUtils;
import com.ibm.ws.install.configmanager.logging.LoggerFactory;
import com.ibm.ws390.pmt.config.ZPMTProperties;
import com.ibm.ws390.pmt.manager.ftp.FTPCoreExtended;
import com.ibm.ws390.pmt.manager.ftp.IFtpConnectionExtended;
import com.ibm.ws390.pmt.manager.profileDefinitions.ZProfileDefinition;
import com.ibm.ws390.pmt.manager.wizards.ZPMTWizard;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.text.MessageFormat;
import java.util.Properties;
import java.util.Vector;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;

/**
 * A <code>ZUploadPage</code> allows the user to upload the PMT assets that were downloaded and
 * generated to the data sets located on the specified mainframe. The upload uses FTP.
 */
public class ZUploadPage extends ZWizardPage implements SelectionListener, IRunnableWithProgress {

  /**
   * This page is also the IRunnableWithProgress. run executes on the dialog's worker thread and
   * hands its results back only through fields such as finished, uploadError and ftpStatus.
   * invokeUploadDialog reads those fields after dialog.run returns.
   */
  private static final String CLASS_NAME = ZUploadPage.class.getName();
  private static final Logger LOGGER = LoggerFactory.createLogger(ZUploadPage.class);

  // site parms for allocation
  private static final String CNTL_SITEPARMS_PREFIX = "PRIMARY=15 SECONDARY=15 TRACKS LRECL=80 BLKSIZE=8000 DIRECTORY=30 RECFM=FB";
  private static final String DATA_SITEPARMS_PREFIX = "PRIMARY=5 SECONDARY=5 TRACKS LRECL=255 BLKSIZE=0 DIRECTORY=30 RECFM=VB";
  private static final String VOL_SITEPARM_KEY = "VOL=";
  private static final String UNIT_SITEPARM_KEY = "UNIT=";
  private static final String DEFAULT_UNIT = "SYSDA";

  private static final String S_TARGET_SYSTEM_PROPERTY = "targetSystem";
  private static final String S_USERID_PROPERTY = "userid";
  private static final String S_SERVER_PORT_PROPERTY = "serverPort";
  private static final String S_TIMEOUT_PROPERTY = "timeout";
  private static final String S_VOLUME_PROPERTY = "volume";
  private static final String S_UNIT_PROPERTY = "unit";

  // strings for sending information back to the UI thread without exposing them to the user
  private static final String S_CONTROL_NOT_FOUND = "CONTROL NOT FOUND";
  private static final String S_CONTROL_NOT_PARTITIONED = "CONTROL NOT PARTITIONED";
  private static final String S_DATA_NOT_FOUND = "DATA NOT FOUND";
  private static final String S_DATA_NOT_PARTITIONED = "DATA NOT PARTITIONED";

  // numeric status for tracking where an FTP exception occurred
  private static final int N_FTPSTATUS_CONNECT = 1;
  private static final int N_FTPSTATUS_LOGIN = 2;
  private static final int N_FTPSTATUS_CNTL_SITE = 3;
  private static final int N_FTPSTATUS_CNTL_MKDIR = 4;
  private static final int N_FTPSTATUS_DATA_SITE = 5;
  private static final int N_FTPSTATUS_DATA_MKDIR = 6;
  private static final int N_FTPSTATUS_HLQ_CD = 7;
  private static final int N_FTPSTATUS_HLQ_LIST = 8;
  private static final int N_FTPSTATUS_CNTL_CD = 9;
  private static final int N_FTPSTATUS_CNTL_EBCDIC = 10;
  private static final int N_FTPSTATUS_CNTL_PUT = 11;
  private static final int N_FTPSTATUS_DATA_CD = 12;
  private static final int N_FTPSTATUS_DATA_EBCDIC = 13;
  private static final int N_FTPSTATUS_DATA_PUT = 14;

  // FTP status is used to determine where exceptions occur
  private int ftpStatus = 0;

  // data going to the UI
  private Text targetSystem_text = null;
  private Text userid_text = null;
  private Text password_text = null;
  private Spinner port_spinner = null;
  private Spinner timeout_spinner = null;
  private Button allocate_check = null;
  private Label allocCaption_label = null;
  private Label volume_label = null;
  private Text volume_text = null;
  private Label unit_label = null;
  private Text unit_text = null;

  // data coming from, or generated from the profile definition
  private String dataSetHLQ = null;
  private String profileLocation = null;
  private String hostName = null;
  private Properties userProps = null;
  private Properties serviceProps = null;
  private File[] cntlFiles = null;
  private String cntlPDSName = null;
  private String cntlPathname = null;
  private File[] dataFiles = null;
  private String dataPDSName = null;
  private String dataPathname = null;

  // confidential data: only kept around as long as necessary
  private String targetSystem = null;
  private String userid = null;
  private String password = null; // set to null after upload

  // data used by the runnable
  private int port = 0;
  private int timeout = 0; // timeout value in milliseconds
  private boolean allocate = false;
  private String volume = null;
  private String unit = null;

  // flag to indicate exit status
  private Throwable uploadError = null;
  private boolean finished = false;
  
  // response file to upload, if any
  private String responseFilePath = null;
  private String responseFileMemberName = null;

  /**
   * Creates the page for uploading the PMT assets.
   * 
   * @param pageName the arbitrary page name, used internally
   * @param definition the attributes for this profile
   * @param userProps the user-specific FTP properties
   * @param serviceProps the fixed FTP properties
   * @throws Exception if zTargetHLQ is not specified
   */
  public ZUploadPage(String pageName, ZProfileDefinition definition,Properties userProps,Properties serviceProps) throws Exception {
    super(pageName); 
    LOGGER.entering(CLASS_NAME, "<init>", new Object[] {pageName, definition});

    // save properties used to initialize FTP connection
    this.userProps = userProps;
    this.serviceProps = serviceProps;
    
    // get the profile location (create profile directory in Profiles on client side)
    profileLocation = definition.getProfilePathname();
    
    // get the z/OS target environment HLQ specified on the definition
    // page.  This is zTargetHLQ in the response file
    dataSetHLQ = definition.getValue("zTargetHLQ");
    // zTargetHLQ is required: null or empty throws, so dataSetHLQ is never empty once the page is
    // built. hostName is optional and may be null.
    if (dataSetHLQ != null && dataSetHLQ.length() != 0)
    {
    	hostName = definition.getValue("hostName");
    	responseFilePath = definition.getResponseFilePathname();
    	ZPMTProperties props = new ZPMTProperties(definition.getTemplatePathname()); 
    	responseFileMemberName = props.getResponseFileMemberName();
    	
    	LOGGER.exiting(CLASS_NAME, "<init>");
    }
    else
    {
    	throw new Exception("zTargetHLQ not specified in response file");
    }
  }

  /**
   * Creates the UI for this page.
   * 
   * @param parent the parent control
   */
  public void createControl(Composite parent) {
    LOGGER.entering(CLASS_NAME, "createControl", parent);

    initializeToolTipHandler();

    // plug into the caller's composite to create the UI
    int nCol = 2;
    GridLayout layout = new GridLayout();
    layout.numColumns = nCol;
    parent.setLayout(layout);
    setTitle(getValue("ZUploadPage.title"));

    addNote(parent, nCol, "ZUploadPage.caption");
    addSpaceLabel(parent, nCol);

    // the id is ZUploadPage.targetSystem
    String host = userProps.getProperty(S_TARGET_SYSTEM_PROPERTY);
    // A saved targetSystem property takes precedence; the definition's hostName is used only when
    // none is saved.
    if ((host == null) || (host.length() == 0)) {
      if (hostName != null && hostName.length() > 0) { // a definition need not have a hostName
        host = hostName;
      }
    }

    addLabel(parent, "ZUploadPage.targetSystem");
    targetSystem_text = addText(parent, host);

    // the id is ZUploadPage.userID
    addLabel(parent, "ZUploadPage.userID");
    userid_text = addText(parent, userProps.getProperty(S_USERID_PROPERTY));

    // the id is ZUploadPage.password
    addLabel(parent, "ZUploadPage.password");
    password_text = addText(parent, null, 0, 1, true, SWT.BORDER | SWT.PASSWORD); // no tooltip, so pass zero as the identifier, and set the password and border styles

    addLabel(parent, "ZUploadPage.port", 0); // no tooltip, so pass zero as the identifier
    int port = 21; // default port value
    String portValue = userProps.getProperty(S_SERVER_PORT_PROPERTY);
    // A non-numeric saved port is logged and the default 21 is kept. The timeout below works the
    // same way, with a default of 20 seconds.
    if (portValue != null) {
      try {
        port = Integer.parseInt(portValue);
      }
      catch (NumberFormatException exc) {
        LogUtils.logException(LOGGER, exc);
      }
    }
    port_spinner = addSpinner(parent, port, 1, 65535); // no tooltip, allow any integer between 1 and 65535

    addLabel(parent, "ZUploadPage.timeout", 0); // no tooltip, so pass zero as the identifier
    int timeout = 20; // default timeout value; this will be in seconds but we'll store and retrieve in milliseconds
    String timeoutValue = userProps.getProperty(S_TIMEOUT_PROPERTY);
    if (timeoutValue != null) {
      try {
        timeout = Integer.parseInt(timeoutValue);
      }
      catch (NumberFormatException exc) {
        LogUtils.logException(LOGGER, exc);
      }
    }
    timeout_spinner = addSpinner(parent, timeout, 1, 120); // no tooltip, allow anything between 1 and 120

    addSpaceLabel(parent, nCol);
    addSpaceLabel(parent, nCol);
    addNote(parent, nCol, "ZUploadPage.dataset.caption");
    addSpaceLabel(parent, nCol);
    // Read-only names built the same way run builds them, e.g. an HLQ of A.B shows A.B.CNTL and
    // A.B.DATA.
    Text text = addText(parent, new StringBuilder(dataSetHLQ).append(".CNTL").toString(), 0, nCol, true); // no tooltip on these widgets
    tipHandler.removeToolTip(text);
    text.setEditable(false);
    text = addText(parent, new StringBuilder(dataSetHLQ).append(".DATA").toString(), 0, nCol, true);
    tipHandler.removeToolTip(text);
    text.setEditable(false);

    addSpaceLabel(parent, nCol);
    allocate_check = addCheckButton(parent, nCol, "ZUploadPage.allocate", false, 0); // no tooltip, so pass zero as the identifier
    allocCaption_label = addLabel(parent, "ZUploadPage.allocateParms.caption", 0, nCol); // no tooltip, so pass zero as the identifier

    volume_label = addLabel(parent, "ZUploadPage.volume", 20); // fixed number of spaces
    volume_text = addText(parent, userProps.getProperty(S_VOLUME_PROPERTY));
    setUpperCase(volume_text);

    unit_label = addLabel(parent, "ZUploadPage.unit", 20); // fixed number of spaces
    unit_text = addText(parent, userProps.getProperty(S_UNIT_PROPERTY));
    setUpperCase(unit_text);

    addSpaceLabel(parent, nCol);
    addNote(parent, nCol, "ZUploadPage.footnote");
    
    //add response file note if needed
    if (responseFileMemberName != null)
    {
    	addSpaceLabel(parent, nCol);
    	String msg = MessageFormat.format(getValue("ZUploadPage.footnote2"), new String[] {responseFileMemberName});  
        addFormattedNote(parent, nCol, msg);
    }

    // disable allocate options
    enableAllocParms(allocate_check.getSelection());

    // this will disable the Finish button since targetSystem and user stuff will be blank
    enableUploadButton();

    // set the control
    setControl(parent);

    LOGGER.exiting(CLASS_NAME, "createControl");
  }

  /**
   * Enable or disable the Upload button based on the following criteria:
   * 
   * 1. basic text entry fields NOT blank
   * 2. if allocate is checked, then volume and unit BOTH have no data or BOTH have data
   */
  public void modifyText(ModifyEvent event) {
    LOGGER.entering(CLASS_NAME, "modifyText", event);

    // determine if the Upload button can be enabled
    enableUploadButton();

    LOGGER.exiting(CLASS_NAME, "modifyText");
  }

  public void widgetSelected(SelectionEvent event) {
    LOGGER.entering(CLASS_NAME, "widgetSelected", event);

    // Only the allocate check box is handled; selections from other widgets are ignored.
    if (event.getSource() == allocate_check) {
      enableAllocParms(allocate_check.getSelection());
      enableUploadButton();
    }

    LOGGER.exiting(CLASS_NAME, "widgetSelected");
  }

  /**
   * Enable or disable the allocate options fields.
   * 
   * @param enable flag indicating whether or not to enable the allocate fields
   */
  private void enableAllocParms(boolean enable) {
    LOGGER.entering(CLASS_NAME, "enableAllocParms", Boolean.toString(enable));

    allocCaption_label.setEnabled(enable);
    volume_label.setEnabled(enable);
    volume_text.setEnabled(enable);
    unit_label.setEnabled(enable);
    unit_text.setEnabled(enable);

    LOGGER.exiting(CLASS_NAME, "enableAllocParms");
  }

  /**
   * Disable the Finish button so that the "Upload" button cannot be selected. If the user has
   * provided enough data, then the Finish button will be enabled.
   */
  private void enableUploadButton() {
    LOGGER.entering(CLASS_NAME, "enableUploadButton");

    // check connection data
    if ((targetSystem_text.getText().length() > 0) && (userid_text.getText().length() > 0) && (password_text.getText().length() > 0)) {
      // check allocation data
      if (!allocate_check.getSelection() || ((volume_text.getText().length() == 0) && (unit_text.getText().length() == 0)) || ((volume_text.getText().length() > 0) && (unit_text.getText().length() > 0))) {
        ZPMTWizard wizard = (ZPMTWizard)getWizard();
        wizard.setCanFinish(true);
        wizard.getContainer().updateButtons();
      }
      else {
        // Reached when allocate is checked and only one of volume and unit has text, e.g. a volume
        // with no unit. allocateDataSets relies on this so it never appends an empty UNIT= after a
        // volume.
        ZPMTWizard wizard = (ZPMTWizard)getWizard();
        wizard.setCanFinish(false);
        wizard.getContainer().updateButtons();
      }
    }
    else {
      ZPMTWizard wizard = (ZPMTWizard)getWizard();
      wizard.setCanFinish(false);
      wizard.getContainer().updateButtons();
    }

    LOGGER.exiting(CLASS_NAME, "enableUploadButton");
  }

  /**
   * Brings up the FTP progress dialog to allow the user to cancel out of the connection.
   * 
   * @return <code>true</code> if the files are uploaded successfully, else <code>false</code>
   */
  public boolean finishPressed() {
    LOGGER.entering(CLASS_NAME, "finishPressed");

    boolean returnValue = invokeUploadDialog();

    LOGGER.exiting(CLASS_NAME, "finishPressed", Boolean.toString(returnValue));
    return (returnValue);
  }

  /**
   * Invokes the FTP progress dialog, uploading the PMT assets from the local client to the
   * specified data sets.
   * 
   * @return <code>true</code> if the upload was successful, else <code>false</code>
   */
  public boolean invokeUploadDialog() {
    LOGGER.entering(CLASS_NAME, "invokeUploadDialog");

    // make sure we can't click Finish while the upload is going on
    ZPMTWizard wizard = (ZPMTWizard)getWizard();
    wizard.setCanFinish(false);
    wizard.getContainer().updateButtons();
    setMessage(null);
    // uploadError is cleared so an earlier attempt's error is not reported again. The widget
    // values below are copied into fields here because run executes off the UI thread, and SWT
    // widgets may only be read on the UI thread.
    uploadError = null;

    // gather data off the UI	
    targetSystem = targetSystem_text.getText();
    LOGGER.finest("targetSystem " + targetSystem);
    userid = userid_text.getText();
    LOGGER.finest("userid = " + userid);
    // here is where we get the user's password
    password = password_text.getText();
    port = port_spinner.getSelection();
    LOGGER.finest("port = " + port);
    // The spinner holds seconds (1 to 120) and the connection takes milliseconds, e.g. 20 becomes
    // 20000.
    timeout = timeout_spinner.getSelection() * 1000; // convert seconds to milliseconds
    LOGGER.finest("timeout = " + timeout);
    allocate = allocate_check.getSelection();
    LOGGER.finest("allocate = " + allocate);
    volume = volume_text.getText();
    LOGGER.finest("volume = " + volume);
    unit = unit_text.getText();
    LOGGER.finest("unit = " + unit);

    // invoke the FTP progress monitor dialog
    try {
      ProgressMonitorDialog dialog = new ProgressMonitorDialog(getShell());
      // fork=true runs run on a worker thread, and cancelable=true enables the Cancel button that
      // sets monitor.isCanceled(). The call returns only after run ends, so the fields run sets
      // are complete when read below.
      dialog.run(true, true, this);
    }
    catch (InvocationTargetException e) {
      // report the failure through the internal exception
      LogUtils.logException(LOGGER, e);

      Throwable targetException = e.getTargetException();
      LogUtils.logException(LOGGER, targetException);
    }
    catch (Throwable t) {
      LogUtils.logException(LOGGER, t);
    }

    // don't leave the password floating around; this has to happen AFTER running the upload
    password = null;

    // either give a successful completion message or an appropriate error message based on the exception caught
    if (finished) {
      showInformationDialog(getValue("ZUploadPage.message.success"));
    }
    else {
      if (uploadError != null) {
        // A cancel arrives either as the FTP library's UserCancelledException or as the
        // InterruptedException thrown by the cancel checks in run.
        if ((uploadError instanceof UserCancelledException) || (uploadError instanceof InterruptedException)) {
          showErrorDialog(getValue("ZUploadPage.message.canceled"));
        }
        else { // not a user abort; see if we can report a specific error
          issueUploadFailedMessage(uploadError);
        }
      }

      wizard.setCanFinish(true); // this allows the user to change some fields and retry without selecting focus to get the Finish button enabled
      wizard.getContainer().updateButtons();
      setMessage(getValue("ZUploadPage.message.error"), IMessageProvider.ERROR);
    }

    LOGGER.exiting(CLASS_NAME, "invokeUploadDialog", Boolean.toString(finished));
    return (finished);
  }

  /**
   * Retrieves requested directories, allocating or checking them, depending on the allocate flag.
   */
  public void run(IProgressMonitor monitor) throws InterruptedException {
    LOGGER.entering(CLASS_NAME, "run", monitor);

    IFtpConnectionExtended connection = null;
    try {
      // the local cntl and data directories under the profile location
      File cntlDir = new File(new StringBuilder(String.valueOf(profileLocation)).append(File.separatorChar).append("cntl").toString());
      cntlFiles = cntlDir.listFiles();
      cntlPDSName = new StringBuilder(String.valueOf(dataSetHLQ)).append(".CNTL").toString();
      cntlPathname = new StringBuilder(cntlDir.getAbsolutePath()).append(File.separatorChar).toString();
      File dataDir = new File(new StringBuilder(String.valueOf(profileLocation)).append(File.separatorChar).append("data").toString());
      dataFiles = dataDir.listFiles();
      dataPDSName = new StringBuilder(String.valueOf(dataSetHLQ)).append(".DATA").toString();
      dataPathname = new StringBuilder(dataDir.getAbsolutePath()).append(File.separatorChar).toString();

      // one unit of work per file to upload
      int nTasks = cntlFiles.length + dataFiles.length;
      if (responseFileMemberName != null)
      {
    	  nTasks++;
      }
      monitor.beginTask(getValue("ZUploadPage.task.message"), nTasks);

      // CP1047 is an EBCDIC code page. Charset.forName throws if the runtime lacks it, which ends
      // the run before any connection is made.
      Charset charset = Charset.forName("CP1047");
      CharsetEncoder encoder = charset.newEncoder();
      LOGGER.finest("encoder = " + encoder);

      // connect to the specified target system
      monitor.subTask(MessageFormat.format(getValue("ZUploadPage.status.connecting"), new String[] {targetSystem}));
      // Each FTP step sets ftpStatus before its call and clears it to 0 after. When a call throws,
      // the value is left naming the failed step, and issueUploadFailedMessage picks its dialog
      // from it. Clearing it before the call or in a finally would lose that.
      ftpStatus = N_FTPSTATUS_CONNECT;
      connection = FTPCoreExtended.connect(targetSystem, port, timeout);
      ftpStatus = 0;
      // Passive mode is the default. Only an FTP_PASSIVE_MODE value of "false", in any letter
      // case, turns it off; any other value leaves it on.
      boolean passiveMode = true;
      String passiveModeProperty = serviceProps.getProperty("FTP_PASSIVE_MODE");
      if (passiveModeProperty != null) {
        if (passiveModeProperty.equalsIgnoreCase("false")) {
          passiveMode = false;
        }
      }
      LOGGER.finest("passiveMode = " + passiveMode);
      connection.setPassiveTransferMode(passiveMode);

      // Cancel is polled only between steps, so a connect or login already under way runs until it
      // returns. The InterruptedException is caught below and shown as a cancel.
      if (monitor.isCanceled()) {
        throw new InterruptedException("Upload Canceled");
      }

      // log in using the provided user id and password
      monitor.subTask(MessageFormat.format(getValue("ZUploadPage.status.logging"), new String[] {targetSystem}));
      ftpStatus = N_FTPSTATUS_LOGIN;
      connection.login(userid, password);
      ftpStatus = 0;

      if (monitor.isCanceled()) {
        throw new InterruptedException("Upload Canceled");
      }

      // allocate datasets and/or check that they are partitioned
      if (allocate) {
        allocateDataSets(connection, monitor);
      }
      else {
        checkDataSets(connection, monitor);
      }

      if (monitor.isCanceled()) {
        throw new InterruptedException("Upload Canceled");
      }

      // upload all control and data files that were downloaded
      uploadFiles(connection, monitor, encoder, N_FTPSTATUS_CNTL_CD, N_FTPSTATUS_CNTL_EBCDIC, N_FTPSTATUS_CNTL_PUT, cntlPDSName, cntlPathname, cntlFiles);
      uploadFiles(connection, monitor, encoder, N_FTPSTATUS_DATA_CD, N_FTPSTATUS_DATA_EBCDIC, N_FTPSTATUS_DATA_PUT, dataPDSName, dataPathname, dataFiles);
      
      //conduct the response file upload
      if (responseFileMemberName != null)
      {
      	uploadResponseFile(connection, monitor, encoder, N_FTPSTATUS_DATA_CD, N_FTPSTATUS_DATA_EBCDIC, N_FTPSTATUS_DATA_PUT, dataPDSName, responseFileMemberName, responseFilePath);
      }

      // have this code after all the exceptions in case there is an interrupt
      finished = true;
      // User properties are saved only after every upload succeeded. A target system equal to the
      // definition's hostName is removed rather than stored, so createControl falls back to the
      // definition's value next time. A null hostName never matches, so the value is then stored.
      if (targetSystem.equals(hostName))
      {
          userProps.remove(S_TARGET_SYSTEM_PROPERTY);
      }
      else
      {
          userProps.setProperty(S_TARGET_SYSTEM_PROPERTY, targetSystem);
      }
      userProps.setProperty(S_USERID_PROPERTY, userid);
      userProps.setProperty(S_SERVER_PORT_PROPERTY, Integer.toString(port));
      // Saved in seconds to match the spinner, e.g. 20000 ms is stored as 20.
      userProps.setProperty(S_TIMEOUT_PROPERTY, Integer.toString(timeout / 1000));
      // An empty volume or unit removes the key, so the field comes up blank next time.
      if (volume.length() == 0) {
        userProps.remove(S_VOLUME_PROPERTY);
      }
      else {
        userProps.setProperty(S_VOLUME_PROPERTY, volume);
      }
      if (unit.length() == 0) {
        userProps.remove(S_UNIT_PROPERTY);
      }
      else {
        userProps.setProperty(S_UNIT_PROPERTY, unit);
      }
    }
    catch (Throwable t) {
      // stash away the exception for retrieval by the finishPressed method
      LogUtils.logException(LOGGER, t);
      // Every failure, cancellation included, is kept here rather than thrown, so dialog.run does
      // not raise InvocationTargetException for it. invokeUploadDialog reads uploadError once the
      // dialog closes.
      uploadError = t;
    }
    finally {
      try {
        if (connection != null) {
          // Disconnect runs whenever connect returned, whether the run succeeded, failed or was
          // canceled. Its IOException is only logged, so it never replaces uploadError or changes
          // finished.
          connection.disconnect();
        }
      }
      catch (IOException exc) {
        LogUtils.logException(LOGGER, exc);
      }
    }

    LOGGER.exiting(CLASS_NAME, "run");
    return;
  }

  /**
   * Attempts to allocate both the CNTL and DATA data sets. The call will fail if either data set
   * already exists. It is recommended that the allocate parameters include precisely the same
   * characteristics used by the PMT application when it initialized the data set.
   * 
   * @param connection the current FTP connection
   * @param monitor the current progress monitor for informing the UI of status changes
   * @throws IOException if there's an allocation, site, or mkdir failure
   */
  private void allocateDataSets(IFtpConnectionExtended connection, IProgressMonitor monitor) throws IOException {
    LOGGER.entering(CLASS_NAME, "allocateDataSets", connection);

    // allocate the CNTL data set
    monitor.subTask(MessageFormat.format(getValue("ZUploadPage.status.allocating"), new String[] {cntlPDSName}));
    StringBuffer cntlBuffer = new StringBuffer();
    cntlBuffer.append(CNTL_SITEPARMS_PREFIX);
    cntlBuffer.append(" ");
    // enableUploadButton allows Finish with allocate checked only when volume and unit are both
    // empty or both set, so unit has text whenever volume does. With no volume the default unit is
    // used, and the SITE text ends in "RECFM=FB UNIT=SYSDA".
    if (volume.length() > 0) {
      cntlBuffer.append(VOL_SITEPARM_KEY);
      cntlBuffer.append(new StringBuilder(volume).append(" ").toString());
      cntlBuffer.append(UNIT_SITEPARM_KEY);
      cntlBuffer.append(unit);
    }
    else { // volume is not specified, so we'll use the default unit
      cntlBuffer.append(UNIT_SITEPARM_KEY);
      cntlBuffer.append(DEFAULT_UNIT);
    }
    LOGGER.finer(new StringBuilder("cntlBuf = ").append(cntlBuffer).toString());
    // SITE sets the allocation attributes for the next mkdir, so it must come first. The DATA
    // allocation issues its own SITE with its own attributes. Nothing is undone if the DATA
    // allocation fails, so CNTL remains allocated.
    ftpStatus = N_FTPSTATUS_CNTL_SITE;
    connection.site(cntlBuffer.toString());
    ftpStatus = N_FTPSTATUS_CNTL_MKDIR;
    // The single quotes make the name fully qualified, so the server does not add the user's
    // prefix in front of dataSetHLQ.
    connection.mkdir(new StringBuilder("'").append(cntlPDSName).append("'").toString());
    ftpStatus = 0;

    // next, allocate the DATA data set
    monitor.subTask(MessageFormat.format(getValue("ZUploadPage.status.allocating"), new String[] {dataPDSName}));
    StringBuffer dataBuffer = new StringBuffer();
    dataBuffer.append(DATA_SITEPARMS_PREFIX);
    dataBuffer.append(" ");
    if (volume.length() > 0) {
      dataBuffer.append(VOL_SITEPARM_KEY);
      dataBuffer.append(new StringBuilder(volume).append(" ").toString());
      dataBuffer.append(UNIT_SITEPARM_KEY);
      dataBuffer.append(unit);
    }
    else { // volume is not specified, so we'll use the default unit
      dataBuffer.append(UNIT_SITEPARM_KEY);
      dataBuffer.append(DEFAULT_UNIT);
    }
    LOGGER.finer(new StringBuilder("dataBuf = ").append(dataBuffer).toString());
    ftpStatus = N_FTPSTATUS_DATA_SITE;
    connection.site(dataBuffer.toString());
    ftpStatus = N_FTPSTATUS_DATA_MKDIR;
    connection.mkdir(new StringBuilder("'").append(dataPDSName).append("'").toString());
    ftpStatus = 0;

    LOGGER.exiting(CLASS_NAME, "allocateDataSets");
    return;
  }

  /**
   * Checks that the CNTL and DATA data sets exist and are allocated as partitioned data sets. Since
   * the cd command would work for a sequential data set, the list operation is performed and
   * inspected.
   * 
   * @param connection the current FTP connection
   * @param monitor the current progress monitor for informing the UI of status changes
   * @throws IOException if there's a cd or list failure, or either of the data sets do not exist or
   *           is not partitioned
   */
  private void checkDataSets(IFtpConnectionExtended connection, IProgressMonitor monitor) throws IOException {
    LOGGER.entering(CLASS_NAME, "checkDataSets", connection);

    // get the data sets under the HLQ
    monitor.subTask(getValue("ZUploadPage.status.checking"));
	  ftpStatus = N_FTPSTATUS_HLQ_CD;
	  LOGGER.finest("changing to directory: //" + dataSetHLQ);
	  connection.cd(new StringBuilder("//").append(dataSetHLQ).toString());
	  ftpStatus = N_FTPSTATUS_HLQ_LIST;
	  Vector dirItems = connection.list();
	  LOGGER.finest("dirItems size = " + dirItems.size());

	  // there must be either (1) no files or (2) a Dsorg at the top of the listing
	  if (dirItems.size() > 0) {
	    // The first listing entry is treated as the column header, not a data set. If the header
	    // has no "Dsorg" column, the partitioned test cannot be made and both data sets count as
	    // partitioned. If it has no "Dsname" column, both count as found. An empty listing skips
	    // every check, so the method returns without error.
	    boolean cntlFound = false;
      boolean cntlPartitioned = false;
      boolean dataFound = false;
      boolean dataPartitioned = false;

      String fileInfo = ((IDirectoryItem) dirItems.elementAt(0)).getName();
	    LOGGER.finer(new StringBuilder("controlInfo = ").append(fileInfo).toString());

	    if (fileInfo.indexOf("Dsorg") == -1) {
	      cntlPartitioned = true;
        dataPartitioned = true;
	    }

	    if (fileInfo.indexOf("Dsname") == -1) {
        cntlFound = true;
        dataFound = true;
	    }

	    for (int nFile = 1; nFile < dirItems.size(); nFile++) {
        fileInfo = ((IDirectoryItem) dirItems.elementAt(nFile)).getName();
        LOGGER.finer(new StringBuilder("fileInfo = ").append(fileInfo).toString());
        // Only the first occurrence of CNTL in a line is tested. It must be a whole word, bounded
        // by a space or by the start or end of the line, so "XCNTL" or "CNTLA" does not match. A
        // line that contains CNTL anywhere is never tested for DATA.
        int nIdx = fileInfo.indexOf("CNTL");
        if (nIdx > -1) {
          int index = nIdx + "CNTL".length();
          if (index == fileInfo.length() || fileInfo.charAt(index) == ' ') {
            if (nIdx == 0 || fileInfo.charAt(nIdx - 1) == ' ') {
              cntlFound = true;
              LOGGER.finer("CNTL found");
              // "PO" is searched for anywhere in the line, not only in the Dsorg column.
              if (fileInfo.indexOf("PO") > -1) { // this will be Dsorg=PO if it's a partitioned data set
                cntlPartitioned = true;
              }
            }
          }
        }
        else { // only check DATA if CNTL didn't match
          nIdx = fileInfo.indexOf("DATA");
          if (nIdx > -1) {
            int index = nIdx + "DATA".length();
            if (index == fileInfo.length() || fileInfo.charAt(index) == ' ') {
              if (nIdx == 0 || fileInfo.charAt(nIdx - 1) == ' ') {
                dataFound = true;
                LOGGER.finer("DATA found");
                if (fileInfo.indexOf("PO") > -1) { // this will be Dsorg=PO if it's a partitioned data set
                  dataPartitioned = true;
                }
              }
            }
          }
        }
	    }

	    // These messages act as markers. issueUploadFailedMessage compares them with equals while
	    // ftpStatus still holds N_FTPSTATUS_HLQ_LIST, because ftpStatus is cleared only after the
	    // checks pass. If their text changes, or ftpStatus is cleared earlier, they fall through
	    // to the generic failure dialog. CNTL problems are reported before DATA problems.
	    if (!cntlFound) {
	      throw new IOException(S_CONTROL_NOT_FOUND);
	    }
	    if (!cntlPartitioned) {
	      throw new IOException(S_CONTROL_NOT_PARTITIONED);
	    }
        
      if (!dataFound) {
        throw new IOException(S_DATA_NOT_FOUND);
      }
      if (!dataPartitioned) {
        throw new IOException(S_DATA_NOT_PARTITIONED);
      }
	  }
	  ftpStatus = 0;
	  
    LOGGER.exiting(CLASS_NAME, "checkDataSets");
    return;
  }

  /**
   * Uploads all the specified files to the specified partitioned data set.
   * 
   * @param connection the current FTP connection
   * @param monitor the current progress monitor for informing the UI of status changes
   * @param encoder the encoder to use when uploading the source files
   * @param cdStatus the status to use when reporting an exception via <code>ftpStatus</code> for
   *          the change directory operation
   * @param ebcdicStatus the status to use when reporting an exception via <code>ftpStatus</code>
   *          for the set EBCDIC transfer type operation
   * @param putStatus the status to use when reporting an exception via <code>ftpStatus</code> for
   *          the put operation
   * @param pdsName the data set name
   * @param pathname the pathname to the file to be uploaded
   * @param files an array of files to upload to the specified path
   * @throws IOException if there's a cd, ebcdic, or put failure
   * @throws UserCancelledException if the user canceled the upload
   * @throws InterruptedException if the upload is canceled by the user
   */
  private void uploadFiles(IFtpConnectionExtended connection, IProgressMonitor monitor, CharsetEncoder encoder, int cdStatus, int ebcdicStatus, int putStatus, String pdsName, String pathname, File[] files)
  throws IOException, UserCancelledException, InterruptedException {

    LOGGER.entering(CLASS_NAME, "uploadFiles", new Object[] {connection, encoder, Integer.toString(cdStatus), Integer.toString(ebcdicStatus), Integer.toString(putStatus), pdsName, pathname, files});

    // change to the target data set
    ftpStatus = cdStatus;
    connection.cd(new StringBuilder("//").append(pdsName).toString());
    LOGGER.fine(new StringBuilder(String.valueOf(pdsName)).append(" is the remote working directory").toString());
    ftpStatus = ebcdicStatus;
    connection.ebcdic();
    ftpStatus = 0;

    // upload the files, if there are any
    for (int nFile = 0; nFile < files.length; nFile++) {
      // Entries that are not regular files are skipped without a worked call. Cancel is checked
      // before each file, so it takes effect between files.
      if (files[nFile].isFile()) {
        if (monitor.isCanceled()) {
          throw new InterruptedException("Upload Canceled");
        }
        // This name is used only in the status message; putEncoded receives the file name as it
        // stands. For example, file "job1" in X.CNTL is shown as X.CNTL(JOB1).
        String pdsMemberName = new StringBuilder(String.valueOf(pdsName)).append("(").append(files[nFile].getName().toUpperCase()).append(")").toString();
        monitor.subTask(MessageFormat.format(getValue("ZUploadPage.status.uploading"), new String[] {pdsMemberName}));
        LOGGER.finer(new StringBuilder("begin uploading ").append(pathname).append(files[nFile].getName()).toString());

        ftpStatus = putStatus;
        connection.putEncoded(pathname, files[nFile].getName(), files[nFile].getName(), encoder, null);
        ftpStatus = 0;

        LOGGER.finer(new StringBuilder("upload complete for ").append(files[nFile].getName()).toString());
        monitor.worked(1);
      }
    }

    LOGGER.exiting(CLASS_NAME, "uploadFiles");
  }
  
  /**
   * Uploads the response file into the DATA data set under memberName, which can differ from the
   * local file name. The path is split with getParent and getName because putEncoded takes a
   * directory ending in a separator plus a file name. cd and ebcdic are repeated here rather than
   * relying on earlier state. The DATA statuses are reused, so a failure here is reported like a
   * DATA upload failure.
   */
  private void uploadResponseFile(IFtpConnectionExtended connection, IProgressMonitor monitor, CharsetEncoder encoder, int cdStatus, int ebcdicStatus, int putStatus, String pdsName, String  memberName, String responseFilePath)
  throws IOException, UserCancelledException, InterruptedException {

    LOGGER.entering(CLASS_NAME, "uploadResponseFile", new Object[] {connection, monitor, encoder, Integer.toString(cdStatus), Integer.toString(ebcdicStatus), Integer.toString(putStatus), pdsName, memberName, responseFilePath});

    // change to the target data set
    ftpStatus = cdStatus;
    connection.cd(new StringBuilder("//").append(pdsName).toString());
    LOGGER.fine(new StringBuilder(String.valueOf(pdsName)).append(" is the remote working directory").toString());
    ftpStatus = ebcdicStatus;
    connection.ebcdic();
    ftpStatus = 0;

    // upload the file

    if (monitor.isCanceled()) {
      throw new InterruptedException("Upload Canceled");
    }
    File responseFile = new File(responseFilePath);
    String pdsMemberName = new StringBuilder(String.valueOf(pdsName)).append("(").append(memberName).append(")").toString();
    monitor.subTask(MessageFormat.format(getValue("ZUploadPage.status.uploading"), new String[] {pdsMemberName}));
    LOGGER.finer(new StringBuilder("begin uploading ").append(responseFilePath).toString());

    ftpStatus = putStatus;
    connection.putEncoded(new StringBuilder(String.valueOf(responseFile.getParent())).append(File.separatorChar).toString(), responseFile.getName(), memberName, encoder, null);
    ftpStatus = 0;

    LOGGER.finer(new StringBuilder("upload complete for ").append(responseFilePath).toString());
    monitor.worked(1);

    LOGGER.exiting(CLASS_NAME, "uploadResponseFile");
  }

  /**
   * Issue an appropriate error message, based on when the FTP exception occurred and the exception
   * itself.
   * 
   * @param t the Throwable exception to report
   */
  private void issueUploadFailedMessage(Throwable t) {
    LOGGER.entering(CLASS_NAME, "issueUploadFailedMessage", t);

    int nError = 0;
    // Statuses without a case here fall through to the generic dialog below. These include the cd,
    // site and ebcdic steps and N_FTPSTATUS_HLQ_CD. A matching status whose Throwable is not the
    // expected type also falls through.
    switch (ftpStatus) {
      case N_FTPSTATUS_CONNECT: // add message for connection failed
        if (t instanceof UnknownHostException) {
          showErrorDialog(getValue("ZUploadPage.message.unknownHost"), targetSystem);
          nError = 1;
        }
        break;
      case N_FTPSTATUS_LOGIN: // add message for invalid login
        if (t instanceof IOException) {
          String message = t.getMessage();
          if (message != null) {
            // 530 is the FTP reply code for "not logged in". This test depends on the connection's
            // exception message starting with exactly this text.
            if (message.startsWith("Error: 530")) {
              showErrorDialog(getValue("ZUploadPage.message.badUseridPassword"), targetSystem);
              nError = 1;
            }
          }
        }
        break;
      case N_FTPSTATUS_CNTL_MKDIR: // add message for allocate CNTL failed
        if (t instanceof IOException) {
          String sAllocated = new StringBuilder(String.valueOf(dataSetHLQ)).append(".CNTL").toString();
          showErrorDialog(getValue("ZUploadPage.message.cannotAllocate"), new String[] { sAllocated, t.getMessage()} );
          nError = 1;
        }
        break;
      case N_FTPSTATUS_DATA_MKDIR: // add message for allocate DATA failed
        if (t instanceof IOException) {
          String sAllocated = new StringBuilder(String.valueOf(dataSetHLQ)).append(".DATA").toString();
          showErrorDialog(getValue("ZUploadPage.message.cannotAllocate"), new String[] { sAllocated, t.getMessage()} );
          nError = 1;
        }
        break;
      case N_FTPSTATUS_HLQ_LIST:
        if (t instanceof IOException) {
          String temp = t.getMessage();
          if (temp != null) {
            // A "550" anywhere in the listing error is reported as the CNTL data set not being
            // found, since CNTL is reported first.
            if ((temp.indexOf("550") > -1) || temp.equals(S_CONTROL_NOT_FOUND)) {
              temp = new StringBuilder(String.valueOf(dataSetHLQ)).append(".CNTL").toString();
              showErrorDialog(getValue("ZUploadPage.message.cannotFind"), temp);
              nError = 1;
            }
            else if (temp.equals(S_CONTROL_NOT_PARTITIONED)) {
              temp = new StringBuilder(String.valueOf(dataSetHLQ)).append(".CNTL").toString();
              showErrorDialog(getValue("ZUploadPage.message.notPartitioned"), temp);
              nError = 1;
            }
            else if (temp.equals(S_DATA_NOT_FOUND)) {
              temp = new StringBuilder(String.valueOf(dataSetHLQ)).append(".DATA").toString();
              showErrorDialog(getValue("ZUploadPage.message.cannotFind"), temp);
              nError = 1;
            }
            else if (temp.equals(S_DATA_NOT_PARTITIONED)) {
              temp = new StringBuilder(String.valueOf(dataSetHLQ)).append(".DATA").toString();
              showErrorDialog(getValue("ZUploadPage.message.notPartitioned"), temp);
              nError = 1;
            }
          }
        }
        break;
      case N_FTPSTATUS_CNTL_PUT:
      case N_FTPSTATUS_DATA_PUT: // add message for error uploading to CNTL or DATA directory
        if (t instanceof IOException) {
          showErrorDialog(getValue("ZUploadPage.message.pdsMemberError"), t.getMessage());
          nError = 1;
        }
        break;
    }
    // if no specific error to report, just show the whole Throwable
    if (nError == 0) {
      showErrorDialog(getValue("ZUploadPage.message.failed"), t.toString());
    }

    LOGGER.exiting(CLASS_NAME, "issueUploadFailedMessage");
  }

}
