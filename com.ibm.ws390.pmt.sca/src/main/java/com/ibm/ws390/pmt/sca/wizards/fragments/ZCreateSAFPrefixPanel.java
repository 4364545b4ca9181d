/*
 * A wizard page that collects a SAF profile prefix in a single upper-cased text field whose data
 * key is zSAFProfilePrefix. hasComposite reports content only when the earlier wizard data holds
 * the admin security type "websphereForZos". createPanelControl builds the widgets and clears any
 * stale prefix from the data model. On each entry, launch first loads the field from a newly
 * loaded response file and then validates it. Every edit also revalidates through modifyText,
 * which sets the error message and the page's completion state. Next stores a non-empty prefix,
 * and Back removes it.
 */
package com.ibm.ws390.pmt.sca.wizards.fragments;

import com.ibm.ws.pmt.uiutilities.UIUtilities;
import com.ibm.ws.pmt.uiutilities.WSProfileUtilities;
import com.ibm.ws.pmt.wizards.PMTWizardDataCollector;
import com.ibm.ws390.pmt.uiutilities.ZResponseFileManager;
import com.ibm.ws390.pmt.wizards.fragments.ZWizardFragment;

import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class ZCreateSAFPrefixPanel extends ZWizardFragment {
    private static final String CLASS_NAME = ZCreateSAFPrefixPanel.class.getName();
    private static final java.util.logging.Logger LOGGER = com.ibm.ws.install.configmanager.logging.LoggerFactory.createLogger(ZCreateSAFPrefixPanel.class);

    private static final String S_SCA_RESOURCE_BUNDLE_NAME = "com.ibm.ws390.pmt.sca.resourcebundle.ZScaResourceBundle";
    private java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle(S_SCA_RESOURCE_BUNDLE_NAME);

    private Text safProfilePrefix_text = null;
    /**
     * Token of the last response file applied to this page; launch compares it to detect a newly
     * loaded file.
     */
    private Object responseFileToken = null;

    public ZCreateSAFPrefixPanel() {
        this("ZCreateSAFPrefixPanel");
        LOGGER.entering(CLASS_NAME, "<init>");
        LOGGER.exiting(CLASS_NAME, "<init>");
    }

    public ZCreateSAFPrefixPanel(String pageName) {
        super(pageName);
        LOGGER.entering(CLASS_NAME, "<init>", pageName);
        LOGGER.exiting(CLASS_NAME, "<init>");
    }

    protected ZCreateSAFPrefixPanel(String pageName, String title, ImageDescriptor titleImage) {
        super(pageName, title, titleImage);
        LOGGER.entering(CLASS_NAME, "<init>", new Object[] { pageName, title, titleImage });
        LOGGER.exiting(CLASS_NAME, "<init>");
    }

    public void createPanelControl(Composite parent) {
        // Clearing the cached token here means the next launch compares against no token at all,
        // not one tied to widgets that have been replaced.
        responseFileToken = null;
        resetInstanceVariables();

        GridLayout gridLayout = new GridLayout();
        int numColumns = 2;
        gridLayout.numColumns = numColumns;
        parent.setLayout(gridLayout);

        setTitle(getValue("ZCreateSAFPrefixPanel.title"));

        addNote(parent, numColumns, "ZCreateSAFPrefixPanel.caption");
        addSpaceLabel(parent, numColumns);

        // The text field's data key is zSAFProfilePrefix, and later calls look it up again through
        // getWidgetDataKey.
        safProfilePrefix_text = getTextWidget(addTextComposite(parent, numColumns, "ZCreateSAFPrefixPanel.profilePrefix",
                                                                        null, "zSAFProfilePrefix", 2, 0));
        setUpperCase(safProfilePrefix_text);
        // Registering this panel as listener sends every keystroke to modifyText, and from there
        // to validateSAFPrefix.
        safProfilePrefix_text.addModifyListener(this);

        addSpaceLabel(parent, numColumns);

        // Initialize data model
        removeDataFromDataModel(getWidgetDataKey(safProfilePrefix_text));
    }

    @Override
    public void modifyText(ModifyEvent e) {
        // Only the prefix field is validated here; events from any other widget go on to the
        // superclass.
        if (e.getSource().equals(safProfilePrefix_text)) {
            validateSAFPrefix();
        } else {
            super.modifyText(e);
        }
    }

    /**
     * Reads zAdminSecurityType from the collected wizard data and returns true only for the exact
     * string "websphereForZos"; null or any other value gives false.
     */
    public boolean hasComposite() {
        LOGGER.entering(CLASS_NAME, "hasComposite");

        boolean zosSecurityChosen = false;
        String enableSecurity = (String) PMTWizardDataCollector.collectData().get("zAdminSecurityType");
        if ("websphereForZos".equals(enableSecurity))
            zosSecurityChosen = true;

        LOGGER.exiting(CLASS_NAME, "hasComposite", zosSecurityChosen);
        return zosSecurityChosen;
    }

    @Override
    public void launch() {
        LOGGER.entering(CLASS_NAME, "launch");

        ZResponseFileManager rfm = ZResponseFileManager.getInstance();
        // Copies the file value into the field only when a file has been loaded since the cached
        // token. Caching the new token keeps later visits from overwriting the user's edits.
        if (rfm.newResponseFileLoaded(responseFileToken)) {
            setResponseFileValue(safProfilePrefix_text);
            responseFileToken = rfm.getResponseFileToken();
        }

        // Launch the panel
        super.launch();

        // Validate text box
        validateSAFPrefix();
        // Runs after super.launch so the message and completion state match the text now in the
        // field, including an empty one.
        safProfilePrefix_text.setFocus();

        LOGGER.exiting(CLASS_NAME, "launch");
    }

    public void nextPressed() {
        LOGGER.entering(CLASS_NAME, "nextPressed");

        // An empty field stores nothing here, so whatever the data model already holds for the key
        // is left as it is.
        if (safProfilePrefix_text.getText().length() > 0) {
            addDataToDataModel(safProfilePrefix_text, safProfilePrefix_text.getText());
        }

        LOGGER.exiting(CLASS_NAME, "nextPressed");
    }

    public void backPressed() {
        LOGGER.entering(CLASS_NAME, "backPressed");

        // Going back drops the prefix, so the data model holds no value from this page once the
        // user leaves it backward.
        removeDataFromDataModel(getWidgetDataKey(safProfilePrefix_text));

        LOGGER.exiting(CLASS_NAME, "backPressed");
    }

    /**
     * Asks WSProfileUtilities whether the text is valid for the field's data key. On failure it
     * shows the first error message with the field's label inserted as a meta name, marks the page
     * incomplete and refreshes the buttons. On success it clears this key's message, re-reports
     * any remaining messages and marks the page complete.
     */
    private void validateSAFPrefix() {
        LOGGER.entering(CLASS_NAME, "validateSAFPrefix");

        if (!WSProfileUtilities.isArgumentValueValid(getWidgetDataKey(safProfilePrefix_text), safProfilePrefix_text.getText())) {
            String msg = (String) WSProfileUtilities.getErrorMessagesForArgument(getWidgetDataKey(safProfilePrefix_text)).get(0);
            setMessage(UIUtilities.formatMessage(msg, new String[] { UIUtilities.formatStringAsMetaName(this
                    .getValue("ZCreateSAFPrefixPanel.profilePrefix.labelName")) }), IMessageProvider.ERROR);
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
     * Looks the key up in the SCA bundle first; any Throwable, such as a missing key, falls back
     * to the superclass lookup.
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
