/*
 * Builds a wizard page where a check box turns security on and enables a userid and password
 * entry. When the box is unchecked, those fields are disabled and their entries are dropped from
 * the data model. createPanelControl lays out the widgets and launch loads values from a response
 * file only when a new one has been loaded. widgetSelected reacts to the box, and nextPressed
 * records the box as "true" or "false" before handing on to the parent. The box's state is also
 * given to the validators of both text fields through updateValidatorDependancies.
 */
package com.ibm.ws390.pmt.wve.wizards.fragments;

import com.ibm.ws.install.configmanager.logging.LoggerFactory;
import com.ibm.ws.pmt.wizard.WizardFragmentDataModel;
import com.ibm.ws390.pmt.uiutilities.ZResponseFileManager;

import java.util.Hashtable;
import java.util.logging.Logger;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;

public class ZVEAugmentSecurityPanel extends ZVEWizardFragment implements
		SelectionListener {

	private static final String CLASS_NAME = ZVEAugmentSecurityPanel.class.getName();
	private static final Logger LOGGER = LoggerFactory.createLogger(ZVEAugmentSecurityPanel.class);

	
	private Button security_check = null;
	private Label securityUserID_label = null;
	private Text securityUserID_text = null;
	private Label securityPassword_label = null;
	private Text securityPassword_pwd = null;
	
	/**
	 * Token of the response file last applied in launch, compared there to tell whether a
	 * different response file has been loaded since.
	 */
	private Object responseFileToken = null;

	public ZVEAugmentSecurityPanel() {
		this("ZVEAugmentSecurityPanel");
	}

	/**
	 * Create a new instance of ZVEAugmentSecurityPanel with a class name.
	 * 
	 * @param name
	 */
	public ZVEAugmentSecurityPanel(String name) {
		super(name);
	}

	protected ZVEAugmentSecurityPanel(String name, String title,
			ImageDescriptor imageDescriptor) {
		super(name, title, imageDescriptor);
	}



	public void createPanelControl(Composite parent) {
		LOGGER.entering(CLASS_NAME, "createPanelControl", parent);
		
		// The token is cleared whenever the widgets are rebuilt, so the next launch does not treat
		// the new widgets as already filled from a response file.
		responseFileToken = null;
		resetInstanceVariables();
		
		GridLayout gl = new GridLayout();
		final int NUM_COLS = 2;
		gl.numColumns = NUM_COLS;
		parent.setLayout(gl);
		
		this.setTitle(getValue("ZVEAugmentSecurityPanel.title"));
		
		addNote(parent, NUM_COLS, "ZVEAugmentSecurityPanel.caption");
		
		addSpaceLabel(parent, NUM_COLS);

		security_check = addCheckButton(parent,NUM_COLS,"ZVEAugmentSecurityPanel.security",false,"zWveSecurityEnabled");
		
		addSpaceLabel(parent, NUM_COLS);

		// WVE administrator userid
		securityUserID_label = addLabel(parent,
				"ZVEAugmentSecurityPanel.securityUserID", 20, 1);
		
		securityUserID_text = addText(parent, null,
				"zWveAdminUserid");
		
		securityPassword_label = addLabel(parent, "ZVEAugmentSecurityPanel.securityPassword", 20);
		
		// SWT.PASSWORD masks the typed characters; SWT.BORDER draws the frame around the field.
		securityPassword_pwd = addText(parent,
				"", "zWveAdminPassword", SWT.NONE,
				0, true, SWT.PASSWORD | SWT.BORDER);
		
		
		addSpaceLabel(parent, NUM_COLS);
		addNote(parent, NUM_COLS, "ZVEAugmentSecurityPanel.footnote");
		
		// The box's initial selection decides whether the credential widgets start enabled.
		boolean securityMode = security_check.getSelection();
		// enable or disable the security userid, password widgets based on the value of security_check
		enableSecurity(securityMode);
		
		// With security off, the userid and password keys are removed so no empty or stale
		// credentials stay in the data model.
		if(!securityMode) {
		removeDataFromDataModel(
				getWidgetDataKey(securityUserID_text));
		removeDataFromDataModel(
				getWidgetDataKey(securityPassword_pwd));
		}

		updateValidatorDependancies();

		LOGGER.exiting(CLASS_NAME, "createPanelControl", parent);
	}

	
	/**
	 * Sets the validator dependancies of the userid and password widgets to
	 * the current state of the security check box.
	 */

	public void updateValidatorDependancies() {
		// Each call builds a fresh table holding the box's state as a string, for example "true"
		// when checked, and hands that same table to both text widgets.
		LOGGER.entering(CLASS_NAME, "updateValidatorDependancies");
		
		Hashtable keyAndValues = new Hashtable();
		keyAndValues.put("zxdSecurityEnabled", ""+security_check.getSelection());
		
		setWidgetValidatorDependancies(securityUserID_text, keyAndValues);
		
		setWidgetValidatorDependancies(securityPassword_pwd, keyAndValues);


		LOGGER.exiting(CLASS_NAME, "updateValidatorDependancies");
	}

	public void widgetSelected(SelectionEvent e) {
		LOGGER.entering(CLASS_NAME, "widgetSelected", e);
		
		// Only the security box is handled here; any other selection event goes to the parent.
		if (e.getSource() == security_check) {
			addDataToDataModel(security_check, security_check
					.getSelection()
					+ "");
			updateValidatorDependancies();

			// Make sure the widget error messages are not out of whack after reenabling the panel
			if (security_check.getSelection()) {
				// Clear out the values
				addDataToDataModel(securityUserID_text, "");
				// On checking, both fields are emptied in the data model and a modify event is
				// fired for each so validation runs again on the empty values. reportMessages then
				// shows the result before the fields are enabled.
				throwModifyTextEvent(securityUserID_text);
				
				addDataToDataModel(securityPassword_pwd, "");
				throwModifyTextEvent(securityPassword_pwd);
				reportMessages();
				
				enableSecurity(true);
			} else {
			// On unchecking, the modify events fire first, then the keys are removed and the error
			// message is cleared, so no message about the now disabled fields stays shown.
			throwModifyTextEvent(securityUserID_text);
			
			removeDataFromDataModel(
					getWidgetDataKey(securityUserID_text));

			throwModifyTextEvent(securityPassword_pwd);

			removeDataFromDataModel(
					getWidgetDataKey(securityPassword_pwd));
			
			
			setErrorMessage(null);

			// disable
		
			enableSecurity(false);
			}

		} else {
			super.widgetSelected(e);
		}
		LOGGER.exiting(CLASS_NAME, "widgetSelected");
	}

	/**
	 * Wraps the widget in a bare SWT Event and passes it to modifyText as if the user had typed,
	 * then refreshes the wizard buttons.
	 */
	private void throwModifyTextEvent(Widget widget) {
		Event event = new Event();
		event.widget = widget;
		modifyText(new ModifyEvent(event));
		updateButtons();
	}

	/**
	 * Each label is enabled or disabled together with its field, so the page never shows an active
	 * label beside a disabled entry.
	 */
	private void enableSecurity(boolean state) {
		LOGGER.entering(CLASS_NAME, "enableSecurity", Boolean.valueOf(state));
		
		securityUserID_label.setEnabled(state);
		securityUserID_text.setEnabled(state);
		securityPassword_label.setEnabled(state);
		securityPassword_pwd.setEnabled(state);

		LOGGER.exiting(CLASS_NAME, "enableSecurity");
	}

	
	public void launch() {
		LOGGER.entering(CLASS_NAME, "launch");
		
		ZResponseFileManager rfm = ZResponseFileManager.getInstance();
		// Response-file values are applied once per loaded file; the token saved below keeps later
		// launches with the same file from overwriting what the user entered.
		if (rfm.newResponseFileLoaded(responseFileToken)) {
		
		setResponseFileValue(security_check);
		updateValidatorDependancies();
		// The userid and password are read from the file only when the file turns security on;
		// otherwise the fields keep their contents but are disabled.
		if (security_check.getSelection()) {
			//enable

			setResponseFileValue(securityUserID_text);
			setResponseFileValue(securityPassword_pwd);

			enableSecurity(true);

		} else {
				//disable
			enableSecurity(false);
			}
		
			responseFileToken = rfm.getResponseFileToken();
		}
			
		
		super.launch();
		
		security_check.setFocus();
		
		LOGGER.exiting(CLASS_NAME, "launch");

	}

	
	public void nextPressed() {
		LOGGER.entering(CLASS_NAME, "nextPressed");
		
		WizardFragmentDataModel fragmentDataModel = this
				.getWizardFragmentDataModel();
		// The key is written as the string "true" or "false" from the box's state at the moment
		// the user leaves the page.
		if (security_check.getSelection()) {

			fragmentDataModel.putObject(
					"zWveSecurityEnabled", "true");
			
		} else {

			fragmentDataModel.putObject(
					"zWveSecurityEnabled", "false");
			
		}
		super.nextPressed();

		LOGGER.exiting(CLASS_NAME, "nextPressed");
		
	}


}
