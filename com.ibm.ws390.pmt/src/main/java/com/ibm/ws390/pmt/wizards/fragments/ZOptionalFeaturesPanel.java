/*
 * Builds a wizard page of check boxes for optional features. The admin console box appears for
 * every template, while the default application and samples boxes appear only for
 * "create-zos-appserver" and "create-zos-cell". Every box starts unchecked and is bound to its own
 * data-model key. launch copies response file selections into the boxes that exist, once per newly
 * loaded file, and nextPressed stores each box's state as the string "true" or "false" before the
 * superclass handles the page change.
 */
package com.ibm.ws390.pmt.wizards.fragments;

import com.ibm.ws.install.configmanager.logging.LoggerFactory;
import com.ibm.ws390.pmt.uiutilities.ZResponseFileManager;

import java.util.logging.Logger;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Custom wizard panel
 */
public class ZOptionalFeaturesPanel extends ZWizardFragment {
	/**
	 * Set in createPanelControl; launch and nextPressed test it again to reach only the check
	 * boxes that were built.
	 */
	private String templateType=null;	
	private static final String CLASS_NAME = ZOptionalFeaturesPanel.class.getName();
	private static final Logger LOGGER = LoggerFactory.createLogger(ZOptionalFeaturesPanel.class);
	private Button installSamples_check = null;
	private Button installDefaultApp_check = null;
	private Button installAdminConsole_check = null;	
	
	/**
	 * Passed to newResponseFileLoaded in launch and replaced with the manager's token after values
	 * are applied; reset in createPanelControl.
	 */
	private Object responseFileToken = null;
	
	/**
	 * Default constructor for fragments that are inserted into the deck of the Wizard.
	 */
	public ZOptionalFeaturesPanel() {
	   this("ZOptionalFeaturesPanel");
	}
	
	/**
	 * Constructor.
	 * @param name  Fragment panel name.
	 */
	public ZOptionalFeaturesPanel(String name) {
		super(name);
	}
	
	/**
	 * Constructor for use by subclasses for specifying description, image, title, etc.
	 * @param name  Fragment panel name
	 * @param title Title
	 * @param image  Image
	 */
	protected ZOptionalFeaturesPanel(String name, String title, ImageDescriptor image) {
		super(name, title, image);
	}

	

	/**
	 * Create the panel controls.
	 */
	public void createPanelControl(Composite parent) {
		LOGGER.entering(CLASS_NAME, "createPanelControl", parent);		
		templateType = this.getCreateTemplateId();
        LOGGER.finest("templateType = " + templateType);
		responseFileToken = null;
		GridLayout gridLayout = new GridLayout();
        int numCols = 1;
        gridLayout.numColumns = numCols;
        parent.setLayout(gridLayout);
        
        // Separate layout objects are needed: the description fills the row and wraps, while the
        // blank spacer keeps its natural size.
        GridData gridData = new GridData();
        GridData gridDataSpace = new GridData();
        
        setTitle(this.getValue("ZOptionalFeatures.title"));        
        
		//Panel description text
		Label desc1 = new Label(parent, SWT.WRAP);
		desc1.setText(this.getValue("ZOptionalFeatures.description"));
		// Matching the parent background keeps the label from showing as a differently shaded
		// block.
		desc1.setBackground(parent.getBackground());

		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = false;
		gridData.horizontalSpan = numCols;
		gridData.widthHint = 350;
		desc1.setLayoutData(gridData);
		
		// An empty label used only as vertical spacing.
		Label blankLabel = new Label(parent, SWT.NONE);
		gridDataSpace.horizontalAlignment = GridData.BEGINNING;
		gridDataSpace.verticalAlignment = GridData.BEGINNING;
		gridDataSpace.grabExcessHorizontalSpace = false;
		gridDataSpace.grabExcessVerticalSpace = false;
		gridDataSpace.horizontalSpan = numCols;
		blankLabel.setLayoutData(gridDataSpace);
        //Deploy admin console checkbox
		installAdminConsole_check = addCheckButton(parent, numCols, "ZOptionalFeatures.deployAdminConsole.shortDescription", false, "zInstallAdminConsole"); 
		addSpaceLabel(parent, numCols);			
		addStyledText(parent, numCols, "ZOptionalFeatures.deployAdminConsole.longDescription", 20);				
		addSpaceLabel(parent, numCols);
		
		//Install and config default app checkbox
		if (templateType.equals("create-zos-appserver") ||
		    templateType.equals("create-zos-cell")) {
		    installDefaultApp_check = addCheckButton(parent, numCols, "ZOptionalFeatures.defaultAppDeployAndConfig.shortDescription", false, "zInstallDefaultApp");
		    addSpaceLabel(parent, numCols);
		    addStyledText(parent, numCols, "ZOptionalFeatures.defaultAppDeployAndConfig.longDescription", 20);
		    addSpaceLabel(parent, numCols);
		}

		// Install and config samples checkbox
		if (templateType.equals("create-zos-appserver") ||
		    templateType.equals("create-zos-cell")) {
		    installSamples_check = addCheckButton(parent, numCols, "ZOptionalFeatures.samplesInstallAndConfig.shortDescription", false, "zInstallSamples");
		    addSpaceLabel(parent, numCols);		
		    addStyledText(parent, numCols, "ZOptionalFeatures.samplesInstallAndConfig.longDescription", 20);		
		    addSpaceLabel(parent, numCols);
		}
        LOGGER.exiting(CLASS_NAME, "createPanelControl", parent);
	}

	
	/**
	 * Control launch.  Invoked when the panel is about to be made visible.
	 */
	public void launch() {
		LOGGER.entering(CLASS_NAME, "launch");
		ZResponseFileManager manager = ZResponseFileManager.getInstance();
        if (manager.newResponseFileLoaded(responseFileToken)) {
        	// The admin console box exists for every template, so it is always set; the other two
        	// are set only when they were created.
        	setResponseFileValue(installAdminConsole_check);
			if (templateType.equals("create-zos-appserver") ||
			    templateType.equals("create-zos-cell")) {
	            setResponseFileValue(installSamples_check);
	            setResponseFileValue(installDefaultApp_check);
			}
        	responseFileToken = manager.getResponseFileToken();
        }
        super.launch();
	}
	
	/**
	 * Store the check box selections in the data model before leaving this panel.
	 */
	public void nextPressed() {
		// getSelection()+"" turns the box state into "true" or "false" for the data model.
		addDataToDataModel(installAdminConsole_check, installAdminConsole_check.getSelection()+"");
        if (templateType.equals("create-zos-appserver") ||
            templateType.equals("create-zos-cell")) {
		    // These boxes are read only under the same template test that created them, since they
		    // are null otherwise.
		    addDataToDataModel(installSamples_check, installSamples_check.getSelection()+"");
		    addDataToDataModel(installDefaultApp_check, installDefaultApp_check.getSelection()+"");
	    }
		// The superclass runs after all selections are stored.
		super.nextPressed();  
	}
}
