/*
 * Builds a wizard page where a check box decides whether three port numbers are defined: the agent
 * port, the overlay UDP port and the overlay TCP port. Each port is a spinner that is enabled only
 * while the box is checked. launch fills the widgets from a response file once per newly loaded
 * file, and widgetSelected toggles enablement and validator dependencies. nextPressed either
 * writes all three spinner values into the data model or removes their keys, then passes on to the
 * parent. responseFileToken is cleared in createPanelControl and updated in launch.
 */
package com.ibm.ws390.pmt.wve.wizards.fragments;

import com.ibm.ws.install.configmanager.logging.LoggerFactory;
import com.ibm.ws.pmt.wizard.WizardFragmentDataModel;
import com.ibm.ws390.pmt.uiutilities.ZResponseFileManager;

import java.util.Hashtable;
import java.util.logging.Logger;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;

public class ZVEPortsPanel extends ZVEWizardFragment {

	private static final String CLASS_NAME = ZVEPortsPanel.class.getName();
	private static final Logger LOGGER = LoggerFactory.createLogger(ZVEPortsPanel.class);

	
	private Button definePorts_check = null;
	
	private Label xdAgentPort_label = null;
	private Spinner xdAgentPort_spinner = null;
	
	private Label overlayUDPPort_label = null;
	private Spinner overlayUDPPort_spinner = null;
	
	private Label overlayTCPPort_label = null;
	private Spinner overlayTCPPort_spinner = null;
	
	/**
	 * Token of the response file last applied in launch, used to detect whether a different file
	 * has been loaded since.
	 */
	private Object responseFileToken = null;

	public ZVEPortsPanel() {
		this("ZVEPortsPanel");
	}

	/**
	 * Create a new instance of ZVEPortsPanel with a class name.
	 * 
	 * @param name
	 */
	public ZVEPortsPanel(String name) {
		super(name);
	}

	protected ZVEPortsPanel(String name, String title,
			ImageDescriptor imageDescriptor) {
		super(name, title, imageDescriptor);
	}



	public void createPanelControl(Composite parent) {
		LOGGER.entering(CLASS_NAME, "createPanelControl", parent);

		// The token is cleared whenever the widgets are rebuilt, so launch does not treat the new
		// spinners as already filled from a response file.
		responseFileToken = null;
		resetInstanceVariables();
		
		
		GridLayout gl = new GridLayout();
		final int NUM_COLS = 2;
		gl.numColumns = NUM_COLS;
		parent.setLayout(gl);
		this.setTitle(getValue("ZVEPortsPanel.title"));
		
		
		
		addNote(parent, NUM_COLS, "ZVEPortsPanel.caption");
		
		addSpaceLabel(parent, NUM_COLS);
		
		addSpaceLabel(parent, NUM_COLS);
		
		definePorts_check = addCheckButton(parent,NUM_COLS,"ZVEPortsPanel.definePorts",false,"zWveDefinePorts");

		
		// *************** XD AGENT PORT *****************
		
		xdAgentPort_label = addLabel(parent,
				"ZVEPortsPanel.xdAgentPort", 20);
		// 65535 is the largest port number a 16-bit TCP or UDP port field can hold; the same bound
		// is used for all three spinners.
		xdAgentPort_spinner = addSpinner(parent, 1, 1, 65535,
				"zWveAgentPort");
		
		// *************** OVERLAY UDP PORT *****************
		
		overlayUDPPort_label = addLabel(parent,
				"ZVEPortsPanel.overlayUDPPort", 20);
		overlayUDPPort_spinner = addSpinner(parent, 1, 1, 65535,
				"zWveOverlayUDPPort");
		
		// *************** OVERLAY TCP PORT *****************
		
		overlayTCPPort_label = addLabel(parent,
				"ZVEPortsPanel.overlayTCPPort", 20);
		overlayTCPPort_spinner = addSpinner(parent, 1, 1, 65535,
				"zWveOverlayTCPPort");

		
		addSpaceLabel(parent, NUM_COLS);
		addSpaceLabel(parent, NUM_COLS);
		addSpaceLabel(parent, NUM_COLS);
		addNote(parent, NUM_COLS, "ZVEPortsPanel.footnote");

		// The labels and spinners start enabled or disabled according to the box's initial state.
		enablePorts(definePorts_check.getSelection());
		
		updateValidatorDependancies();

		LOGGER.exiting(CLASS_NAME, "createPanelControl", parent);
	}

	

	/**
	 * Sets the validator dependancies of the port spinners to the current
	 * state of the define ports check box.
	 */

	public void updateValidatorDependancies() {
		LOGGER.entering(CLASS_NAME, "updateValidatorDependancies");
		
		// A fresh table maps "zWveDefinePorts" to "true" or "false" and is shared by all three
		// spinners, so their validation follows the box.
		Hashtable keyAndValues = new Hashtable();
		keyAndValues
				.put("zWveDefinePorts", ""+definePorts_check.getSelection());
		
		setWidgetValidatorDependancies(xdAgentPort_spinner, keyAndValues);
		setWidgetValidatorDependancies(overlayUDPPort_spinner, keyAndValues);
		setWidgetValidatorDependancies(overlayTCPPort_spinner, keyAndValues);


		LOGGER.exiting(CLASS_NAME, "updateValidatorDependancies");
	}

	public void launch() {
		LOGGER.entering(CLASS_NAME, "launch");
		
		
		ZResponseFileManager rfm = ZResponseFileManager.getInstance();
		
		// Response-file values are applied only when the manager reports a file other than the one
		// whose token was saved, so user edits survive later launches with the same file.
		if (rfm.newResponseFileLoaded(responseFileToken)) {
			
			setResponseFileValue(definePorts_check);
	
			
			// Port values are read from the file only when it turns port definition on; otherwise
			// the spinners keep their current numbers but are disabled.
			if (definePorts_check.getSelection()) {

					setResponseFileValue(xdAgentPort_spinner);
					setResponseFileValue(overlayUDPPort_spinner);
					setResponseFileValue(overlayTCPPort_spinner);
					
					enablePorts(true);
				} else {

				enablePorts(false);
				}

			responseFileToken = rfm.getResponseFileToken();		
		}
							
		
		super.launch();

		xdAgentPort_spinner.setFocus();

		LOGGER.exiting(CLASS_NAME, "launch");
	}

	public void widgetSelected(SelectionEvent e) {
		LOGGER.entering(CLASS_NAME, "widgetSelected", e);
		
		// Toggling the box stores its state and refreshes the validator dependencies, but leaves
		// the spinner values in place; removal of the port keys waits for nextPressed.
		if (e.getSource() == definePorts_check) {
			addDataToDataModel(definePorts_check, definePorts_check
					.getSelection()
					+ "");
			updateValidatorDependancies();

			if (definePorts_check.getSelection()) {

				enablePorts(true);
			} else {
			
				enablePorts(false);
									
			}

		} else {
			super.widgetSelected(e);
		}
		LOGGER.exiting(CLASS_NAME, "widgetSelected");
	}

	/**
	 * Each label is enabled or disabled together with its spinner so the page stays consistent.
	 */
	private void enablePorts(boolean state) {
		LOGGER.entering(CLASS_NAME, "enablePorts", Boolean.valueOf(state));
			
		xdAgentPort_label.setEnabled(state);
		xdAgentPort_spinner.setEnabled(state);
		
		overlayUDPPort_label.setEnabled(state);
		overlayUDPPort_spinner.setEnabled(state);
		
		overlayTCPPort_label.setEnabled(state);
		overlayTCPPort_spinner.setEnabled(state);
		
		LOGGER.exiting(CLASS_NAME, "enablePorts");

	}


	
	public void nextPressed() {
		LOGGER.entering(CLASS_NAME, "nextPressed");
		
		WizardFragmentDataModel fragmentDataModel = this
				.getWizardFragmentDataModel();
		// When checked, each spinner's current integer is stored as a decimal string, for example
		// 7061 becomes "7061". When unchecked, the three keys are removed so no port values are
		// passed on.
		if (definePorts_check.getSelection()) {
			fragmentDataModel.putObject(
					"zWveDefinePorts", "true");
			addDataToDataModel(xdAgentPort_spinner,
					new Integer(xdAgentPort_spinner.getSelection())
							.toString());
			addDataToDataModel(overlayUDPPort_spinner,
					new Integer(overlayUDPPort_spinner.getSelection())
							.toString());
			addDataToDataModel(overlayTCPPort_spinner,
					new Integer(overlayTCPPort_spinner.getSelection())
							.toString());
		}
		else {
			fragmentDataModel.putObject(
					"zWveDefinePorts", "false");
			removeDataFromDataModel(
					getWidgetDataKey(xdAgentPort_spinner));
			removeDataFromDataModel(
					getWidgetDataKey(overlayUDPPort_spinner));
			removeDataFromDataModel(
					getWidgetDataKey(overlayTCPPort_spinner));

		}
		super.nextPressed();

		LOGGER.exiting(CLASS_NAME, "nextPressed");
	}


}
