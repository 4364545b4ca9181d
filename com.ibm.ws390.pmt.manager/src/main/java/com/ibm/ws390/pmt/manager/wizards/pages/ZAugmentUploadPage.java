/*
 * Builds a wizard page that collects a target system, userid, password, FTP port and timeout, and
 * uploads a rewritten augment response file to the zWasHome/bin directory of that system. When
 * Next is pressed, nextPressed calls createRemoteResponseFile, which merges the local response
 * file with template settings into remote.responseFile in the profile directory. It then calls
 * invokeUploadDialog, which copies the widget values into fields and runs this page's run method
 * in a cancelable progress dialog. run does connect, login, cd, EBCDIC mode and put in that order,
 * recording the current step in ftpStatus and any error in uploadError. invokeUploadDialog reads
 * those fields afterward to choose the error dialog. Static fields keep the connection values,
 * response values and resolved commands so other classes in the package can read them through the
 * getters.
 */
package com.ibm.ws390.pmt.manager.wizards.pages;

import com.ibm.etools.ftp.core.internal.UserCancelledException;
import com.ibm.ws.install.configmanager.logging.LogUtils;
import com.ibm.ws.install.configmanager.logging.LoggerFactory;
import com.ibm.ws390.pmt.config.ZPMTProperties;
import com.ibm.ws390.pmt.manager.ftp.FTPCoreExtended;
import com.ibm.ws390.pmt.manager.ftp.IFtpConnectionExtended;
import com.ibm.ws390.pmt.manager.profileDefinitions.ZProfileDefinition;
import com.ibm.ws390.pmt.manager.wizards.ZPMTWizard;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.Properties;
import java.util.TreeSet;
import java.util.Vector;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;

/**
 * The page is also the IRunnableWithProgress handed to the progress dialog, so run works on the
 * same instance fields that invokeUploadDialog fills in and then inspects.
 */
public class ZAugmentUploadPage extends ZWizardMultiPage implements IRunnableWithProgress {
	private static final String CLASS_NAME = ZAugmentUploadPage.class.getName(); 
	private static final Logger LOGGER = LoggerFactory.createLogger(ZAugmentUploadPage.class);
	/**
	 * These markers delimit a variable name inside template commands, so updateCommand finds each
	 * variable written as ${name}.
	 */
	private static final String S_START_VARIABLE = "${";
	private static final String S_END_VARIABLE = "}";

	// FTP status values.
	private static final int N_FTPSTATUS_CONNECT = 1;
	private static final int N_FTPSTATUS_LOGIN = 2;
	private static final int N_FTPSTATUS_CD = 7;
	private static final int N_FTPSTATUS_EBCDIC = 10;
	private static final int N_FTPSTATUS_PUT = 11;
	
	// Keys used in the user properties for persisting user inputs.
	private static final String S_TARGET_SYSTEM_PROPERTY = "augmentTargetSystem";
	private static final String S_USERID_PROPERTY = "augmentUserid";
	private static final String S_SERVER_PORT_PROPERTY = "augmentServerPort";
	private static final String S_TIMEOUT_PROPERTY = "augmentTimeout";
	
	/**
	 * Set just before each FTP call and reset to 0 only after that call returns, so after a
	 * failure it still holds the step that threw.
	 */
	private int ftpStatus = 0;							// Current FTP function being executed
		
	private Text targetSystem_text = null; 				// Target system input field 
	private Text userid_text = null;					// Userid input field 
	private Text password_text = null;					// Password input field 
	private Spinner port_spinner = null;				// FTP server port spinner
	private Spinner timeout_spinner = null;				// FTP timeout spinner
	
	private File responseFile = null;					// Local response file
	private File targetResponseFile = null;				// Copy of response file on target
	private String targetUploadDirPath = null;			// Target system directory path for response file
	private ZProfileDefinition profileDef = null;		// Profile definition being augmented

	private Properties userProps = null;				// User preferences properties 
	private Properties serviceProps = null;				// Service properties
	
	/**
	 * Static so the values outlive this page instance; invokeUploadDialog overwrites them on each
	 * attempt.
	 */
	private static String targetSystem = null;			// Target system name
	private static String userid = null;				// Userid used to access target system
	private static String password = null;				// Password used to access target system (intentionally not persisted)
	private int port = 0;								// FTP server port number
	private int timeout = 0;							// FTP connection timeout interval in milliseconds

	private Throwable uploadError = null;				// Error encountered during upload
	private boolean finished = false;					// Upload has finished
	private boolean canUpload = false;					// Okay to Upload (target system, userid and password are filled in)
	private boolean uploadFailed = false;				// Upload operation failed
	
	/**
	 * Rebuilt by every createRemoteResponseFile call and exposed through the static getters below.
	 */
	private static Properties responseFileValues = null;	// Template values to be written into the response file
	private static Vector<String> resolvedPreAugmentCommands = null;	// Template defined pre-augment commands with variables resolved 
	private static Vector<String> resolvedPostAugmentCommands = null;	// Template defined post-augment commands with variables resolved 
	
	/**
	 * Each static getter returns whatever the last upload attempt stored, or null if no attempt
	 * has set it yet in this class loader.
	 */
	protected static String getTargetSystem() {
		LOGGER.entering(CLASS_NAME, "getTargetSystem");
		LOGGER.exiting(CLASS_NAME, "getTargetSystem", targetSystem);
		return targetSystem;
	}

	protected static String getUserid(){
		LOGGER.entering(CLASS_NAME, "getUserid");
		LOGGER.exiting(CLASS_NAME, "getUserid", userid);
		return userid;
	}
	
	/**
	 * The exit trace logs a mask instead of the real value so the password never reaches the log.
	 */
	protected static String getPassword(){
		LOGGER.entering(CLASS_NAME, "getPassword");
		LOGGER.exiting(CLASS_NAME, "getPassword", "****");
		return password;
	}

	/**
	 * Lets callers drop the held password once they no longer need it; getPassword then returns
	 * null.
	 */
	protected static void clearPassword() {
		LOGGER.entering(CLASS_NAME, "clearPassword");
		password = null;
		LOGGER.exiting(CLASS_NAME, "clearPassword");
	}

	protected static Properties getResponseFileValues() {
		LOGGER.entering(CLASS_NAME, "getResponseFileValues");
		LOGGER.exiting(CLASS_NAME, "getResponseFileValues", responseFileValues);
		return responseFileValues;
	}

	protected static Vector<String> getResolvedPreAugmentCommands() {
		LOGGER.entering(CLASS_NAME, "getResolvedPreAugmentCommands");
		LOGGER.exiting(CLASS_NAME, "getResolvedPreAugmentCommands", resolvedPreAugmentCommands);
		return resolvedPreAugmentCommands;
	}

	protected static Vector<String> getResolvedPostAugmentCommands () {
		LOGGER.entering(CLASS_NAME, "getResolvedPostAugmentCommands");
		LOGGER.exiting(CLASS_NAME, "getResolvedPostAugmentCommands", resolvedPostAugmentCommands);
		return resolvedPostAugmentCommands;
	}

	/**
	 * Both checks run before any UI exists: the page cannot be built without zWasHome in the
	 * profile definition or without an existing file named <externalName>.responseFile in the
	 * profile directory. The upload directory is fixed here as zWasHome + "/bin".
	 */
	public ZAugmentUploadPage(String name, ZProfileDefinition profileDef, Properties userProps, Properties serviceProps) throws Exception {
		super(name);
		LOGGER.entering(CLASS_NAME, "<init>", new Object[] {name, profileDef});
		this.profileDef = profileDef;
		this.userProps = userProps;
		this.serviceProps = serviceProps;
		String zWasHome = profileDef.getValue("zWasHome");
		
		if (zWasHome == null || zWasHome.length() == 0) {
			throw new Exception("zWasHome not specified in response file");
		}
		
		targetUploadDirPath = zWasHome + "/bin";
		LOGGER.finest("targetUploadDirPath = " + targetUploadDirPath);
		
		// Pick up local response file.
		responseFile = new File(profileDef.getProfilePathname() + File.separatorChar + profileDef.getExternalName() + ".responseFile");
		if (!responseFile.isFile()) {
			throw new Exception("Response file does not exist");			
		}
		
		LOGGER.exiting(CLASS_NAME, "<init>");
	}
    
    /**
     * Creates Upload Augmentation Panel.
     */
    public void createPanelControl (Composite parent) {
    	// Lays out a two-column grid of labels and inputs. Target system, userid, port and timeout
    	// are prefilled from the saved user properties, while the password field always starts
    	// empty.
    	LOGGER.entering(CLASS_NAME, "createPanelControl", parent);
    	initializeToolTipHandler();
        
		GridLayout layout = new GridLayout();
		int columns = 2;
		layout.numColumns = columns;
		parent.setLayout(layout);

		setTitle(getValue("ZUploadPage.augment.title"));
		
		addNote(parent, columns, "ZUploadPage.augment.caption");

		addSpaceLabel(parent, columns);
		
		// A missing saved value becomes an empty string so the text field starts blank.
		String persistedTargetSystem = userProps.getProperty(S_TARGET_SYSTEM_PROPERTY);
		if (persistedTargetSystem == null) {
			persistedTargetSystem = "";
		}

		addLabel(parent, "ZUploadPage.augment.targetSystem");
		targetSystem_text = addText(parent, persistedTargetSystem);
		
		addLabel(parent, "ZUploadPage.userID");
		userid_text = addText(parent, userProps.getProperty(S_USERID_PROPERTY));
		
		addLabel(parent, "ZUploadPage.password");
		password_text = addText(parent, null, SWT.NONE, 1, true, SWT.PASSWORD | SWT.BORDER);
		 
		// Port number (default is 21)
		addLabel(parent, "ZUploadPage.port", SWT.NONE);
	
		// A saved port that is not an integer is logged and ignored, leaving the default of 21;
		// the spinner bounds are 1 to 65535.
		int portNumber = 21;
		String portNbrString = userProps.getProperty(S_SERVER_PORT_PROPERTY);
		if (portNbrString != null) {
			try {
				portNumber = Integer.parseInt(portNbrString);
			} catch (NumberFormatException nfe) {
				LogUtils.logException(LOGGER, nfe);
			}
		}
		port_spinner = addSpinner(parent, portNumber, 1, 65535);
		 
		// Timeout value (default is 20 seconds)
		addLabel(parent, "ZUploadPage.timeout", SWT.NONE);
		
		// The timeout is shown and saved in seconds; an unparsable saved value falls back to 20,
		// and the spinner range is 1 to 120.
		int timeoutSecs = 20;
		String timeoutString = userProps.getProperty(S_TIMEOUT_PROPERTY);
		if (timeoutString != null) {
			try {
				timeoutSecs = Integer.parseInt(timeoutString);
			} catch (NumberFormatException nfe) {
				LogUtils.logException(LOGGER, nfe);
			}
		}
		timeout_spinner = addSpinner(parent, timeoutSecs, 1, 120);
        
		addSpaceLabel(parent, columns);
		addSpaceLabel(parent, columns);

		addNote(parent, columns, "ZUploadPage.directory.caption");
		
		addSpaceLabel(parent, columns);

		// Upload target directory.
		addLabel(parent, "ZUploadPage.targetDirectory", SWT.NONE, 1);
		// The directory and file name are read-only so the user only sees where the file will go.
		addText(parent, targetUploadDirPath, SWT.NONE, 1, true).setEditable(false);
		
		// Response file to be uploaded.
		addLabel(parent, "ZUploadPage.responseFile", SWT.NONE, 1);
		addText(parent, responseFile.getName(), SWT.NONE, 1, true).setEditable(false);
		
		addSpaceLabel(parent, columns);

		addNote(parent, columns, "ZUploadPage.augment.footnote");
		
		setControl(parent);
	    LOGGER.exiting(CLASS_NAME, "createPanelControl");
        
    }
    
    /**
     * Finish is turned off and Next is recomputed before the page is shown, so a page entered with
     * blank fields starts with Next disabled.
     */
    public void launch() {
        LOGGER.entering(CLASS_NAME, "launch");
        ((ZPMTWizard) getWizard()).setCanFinish(false);
        enableUploadButton();
        super.launch();
        LOGGER.exiting(CLASS_NAME, "launch");
    }
    
    /**
     * Every edit of a watched field recomputes whether Next may be enabled.
     */
    public void modifyText(ModifyEvent me) {
    	LOGGER.entering(CLASS_NAME, "modifyText", me);
    	
    	enableUploadButton();
    	
    	LOGGER.exiting(CLASS_NAME, "modifyText");
    }

    /**
     * canUpload is true only when target system, userid and password are all non-empty; port and
     * timeout are not checked because the spinners always hold a value. Finish stays off in both
     * cases, and updateButtons makes the wizard query isPageComplete again.
     */
    private void enableUploadButton() {
    	LOGGER.entering(CLASS_NAME, "enableUploadButton");
    	if (targetSystem_text.getText().length() > 0 && userid_text.getText().length() > 0 && password_text.getText().length() > 0) {
    		canUpload = true;
    	}
    	else {
    		canUpload = false;
    	}
    	ZPMTWizard wizard = (ZPMTWizard) getWizard();
    	wizard.setCanFinish(false);
    	wizard.getContainer().updateButtons();

    	LOGGER.exiting(CLASS_NAME, "enableUploadButton");
    }
    
	/**
	 * The remote response file must be written before the upload starts, because run sends
	 * targetResponseFile. If writing it throws IOException, no upload is attempted and finished
	 * stays false.
	 */
	public void nextPressed() {
		LOGGER.entering(CLASS_NAME, "nextPressed");
		finished = false;
		
		try {
			targetResponseFile = createRemoteResponseFile(responseFile, profileDef.getProfilePathname());
			finished = invokeUploadDialog();
		} catch (IOException ioe) {
			LogUtils.logException(LOGGER, ioe);
			// Cannot update and create remote response file
			showErrorDialog(getValue("ZUploadPage.message.cannotUpdate"), ioe.getMessage());
		}
		
		LOGGER.exiting(CLASS_NAME, "nextPressed");
	}
   
	/**
	 * After a failed upload the first call returns false and clears the flag, so Next does not
	 * advance past a page whose upload failed; later calls defer to the superclass again so the
	 * user can retry.
	 */
	public boolean canFlipToNextPage() {
		LOGGER.entering(CLASS_NAME, "canFlipToNextPage");
		boolean canFlip = false;
		
		if (uploadFailed == true) {
			uploadFailed = false;   // Reset flag to allow subsequent attempts to be made
		}
		else {
			// Can flip if next page is complete
			canFlip = super.canFlipToNextPage();
		}
		LOGGER.exiting(CLASS_NAME, "canFlipToNextPage", canFlip);
		return canFlip;
	}
	
	/**
	 * Page completeness is just the field check from enableUploadButton and does not depend on
	 * whether an upload succeeded.
	 */
	public boolean isPageComplete() {
		LOGGER.entering(CLASS_NAME, "isPageComplete");
		LOGGER.exiting(CLASS_NAME, "isPageComplete", canUpload);
		return canUpload;
	}

	/**
	 * Loads the local response file as properties and drops profilePath. It adds templatePath,
	 * built from the loaded zWasHome plus the runtime template relative path, and adds the
	 * optional script names and prereq ID only when non-empty. It then resolves the template's
	 * pre- and post-augment commands and writes everything to remote.responseFile in the given
	 * directory, replacing any earlier copy.
	 */
	private File createRemoteResponseFile(File localResponseFile, String localDirpath) throws IOException {
		LOGGER.entering(CLASS_NAME, "createRemoteResponseFile", new Object[] {localResponseFile, localDirpath});
		responseFileValues = new Properties();
		try (FileInputStream fis = new FileInputStream(localResponseFile)) {
			responseFileValues.load(fis);
		}
		LOGGER.finest("responseFileValues = " + responseFileValues);
		
		String zWasHome = responseFileValues.getProperty("zWasHome");
		
		// Get rid of local profilePath from response file
		responseFileValues.remove("profilePath");
		
		// Add the runtime templatePath
		ZPMTProperties templateProperties = new ZPMTProperties(profileDef.getTemplatePathname());
		
		String value = zWasHome + "/" + templateProperties.getRuntimeTemplateRelativePath();
		responseFileValues.put("templatePath", value);
		
		// Add symlink script name, if present.
		String symlinkScriptName = templateProperties.getSymlinkScriptName();
		if (symlinkScriptName != null && symlinkScriptName.length() > 0) {
			responseFileValues.setProperty("zSymlinkScriptName", symlinkScriptName);
		}
		
		// Add enablement symlink script name, if present.
		String enablementSymlinkScriptName = templateProperties.getEnablementSymlinkScriptName();
		if (enablementSymlinkScriptName != null && enablementSymlinkScriptName.length() > 0) {
			responseFileValues.setProperty("zEnablementSymlinkScriptName", enablementSymlinkScriptName);
		}
		
		// Add Prereq ID, if present.
		String prereqID = templateProperties.getPrereqId();
		if (prereqID != null && prereqID.length() > 0) {
			responseFileValues.setProperty("zPrereq", prereqID);
		}
		
		// Each resolved command is stored in responseFileValues as soon as it is made, so a later
		// command can refer to an earlier one, for example ${zPreAugmentCmd0}; post-augment
		// commands can also refer to pre-augment ones.
		resolvedPreAugmentCommands = new Vector<String>();
		Vector<String> commands = templateProperties.getPreAugmentCommands();
		for (int i = 0; i < commands.size(); i++) {
			String command = commands.elementAt(i);
			String resolvedCommand = updateCommand(command, responseFileValues);
			resolvedPreAugmentCommands.addElement(resolvedCommand);
			
			responseFileValues.setProperty("zPreAugmentCmd" + i, resolvedCommand);
		}

		resolvedPostAugmentCommands = new Vector<String>();		
		commands = templateProperties.getPostAugmentCommands();
		for (int i = 0; i < commands.size(); i++) {
			String command = commands.elementAt(i);
			String resolvedCommand = updateCommand(command, responseFileValues);
			resolvedPostAugmentCommands.addElement(resolvedCommand);
			
			// Keys are numbered from 0 in template order, giving zPostAugmentCmd0,
			// zPostAugmentCmd1 and so on.
			responseFileValues.setProperty("zPostAugmentCmd" + i, resolvedPostAugmentCommands.elementAt(i));
		}
		
		// Write out new properties in response file format. Note: properties are written in sorted order.
		TreeSet<String> sortedSet = new TreeSet<String>();
		// The cast holds because every key comes from Properties.load or setProperty, both of
		// which use String keys.
		for (Iterator<Object> it=responseFileValues.keySet().iterator(); it.hasNext(); ) {
			String key = (String) it.next();
			sortedSet.add(key);
		}
		
		File remoteResponseFile = new File(localDirpath + File.separatorChar + "remote.responseFile");
		PrintWriter writer = new PrintWriter(new FileWriter(remoteResponseFile, false));
		
		// we need to write OPERATION first.
		writer.println("augment");
		for (Iterator<String> it = sortedSet.iterator(); it.hasNext(); ) {
			String key = it.next();
			String propValue = (String) responseFileValues.get(key);
			// Keys whose value is null or empty are left out of the written file.
			if (propValue != null && propValue.length() > 0) {
				writer.println(key + '=' + propValue);
			}
		}
		writer.close();
		
		LOGGER.exiting(CLASS_NAME, "createRemoteResponseFile", remoteResponseFile);
		return remoteResponseFile;
	}

	/*
	 * updateCommand substitutes all zVariables contained within ${}
	 */	
	private String updateCommand(String command, Properties props) {
		LOGGER.entering(CLASS_NAME, "updateCommand", new Object[] {command, props});

		String resultString = command;		
		int startIndex;
		int endIndex;
		boolean done = false;

		while (done == false) {
			done = true;
			startIndex = resultString.indexOf(S_START_VARIABLE);
			LOGGER.finest("startIndex = " + startIndex);
			
			if (startIndex >= 0) {
				endIndex = resultString.indexOf(S_END_VARIABLE, startIndex);
				LOGGER.finest("endIndex = " + endIndex);
				
				if (endIndex >= 0) {
					// The end index works out to endIndex because the closing marker is one
					// character long, so the key is exactly the text between "${" and "}".
					String zVariable = resultString.substring(startIndex + S_START_VARIABLE.length(), endIndex+1 - S_END_VARIABLE.length());
					LOGGER.finest("key = " + zVariable);
					String value = props.getProperty(zVariable);
					LOGGER.finest("value = " + value);
					
					if (value == null) {
						String newString = resultString.substring(0, startIndex);
						// The length check skips the tail when "}" is the last character.
						if (resultString.length() > (endIndex + 1)) {
							newString += resultString.substring(endIndex + 1);
						}
						resultString = newString;
					}
					else {
						String newString = resultString.substring(0, startIndex);
						newString += value;
						if (resultString.length() > (endIndex + 1)) {
							newString += resultString.substring(endIndex + 1);
						}
						resultString = newString;
					}
					
					// See if there are any other ${} substitutions to be made
					done = false;
				}
			}
		}

		LOGGER.exiting(CLASS_NAME, "updateCommand", resultString);
		return resultString;
	}
    
    /**
     * Copies the widget values into the fields that run reads, converting the timeout from seconds
     * to milliseconds (20 becomes 20000). It then runs the upload forked and cancelable. Success
     * is judged only by the finished flag that run sets.
     */
    public boolean invokeUploadDialog() {
    	LOGGER.entering(CLASS_NAME, "invokeUploadDialog");

    	ZPMTWizard wizard = (ZPMTWizard) getWizard();
    	wizard.setCanFinish(false);
    	wizard.getContainer().updateButtons();

    	// Clear any previous error message.
    	setMessage(null);
    	uploadError = null;

    	targetSystem = targetSystem_text.getText();
    	LOGGER.finest("targetSystem " + targetSystem);
    	
    	userid = userid_text.getText();
    	LOGGER.finest("userid = " + userid);
    	
    	password = password_text.getText();
   	
    	port = port_spinner.getSelection();
    	LOGGER.finest("port = " + port);
   	
    	// Convert seconds to milliseconds
    	timeout = timeout_spinner.getSelection() * 1000;
    	LOGGER.finest("timeout = " + timeout);
    	
    	ProgressMonitorDialog monitorDlg = new ProgressMonitorDialog(getShell());
    	
    	try {
			// run catches every Throwable itself and stores it in uploadError, so failures and
			// cancellations are normally reported through that field rather than through these
			// catch blocks.
			monitorDlg.run(true, true, this);
		} catch (InvocationTargetException e) {
			LogUtils.logException(LOGGER, e);
			Throwable targetExc = e.getTargetException();
			LogUtils.logException(LOGGER, targetExc);
		} catch (Throwable t) {
			LogUtils.logException(LOGGER, t);
		}
	 
		// Did the upload succeed?
		if (finished == false) {

			// No, it did not. Need to complain.
			uploadFailed = true;
			
			if (uploadError != null) {
				
				// Cancellation shows up as the InterruptedException thrown by run's cancel checks,
				// or as the FTP layer's UserCancelledException, and gets the canceled message
				// instead of a failure analysis.
				if (uploadError instanceof UserCancelledException || uploadError instanceof InterruptedException) {
					showErrorDialog(getValue("ZUploadPage.message.canceled"));					
				}
				else {
					issueUploadFailedMessage(uploadError);					
				}
			}
			setMessage(getValue("ZUploadPage.message.error"), WizardPage.ERROR);
			
		}
		LOGGER.exiting(CLASS_NAME, "invokeUploadDialog", "" + finished);
		
		return finished;
    }
    
    /**
     * Runs in the progress dialog with four units of work, one each for connect, login, cd and
     * put; the EBCDIC step reports no work. Cancellation is checked only between steps, not during
     * a call. After a successful put, the inputs other than the password are saved for next time,
     * with the timeout converted back to seconds.
     */
    public void run(IProgressMonitor monitor) throws InterruptedException {
    	LOGGER.entering(CLASS_NAME, "run", monitor);
   	
    	IFtpConnectionExtended ftp = null;
    	    	
    	try {
    		// Note: 4 amount is number calls to monitor.worked()
    		monitor.beginTask(getValue("ZUploadPage.augment.task.message"), 4);
    		// CP1047 is an EBCDIC code page; the encoder converts the response file text as it is
    		// sent.
    		CharsetEncoder ebcdicEncoder = Charset.forName("CP1047").newEncoder();
    		LOGGER.finest("encoder = " + ebcdicEncoder);
    		
    		// connect
    		monitor.subTask(MessageFormat.format(getValue("ZUploadPage.status.connecting"),  new String[] {targetSystem}));
    		ftpStatus = N_FTPSTATUS_CONNECT;
    		ftp = FTPCoreExtended.connect(targetSystem, port, timeout);
    		ftpStatus = 0;
    		monitor.worked(1);
    		
    		// Set the transfer mode if configured. By default passive mode will be used.
    		boolean passiveMode = true;
    		// Only the property value "false", in any letter case, turns passive mode off;
    		// anything else, including a missing property, keeps it on.
    		String passiveModeProperty = serviceProps.getProperty("FTP_PASSIVE_MODE");
    		if (passiveModeProperty != null  &&  passiveModeProperty.equalsIgnoreCase("false")) {
    			passiveMode = false;
    		}

    		LOGGER.finest("passiveMode = " + passiveMode);
    		ftp.setPassiveTransferMode(passiveMode);

    		// Check for cancel
    		if (monitor.isCanceled()) throw new InterruptedException("Upload Canceled");
    		
    		// login
    		monitor.subTask(MessageFormat.format(getValue("ZUploadPage.status.logging"),  new String[] {targetSystem}));
    		ftpStatus = N_FTPSTATUS_LOGIN;
    		ftp.login(userid, password);
    		ftpStatus = 0;
    		monitor.worked(1);

    		// Check for cancel
    		if (monitor.isCanceled()) throw new InterruptedException("Upload Canceled");
    		
    		// change directory to upload target directory
    		monitor.subTask(MessageFormat.format(getValue("ZUploadPage.status.changing"), new String[] {targetUploadDirPath}));
    		ftpStatus = N_FTPSTATUS_CD;
    		LOGGER.finest("changing to directory: " + targetUploadDirPath);
    		ftp.cd(targetUploadDirPath);
    		ftpStatus = 0;
    		monitor.worked(1);
    		
    		// Check for cancel
    		if (monitor.isCanceled()) throw new InterruptedException("Upload Canceled");
    		
    		// Set EBCDIC mode
    		ftpStatus = N_FTPSTATUS_EBCDIC;
    		ftp.ebcdic();
    		ftpStatus = 0;
    		
        	monitor.subTask(MessageFormat.format(getValue("ZUploadPage.status.uploading"), new String[] {responseFile.getName()}));
    		LOGGER.finer("begin uploading " + responseFile.getName());
    		ftpStatus = N_FTPSTATUS_PUT;
    		// Need to do special put such that targetResponseFile.getName() used as destination name
    		ftp.putEncoded(profileDef.getProfilePathname() + File.separatorChar, targetResponseFile.getName(), responseFile.getName(), ebcdicEncoder, null);
    		ftpStatus = 0;
    		LOGGER.finer("upload complete for " + responseFile.getName());
    		monitor.worked(1);
    		
    		// Upload finished.
    		finished = true;
    		
			// Save the valid entries for next time.
    		userProps.setProperty(S_TARGET_SYSTEM_PROPERTY, targetSystem);
    		userProps.setProperty(S_USERID_PROPERTY, userid);
    		userProps.setProperty(S_SERVER_PORT_PROPERTY, port + "");
    		userProps.setProperty(S_TIMEOUT_PROPERTY, (timeout / 1000) + "");
    		
		} catch (Throwable t) {
			LogUtils.logException(LOGGER, t);
    		uploadError = t;
    	} finally {
    		try {
    			// The finally block disconnects on success, failure and cancel alike; a disconnect
    			// error is logged but leaves finished and uploadError unchanged.
    			if (ftp != null) ftp.disconnect();
    		} catch (IOException ioe) {
    			LogUtils.logException(LOGGER, ioe);
    		}
    	}
    	
    	LOGGER.exiting(CLASS_NAME, "run");
    }

	/**
	 * Uses the step still held in ftpStatus to choose a specific dialog: an unknown host while
	 * connecting, a login failure whose message starts with "Error: 530", and any IOException
	 * during cd or put. Any other combination, including a failure in the EBCDIC step or with
	 * ftpStatus at 0, falls through to the generic message built from error.toString().
	 */
	private void issueUploadFailedMessage(Throwable error) {
		LOGGER.entering(CLASS_NAME, "issueUploadFailedMessage", error);
		
		boolean cannedMessageIssued = false;		// Did we issue canned message?
		
		switch (ftpStatus) {
			
		case N_FTPSTATUS_CONNECT:
			if (error instanceof UnknownHostException) {
				showErrorDialog(getValue("ZUploadPage.message.unknownHost"), targetSystem);
				cannedMessageIssued = true;	
			}
			break;

		case N_FTPSTATUS_LOGIN:
			if (error instanceof IOException) {
			String IOMessageString = error.getMessage();
			
			// Is this an expected message?
			if (IOMessageString != null && IOMessageString.startsWith("Error: 530")) {
						showErrorDialog(getValue("ZUploadPage.message.badUseridPassword"), targetSystem);
						cannedMessageIssued = true;	
					}
			}
			break;
			
		case N_FTPSTATUS_CD:
			if (error instanceof IOException) {
				String[] args = {targetUploadDirPath, error.getMessage()};
				showErrorDialog(getValue("ZUploadPage.message.cannotChangeDir"), args);
				cannedMessageIssued = true;	
			}
			break;
		
		case N_FTPSTATUS_PUT:
			if (error instanceof IOException) {
				showErrorDialog(getValue("ZUploadPage.message.responseFileError"), error.getMessage());
				cannedMessageIssued = true;	
			}
			break;
		}
		
		if (cannedMessageIssued == false) {
			// Display the exception message directly.
			showErrorDialog(getValue("ZUploadPage.message.augment.failed"), error.toString());
		}
		LOGGER.exiting(CLASS_NAME, "issueUploadFailedMessage");
	}
}
