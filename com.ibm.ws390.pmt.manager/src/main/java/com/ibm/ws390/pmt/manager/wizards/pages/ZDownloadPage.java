/*
 * Provides a wizard page that fetches a data set from a z/OS host over FTP and turns its ISPF
 * variables into a local response file. createControl builds the form from saved user properties,
 * and enableDownloadButton enables Finish while the five text fields are filled. finishPressed
 * calls invokeDownloadDialog, which copies the widget values into fields, confirms any overwrite,
 * and runs run on a progress dialog. run connects, logs in, switches to EBCDIC, reads the data
 * set, and hands it to the response file generator, recording the current stage in theStatus.
 * After run returns, issueDownloadFailedMessage uses theStatus and the recorded error to pick the
 * message shown.
 */
package com.ibm.ws390.pmt.manager.wizards.pages;

import com.ibm.etools.ftp.core.internal.UserCancelledException;
import com.ibm.ws.install.configmanager.logging.LogUtils;
import com.ibm.ws.install.configmanager.logging.LoggerFactory;
import com.ibm.ws.pmt.extensions.Template;
import com.ibm.ws.pmt.extensions.TemplateExtensionManager;
import com.ibm.ws390.pmt.manager.ftp.FTPCoreExtended;
import com.ibm.ws390.pmt.manager.ftp.IFtpConnectionExtended;
import com.ibm.ws390.pmt.manager.uiutilities.ZResponseFileGenerator;
import com.ibm.ws390.pmt.manager.wizards.ZPMTWizard;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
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
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;

public class ZDownloadPage extends ZWizardPage implements SelectionListener,IRunnableWithProgress {
	@SuppressWarnings("unused")
	private static final String CLASS_NAME = ZDownloadPage.class.getName();
	@SuppressWarnings("unused")
  private static final Logger LOGGER = LoggerFactory.createLogger(ZDownloadPage.class);

	/**
	 * Keys under which form values are read from and written back to userProps, so the next page
	 * instance starts with the last values used.
	 */
	private static final String S_SOURCE_SYSTEM_PROPERTY = "sourceSystem";
	private static final String S_USERID_PROPERTY = "downloadUserId";
	private static final String S_SERVER_PORT_PROPERTY = "downloadServerPort";
	private static final String S_TIMEOUT_PROPERTY = "downloadTimeout";
	private static final String S_DATASET_NAME_PROPERTY = "downloadDSName";
	private static final String S_RESPONSE_FILE_NAME_PROPERTY = "responseFileName";
	private static final String S_RESPONSE_FILE_TYPE_PROPERTY = "responseFileType";


	private static final String S_WORK_DIRECTORY = "download";
	private static final String S_DEFAULT_RESPONSE_FILE_NAME = "default.responseFile";

	private ZResponseFileGenerator generator = ZResponseFileGenerator.newInstance();
	private Map<String, String> map = new HashMap<String, String>();

	/**
	 * Static, so every page instance shares one table of template short descriptions;
	 * initTemplateDesc fills one slot per template it looks up, in lookup order, and the same
	 * index keys the type tail in map.
	 */
	private static final String[] S_RESPONSE_FILE_TYPES =  new String[4];
	
	/**
	 * Default folder for response files, the user's home plus "download"; with a home of /home/u
	 * it is /home/u/download, and the default file is /home/u/download/default.responseFile.
	 */
	public static final String S_RESPONSE_FILE_PATH = new StringBuilder()
	.append(System.getProperty("user.home"))
	.append(File.separator)
	.append(S_WORK_DIRECTORY)
	.toString();

	/**
	 * Stage codes kept in theStatus while run works, so a failure can be traced to the step that
	 * threw.
	 */
	private static final int N_FTPSTATUS_CONNECT = 1;
	private static final int N_FTPSTATUS_LOGIN = 2;
	private static final int N_FTPSTATUS_CD = 3;
	private static final int N_FTPSTATUS_GET = 4;
	private static final int N_RESPONSE_FILE_CREATION = 5;
	private static final int N_CHECK_RESPONSE_FILE_AVAILABILITY = 7;
	private static final int N_CREATE_DIR_STATUS = 8;
	private static final int N_FTPSTATUS_EBCDIC = 10;

	/**
	 * Holds the stage code of the step in progress; each step sets it before the call and resets
	 * it to 0 only on success, so after an exception it names the failing step.
	 */
	private int theStatus = 0;

	private Text sourceSystem_text = null;
	private Text dsName_text = null;
	private Text userid_text = null;
	private Text password_text = null;
	private Text fileName_text = null;

	private org.eclipse.swt.widgets.Spinner port_spinner = null;
	private org.eclipse.swt.widgets.Spinner timeout_spinner = null;
	private org.eclipse.swt.widgets.Combo responseType_combo = null;
	private org.eclipse.swt.widgets.Button browse_button = null;

	private Properties userProps = null;
	private Properties serviceProps = null;

	private String sourceSystem = null;
	private String dsName = null;
	private String userid = null;
	private String password = null;
	private int port = 0;
	private int timeout = 0;
	private String responseFileName = null;
	private String responseType = null;
	/**
	 * Written by run on its worker thread and read by invokeDownloadDialog after the progress
	 * dialog returns.
	 */
	private Throwable downloadError = null;
	/**
	 * Set true only after the response file is written; nothing here resets it to false once set.
	 */
	private boolean finished=false;
	/**
	 * Whether the target file may be written; set from the overwrite prompt and cleared by run
	 * once it has tried to create the file.
	 */
	private boolean download=true;
	Label emptyLabel=null;

	public ZDownloadPage(String pageName,Properties userProps, Properties serviceProps)
			throws Exception {
		super(pageName);
		// Fills the shared type table and index map before createControl reads the table for the
		// response type combo.
		initTemplateDesc();
		LOGGER.entering(CLASS_NAME, "<init>", new Object[]{pageName,userProps,serviceProps});
		this.userProps = userProps;
		this.serviceProps = serviceProps;
		LOGGER.exiting(CLASS_NAME, "<init>");
	}

	/**
	 * @see IDialogPage#createControl(Composite)
	 */
	@Override
	public void createControl(Composite parent) {
		LOGGER.entering(CLASS_NAME, "createControl", parent);
		initializeToolTipHandler();
		// Three grid columns per row: a label, the input, and either an invisible filler label or
		// the Browse button.
		int columns = 3;
		GridLayout layout = new GridLayout();
		layout.numColumns = columns;
		parent.setLayout(layout);
		setTitle(getValue("ZDownloadPage.title"));
		String tempProp = null;
		addNote(parent,columns,"ZDownloadPage.zos.caption");
		addSpaceLabel(parent, columns);
		tempProp = userProps.getProperty(S_SOURCE_SYSTEM_PROPERTY);
		if (tempProp == null) {
			tempProp = "";
		}
		addLabel(parent, "ZDownloadPage.sourceSystem");
		sourceSystem_text = addText(parent, tempProp);
		tipHandler.setToolTip(sourceSystem_text,getValue("ZDownloadPage.text.source.toolTipText"));
		emptyLabel=getEmptyLabel(parent);
		tempProp = userProps.getProperty(S_DATASET_NAME_PROPERTY);
		if (tempProp == null) {
			tempProp = "";
		}
		addLabel(parent, "ZDownloadPage.dsName");
		dsName_text = addText(parent, tempProp);
		setUpperCase(dsName_text);
		tipHandler.setToolTip(dsName_text,getValue("ZDownloadPage.text.dataset.toolTipText"));
		emptyLabel=getEmptyLabel(parent);
		tempProp = userProps.getProperty(S_USERID_PROPERTY);
		if (tempProp == null) {
			tempProp = "";
		}
		addLabel(parent, "ZDownloadPage.userID");
		userid_text = addText(parent, tempProp);
		// Caps the user ID at 8 characters as typed.
		userid_text.setTextLimit(8);
		tipHandler.setToolTip(userid_text,getValue("ZDownloadPage.text.userID.toolTipText"));
		emptyLabel=getEmptyLabel(parent);
		addLabel(parent, "ZDownloadPage.password");
		password_text = addText(parent, null, SWT.NULL, 1, true, SWT.BORDER
				| SWT.PASSWORD);
		password_text.setFocus();
		tipHandler.setToolTip(password_text,getValue("ZDownloadPage.text.password.toolTipText"));
		emptyLabel=getEmptyLabel(parent);
		addLabel(parent, "ZDownloadPage.port", 0);
		// FTP port defaults to 21; a saved value that does not parse as an integer is logged and
		// the default is kept.
		int nTemp = 21;
		tempProp = userProps.getProperty(S_SERVER_PORT_PROPERTY);
		if (tempProp != null && tempProp.length() > 0) {
			try {
				nTemp = Integer.parseInt(tempProp);
			} catch (NumberFormatException e) {
				// Ignore since nTemp will still work as expected
				LogUtils.logException(LOGGER, e);
			}
		}
		// Spinner limits the port to 1 through 65535.
		port_spinner = addSpinner(parent, nTemp, 1, 65535);
		tipHandler.setToolTip(port_spinner,getValue("ZDownloadPage.text.port.toolTipText"));
		emptyLabel=getEmptyLabel(parent);		
		addLabel(parent, "ZDownloadPage.timeout", 0);
		// Timeout is entered in seconds, default 20, limited to 1 through 120 by the spinner.
		nTemp = 20;
		tempProp = userProps.getProperty(S_TIMEOUT_PROPERTY);
		if (tempProp != null && tempProp.length() > 0) {
			try {
				nTemp = Integer.parseInt(tempProp);
			} catch (NumberFormatException e) {
				// Ignore since nTemp will still work as expected
				LogUtils.logException(LOGGER, e);
			}
		}
		timeout_spinner = addSpinner(parent, nTemp, 1, 120);
		tipHandler.setToolTip(timeout_spinner,getValue("ZDownloadPage.text.timeout.toolTipText"));
		emptyLabel=getEmptyLabel(parent);
		tempProp = userProps.getProperty(S_RESPONSE_FILE_NAME_PROPERTY);
		// An empty or missing saved name falls back to the default file in the home download
		// folder.
		if (tempProp == null || tempProp.length() < 1) {
			tempProp = new StringBuilder().append(S_RESPONSE_FILE_PATH).append(
					File.separator).append(S_DEFAULT_RESPONSE_FILE_NAME)
					.toString();
		}
		addLabel(parent, "ZDownloadPage.responseFileName");
		fileName_text = addText(parent, tempProp, 100);
		tipHandler.setToolTip(fileName_text,getValue("ZDownloadPage.text.responseFile.toolTipText"));
		browse_button = addPushButton(parent,getValue("ZDownloadPage.button.browse"));
		tempProp = userProps.getProperty(S_RESPONSE_FILE_TYPE_PROPERTY);
		if (tempProp == null) {
			// With no saved type, the description at index 1 of the shared table is preselected.
			tempProp = S_RESPONSE_FILE_TYPES[1]; 
		}
		addLabel(parent, "ZDownloadPage.responseFileType", 0);
		responseType_combo = addCombo(parent, SWT.NONE,
				S_RESPONSE_FILE_TYPES, tempProp, 0);
		tipHandler.setToolTip(responseType_combo,getValue("ZDownloadPage.text.responseType.toolTipText"));
		emptyLabel=getEmptyLabel(parent);
		addSpaceLabel(parent, columns);
		addNote(parent,columns,"ZDownloadPage.footnote");
		// Sets the Finish state once the fields exist, since the initial values may already
		// satisfy it.
		enableDownloadButton();
		setControl(parent);
		LOGGER.exiting(CLASS_NAME, "createControl");
	}

	/**
	 * Adds a hidden label that fills the third grid column so the next label starts a new row.
	 */
	private Label getEmptyLabel(Composite parent)
	{

		Label l=addLabel(parent,"");
		l.setVisible(false);
		return l;
	}
	@Override
	public void widgetSelected(SelectionEvent e) {
		FileDialog dialog = null;
		String selected = null;
		String tempStr = null;

		tempStr = userProps.getProperty(S_RESPONSE_FILE_NAME_PROPERTY);
		// The dialog opens on the saved property value, or the default path, not on what is typed
		// in the field; only a confirmed choice replaces the field text.
		if (tempStr == null || tempStr.length() < 1) {
			tempStr = new StringBuilder().append(S_RESPONSE_FILE_PATH).append(
					File.separator).append(S_DEFAULT_RESPONSE_FILE_NAME)
					.toString();
		}
		if (e.getSource() == browse_button) {
			dialog = new FileDialog(getShell());
			dialog.setFileName(tempStr);
			selected = dialog.open();
			if (selected != null) {
				fileName_text.setText(selected);
			}
		} else {
			// Selections from any other widget go to the base page handler.
			super.widgetSelected(e);
		}
	}

	@Override
	public void modifyText(ModifyEvent e) {
		LOGGER.entering(CLASS_NAME, "modifyText", e);
		enableDownloadButton();
		LOGGER.exiting(CLASS_NAME, "modifyText");
	}

	/**
	 * Finish is enabled only when source system, user ID, password, data set name and file name
	 * are all non-empty; the spinners always hold a value so they are not checked.
	 */
	private void enableDownloadButton() {
		LOGGER.entering(CLASS_NAME, "enableDownloadButton");
		boolean isOK = false;
		ZPMTWizard wizard = (ZPMTWizard) getWizard();
		if (sourceSystem_text.getText().length() > 0
				&& userid_text.getText().length() > 0
				&& password_text.getText().length() > 0
				&& dsName_text.getText().length() > 0
				&& fileName_text.getText().length() > 0) {
			isOK = true;
		}
		if (isOK) {
			wizard.setCanFinish(true);
		} else {
			wizard.setCanFinish(false);
		}
		// Asks the wizard container to refresh its buttons so the new Finish state shows.
		wizard.getContainer().updateButtons();
		LOGGER.exiting(CLASS_NAME, "enableDownloadButton");
	}

	/**
	 * Returns true only when the response file was created, which the wizard can use to decide
	 * whether to close.
	 */
	public boolean finishPressed() {
		LOGGER.entering(CLASS_NAME, "finishPressed");
		boolean dialogClosing = false;
		dialogClosing = invokeDownloadDialog();
		LOGGER.exiting(CLASS_NAME, "finishPressed", new Boolean(dialogClosing)
				.toString());
		return dialogClosing;
	}

	public boolean invokeDownloadDialog() {
		LOGGER.entering(CLASS_NAME, "invokeDownloadDialog");
		String tempStr = null;
		ZPMTWizard wizard = (ZPMTWizard) getWizard();
		// Disables Finish while the download runs; it is turned back on below only when the
		// download did not finish.
		wizard.setCanFinish(false);
		wizard.getContainer().updateButtons();
		setMessage(null);
		downloadError = null;
		sourceSystem = sourceSystem_text.getText();
		LOGGER.finest(new StringBuilder().append(CLASS_NAME).append(
				".sourceSystem = ").append(sourceSystem).toString());
		// The data set name is upper-cased before use, in the field and in the saved property.
		dsName = dsName_text.getText().toUpperCase();
		LOGGER.finest(new StringBuilder().append(CLASS_NAME).append(".dsName = ").append(
				dsName).toString());
		userid = userid_text.getText();
		LOGGER.finest(new StringBuilder().append(CLASS_NAME).append(".userid = ").append(
				userid).toString());
		password = password_text.getText();
		port = port_spinner.getSelection();
		LOGGER.finest(new StringBuilder().append(CLASS_NAME).append(".port = ").append(port)
				.toString());
		// Converts seconds to milliseconds for the connection, for example 20 becomes 20000; run
		// divides by 1000 again when saving.
		timeout = timeout_spinner.getSelection() * 1000;
		LOGGER.finest(new StringBuilder().append(CLASS_NAME).append(".timeout = ").append(
				timeout).toString());
		responseFileName = fileName_text.getText();
		boolean fileExists=new File(responseFileName).exists();
		
		if(fileExists) {
			// Takes the text after the last separator for the prompt, so "/tmp/a/r.rsp" gives
			// "r.rsp"; with no separator, lastIndexOf gives -1 and the whole name is used.
			tempStr=responseFileName.substring(responseFileName.lastIndexOf(File.separatorChar)+1);
			download=showYesNoDlg(getValue("ZDownloadPage.message.replaces"),tempStr);
			
		}else {
		 download=true;
		}
		LOGGER.finest(new StringBuilder().append(CLASS_NAME).append(
				".responseFileName = ").append(responseFileName).toString());
		String responseTypeDesc = responseType_combo.getText();
		int selectedIndex = responseType_combo.getSelectionIndex();
		LOGGER.finest(new StringBuilder().append(CLASS_NAME).append(".responseTypeDesc = ")
				.append(responseTypeDesc).toString());
		userProps.setProperty(S_RESPONSE_FILE_TYPE_PROPERTY, responseTypeDesc);
		// Runs only when the combo text is exactly the table entry at the selected index; typed
		// text that matches no entry skips the download, leaving no error and no success, so only
		// Finish is re-enabled.
		if(responseTypeDesc!=null&&responseTypeDesc.length()>0&&selectedIndex>=0&&S_RESPONSE_FILE_TYPES[selectedIndex]!=null&&S_RESPONSE_FILE_TYPES[selectedIndex].length()>0&&responseTypeDesc.equals(S_RESPONSE_FILE_TYPES[selectedIndex])){
			// Looks up the template type tail stored under the selected index by initTemplateDesc.
			responseType = map.get(String.valueOf(selectedIndex));
			if(download) {
           try {
						// Runs this page's run method on a separate thread with a cancelable
						// progress dialog; run catches its own throwables, so failures normally
						// arrive through downloadError rather than these catch blocks.
						new ProgressMonitorDialog(this.getShell()).run(true, true, this);
					} catch (InvocationTargetException ie) {
						LogUtils.logException(LOGGER, ie);
						Throwable targetError = ie.getTargetException();
						LogUtils.logException(LOGGER, targetError);
					} catch (Throwable t) {
						LogUtils.logException(LOGGER, t);
					}
		}
		}
		if (finished) {
			showInformationDialog(getValue("ZDownloadPage.message.success"));
		} else {
			if (downloadError != null) {
				// A cancel shows as the InterruptedException that run throws on a monitor check
				// and records in downloadError; a UserCancelledException is also treated as a
				// cancel.
				if (downloadError instanceof UserCancelledException
						|| downloadError instanceof InterruptedException) {
					showErrorDialog(getValue("ZDownloadPage.message.canceled"));
				} else {
					issueDownloadFailedMessage(downloadError);
				}
			}
			wizard.setCanFinish(true);
			wizard.getContainer().updateButtons();
		}
		LOGGER.exiting(CLASS_NAME, "invokeDownloadDialog", new Boolean(finished)
				.toString());
		return finished;
	}

	/*
	 * @see IRunnableWithProgress#run(IProgressMonitor)
	 */
	public void run(final IProgressMonitor monitor) throws InterruptedException {
		LOGGER.entering(CLASS_NAME, "run", monitor);
		IFtpConnectionExtended ftp = null;

		try {
			monitor.beginTask(getValue("ZDownloadPage.task.message"), 1);
			// Decodes the data set as EBCDIC code page CP1047.
			Charset charset = Charset.forName("CP1047");
			CharsetDecoder decoder = charset.newDecoder();
			LOGGER.finest(new StringBuilder().append("decoder = ").append(decoder).toString());
			monitor.subTask(MessageFormat.format(
					getValue("ZDownloadPage.status.connecting"),
					new String[] { sourceSystem }));
			theStatus = N_FTPSTATUS_CONNECT;
			ftp = FTPCoreExtended.connect(sourceSystem,
					port, timeout);
			theStatus = 0;
			monitor.worked(1);
			boolean passiveMode = true;
			// Passive FTP is used unless the service property FTP_PASSIVE_MODE is exactly "false"
			// in any case.
			String prop = serviceProps.getProperty("FTP_PASSIVE_MODE");
			if (prop != null && prop.equalsIgnoreCase("false")){
				passiveMode = false;
			}
			LOGGER.finest("passiveMode = "+passiveMode);
			ftp.setPassiveTransferMode(passiveMode);
			// Cancel is checked only between steps; a step already running is not interrupted by
			// these checks.
			if (monitor.isCanceled())
				throw new InterruptedException("Download Canceled");

			monitor.subTask(MessageFormat.format(
					getValue("ZDownloadPage.status.logging"),
					new String[] { sourceSystem }));
			theStatus = N_FTPSTATUS_LOGIN;
			ftp.login(userid, password);
			theStatus = 0;
			monitor.worked(1);

			if (monitor.isCanceled())
				throw new InterruptedException("Download Canceled");
			theStatus = N_FTPSTATUS_EBCDIC;
			ftp.ebcdic();
			theStatus = 0;

			theStatus = N_FTPSTATUS_CD;
			// Changes directory to "//" before the data set is read by name.
			ftp.cd("//");
			theStatus = 0;

			if (monitor.isCanceled())
				throw new InterruptedException("Download Canceled");

			theStatus = N_CREATE_DIR_STATUS;
			File dir = null;
			File responseFile = new File(responseFileName);
			// Creates the target folder, and any missing parents, when it does not exist yet.
			String pathName = responseFile.getAbsoluteFile().getParent();
			if (pathName.trim().equals(S_RESPONSE_FILE_PATH)) {
				dir = new File(S_RESPONSE_FILE_PATH);
			} else {
				dir = new File(pathName);
			}
			if (!dir.exists()) {
				dir.mkdirs();
			}
			theStatus = 0;
			theStatus = N_FTPSTATUS_GET;
			// Reads the whole data set as text through the decoder, with the monitor passed along.
			String ispfVars = ftp.getDecodedData(dsName,decoder, monitor);
			theStatus = 0;
			
			theStatus = N_CHECK_RESPONSE_FILE_AVAILABILITY;
			if(download) {
			   // Removes the existing file so the generator writes a fresh one; this runs only
			   // when the user agreed to replace it or the file did not exist.
			   responseFile.delete();
			}
			// The generator's path is always the home download folder, while the file name passed
			// to createResponseFile is the one chosen on the page.
			generator.setResponseFilePath(S_RESPONSE_FILE_PATH);
			generator.setIspfVarsAsProperties(generator.ispf2Property(ispfVars));
			try {
				theStatus = N_RESPONSE_FILE_CREATION;
				generator.createResponseFile(responseType, responseFileName);
				download=false;
				finished=true;
			} catch (IOException ioe) {
				download=false;
				finished=false;
				LogUtils.logException(LOGGER, ioe);
				downloadError = ioe;
			}

			// Saves the form values, without the password, once the data set has been read, with
			// the timeout back in seconds.
			userProps.setProperty(S_SOURCE_SYSTEM_PROPERTY, sourceSystem);
			userProps.setProperty(S_DATASET_NAME_PROPERTY, dsName);
			userProps.setProperty(S_USERID_PROPERTY, userid);
			userProps.setProperty(S_SERVER_PORT_PROPERTY, String.valueOf(port));
			userProps.setProperty(S_TIMEOUT_PROPERTY,String.valueOf(timeout / 1000));
			userProps.setProperty(S_RESPONSE_FILE_NAME_PROPERTY,responseFileName);
		} catch (Throwable t) {
			LogUtils.logException(LOGGER, t);
			downloadError = t;
		} finally {
			// Disconnects whenever a connection was opened, on success, failure or cancel; a
			// disconnect error is only logged.
			try {
				if (ftp != null) {
					ftp.disconnect();
				}
			} catch (IOException ioe) {
				LogUtils.logException(LOGGER, ioe);
			}
		}
		LOGGER.exiting(CLASS_NAME, "run");
	}

	private void issueDownloadFailedMessage(Throwable t) {
		LOGGER.entering(CLASS_NAME, "issueDownloadFailedMessage", t);

		boolean indication = false;
		// Picks a message from the stage that failed; stages with no case here, or whose exception
		// type does not match, fall through to the generic message.
		switch (theStatus) {
		case N_FTPSTATUS_CONNECT:
			// At the connect stage only an unknown host gets its own dialog, but indication is set
			// for every connect failure, so other connect errors show no message at all.
			if (t instanceof UnknownHostException) {
				showErrorDialog(getValue("ZDownloadPage.message.unknownHost"),
						sourceSystem);
				setMessage(getValue("ZDownloadPage.error.unknownHost"),
						IMessageProvider.ERROR);
			}
			indication = true;
			break;
		case N_FTPSTATUS_CD:
			break;
		case N_FTPSTATUS_EBCDIC:
			break;
		case N_FTPSTATUS_LOGIN:
			if (t instanceof IOException) {
				String message = t.getMessage();
				// A login IOException whose message starts with "Error: 530" is a rejected login;
				// the dialog chosen depends on whether the password is exactly 8 characters long.
				if (message != null && message.startsWith("Error: 530")) {
					if (password.length() == 8) {
						showErrorDialog(getValue("ZDownloadPage.message.badUseridPassword"));
						setMessage(getValue("ZDownloadPage.error.badUseridPassword"),
								IMessageProvider.ERROR);
						indication = true;
					} else {
						showErrorDialog(getValue("ZDownloadPage.message.wrongPassword"),
								userid);
						setMessage(getValue("ZDownloadPage.error.wrongPassword"),
								IMessageProvider.ERROR);
						indication = true;
					}
				}
			}
			break;
		case N_FTPSTATUS_GET:
			// Any IOException while reading reports the data set name together with the exception
			// text.
			if (t instanceof IOException) {
				showErrorDialog(getValue("ZDownloadPage.message.incorrectDSName"),
						new String[] { dsName, t.getMessage() });
				setMessage(getValue("ZDownloadPage.error.incorrectDSName"),
						IMessageProvider.ERROR);
				indication = true;
			} 
			break;
		case N_RESPONSE_FILE_CREATION:
			if (t instanceof Exception) {
				showErrorDialog(getValue("ZDownloadPage.message.typeNotMatch"),
						new String[] { responseType, t.getMessage() });
				setMessage(getValue("ZDownloadPage.error.typeNotMatch"),
						IMessageProvider.ERROR);
				indication = true;
			}
			break;
		case  N_CHECK_RESPONSE_FILE_AVAILABILITY:
			if (t instanceof IOException) {
				showErrorDialog(getValue("ZDownloadPage.message.fileExists"),
						new String[] { responseFileName, t.getMessage() });
				setMessage(getValue("ZDownloadPage.error.fileExists"),
						IMessageProvider.ERROR);
				indication = true;
			}
			break;
		}
		if (!indication) {
			showErrorDialog(getValue("ZDownloadPage.message.genericError"));
			setMessage(getValue("ZDownloadPage.error.genericError"),
					IMessageProvider.ERROR);
		}
		LOGGER.exiting(CLASS_NAME, "issueDownloadFailedMessage");
	}
	
	/**
	 * Looks up four templates by ID, in a fixed order, and stores each one's short description and
	 * the tail of its type in the same index slot.
	 */
	public void initTemplateDesc() {
		LOGGER.entering(CLASS_NAME, "initTemplateDesc");
		Template[] templates = null;
		Vector<Template> vTemplates = new Vector<Template>();
		vTemplates.add(TemplateExtensionManager.getTemplateById("create-zos-dmgr"));
		vTemplates.add(TemplateExtensionManager.getTemplateById("create-zos-managed"));
		vTemplates.add(TemplateExtensionManager.getTemplateById("create-zos-appserver"));
		vTemplates.add(TemplateExtensionManager.getTemplateById("create-zos-federate"));

		int vSize = vTemplates.size();
		templates = new Template[vSize];
		vTemplates.copyInto(templates);
		Template template = null;
		String type;
		String tail;

		for(int i=0; i<templates.length; i++) {
			template = templates[i];
			S_RESPONSE_FILE_TYPES[i] = template.getShortDescription();
			type = template.getType();
			// Keeps the text after the first hyphen of the type, so "a-b-c" gives "b-c"; with no
			// hyphen, indexOf gives -1 and the whole type is kept.
			tail = type.substring(type.indexOf("-")+1);
			map.put(String.valueOf(i), tail);
			LOGGER.fine(new StringBuilder().append("ShortDescription = ").append(template.getShortDescription()).toString());
		}
		LOGGER.exiting(CLASS_NAME, "initTemplateDesc");
	}

}
