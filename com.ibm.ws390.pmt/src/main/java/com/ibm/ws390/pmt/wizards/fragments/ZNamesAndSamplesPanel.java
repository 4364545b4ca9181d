/*
 * Builds a two-column wizard page with a read-only configuration mount point, the server directory
 * name and, depending on the create template, more fields. The node host name appears only for
 * "create-zos-managed", the asynchronous operations proc name for every template except
 * "create-zos-dmgr", and the async admin task userid and UID spinner only for
 * "create-zos-appserver" and "create-zos-managed". launch reloads the mount point from the wizard
 * data collector each time and copies response file values into the widgets that exist, once per
 * newly loaded file. nextPressed copies the spinner value into the data model.
 */
package com.ibm.ws390.pmt.wizards.fragments;

import com.ibm.ws.install.configmanager.logging.LoggerFactory;
import com.ibm.ws.pmt.wizards.PMTWizardDataCollector;
import com.ibm.ws390.pmt.uiutilities.ZResponseFileManager;
import com.ibm.ws390.pmt.widgets.ZRadioSpinner;

import java.util.logging.Logger;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class ZNamesAndSamplesPanel extends ZWizardFragment {

	private static final String CLASS_NAME = ZNamesAndSamplesPanel.class.getName();
	private static final Logger LOGGER = LoggerFactory.createLogger(ZNamesAndSamplesPanel.class);
	private Text configMountPoint_text = null;
	private Text serverDirName_text  = null;
	private Text nodeHostName_text = null;
	private Text asynchOperationsProcName_text = null;
	private Text asyncAdminTaskUserid_text = null;
	private ZRadioSpinner asyncAdminTaskUID_radioSpinner = null;
	
	/**
	 * Compared in launch through newResponseFileLoaded, so response file values are applied once
	 * per new file; cleared in createPanelControl.
	 */
	private Object responseFileToken = null;
	/**
	 * Decides which optional widgets are built; launch and nextPressed repeat the same tests, and
	 * a widget that was not built stays null.
	 */
	private String templateType = null;
	
	/**
	 * Default constructor for fragments that are inserted into the deck of the Wizard.
	 */
	public ZNamesAndSamplesPanel() {
	   this("ZNamesAndSamplesPanel");
	}
	
	/**
	 * Constructor.
	 * @param name  Fragment panel name.
	 */
	public ZNamesAndSamplesPanel(String name) {
		super(name);
	}
	
	/**
	 * Constructor for use by subclasses for specifying description, image, title, etc.
	 * @param name  Fragment panel name
	 * @param title Title
	 * @param image  Image
	 */
	protected ZNamesAndSamplesPanel(String name, String title, ImageDescriptor image) {
		super(name, title, image);
	}

	

	/**
	 * Create the panel controls.
	 */
	public void createPanelControl(Composite parent) {
		LOGGER.entering(CLASS_NAME, "createPanelControl", parent);
		responseFileToken = null;
		resetInstanceVariables();
		templateType = this.getCreateTemplateId();
        LOGGER.finest("templateType = " + templateType);
		GridLayout gridLayout = new GridLayout();
        int numCols = 2;
        gridLayout.numColumns = numCols;
        parent.setLayout(gridLayout);

		// Deployment manager and managed templates get their own title key; every other template
		// keeps the generic one.
		String title = "ZNamesAndSamplesPanel.title";		
		if (templateType.equals("create-zos-dmgr")) {
		    title = "ZNamesAndSamplesPanel.title.dmgr";
		} else if (templateType.equals("create-zos-managed")) {
		    title = "ZNamesAndSamplesPanel.title.managed";
		} 
		setTitle(this.getValue(title));
		
		addNote(parent, numCols, "ZNamesAndSamplesPanel.caption");
		
		addSpaceLabel(parent, numCols);
		addNote(parent, numCols, "ZNamesAndSamplesPanel.homeDirectory");

		// Read-only display of the configuration mount point; its value is set in launch()
		configMountPoint_text = this.getTextWidget(this.addTextComposite(parent, numCols, "ZNamesAndSamplesPanel.configHFSMountPoint", null, null, 3, 20));
		// This field has no data-model key, so the panel's verify and modify listeners are
		// detached; the text set in launch then does not pass through its input handling.
		configMountPoint_text.removeVerifyListener(this);
		configMountPoint_text.removeModifyListener(this);
		configMountPoint_text.setEditable(false);
		
		serverDirName_text = this.getTextWidget(this.addTextComposite(parent, numCols, "ZNamesAndSamplesPanel.relativePathname", null, "zWasServerDir", 1, 20));

		addSpaceLabel(parent, numCols);
			
		// node host name
		if (templateType.equals("create-zos-managed")) {
			// The node host name is created only for the managed template and bound to hostName.
			nodeHostName_text = this.getTextWidget(this.addTextComposite(parent, numCols, "ZNamesAndSamplesPanel.nodeHostName", null, "hostName", 1, 0));
			addSpaceLabel(parent, numCols);
		}
		// asynch operations name
		if (!templateType.equals("create-zos-dmgr")) {
			asynchOperationsProcName_text = this.getTextWidget(this.addTextComposite(parent, numCols, "ZNamesAndSamplesPanel.asynchOperationsProcName", null, "zAdminAsynchProcName", 1, 0));
			setUpperCase(asynchOperationsProcName_text);
			addSpaceLabel(parent, numCols);
		}
		// asynch admin task userid & uid
		if (templateType.equals("create-zos-appserver") ||
		    templateType.equals("create-zos-managed")) {		
			this.addStyledText(parent, numCols, "ZNamesAndSamplesPanel.textasynchAdminTask");
			addSpaceLabel(parent, numCols);
			addLabel(parent, "ZNamesAndSamplesPanel.textasynchAdminTaskUserID", 20);
			asyncAdminTaskUserid_text = this.addText(parent, null, "zAdminAsynchTaskUserid");
			setUpperCase(asyncAdminTaskUserid_text);
			// Bound to zAdminAsynchTaskUid; the spinner range passed here runs from 1 to
			// Integer.MAX_VALUE in steps of 1.
			asyncAdminTaskUID_radioSpinner = this.addRadioSpinner(parent, numCols, 20, 350, 
					"ZNamesAndSamplesPanel.textasynchAdminTaskUID",
					"ZNamesAndSamplesPanel.textasynchAdminTaskUID.ossecurity",
					"ZNamesAndSamplesPanel.textasynchAdminTaskUID.user",
					"zAdminAsynchTaskUid", 1, Integer.MAX_VALUE, 1, "*");
			addSpaceLabel(parent,numCols);
		}		
		addNote(parent, numCols, "ZNamesAndSamplesPanel.footnote");
		LOGGER.exiting(CLASS_NAME, "createPanelControl", parent);
	}
	/**
	 * Control launch.  Invoked when the panel is about to be made visible.
	 */
	public void launch() {
		LOGGER.entering(CLASS_NAME, "launch");
		// Read again on each launch rather than at creation, so the field shows the mount point
		// currently held by the wizard data collector.
		String configMountPoint = (String) PMTWizardDataCollector.collectData().get("zConfigMountPoint");
		// The field is made editable only around setText and returned to read-only at once.
		configMountPoint_text.setEditable(true);
		configMountPoint_text.setText(configMountPoint);
		configMountPoint_text.setEditable(false);
		ZResponseFileManager manager = ZResponseFileManager.getInstance();
        if (manager.newResponseFileLoaded(responseFileToken)) {   		
			// The template tests below match those in createPanelControl, so only widgets that
			// were created are given response file values.
			setResponseFileValue(serverDirName_text);			
			if (templateType.equals("create-zos-managed")) {
				setResponseFileValue(nodeHostName_text);
			}
			if (!templateType.equals("create-zos-dmgr")) {
				setResponseFileValue(asynchOperationsProcName_text);
			}

			if (templateType.equals("create-zos-appserver") ||
			    templateType.equals("create-zos-managed")) {		
				setResponseFileValue(asyncAdminTaskUserid_text);
			    setResponseFileValue(asyncAdminTaskUID_radioSpinner);				
			}
			// Saving the token stops a later launch from overwriting user edits with the same
			// file's values.
			responseFileToken = manager.getResponseFileToken();
		}
		super.launch();
		// Focus goes to the first editable field, not to the read-only mount point.
		serverDirName_text.setFocus();
		LOGGER.exiting(CLASS_NAME, "launch");
	}

	
	/**
	 * Store the radio spinner value in the data model before leaving this panel.
	 */
	public void nextPressed() {
		LOGGER.entering(CLASS_NAME, "nextPressed");
		if (templateType.equals("create-zos-appserver") ||
		    templateType.equals("create-zos-managed")) {		
			// The spinner value is copied explicitly before the superclass runs, and only when the
			// spinner exists for this template.
			addDataToDataModel(asyncAdminTaskUID_radioSpinner, asyncAdminTaskUID_radioSpinner.getValue());
		}
		super.nextPressed();
		LOGGER.exiting(CLASS_NAME, "nextPressed");
	}
}
