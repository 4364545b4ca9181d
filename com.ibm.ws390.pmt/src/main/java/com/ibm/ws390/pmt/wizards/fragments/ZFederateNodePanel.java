package com.ibm.ws390.pmt.wizards.fragments;

import com.ibm.ws.install.configmanager.logging.LoggerFactory;
import com.ibm.ws.pmt.uiutilities.UIUtilities;
import com.ibm.ws.pmt.wizard.WizardFragmentDataModel;
import com.ibm.ws.pmt.wizards.PMTWizardDataCollector;
import com.ibm.ws390.pmt.uiutilities.ZResponseFileManager;

import java.util.Hashtable;
import java.util.Map;
import java.util.logging.Logger;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;

/**
 *
 * This panel allows the user to enter the connection information for the deployment manager
 * that the created node will be federated to. This users is also allowed to enter the local
 * user credentials for the create node.
 *
 *
 */
public class ZFederateNodePanel extends ZWizardFragment implements SelectionListener {

    /**
     * This is the class name, used for logging to be able to easily identity where this log message came from.
     */
    private static final String CLASS_NAME = ZFederateNodePanel.class.getName();

    /**
     * The logger that will be used throughout this class.
     */
    private static final Logger LOGGER = LoggerFactory.createLogger(ZFederateNodePanel.class);

    /*
     * The following fields represents the widgets on the panel
     */
    private Text configMountPoint_text = null;
    private Label configMountPoint_label = null;
    private GridData configMountPoint_layout = null;

    private Text serverDirName_text = null;
    private Label serverDirName_label = null;
    private GridData serverDirName_layout = null;

    private Text dmaNodeHostName_text = null;
    private Label dmaNodeHostName_label = null;

    private Spinner jmxSoapPort_spinner = null;

    private Button appServerSecurity_check = null;

    private Label appServerSecurityUserID_label = null;
    private Text appServerSecurityUserID_text = null;

    private Label appServerSecurityPassword_label = null;
    private Text appServerSecurityPassword_pwd = null;

    private Button dmaSecurity_check = null;

    private Label dmaSecurityUserID_label = null;
    private Text dmaSecurityUserID_text = null;

    private Label dmaSecurityPassword_label = null;
    private Text dmaSecurityPassword_pwd = null;

    private Spinner appServerOrbPort_spinner = null;

    private Label nodeGroupName_label = null;
    private Text nodeGroupName_text = null;

    private Label orbListenerHostName_label = null;
    private Text orbListenerHostName_text = null;

    private Spinner orbPort_spinner = null;
    private Spinner orbSSLPort_spinner = null;

    /**
     * Token of the response file last applied in launch(). It is null until one has been applied
     * in this build of the controls.
     */
    private Object responseFileToken = null;
    /**
     * Template id read when the controls are built. Widget creation and every later branch depend
     * on it.
     */
    private String templateType = null;

    /**
     * Default Constructor
     */
    public ZFederateNodePanel() {
        // The panel name defaults to the class's simple name.
        this("ZFederateNodePanel");
    }

    /**
     * Constructor that is passed a name for the panel
     *
     * @param name
     *            : Name to be given to this panel
     */
    public ZFederateNodePanel(String name) {
        super(name);
    }

    /**
     * Constructor that is passed in a name, a title and an image (to be used as a banner
     * image for the wizard) for this panel.
     *
     * @param name
     *            : Name to be given to this panel
     * @param title
     *            : Title of this panel
     * @param image
     *            : Image to be used a banner image for the wizard
     */
    protected ZFederateNodePanel(String name, String title, ImageDescriptor image) {
        super(name, title, image);
    }

    /**
     * This method overrides the createPanelControl() method in the super class. It allows
     * this class the ability to specify the widgets on this pane, as well as provide values.
     * The composite is passed in and its layout can be set, as well as other characteristics.
     *
     * {@inheritDoc}
     */
    public void createPanelControl(Composite parent) {

        LOGGER.entering(CLASS_NAME, "createPanelControl", parent);
        // Cleared on every rebuild of the controls, so no token from an earlier build of this
        // panel reaches newResponseFileLoaded in launch().
        responseFileToken = null;

        // Reset class internal variable back to null
        resetInstanceVariables();

        // Retrieve the templateType (e.g. create-zos-federate, create-zos-managed)
        templateType = getCreateTemplateId();
        LOGGER.finest("templateType = " + templateType);

        // Set the parent window, number of columns and other
        // characteristics of this panel
        GridLayout layout = new GridLayout();
        layout.numColumns = 2;

        // Set the layout of this panel
        parent.setLayout(layout);

        // Resolve and set the title of this panel
        setTitle(getValue("ZFederateNodePanel.title"));

        // Now add information and widgets to the panel

        // Add a short note to the user
        addNote(parent, 2, "ZFederateNodePanel.caption");

        // ------------------------------------------------------------------------------
        // Add a group for App server home directory area
        // ------------------------------------------------------------------------------
        Group appServerAccessGroup = addGroup(parent, "ZFederateNodePanel.appServerAccess", 0, 2, true, 2);

        // Add client information
        addStyledText(appServerAccessGroup, 2, "ZFederateNodePanel.homeDirectory");

        // Add space label
        addSpaceLabel(appServerAccessGroup, 2);

        // Config Mount Point (Application server home directory)
        configMountPoint_label = addLabel(appServerAccessGroup, "ZFederateNodePanel.configHFSMountPoint", 0, 2);

        configMountPoint_text = addText(appServerAccessGroup,
                                        null,
                                        "zConfigMountPoint",
                                        0,
                                        2,
                                        true,
                                        SWT.SINGLE | SWT.BORDER);

        // Relies on addText having already attached a GridData. The indent is added to that same
        // object and then re-applied.
        configMountPoint_layout = (GridData) configMountPoint_text.getLayoutData();
        configMountPoint_layout.horizontalIndent = 20;

        configMountPoint_text.setLayoutData(configMountPoint_layout);

        // Server Dir name (Application server relative subdir)
        serverDirName_label = addLabel(appServerAccessGroup, "ZFederateNodePanel.relativePathname", 0, 2);

        serverDirName_text = addText(appServerAccessGroup,
                                     null,
                                     "zWasServerDir",
                                     0,
                                     2,
                                     true);

        // Same pattern as the mount point field: reuse the GridData from addText and indent it by
        // 20.
        serverDirName_layout = (GridData) serverDirName_text.getLayoutData();
        serverDirName_layout.horizontalIndent = 20;

        serverDirName_text.setLayoutData(serverDirName_layout);

        // Add space label
        addSpaceLabel(appServerAccessGroup, 2);

        // Add the appServerSecurity checkbox and associated contents
        // This is only valid for application server (not for Managed
        // nodes to be federated).
        if (templateType.equals("create-zos-federate")) {

            appServerSecurity_check = addCheckButton(appServerAccessGroup,
                                                     2,
                                                     "ZFederateNodePanel.appServerSecurity",
                                                     false,
                                                     "zFederateAppServerSecurity");

            appServerSecurityUserID_label = addLabel(appServerAccessGroup,
                                                     "ZFederateNodePanel.localUserID",
                                                     20,
                                                     1);

            appServerSecurityUserID_text = addText(appServerAccessGroup,
                                                   null,
                                                   "zFederateAppServerSecurityUserID");

            appServerSecurityPassword_label = addLabel(appServerAccessGroup,
                                                       "ZFederateNodePanel.localPassword",
                                                       20);

            appServerSecurityPassword_pwd = addText(appServerAccessGroup,
                                                    "",
                                                    "zFederateAppServerSecurityPassword",
                                                    0,
                                                    0,
                                                    true,
                                                    SWT.PASSWORD | SWT.BORDER);
        } // end if

        // ------------------------------------------------------------------------------
        // Add a group for Deployment Manager information
        // ------------------------------------------------------------------------------
        Group dmaGroup = addGroup(parent, "ZFederateNodePanel.deploymentManagerAccess", 0, 2, true, 2);

        dmaNodeHostName_label = addLabel(dmaGroup, "ZFederateNodePanel.dmaNodeHostName", 0, 1);

        dmaNodeHostName_text = addText(dmaGroup,
                                       null,
                                       "zFederateDmaNodeHostName",
                                       0,
                                       1,
                                       true,
                                       SWT.SINGLE | SWT.BORDER);

        addLabel(dmaGroup, "ZFederateNodePanel.dmaJmxSoapPort", 0, 1);

        jmxSoapPort_spinner = addSpinner(dmaGroup, 1, 1, 65535, "zFederateDmaJmxSoapPort");

        // Add space label
        addSpaceLabel(dmaGroup, 2);

        // If this is a managed node being created then
        // the Config Mount Point (Application server home directory) and Server Dir name
        // (Application server relative subdir) values are pulled from
        // earlier wizard panels and made non accessible for editing
        if (templateType.equals("create-zos-managed")) {

            // Clear out the verify and modify listeners
            configMountPoint_text.removeVerifyListener(this);
            // In a managed node these two values are copied in launch() from the same keys
            // ("zConfigMountPoint", "zWasServerDir") that an earlier panel collected. This panel
            // therefore stops listening to edits and drops its own entries for those keys.
            configMountPoint_text.removeModifyListener(this);

            // Make this widget read-only
            configMountPoint_text.setEditable(false);

            // Need to remove its entry from the data model
            removeDataFromDataModel(getWidgetDataKey(configMountPoint_text));

            // Clear out the verify and modify listeners
            serverDirName_text.removeVerifyListener(this);
            serverDirName_text.removeModifyListener(this);

            // Make this widget read-only
            serverDirName_text.setEditable(false);

            // Need to remove its entry from the data model
            removeDataFromDataModel(getWidgetDataKey(serverDirName_text));

        } // end if

        dmaSecurity_check = addCheckButton(dmaGroup, 2, "ZFederateNodePanel.dmaSecurity", false, "zFederateDmaSecurity");

        dmaSecurityUserID_label = addLabel(dmaGroup, "ZFederateNodePanel.dmaSecurityUserID", 20, 1);

        dmaSecurityUserID_text = addText(dmaGroup,
                                         null,
                                         "zFederateDmaSecurityUserID");

        dmaSecurityPassword_label = addLabel(dmaGroup, "ZFederateNodePanel.dmaSecurityPassword", 20);

        dmaSecurityPassword_pwd = addText(dmaGroup,
                                          "",
                                          "zFederateDmaSecurityPassword",
                                          0,
                                          0,
                                          true,
                                          SWT.PASSWORD | SWT.BORDER);

        // ------------------------------------------------------------------------------
        // Add more information controls to panel
        // ------------------------------------------------------------------------------

        // Add space label
        addSpaceLabel(parent, 2);

        // Add the appServerOrbPort spinner and associated contents
        // This is only valid for application server (not for Managed
        // nodes to be federated).
        if (!templateType.equals("create-zos-managed")) {
            addLabel(parent, "ZFederateNodePanel.appServerOrbPort", 0);
            appServerOrbPort_spinner = addSpinner(parent, 1, 1, 65535, "zFederateAppServerOrbPort");
        } // End if

        nodeGroupName_label = addLabel(parent, "ZFederateNodePanel.nodeGroupName", 0, 1);

        nodeGroupName_text = addText(parent,
                                     null,
                                     "zNodeGroupName",
                                     0,
                                     1,
                                     true,
                                     SWT.SINGLE | SWT.BORDER);

        orbListenerHostName_label = addLabel(parent, "ZFederateNodePanel.orbListenerHostName", 0, 1);

        orbListenerHostName_text = addText(parent,
                                           null,
                                           "zFederateOrbListenerHostName",
                                           0,
                                           1,
                                           true,
                                           SWT.SINGLE | SWT.BORDER);

        addLabel(parent, "ZFederateNodePanel.orbPort", 20, 1);

        orbPort_spinner = addSpinner(parent, 1, 1, 65535, "zFederateOrbPortName");

        addLabel(parent, "ZFederateNodePanel.orbSSLPort", 20);

        orbSSLPort_spinner = addSpinner(parent, 1, 0, 65535, "zFederateOrbSslPortName");

        // Add space label
        addSpaceLabel(parent, 2);

        // Add another note to the user on the panel
        addNote(parent, 2, "ZFederateNodePanel.footnote");

        // ------------------------------------------------------------------------------
        // Finally set validators and associated information for various widgets
        // ------------------------------------------------------------------------------

        boolean selectState = dmaSecurity_check.getSelection();

        // Disable/enable the DMA user ID widgets
        enableDMASecurity(selectState);

        // If we loaded the panel but security wasn't used in the last wizard
        // execution, then we need to kill to security information from the
        // data model
        if (selectState == false) {
            // Drops user ID and password entries restored from an earlier run when security is
            // off, so no stale credentials flow on to later panels.
            removeDataFromDataModel(getWidgetDataKey(dmaSecurityUserID_text));
            removeDataFromDataModel(getWidgetDataKey(dmaSecurityPassword_pwd));
        } // end if

        if (templateType.equals("create-zos-federate")) {

            selectState = appServerSecurity_check.getSelection();

            // Disable/enable the server user ID widgets
            enableServerSecurity(selectState);

            // If we loaded the panel but security wasn't used in the last wizard
            // execution, then we need to kill to security information from the
            // data model
            if (selectState == false) {
                removeDataFromDataModel(getWidgetDataKey(appServerSecurityUserID_text));
                removeDataFromDataModel(getWidgetDataKey(appServerSecurityPassword_pwd));
            } // end if

        } // end if

        // Now update all of the a validator dependencies on widgets
        // based upon the above widget settings
        updateValidatorDependancies();

        // Now set the metaNames for each of the Text fields that are
        // associated with a validator
        // For any text box or password box field created with a text axis title use the following
        // logic to display the field name. Otherwise, the property name will be displayed.
        // both the zos managed and zos federate share some common field names
        setWidgetMetaName(dmaSecurityUserID_text, UIUtilities.formatStringAsMetaName(dmaSecurityUserID_label.getText()));
        setWidgetMetaName(dmaNodeHostName_text, UIUtilities.formatStringAsMetaName(dmaNodeHostName_label.getText()));
        setWidgetMetaName(nodeGroupName_text, UIUtilities.formatStringAsMetaName(nodeGroupName_label.getText()));
        setWidgetMetaName(orbListenerHostName_text, UIUtilities.formatStringAsMetaName(orbListenerHostName_label.getText()));

        // The mount point and server dir fields get meta names only for federate. In a managed
        // node they are read-only and carry no data of their own.
        if (templateType.equals("create-zos-federate")) {
            setWidgetMetaName(appServerSecurityUserID_text, UIUtilities.formatStringAsMetaName(appServerSecurityUserID_label.getText()));
            setWidgetMetaName(configMountPoint_text, UIUtilities.formatStringAsMetaName(configMountPoint_label.getText()));
            setWidgetMetaName(serverDirName_text, UIUtilities.formatStringAsMetaName(serverDirName_label.getText()));
        } // end if

        LOGGER.exiting(CLASS_NAME, "createPanelControl", parent);
    }

    /**
     * This method will update the Validator Dependancies on the relevant widgets.
     * This explicitly needs to be called when an external validator is called,
     * but the controls on the panel have not been updated (checked boxes
     * or editable boxes set).
     */
    public void updateValidatorDependancies() {

        // Allocate local validator hashtables
        Hashtable dmaSecurityHt = new Hashtable();

        Hashtable appServerSecurityHt = new Hashtable();

        // The dependency key matches the check button's data key, and the value is the selection
        // as a string, for example "true" or "false".
        dmaSecurityHt.put("zFederateDmaSecurity", dmaSecurity_check.getSelection()
                                                  + "");

        // Associate the Dependancies with the widget
        setWidgetValidatorDependancies(dmaSecurityUserID_text,
                                       dmaSecurityHt);

        // Associate the Dependancies with the widget
        setWidgetValidatorDependancies(dmaSecurityPassword_pwd,
                                       dmaSecurityHt);

        // If this is for an application server, then setup the validator
        // for the application server security widgets
        if (templateType.equals("create-zos-federate")) {
            // Update the selection state for the appServerSecurityValidator
            appServerSecurityHt.put("zFederateAppServerSecurity", appServerSecurity_check.getSelection()
                                                                  + "");

            // Associate the Dependancies with the widget
            setWidgetValidatorDependancies(appServerSecurityUserID_text,
                                           appServerSecurityHt);

            // Associate the Dependancies with the widget
            setWidgetValidatorDependancies(appServerSecurityPassword_pwd,
                                           appServerSecurityHt);

        } // end if

    } // end updateValidatorDependancies()

    /**
     * This method will throw a ModifyTextEvent which is needed when a widget checkbox
     * or other field need to be pro-actively be re-validated w/o user input.
     *
     * @param widget
     *            the widget to be re-validated
     */
    private void throwModifyTextEvent(Widget widget) {
        // Only the widget is set on this synthetic event. That is the one field the ModifyEvent
        // here is built from, and nothing else is filled in.
        Event event = new Event();
        event.widget = widget;
        modifyText(new ModifyEvent(event));
        // Refreshes the wizard buttons after the forced revalidation, because no real user edit
        // occurred to trigger it.
        updateButtons();
    } // end throwModifyTextEvent

    /**
     * This method will resolve the action to be performed when the selection of a widget (control)
     * occurs. Specifically the check button control will utilize this method.
     *
     * {@inheritDoc}
     */
    @Override
    public void widgetSelected(SelectionEvent e) {
        LOGGER.entering(CLASS_NAME, "widgetSelected", e);

        if (e.getSource() == dmaSecurity_check) {

            // Records the new selection before the credential fields are revalidated, so
            // validators that depend on it see the current state.
            addDataToDataModel(dmaSecurity_check, dmaSecurity_check.getSelection() + "");

            if (dmaSecurity_check.getSelection()) {
                // On enable, the model entry is seeded with an empty string before the synthetic
                // modify event, so the validator runs against a defined value rather than a
                // missing key.
                addDataToDataModel(dmaSecurityUserID_text, "");
                throwModifyTextEvent(dmaSecurityUserID_text);

                addDataToDataModel(dmaSecurityPassword_pwd, "");
                throwModifyTextEvent(dmaSecurityPassword_pwd);

                reportMessages();
                enableDMASecurity(true);
            } else {
                // On disable, the modify event runs before the key is removed, so the key is
                // absent from the data model when this branch ends, whatever the event handler
                // stores.
                throwModifyTextEvent(dmaSecurityUserID_text);
                removeDataFromDataModel(getWidgetDataKey(dmaSecurityUserID_text));

                throwModifyTextEvent(dmaSecurityPassword_pwd);
                removeDataFromDataModel(getWidgetDataKey(dmaSecurityPassword_pwd));

                // Clears any error left by the just-disabled credential fields, since they no
                // longer take part in validation.
                setErrorMessage(null);
                enableDMASecurity(false);
            } // end if

        } // end if

        // If this is for an application server, then process the
        // application server security widgets
        if (templateType.equals("create-zos-federate")) {

            // The source test is nested inside the template check, because appServerSecurity_check
            // is only created for "create-zos-federate".
            if (e.getSource() == appServerSecurity_check) {

                addDataToDataModel(appServerSecurity_check, appServerSecurity_check.getSelection() + "");

                if (appServerSecurity_check.getSelection()) {
                    addDataToDataModel(appServerSecurityUserID_text, "");
                    throwModifyTextEvent(appServerSecurityUserID_text);

                    addDataToDataModel(appServerSecurityPassword_pwd, "");
                    throwModifyTextEvent(appServerSecurityPassword_pwd);

                    reportMessages();
                    enableServerSecurity(true);
                } else {
                    throwModifyTextEvent(appServerSecurityUserID_text);
                    removeDataFromDataModel(getWidgetDataKey(appServerSecurityUserID_text));

                    throwModifyTextEvent(appServerSecurityPassword_pwd);
                    removeDataFromDataModel(getWidgetDataKey(appServerSecurityPassword_pwd));

                    setErrorMessage(null);
                    enableServerSecurity(false);
                } // end if

            } // end if

        } // end if

        LOGGER.exiting(CLASS_NAME, "widgetSelected");
    } // end widgetSelected

    /**
     * This method will enable/disable the user/password widget fields depending
     * on the selection state that is passed in. If the values are true, then the user and password
     * are set to the current value of the widgets text field.
     *
     * @param selectState
     *            true if enabling the user/password otherwise false for disable
     */
    private void enableDMASecurity(boolean selectState) {

        // Re-setting each field to its own current text leaves the value unchanged, but SWT
        // notifies the modify listeners, so enabling the fields revalidates their existing
        // contents.
        if (selectState == true) {
            dmaSecurityUserID_text.setText(dmaSecurityUserID_text.getText());
            dmaSecurityPassword_pwd.setText(dmaSecurityPassword_pwd.getText());
        } // end if

        dmaSecurityUserID_label.setEnabled(selectState);
        dmaSecurityUserID_text.setEnabled(selectState);

        dmaSecurityPassword_label.setEnabled(selectState);
        dmaSecurityPassword_pwd.setEnabled(selectState);

    } // end enableDMASecurity

    /**
     * This method will enable/disable the user/password widget fields depending
     * on the selection state that is passed in. If the values are true, then the user and password
     * are set to the current value of the widgets text field.
     *
     * @param selectState
     *            true if enabling the user/password otherwise false for disable
     */
    private void enableServerSecurity(boolean selectState) {

        if (selectState == true) {
            // The same re-set-to-self trick as enableDMASecurity, used to trigger revalidation of
            // the app server credentials.
            appServerSecurityUserID_text.setText(appServerSecurityUserID_text.getText());
            appServerSecurityPassword_pwd.setText(appServerSecurityPassword_pwd.getText());
        } // end if

        appServerSecurityUserID_label.setEnabled(selectState);
        appServerSecurityUserID_text.setEnabled(selectState);

        appServerSecurityPassword_label.setEnabled(selectState);
        appServerSecurityPassword_pwd.setEnabled(selectState);

    } // end enableServerSecurity

    @Override
    public void widgetDefaultSelected(SelectionEvent event) {
        // A default selection (for example Enter on the check button) is handled exactly like a
        // normal selection.
        widgetSelected(event);
    }

    /**
     * This method will look for a newly loaded response file and will extract values from that file
     * and assign those values to the appropriate widgets on the panel.
     */
    @Override
    public void launch() {
        LOGGER.entering(CLASS_NAME, "launch");

        // Retrieve the response file instance
        ZResponseFileManager rfm = ZResponseFileManager.getInstance();

        // If we are due for a refresh then perform this action in the
        // following order
        if (rfm.newResponseFileLoaded(responseFileToken)) {

            // If we aren't doing a managed, then load the response file information
            // relevant to the individual server panel
            if (!templateType.equals("create-zos-managed")) {
                // For managed nodes these two fields are filled from the collected wizard data
                // further down, not from the response file.
                setResponseFileValue(configMountPoint_text);
                setResponseFileValue(serverDirName_text);
            } // end managed if

            setResponseFileValue(dmaNodeHostName_text);

            setResponseFileValue(jmxSoapPort_spinner);

            // The check button must be loaded from the response file before its selection is read
            // below, because that selection decides whether the credentials are loaded at all.
            setResponseFileValue(dmaSecurity_check);

            // Credentials are read from the response file only when security is selected.
            // Otherwise the fields keep their current text and stay as they were.
            if (dmaSecurity_check.getSelection()) {
                setResponseFileValue(dmaSecurityUserID_text);

                setResponseFileValue(dmaSecurityPassword_pwd);

                enableDMASecurity(true);
            } // end if

            // If this is for an application server, then process the
            // application server security widgets
            if (templateType.equals("create-zos-federate")) {
                setResponseFileValue(appServerSecurity_check);

                if (appServerSecurity_check.getSelection()) {
                    setResponseFileValue(appServerSecurityUserID_text);
                    setResponseFileValue(appServerSecurityPassword_pwd);
                    enableServerSecurity(true);
                } // end if

            } // end if

            // Uses the same guard as the spinner's creation, because appServerOrbPort_spinner is
            // never created for "create-zos-managed".
            if (!templateType.equals("create-zos-managed")) {
                setResponseFileValue(appServerOrbPort_spinner);
            } // End if

            setResponseFileValue(nodeGroupName_text);

            setResponseFileValue(orbListenerHostName_text);

            setResponseFileValue(orbPort_spinner);
            setResponseFileValue(orbSSLPort_spinner);

            // Remember the token of the response file just loaded
            responseFileToken = rfm.getResponseFileToken();

        } // end if

        // If this is a create-zos-managed then that means
        // we need to populate the two readonly fields below
        if (templateType.equals("create-zos-managed")) {

            // Obtain collector data from previous wizard
            Map map = PMTWizardDataCollector.collectData();

            // Obtain the associated data values from the collected data
            String serverHome = (String) map.get("zConfigMountPoint");
            // Both keys must map to String values. A missing key gives null, and SWT
            // Text.setText(null) throws IllegalArgumentException. A value of another type fails
            // the cast.
            String relativePathname = (String) map.get("zWasServerDir");

            // Set the configMountPoint_text widget
            configMountPoint_text.setEditable(true);
            // The field is made editable only around this programmatic setText, then returned to
            // read-only, so the user still cannot change it.
            configMountPoint_text.setText(serverHome);
            configMountPoint_text.setEditable(false);

            // Set the serverDirName_text widget
            serverDirName_text.setEditable(true);
            serverDirName_text.setText(relativePathname);
            serverDirName_text.setEditable(false);

        } // end if

        // Call the super classes launch method
        super.launch();

        // Finally default focus onto the appropriate widget
        // based upon the templateType
        // (e.g. is this a zos node or a zos node to be federated)
        if (templateType.equals("create-zos-managed")) {
            dmaNodeHostName_text.setFocus();
        } else {
            configMountPoint_text.setFocus();
        } // end if

        LOGGER.exiting(CLASS_NAME, "launch");
    } // end launch method

    /**
     * Depending upon whether you checked the security checkbox widgets, populate the data values
     * on all of the text/checkbox information fields into the data model.
     *
     * Note: this method is invoked just before it moves to the next panel
     *
     * @see com.ibm.ws390.pmt.wizards.fragments.ZWizardFragment#nextPressed()
     */
    @Override
    public void nextPressed() {
        LOGGER.entering(CLASS_NAME, "nextPressed");

        // Get handle onto the data model
        WizardFragmentDataModel data = this.getWizardFragmentDataModel();

        // Based upon the security checkbox state populate the data model
        // appropriately
        if (dmaSecurity_check.getSelection()) {
            // The check states are written as the strings "true"/"false", the same form that
            // widgetSelected and the validator dependency maps use.
            data.putObject("zFederateDmaSecurity", "true");
        } else {
            data.putObject("zFederateDmaSecurity", "false");
        } // end if

        // If this is for an application server, then process the
        // application server security checkbox
        if (templateType.equals("create-zos-federate")) {

            if (appServerSecurity_check.getSelection()) {
                data.putObject("zFederateAppServerSecurity", "true");
            } else {
                data.putObject("zFederateAppServerSecurity", "false");
            } // end if

        } // end if

        // Now populate all of the spinners values into the data model
        addDataToDataModel(jmxSoapPort_spinner, (new Integer(jmxSoapPort_spinner.getSelection())).toString());

        // Only perform this add for non-managed nodes
        if (!templateType.equals("create-zos-managed")) {
            // The same "not managed" guard as at creation applies, since the spinner is otherwise
            // never created.
            addDataToDataModel(appServerOrbPort_spinner, (new Integer(appServerOrbPort_spinner.getSelection())).toString());
        } // End if

        addDataToDataModel(orbPort_spinner, (new Integer(orbPort_spinner.getSelection())).toString());

        addDataToDataModel(orbSSLPort_spinner, (new Integer(orbSSLPort_spinner.getSelection())).toString());

        super.nextPressed();

        LOGGER.exiting(CLASS_NAME, "nextPressed");
    } // end nextPressed method

}
