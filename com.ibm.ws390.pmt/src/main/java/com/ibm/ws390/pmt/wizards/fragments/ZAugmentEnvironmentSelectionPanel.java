/*
 * Offers the environments that can be augmented in a single-select list, then on Next collects the
 * augment templates for the chosen environment. buildAugmentList loads the properties of every
 * template whose action is "augment" and keeps those whose augment type ends the given environment
 * id. buildEnvironmentList uses it to show only environments with at least one match. nextPressed
 * stores the result in a static field, which getAugmentingTemplates hands to other code, so that
 * getter returns null until nextPressed has run at least once.
 */
package com.ibm.ws390.pmt.wizards.fragments;

import com.ibm.ws.install.configmanager.logging.LogUtils;
import com.ibm.ws.install.configmanager.logging.LoggerFactory;
import com.ibm.ws.pmt.extensions.Template;
import com.ibm.ws.pmt.extensions.TemplateExtensionManager;
import com.ibm.ws390.pmt.config.ZPMTProperties;

import java.io.IOException;
import java.util.Vector;
import java.util.logging.Logger;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;

public class ZAugmentEnvironmentSelectionPanel extends ZWizardFragment {

   /**
     * Class name used for entering/exiting log records
     */
    private static final String S_CLASS_NAME = ZAugmentEnvironmentSelectionPanel.class.getName();

    /**
     * Logger
     */
    private static final Logger LOGGER = LoggerFactory.createLogger(ZAugmentEnvironmentSelectionPanel.class);

    /**
     * List widget showing the environments
     */
    private List environmentList = null;

    /**
     * Holds the same environments as the list widget in the same order, so widget index i is this
     * Vector's element i; nextPressed depends on that pairing.
     */
    private Vector<Template> environment_list = null;

	/**
	 * Static, so it is shared by every instance of the panel and keeps the last Next choice until
	 * nextPressed replaces it.
	 */
	private static Vector<Template> augment_list = null;

    /**
     * Returns the stored Vector itself rather than a copy, or null if nextPressed has not run yet.
     */
    protected static Vector<Template> getAugmentingTemplates() {
        LOGGER.entering(S_CLASS_NAME, "getAugmentingTemplates");
        LOGGER.exiting(S_CLASS_NAME, "getAugmentingTemplates", augment_list);
		return augment_list;
	}
	

//     ******************************************************************************************/
//     Constructors */
//     ******************************************************************************************/

    /**
     * Default constructor
     */
    public ZAugmentEnvironmentSelectionPanel() {
        this("ZAugmentEnvironmentSelectionPanel");
    }

    /**
     * @param pageName
     */
    public ZAugmentEnvironmentSelectionPanel(String pageName) {
        super(pageName);
    }

    /**
     * @param pageName
     * @param title
     * @param titleImage
     */
    protected ZAugmentEnvironmentSelectionPanel(String pageName, String title,
                                                ImageDescriptor titleImage) {
        super(pageName, title, titleImage);
    }

//     ******************************************************************************************/
//     Page Layout Contruction */
//     ******************************************************************************************/

    // Method to create a page specific controls
    public void createPanelControl(Composite parent) {
        LOGGER.entering(S_CLASS_NAME, "createPanelControl");
        // 
        // Set the page layout

        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 1;
        parent.setLayout(gridLayout);

        //
        // Setup the layout data

        GridData gridData1 = new GridData();
        GridData gridData2 = new GridData();
        GridData gridData3 = new GridData();

        //
        // Set the title
        setTitleOnly(super.getValue("ZAugmentEnvironmentSelectionPanel.title"));

        //
        // The label containing the instructional text

        Label label1 = new Label(parent, SWT.NONE);
        label1.setText(super.getValue("ZAugmentEnvironmentSelectionPanel.instruction"));
        label1.setBackground(parent.getBackground());
        gridData1.horizontalAlignment = GridData.BEGINNING;
        gridData1.grabExcessHorizontalSpace = false;
        label1.setLayoutData(gridData1);

        //
        // Create the label for the list
        
        Label profileListLabel = new Label(parent, SWT.NONE);
        profileListLabel.setText(super.getValue("ZAugmentEnvironmentSelectionPanel.listtitle"));
        profileListLabel.setBackground(parent.getBackground());
        gridData2.horizontalAlignment = GridData.BEGINNING;
        gridData2.grabExcessHorizontalSpace = false;
        gridData2.grabExcessVerticalSpace = false;
        profileListLabel.setLayoutData(gridData2);

        //
        // Create the list of environments
        environmentList = new List(parent, SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER | SWT.SIMPLE);
        gridData3.grabExcessHorizontalSpace = true;
        gridData3.grabExcessVerticalSpace = true;
        gridData3.horizontalAlignment = GridData.FILL;
        gridData3.verticalAlignment = GridData.FILL;
        gridData3.heightHint = 90;
        // A heightHint of 90 sets the list's preferred height, while the FILL alignments let it
        // grow with the page.
        environmentList.setLayoutData(gridData3);
        // The Vector must be built before the loop below, which adds each short description in
        // that same order to keep widget and Vector indices paired.
        buildEnvironmentList();
        for (int i = 0; i < environment_list.size(); i ++)
        {
            environmentList.add(environment_list.get(i).getShortDescription());
        }
        
    	// Preselects the first entry so Next has an index to read even if the user never clicks
    	// the list.
    	setSelection();
        // The listener is added after the programmatic selection, and SWT does not send selection
        // events for setSelection, so only user clicks reach widgetSelected.
        environmentList.addSelectionListener(this);
        LOGGER.exiting(S_CLASS_NAME, "createPanelControl");
    }

    // Only environments that have at least one augmenting template are offered
    private void buildEnvironmentList() 
    {
    	LOGGER.entering(S_CLASS_NAME, "buildEnvironmentList");
        Vector<Template> augmentingTemplates = null;

    	// A fresh Vector on each call keeps a rebuild from adding the same environment twice.
    	environment_list = new Vector<Template>();
        // Each buildAugmentList call rereads every augment template's properties, so this method
        // scans them four times, in the fixed order cell, dmgr, appserver, managed.
        augmentingTemplates = buildAugmentList("create-zos-cell");
    	if (!augmentingTemplates.isEmpty()) environment_list.add(TemplateExtensionManager.getTemplateById("create-zos-cell"));
        augmentingTemplates = buildAugmentList("create-zos-dmgr");
    	if (!augmentingTemplates.isEmpty()) environment_list.add(TemplateExtensionManager.getTemplateById("create-zos-dmgr"));
        augmentingTemplates = buildAugmentList("create-zos-appserver");
    	if (!augmentingTemplates.isEmpty()) environment_list.add(TemplateExtensionManager.getTemplateById("create-zos-appserver"));
        augmentingTemplates = buildAugmentList("create-zos-managed");
    	if (!augmentingTemplates.isEmpty()) environment_list.add(TemplateExtensionManager.getTemplateById("create-zos-managed"));
        LOGGER.exiting(S_CLASS_NAME, "buildEnvironmentList");
    }
    private void setSelection() {
        LOGGER.entering(S_CLASS_NAME, "setSelection");
        // Index 0 is the first environment in the fixed order that had a matching template.
        environmentList.setSelection(0);
        LOGGER.exiting(S_CLASS_NAME, "setSelection");
    }

    /**
     * Pressing the next button builds the list of augmenting templates for the selected environment.
     */
    public void nextPressed() {
        LOGGER.entering(S_CLASS_NAME, "nextPressed");
        // The widget index is used directly on environment_list, relying on both being filled in
        // the same order.
        String environmentId = environment_list.get(environmentList.getSelectionIndex()).getId();
        LOGGER.finest("environmentId = " + environmentId);
        // Replacing the static list here decides what getAugmentingTemplates returns afterwards.
        augment_list = buildAugmentList(environmentId);
        if (augment_list.isEmpty())
        {
        	// With no templates the page is marked incomplete and the buttons are refreshed before
        	// the error dialog opens.
        	setComplete(false);
        	updateButtons();
        	showErrorDialog(super.getValue("ZAugmentEnvironmentSelectionPanel.notemplates.message"));
        }
        LOGGER.exiting(S_CLASS_NAME, "nextPressed");
    }
    public Vector<Template> buildAugmentList(String environmentId)
    {
        LOGGER.entering(S_CLASS_NAME, "buildAugmentList");
        Vector<Template> augmentingTemplates = new Vector<Template>();
        // Keep the augment templates whose augment type matches the end of the environment id
        java.util.List<Template> templateList = TemplateExtensionManager.getTemplatesByAction("augment");
        Template template = null;
        ZPMTProperties templateProperties = null;
        for (int i = 0; i < templateList.size(); i++)
        {
        	template = templateList.get(i);
			String templatePath = template.getLocation();
	        LOGGER.finest("templatePath = " + templatePath);
			try {
				  // Properties come from each template's location; an IOException is logged and
				  // that template is skipped while the loop goes on.
				  templateProperties = new ZPMTProperties(templatePath);
		 		  String augmentType = templateProperties.getAugmentType();
		          LOGGER.finest("augmentType = " + augmentType);
		          // Matching is by suffix, so a template with augment type "dmgr" matches
		          // "create-zos-dmgr" but not "create-zos-appserver".
		          if (environmentId.endsWith(augmentType)) augmentingTemplates.add(template);
			} catch (IOException e) {
				LogUtils.logException(LOGGER, e);
			}
        }
        LOGGER.exiting(S_CLASS_NAME, "buildAugmentList",augmentingTemplates);
        return augmentingTemplates;
    }
    public void widgetSelected(SelectionEvent event) {
        LOGGER.entering(S_CLASS_NAME, "widgetSelected");
        // Any user selection marks the page complete.
        setComplete(true);
        updateButtons();
        LOGGER.exiting(S_CLASS_NAME, "widgetSelected");
    }

    /**
     * Logic to execute on launch of panel
     */
    public void launch() {
        LOGGER.entering(S_CLASS_NAME, "launch");
        // The list gets focus and is scrolled to its first item before the base class runs its
        // launch logic.
        environmentList.setFocus();
        environmentList.setTopIndex(0);
        super.launch();
        LOGGER.exiting(S_CLASS_NAME, "launch");
    }

}
