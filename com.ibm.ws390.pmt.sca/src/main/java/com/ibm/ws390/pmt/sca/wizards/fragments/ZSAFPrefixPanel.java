/*
 * A wizard page with a checkbox that enables z/OS security (data key zAdminSecurityType) and a SAF
 * prefix text field (data key zSAFProfilePrefix). The checkbox drives the field: when checked, the
 * field is enabled and validated; when unchecked, it is disabled and its messages and data are
 * cleared. widgetSelected applies this on clicks, and launch applies it on each entry. Before
 * that, launch applies values from a newly loaded response file, mapping "websphereForZos" to
 * checked and an empty string to unchecked. Next writes both values to the data model or removes
 * both, and validation is shared through modifyText, which the panel also triggers itself.
 */
package com.ibm.ws390.pmt.sca.wizards.fragments;

import com.ibm.ws.pmt.uiutilities.UIUtilities;
import com.ibm.ws.pmt.uiutilities.WSProfileUtilities;
import com.ibm.ws390.pmt.uiutilities.ZResponseFileManager;
import com.ibm.ws390.pmt.wizards.fragments.ZWizardFragment;

import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;

public class ZSAFPrefixPanel extends ZWizardFragment {
    private static final String CLASS_NAME = ZSAFPrefixPanel.class.getName();
    private static final java.util.logging.Logger LOGGER = com.ibm.ws.install.configmanager.logging.LoggerFactory.createLogger(ZSAFPrefixPanel.class);

    private static final String S_SCA_RESOURCE_BUNDLE_NAME = "com.ibm.ws390.pmt.sca.resourcebundle.ZScaResourceBundle";
    private java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle(S_SCA_RESOURCE_BUNDLE_NAME);

    private static final String S_ZOS_SECURITY_MSG_KEY = "ZSAFPrefixPanel.enableZOSSecurity";
    private static final String S_SAF_PREFIX_MSG_KEY = "ZSAFPrefixPanel.profilePrefix";

    private Text safProfilePrefix_text = null;
    private Button zOSSecurity_check = null;
    /**
     * Token of the last response file applied here; launch compares it to tell whether a new file
     * has been loaded.
     */
    private Object responseFileToken = null;

    public ZSAFPrefixPanel() {
        this("ZSAFPrefixPanel");
    }

    public ZSAFPrefixPanel(String pageName) {
        super(pageName);
    }

    protected ZSAFPrefixPanel(String pageName, String title, ImageDescriptor titleImage) {
        super(pageName, title, titleImage);
    }

    public void createPanelControl(Composite parent) {
        responseFileToken = null;
        resetInstanceVariables();

        GridLayout gridLayout = new GridLayout();
        int numColumns = 2;
        gridLayout.numColumns = numColumns;
        parent.setLayout(gridLayout);

        this.setTitle(getValue("ZSAFPrefixPanel.title"));

        addNote(parent, numColumns, "ZSAFPrefixPanel.caption");

        addSpaceLabel(parent, numColumns);

        // The checkbox's data key, zAdminSecurityType, is the same key
        // ZCreateSAFPrefixPanel.hasComposite reads.
        zOSSecurity_check = addCheckButton(parent, numColumns, S_ZOS_SECURITY_MSG_KEY, true, "zAdminSecurityType");

        safProfilePrefix_text = getTextWidget(addTextComposite(parent, numColumns, S_SAF_PREFIX_MSG_KEY, null, "zSAFProfilePrefix",
                                                                       2, 0));
        setUpperCase(safProfilePrefix_text);
        // Edits to the prefix reach modifyText and so validateSAFPrefix.
        safProfilePrefix_text.addModifyListener(this);

        addSpaceLabel(parent, numColumns);
    }

    @Override
    public void launch() {
        LOGGER.entering(CLASS_NAME, "launch");

        // Check if a new response file was loaded
        ZResponseFileManager rfm = ZResponseFileManager.getInstance();
        // Response-file values are applied only once per loaded file; after that the cached token
        // keeps user changes from being overwritten.
        if (rfm.newResponseFileLoaded(responseFileToken)) {
            // set the value of the text box from response file
            setResponseFileValue(safProfilePrefix_text);

            // The response file stores the checkbox state under the checkbox's own data key as a
            // security type string, not as a boolean.
            String enableZOSSecurityValue = rfm.getValue(getWidgetDataKey(zOSSecurity_check));
            LOGGER.finest("value = " + enableZOSSecurityValue);

            // determine whether to check the enable zOS security checkbox
            if (enableZOSSecurityValue.equals("websphereForZos")) {
                zOSSecurity_check.setSelection(true);
            } else if (enableZOSSecurityValue.equals("")) {
                zOSSecurity_check.setSelection(false);
            } else {
                showErrorDialog(getValue("ZSAFPrefixPanel.message.badResponseFileValue"), new String[] { enableZOSSecurityValue,
                        getWidgetDataKey(zOSSecurity_check) });
            }

            // grab the new token and cache it
            responseFileToken = rfm.getResponseFileToken();
        }

        // Brings the field in line with the checkbox on every entry. When checked, the current
        // text is pushed into the data model. When unchecked, the field is only disabled and the
        // data model is not touched here.
        if (zOSSecurity_check.getSelection()) {
            safProfilePrefix_text.setEnabled(true);
            addDataToDataModel(safProfilePrefix_text, safProfilePrefix_text.getText());
            safProfilePrefix_text.setFocus();
        } else {
            safProfilePrefix_text.setEnabled(false);
        }

        // call launch in the parent
        super.launch();

        // If the zOS security checkbox is selected, just throw a modifyText event
        // and let it validate the text box's content
        if (zOSSecurity_check.getSelection()) {
            throwModifyTextEvent(safProfilePrefix_text);
        }

        LOGGER.exiting(CLASS_NAME, "launch");
    }

    public void nextPressed() {
        LOGGER.entering(CLASS_NAME, "nextPressed");

        // If the enable zOS security checkbox is checked, store the security type and prefix;
        // otherwise remove both from the data model
        if (zOSSecurity_check.getSelection()) {
            // Stores the security type as "websphereForZos", the same string launch accepts from a
            // response file.
            addDataToDataModel(zOSSecurity_check, "websphereForZos");
            // An empty prefix removes the key instead of storing an empty string.
            if (safProfilePrefix_text.getText().length() > 0) {
                addDataToDataModel(safProfilePrefix_text, safProfilePrefix_text.getText());
            } else {
                removeDataFromDataModel(getWidgetDataKey(safProfilePrefix_text));
            }
        } else {
            // With security off, neither key is left in the data model for later pages.
            removeDataFromDataModel(getWidgetDataKey(zOSSecurity_check));
            removeDataFromDataModel(getWidgetDataKey(safProfilePrefix_text));
        }

        LOGGER.exiting(CLASS_NAME, "nextPressed");
    }

    /**
     * Override that checks for zOS security checkbox and enables/disables the text box.
     */
    @Override
    public void widgetSelected(SelectionEvent e) {
        LOGGER.entering(CLASS_NAME, "widgetSelected", e);
        // Only the checkbox is handled here; super.widgetSelected runs for every selection event
        // afterward.
        if (e.getSource() == zOSSecurity_check) {
            // if check box was selected, enable Text box and add its data to the data model
            if (zOSSecurity_check.getSelection()) {
                safProfilePrefix_text.setEnabled(true);
                // While the box is checked, the key holds "true", the string form of the
                // selection; nextPressed later writes "websphereForZos" over it.
                addDataToDataModel(zOSSecurity_check, "" + zOSSecurity_check.getSelection());
                addDataToDataModel(safProfilePrefix_text, safProfilePrefix_text.getText());
                // Validates the text already in the field, so an invalid prefix is flagged as soon
                // as the box is checked.
                throwModifyTextEvent(safProfilePrefix_text);
                safProfilePrefix_text.setFocus();
            } else { // Checkbox is deselected
                // Clears the messages for both keys before reportMessages, so errors from the
                // field that is now disabled stop showing.
                removeAMessageKey(getWidgetDataKey(zOSSecurity_check));
                removeAMessageKey(getWidgetDataKey(safProfilePrefix_text));
                removeDataFromDataModel(getWidgetDataKey(safProfilePrefix_text));
                removeDataFromDataModel(getWidgetDataKey(zOSSecurity_check));
                reportMessages();

                safProfilePrefix_text.setEnabled(false);
            }
        }
        super.widgetSelected(e);
        LOGGER.exiting(CLASS_NAME, "widgetSelected");
    }

    /**
     * Builds an SWT Event whose widget is w and wraps it in a ModifyEvent, so getSource returns w.
     * It then calls modifyText directly, which runs the same validation as a real edit, and
     * refreshes the buttons.
     */
    private void throwModifyTextEvent(Widget w) {
        LOGGER.entering(CLASS_NAME, "throwModifyTextEvent", w);
        Event event = new Event();
        event.widget = w;
        ModifyEvent me = new ModifyEvent(event);

        modifyText(me);
        updateButtons();
        LOGGER.exiting(CLASS_NAME, "throwModifyTextEvent");
    }

    @Override
    public void modifyText(ModifyEvent e) {
        if (e.getSource().equals(safProfilePrefix_text)) {
            validateSAFPrefix();
        } else {
            super.modifyText(e);
        }
    }

    /**
     * On invalid text, shows the first error message for the field's data key with the label name
     * inserted, and marks the page incomplete. On valid text, clears that key's message,
     * re-reports the others and marks the page complete.
     */
    private void validateSAFPrefix() {
        LOGGER.entering(CLASS_NAME, "validateSAFPrefix");

        if (!WSProfileUtilities.isArgumentValueValid(getWidgetDataKey(safProfilePrefix_text), safProfilePrefix_text.getText())) {
            String msg = (String) WSProfileUtilities.getErrorMessagesForArgument(getWidgetDataKey(safProfilePrefix_text)).get(0);
            String value = this.getValue("ZSAFPrefixPanel.profilePrefix.labelName");

            setMessage(UIUtilities.formatMessage(msg, new String[] { UIUtilities.formatStringAsMetaName(value) }), IMessageProvider.ERROR);
            setComplete(false);
            updateButtons();
        } else {
            removeAMessageKey(getWidgetDataKey(safProfilePrefix_text));
            reportMessages();
            setComplete(true);
            updateButtons();
        }
        LOGGER.exiting(CLASS_NAME, "validateSAFPrefix");
    }

    /**
     * Looks the key up in the SCA bundle first and falls back to the superclass lookup on any
     * Throwable, such as a missing key.
     */
    @Override
    protected String getValue(String key) {
        String result = null;
        try {
            result = bundle.getString(key);
        } catch (Throwable t) {
            result = super.getValue(key);
        }
        return result;
    }
}
