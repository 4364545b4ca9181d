/*
 * Builds a wizard page whose upper-cased text fields hold the system name, sysplex name, proclib
 * name and product high-level qualifier, each bound to a data-model key. For the "create-zos-cell"
 * template it adds a group with two radio buttons, same or different product data sets, and an app
 * server qualifier field that is enabled only for the "different" choice. createPanelControl must
 * run first, because launch, widgetSelected and nextPressed use the widgets and templateType it
 * sets. Radio changes add or remove the app server qualifier in the data model, and nextPressed
 * records the choice as "true" or "false" under zSameDataSetNames.
 */
package com.ibm.ws390.pmt.wizards.fragments;

import com.ibm.ws.install.configmanager.logging.LoggerFactory;
import com.ibm.ws.pmt.wizard.WizardFragmentDataModel;
import com.ibm.ws390.pmt.uiutilities.ZResponseFileManager;

import java.util.Hashtable;
import java.util.logging.Logger;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;

public class ZNamesAndQualifiersPanel extends ZWizardFragment implements SelectionListener {

	/**
	 * Passed as the source class to the logger's entering and exiting calls.
	 */
	private static final String CLASS_NAME = ZNamesAndQualifiersPanel.class.getName();
	private static final Logger LOGGER = LoggerFactory.createLogger(ZNamesAndQualifiersPanel.class);
	private Text systemName_text = null;
	private Text sysplexName_text = null;
	private Text proclibName_text = null;
	private Text productHLQ_text = null;
	
	private Button sameDataSetNames_radio = null;
    private Button diffDataSetNames_radio = null;
    private Label appservProductHLQ_label = null;
    private Text appservProductHLQ_text = null;
	
	/**
	 * Create template id read in createPanelControl; the value "create-zos-cell" turns on the data
	 * set group and the matching branches in launch and nextPressed.
	 */
	private String templateType = null;
	/**
	 * Passed to newResponseFileLoaded in launch and replaced by the manager's token once values
	 * are applied, so response file values are copied in again only when that check reports a new
	 * file.
	 */
	private Object responseFileToken = null;
	/**
	 * Default constructor for fragments that are inserted into the deck of the Wizard.
	 */
	public ZNamesAndQualifiersPanel() {
	   this("ZNamesAndQualifiersPanel");
	}

	/**
	 * Constructor.
	 * @param name  Fragment panel name.
	 */
	public ZNamesAndQualifiersPanel(String name) {
		super(name);
	}
	
	/**
	 * Constructor for use by subclasses for specifying description, image, title, etc.
	 * @param name  Fragment panel name
	 * @param title Title
	 * @param image  Image
	 */
	protected ZNamesAndQualifiersPanel(String name, String title, ImageDescriptor image) {
		super(name, title, image);
	}

	/**
	 * Create the panel controls.
	 */
	public void createPanelControl(Composite parent) {
		// Cleared before the controls are rebuilt, so the next launch does not compare against a
		// token saved for the old widgets.
		responseFileToken = null;
		resetInstanceVariables();
		templateType = this.getCreateTemplateId();
        LOGGER.finest("templateType = " + templateType);
		GridLayout gridLayout = new GridLayout();
        int numCols = 1;
        gridLayout.numColumns = numCols;
        parent.setLayout(gridLayout);
		
		setTitle(this.getValue("ZNamesAndQualifiersPanel.title"));
		addNote(parent, numCols, "ZNamesAndQualifiersPanel.caption");
		
		addSpaceLabel(parent, numCols);
		// The system name
		systemName_text = this.getTextWidget(this.addTextComposite(parent, numCols, "ZNamesAndQualifiersPanel.systemName", null, "zSystemName", 1, 0));
		setUpperCase(systemName_text);
		addSpaceLabel(parent, numCols);

		sysplexName_text = this.getTextWidget(this.addTextComposite(parent, numCols, "ZNamesAndQualifiersPanel.sysplexName", null, "zSysplexName", 1, 0));
		setUpperCase(sysplexName_text);
	    addSpaceLabel(parent, numCols);

		proclibName_text = this.getTextWidget(this.addTextComposite(parent, numCols, "ZNamesAndQualifiersPanel.proclibName", null, "zProclibName", 1, 0));
		setUpperCase(proclibName_text);
	    addSpaceLabel(parent, numCols);
	    
	    String productHlqID = "ZNamesAndQualifiersPanel.productHighLevelQualifier";
        // The cell template labels this field as the deployment manager's qualifier, because the
        // group below can give the app server a separate one; other templates use the generic
        // label.
        if (templateType.equals("create-zos-cell")) {
            productHlqID = "ZNamesAndQualifiersPanel.dmgrProductHighLevelQualifier";   
        }
		productHLQ_text = this.getTextWidget(this.addTextComposite(parent, numCols, productHlqID, null, "zProductHlq", 1, 0));
		setUpperCase(productHLQ_text);
	    addSpaceLabel(parent, numCols);

	    if (templateType.equals("create-zos-cell")) {
            int numColumns2 = 2;
            Group datasetGroup = this.addGroup(parent, "ZNamesAndQualifiersPanel.appServerProductDataSets", 0, numCols, true, numColumns2);
            // Only a case-insensitive "false" selects different data sets; null or any other text,
            // for example "no", leaves sameDatasets true.
            String sameDataSetNames = this.getDefaultValue("zSameDataSetNames");
            boolean sameDatasets = true;
            if (sameDataSetNames != null && sameDataSetNames.equalsIgnoreCase("false")) {
                sameDatasets = false;
            }
            sameDataSetNames_radio = this.addRadioButton(datasetGroup, numColumns2, "ZNamesAndQualifiersPanel.sameProductDataSets", sameDatasets, 0);
            this.addSpaceLabel(datasetGroup, numColumns2);
            diffDataSetNames_radio = this.addRadioButton(datasetGroup, numColumns2, "ZNamesAndQualifiersPanel.differentProductDataSets", !sameDatasets, 0);

            appservProductHLQ_label = this.addLabel(datasetGroup, "ZNamesAndQualifiersPanel.appServerProductHighLevelQualifier", 20, 1);
            appservProductHLQ_text = this.addText(datasetGroup, null, "zAppServerProductHlq");
            setUpperCase(appservProductHLQ_text);
            this.addSpaceLabel(datasetGroup, numColumns2);
            this.addNote(datasetGroup, numColumns2, "ZNamesAndQualifiersPanel.dataset.caption");
            addSpaceLabel(parent, numCols);
            
            // The app server qualifier starts enabled only when "different" is the initial choice.
            enableAppServerHLQ(!sameDatasets);
            // Must run after both radios exist, because it reads the same-data-sets selection.
            updateValidatorDependancies();    
            
            if (sameDatasets) {
                // The app server HLQ is not used when the data sets are the same
                this.removeDataFromDataModel(this.getWidgetDataKey(appservProductHLQ_text));
            }
        } 
	    this.addNote(parent, numCols, "ZNamesAndQualifiersPanel.footnote");
	}
	
    /**
     * Hands the app server qualifier's validator the current same-data-sets selection as the
     * string "true" or "false" under zSameDataSetNames. It uses both widgets, so it only works
     * after a cell-template createPanelControl.
     */
    public void updateValidatorDependancies() {
        Hashtable hash = new Hashtable();
        hash.put("zSameDataSetNames", sameDataSetNames_radio.getSelection()+"");
        this.setWidgetValidatorDependancies(appservProductHLQ_text, hash);
    }

	/**
	 * Control launch.  Invoked when the panel is about to be made visible.
	 */
	public void launch() {
		LOGGER.entering(CLASS_NAME, "launch");
		ZResponseFileManager manager = ZResponseFileManager.getInstance();
		
		// Response file values are copied in only when the manager reports a file other than the
		// one tied to responseFileToken.
		if (manager.newResponseFileLoaded(responseFileToken)) {
			setResponseFileValue(sysplexName_text);
			setResponseFileValue(systemName_text);
			setResponseFileValue(proclibName_text);
			setResponseFileValue(productHLQ_text);
			
			if (templateType.equals("create-zos-cell")) {
			    // Any value except a case-insensitive "false" means same data sets, the same rule
			    // as the default in createPanelControl; for example "FALSE" gives different data
			    // sets.
			    String sameDataSetNames = manager.getValue("zSameDataSetNames");
	            boolean sameDatasets = false;
	            if (!sameDataSetNames.equalsIgnoreCase("false")) {
	                sameDatasets = true;
	            }
	            // Both radios are set, because calling setSelection on one SWT radio does not
	            // clear its sibling.
	            sameDataSetNames_radio.setSelection(sameDatasets);
                diffDataSetNames_radio.setSelection(!sameDatasets);
                setResponseFileValue(appservProductHLQ_text);
                enableAppServerHLQ(!sameDatasets);
			}
			responseFileToken = manager.getResponseFileToken();
		}
		super.launch();
		// Focus goes to the first field after the superclass launch.
		systemName_text.setFocus();
		LOGGER.exiting(CLASS_NAME, "launch");
	};

	
	public void widgetSelected(SelectionEvent e) {
	    LOGGER.entering(CLASS_NAME,"widgetSelected", e);
        // The null check matters because the radios exist only for the cell template; any other
        // selection source goes to the superclass handler.
        if (sameDataSetNames_radio!= null && e.getSource() == sameDataSetNames_radio) {
            if (sameDataSetNames_radio.getSelection()) {
                // Throw the modifyText event to clear the errors for the appservProductHLQ_text widget.
                throwModifyTextEvent(appservProductHLQ_text);
                // The entry is removed after the synthetic modify event, so the validation it
                // triggers does not leave a stale value behind.
                this.removeDataFromDataModel(this.getWidgetDataKey(appservProductHLQ_text));
                // Clears any error left over from the app server qualifier field, which no longer
                // applies.
                this.setErrorMessage(null);
                enableAppServerHLQ(false);
            } else {
                // Add an empty value to the data model, then throw a modify text event
                // to refresh that text widget.
                this.addDataToDataModel(appservProductHLQ_text, "");
                throwModifyTextEvent(appservProductHLQ_text);
                // Shows the validation messages produced for the newly required, empty field.
                reportMessages();
                enableAppServerHLQ(true);
                
            }
        } else {
            super.widgetSelected(e);
        }
        LOGGER.exiting(CLASS_NAME, "widgetSelected");
    }
    
    /**
     * Builds a bare SWT Event for the given widget and passes it, wrapped in a ModifyEvent, to
     * this panel's own modifyText handler as if the user had edited it, then refreshes the wizard
     * buttons.
     */
    private void throwModifyTextEvent(Widget text) {
        Event event = new Event();
        event.widget = text;
        this.modifyText(new ModifyEvent(event));
        updateButtons();
    }
    
    /**
     * Enables or disables the label and the field together. When enabling, it sets the text to its
     * own current value, which fires the text's modify listeners again.
     */
    private void enableAppServerHLQ(boolean state) {
        if (state) {
            appservProductHLQ_text.setText(appservProductHLQ_text.getText());
        }
        appservProductHLQ_label.setEnabled(state);
        appservProductHLQ_text.setEnabled(state);    
    }
	
	public void nextPressed() {
        // The choice is only recorded for the cell template. When the data sets are the same, the
        // app server qualifier is dropped, so no value typed earlier is carried forward.
        if (templateType.equals("create-zos-cell")) {
            WizardFragmentDataModel dm = getWizardFragmentDataModel();
            if (sameDataSetNames_radio.getSelection()) {
                dm.putObject("zSameDataSetNames", "true");
                this.removeDataFromDataModel(this.getWidgetDataKey(appservProductHLQ_text));
            } else {
                dm.putObject("zSameDataSetNames", "false");
            }
        }

		// The superclass runs after the data model has been updated.
		super.nextPressed();
	}
}
