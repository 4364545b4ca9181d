package com.ibm.ws390.pmt.wizards.fragments;

import com.ibm.ws.install.configmanager.logging.LoggerFactory;
import com.ibm.ws.pmt.PMTConstants;
import com.ibm.ws.pmt.extensions.Template;
import com.ibm.ws.pmt.uiutilities.UIUtilities;
import com.ibm.ws.pmt.wizards.PMTWizardPageManager;
import com.ibm.ws390.pmt.manager.ZProfileDefinitionInfo;

import java.text.MessageFormat;
import java.util.Vector;
import java.util.logging.Logger;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.MessageBox;

/**
 * Lists the augmenting templates chosen on the environment page, sorted by name, and shows the
 * selected one's long description. On Next it adds that template's panels to the wizard. It is a
 * Runnable so that the panels are added under a busy cursor.
 */
public class ZAugmentTemplateSelectionPanel extends ZWizardFragment implements SelectionListener, Runnable
{
    /**
     * The description StyledText widget of the selected task.
     */
    private StyledText description_st;

    /**
     * The List that should be refreshed with the title.
     */
    private List templateList;

    /** The augmenting templates offered to the user. */
    private Vector<Template> template_list = null;
    
	/**
	 * Logger
	 */
	private static final Logger LOGGER = LoggerFactory.createLogger(ZAugmentTemplateSelectionPanel.class);
	
    /**
     * Class name used for entering/exiting log records
     */
    private static final String S_CLASS_NAME = ZAugmentTemplateSelectionPanel.class.getName();

	/**
	 * Set when the user declines a template switch. canFlipToNextPage consumes it once and answers
	 * false.
	 */
	boolean userCanceledNextPage = false;

    public ZAugmentTemplateSelectionPanel()
    {
        this("ZAugmentTemplateSelectionPanel");
    }

    /**
     *
     * @param pageName
     */
    public ZAugmentTemplateSelectionPanel(String pageName)
    {
        super(pageName);
    }

    /**
     *
     * @param pageName
     * @param title
     * @param titleImage
     */
    protected ZAugmentTemplateSelectionPanel(String pageName, String title, ImageDescriptor titleImage)
    {
        super(pageName, title, titleImage);
    }

//     ******************************************************************************************/
//     Page Layout Contruction */
//     ******************************************************************************************/

    /**
     * Method to create the panel control.
     *
     * @param parent
     */
    public void createPanelControl(Composite parent)
    {
        // 
        // Set the page layout

        GridLayout gridLayout = new GridLayout();
        int numColumnsForLayout = 1;
        gridLayout.numColumns = numColumnsForLayout;
        parent.setLayout(gridLayout);

        //
        // Setup the layout data

        GridData gridData1 = new GridData();
        GridData gridData2 = new GridData();
        GridData gridData3 = new GridData();
        GridData gridData5 = new GridData();
        GridData gridData4 = new GridData();

        //
        // Set the title
        setTitleOnly(super.getValue("ZAugmentTemplateSelectionPanel.title"));

        //
        // The label containing the instructional text

        Label augmentLabel = new Label(parent, SWT.NONE);
        augmentLabel.setText(super.getValue("ZAugmentTemplateSelectionPanel.instruction"));
        augmentLabel.setBackground(parent.getBackground());
        gridData1.horizontalAlignment = GridData.BEGINNING;
        gridData1.grabExcessHorizontalSpace = false;
        augmentLabel.setLayoutData(gridData1);

        //
        // Create the label for the list

        final Label augmentListLabel = new Label(parent, SWT.NONE);
        augmentListLabel.setText(super.getValue("ZAugmentTemplateSelectionPanel.listtitle"));
        augmentListLabel.setBackground(parent.getBackground());
        gridData2.horizontalAlignment = GridData.BEGINNING;
        gridData2.grabExcessHorizontalSpace = false;
        gridData2.grabExcessVerticalSpace = false;
        augmentListLabel.setLayoutData(gridData2);

        //
        // Create the list of templates
        templateList = new List(parent, SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER | SWT.SIMPLE);
        gridData3.grabExcessHorizontalSpace = true;
        gridData3.grabExcessVerticalSpace = true;
        gridData3.horizontalAlignment = GridData.FILL;
        gridData3.verticalAlignment = GridData.FILL;
        gridData3.heightHint = 90;
        templateList.setLayoutData(gridData3);
        templateList.addSelectionListener(this);

        //
        // Create the group and text area for the description

        Group g_description = new Group(parent, SWT.WRAP);
        g_description.setLayout(new GridLayout());
        g_description.setText(super.getValue("ZAugmentTemplateSelectionPanel.description"));
        gridData5.grabExcessHorizontalSpace = true;
        gridData5.grabExcessVerticalSpace = true;
        gridData5.horizontalAlignment = GridData.FILL;
        gridData5.verticalAlignment = GridData.FILL;
        gridData5.heightHint = 90;
        gridData5.widthHint = 500;
        g_description.setLayoutData(gridData5);
        description_st = new StyledText(g_description, SWT.WRAP);
        description_st.setBackground(parent.getBackground());

        gridData4.grabExcessHorizontalSpace = true;
        gridData4.grabExcessVerticalSpace = true;
        gridData4.horizontalAlignment = GridData.FILL;
        gridData4.verticalAlignment = GridData.FILL;
        gridData4.horizontalSpan = numColumnsForLayout;
        description_st.setLayoutData(gridData4);
        description_st.setEnabled(false);
        description_st.setEditable(false);
        // nextPressed stores the selected template's location for this widget through
        // addDataToDataModel.
        setWidgetDataKey(templateList, "templatePath");
    }

//     ******************************************************************************************/
//     Non-Public Base Class Method Overrides */
//     ******************************************************************************************/

    /**
     * Select the first template.
     */
    private void setSelection()
    {
        templateList.setSelection(0);
    }

    private void orderList()
    {
    	sortAugmentingTemplateList();
    }
    // Sort the augmenting templates for the panel in alphabetical order by name
    private void sortAugmentingTemplateList()
    {
        // In-place exchange sort: after pass i, position i holds the smallest remaining name.
        // Example: B, A, C becomes A, B, C after the first pass. Equal names are swapped too,
        // since checkAlphaOrder returns true for them.
        int upperIndex = template_list.size();
        // Simple exchange sort
        for (int i = 0; i < upperIndex - 1; i++)
        {
            for (int j = i + 1; j < upperIndex; j++)
            {
                // the templates to compare
                Template template1 = template_list.get(i);
                Template template2 = template_list.get(j);
                if (checkAlphaOrder(template1, template2))
                {
                    // need to swap them
                    Template savedTemplate = template1;
                    template_list.set(i,template2);
                    template_list.set(j,savedTemplate);
                }
            }
        }
    }
    /**
     * True when name1 sorts at or after name2 by String.compareTo, which compares UTF-16 code
     * units, so "Z" sorts before "a".
     */
    private boolean checkAlphaOrder(Template template1, Template template2)
    {
        // Returns true when the first template's name sorts at or after the second's
        java.util.List<String> id_list = new Vector<String>();
        for (int i = 0; i < PMTConstants.S_TEMPLATE_ID_ORDER.length; i++)
        {
            id_list.add(PMTConstants.S_TEMPLATE_ID_ORDER[i]);
        }
        String name1 = template1.getName();
        String name2 = template2.getName();
        // Alphabetically by name
        if (name1.compareTo(name2) >= 0) return true;
        // No issue with relative order
        return false;
     }

    // Required by List.addSelectionListener, this panel is used as a SelectionListener in the
   // templateList.
    public void widgetSelected(SelectionEvent event)
    {
        if (event.getSource() == templateList)
        {
            // Item text is the short description. The widget data under that text is the long
            // description set in launch.
            UIUtilities.setStyledText((String) templateList.getData(templateList.getItem(templateList.getSelectionIndex())), description_st);
        }
    }

    // All other behavior falls back to widgetSelected in essence
    public void widgetDefaultSelected(SelectionEvent event)
    {
        widgetSelected(event);
    }

    /**
     * Pressing the next button stores the selected template in the data model and adds its panels to the wizard.
     */
    public void nextPressed()
    {
        // The index maps into template_list because launch fills the widget in the same order
        // after sorting.
        Template template = template_list.get(templateList.getSelectionIndex());

        ZProfileDefinitionInfo profileDefinitionInfo = ZProfileDefinitionInfo.getInstance();

        //
        // Should we ask the user to confirm due to a template switch?
        //

        if (profileDefinitionInfo.isEditMode()) {
            String newShortDescription = template.getShortDescription();
            LOGGER.finest("newShortDescription = " + newShortDescription);
            // Only in edit mode: the template the edited definition was made from.
            String oldTemplatePathname = profileDefinitionInfo.getProfileDefinition().getTemplatePathname();
            LOGGER.finest("oldTemplatePathname = " + oldTemplatePathname);

            //
            // Make sure user wants to continue (YES / NO)
            //
            boolean foundMatch = false;

            // Looks for that template among the listed ones by absolute path. If none matches, no
            // question is asked.
            for (int i = 0; i < template_list.size() && !foundMatch; i++ ) {
                  Template oneTemplate = template_list.get(i);
                if (oneTemplate.getProfileTemplatePath().getAbsolutePath().equals(oldTemplatePathname)) {
                    String oldShortDescription = oneTemplate.getShortDescription();

                    // Asks only when the chosen template's short description differs from the old
                    // one's. The message gets the old description as {0} and the new one as {1}.
                    if (!oldShortDescription.equals(newShortDescription)) {

                        MessageBox mb = new MessageBox(this.getShell(), SWT.PRIMARY_MODAL | SWT.ICON_WARNING | SWT.YES | SWT.NO);
                        mb.setText(super.getValue("ZCreateTemplateSelectionPanel.dialog.title"));
                        mb.setMessage(MessageFormat.format(super.getValue("ZCreateTemplateSelectionPanel.dialog.areYouSure"), new String[] { oldShortDescription, newShortDescription }));
                        int selectedValue = mb.open();
                        LOGGER.finest("selectedValue = " + selectedValue);

                        // Declining returns before anything is stored or any panels are added. The
                        // flag makes the next canFlipToNextPage call answer false.
                        if (selectedValue == SWT.NO) {
                            userCanceledNextPage = true;
                            LOGGER.exiting(S_CLASS_NAME, "nextPressed");
                            return;
                        }
                    }
                    foundMatch = true;
                }
            }
        }

        // Stores the location. BusyIndicator.showWhile then runs run() on this thread with a busy
        // cursor, and it returns before super.nextPressed.
        addDataToDataModel(templateList, template.getLocation());
        // Add the selected template's panels to the wizard
        BusyIndicator.showWhile(null, this);

        super.nextPressed();
    }

    @Override
    public boolean canFlipToNextPage()
    {
    	LOGGER.entering(S_CLASS_NAME, "canFlipToNextPage");
        boolean canFlip = false;
        // A declined switch blocks one flip check. The flag is then cleared, so later checks go to
        // the parent again.
        if (userCanceledNextPage)
        {
            userCanceledNextPage = false;
        }
        else
        {
            canFlip = super.canFlipToNextPage();
        }
        
        LOGGER.exiting(S_CLASS_NAME, "canFlipToNextPage", "" + canFlip);
        return canFlip;
    }

    public void relaunch()
    {
        // Takes the panels of every listed template out of the wizard, so panels added for an
        // earlier choice don't remain.
        removeTemplates();
        super.relaunch();
    }

    private void removeTemplates()
    {
        for (int i = 0; i < template_list.size(); i++)
        {
            PMTWizardPageManager.removeTemplatePanelsFromWizard(template_list.get(i));
        }
    }

    public IWizardPage getNextPage()
    {
        // Stay on this panel if the next page (e.g. the generated page) has not been built yet.
        IWizardPage nextPage = super.getNextPage();
        
        // If the next page is not found...
        if (null == nextPage)
        {
        	// Returning this page keeps the wizard here instead of handing it a null page.
        	nextPage = this;
        }

        return nextPage;
    }

    public void run()
    {
        // Called through BusyIndicator from nextPressed and uses the current selection.
        PMTWizardPageManager.addTemplatePanelsToWizard(template_list.get(templateList.getSelectionIndex()), this);
    }

    /**
     * Logic to execute on launch of panel
     */
    public void launch()
    {
    	LOGGER.entering(S_CLASS_NAME, "launch");
        // Copied into a new vector, so sorting here doesn't reorder the environment panel's static
        // list.
        Vector<Template> augment_list = ZAugmentEnvironmentSelectionPanel.getAugmentingTemplates();
        
        template_list = new Vector<Template>();
        for (int i=0; i<augment_list.size(); i++)
        {
        	template_list.add(augment_list.get(i));
        }

        orderList();

        templateList.removeAll();

        for (int i = 0; i < template_list.size(); i++)
        {
            Template template = template_list.get(i);
            templateList.add(template.getShortDescription());
            templateList.setData(template.getShortDescription(), template.getLongDescription());
        }

        setSelection();
        // Shows the preselected first template's long description, so the description area matches
        // the list.
        UIUtilities.setStyledText((String) templateList.getData(templateList.getItem(templateList.getSelectionIndex())), description_st);
        getWizardFragmentDataModel().putObject("profileName", "default");

        templateList.setFocus();
        templateList.setTopIndex(0);
        super.launch();
    	LOGGER.exiting(S_CLASS_NAME, "launch");
    }

}
