/*
 * Builds a one-column form for a product directory and an optional intermediate symbolic link,
 * then keeps the link's label and text in step with its check box. Every toggle of the box goes
 * through enableIntermediateSymlink. Turning it on replays a modify event, so the text's current
 * value is checked and stored. Turning it off drops the link's data and message and recomputes
 * whether the page is complete. launch copies values from a response file into the widgets once
 * for each newly loaded file, then re-syncs the link widgets.
 */
package com.ibm.ws390.pmt.wizards.fragments;

import com.ibm.ws.install.configmanager.logging.LoggerFactory;
import com.ibm.ws390.pmt.uiutilities.ZResponseFileManager;

import java.util.logging.Logger;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.Hyperlink;

/**
 * Panel for a feature's product (SMP/E) directory and the optional intermediate symbolic link to it.
 * A feature plug-in subclasses it, names the three data keys and may give its own texts by
 * overriding getValue. The symbolic link is collected only while its check box is selected.
 */
public abstract class ZProductFSInfoPanel extends ZWizardFragment {

    private static final String CLASS_NAME = ZProductFSInfoPanel.class.getName();
    private static final Logger LOGGER = LoggerFactory.createLogger(ZProductFSInfoPanel.class);

    private Text productDirName_text = null;
    private Button intermediateSymlink_check = null;
    private Label intermediateSymlink_label = null;
    private Text intermediateSymlink_text = null;
    /**
     * Token of the response file whose values were last put into the widgets, handed to
     * newResponseFileLoaded in launch; createPanelControl sets it back to null because it builds
     * new widgets.
     */
    private Object responseFileToken = null;

    public ZProductFSInfoPanel(String name) {
        super(name);
    }

    protected ZProductFSInfoPanel(String name, String title, ImageDescriptor titleImage) {
        super(name, title, titleImage);
    }

    /**
     * @return the data key of the feature's product directory
     */
    protected abstract String getProductDirectoryNameKey();

    /**
     * @return the data key of the "use an intermediate symbolic link" flag ("true"/"false")
     */
    protected abstract String getIntermediateSymlinkCheckKey();

    /**
     * @return the data key of the intermediate symbolic link
     */
    protected abstract String getIntermediateSymlinkKey();

    /**
     * @return the prefix of this panel's text keys
     */
    String getTextKeyPrefix() {
        // Package-private, so only a subclass in this package can change the prefix of the keys
        // built below, such as ".title" and ".caption"; ZProductFSInfoTwoPanel does.
        return "ZProductFSInfoPanel";
    }

    public void createPanelControl(Composite parent) {
        LOGGER.entering(CLASS_NAME, "createPanelControl");
        responseFileToken = null;
        resetInstanceVariables();
        String prefix = getTextKeyPrefix();
        // Each helper gets numCols, so with one column every row fills the full width.
        int numCols = 1;
        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = numCols;
        parent.setLayout(gridLayout);

        setTitle(getValue(prefix + ".title"));
        addNote(parent, numCols, prefix + ".caption");
        addSpaceLabel(parent, numCols);
        productDirName_text = getTextWidget(addTextComposite(parent, numCols, prefix + ".productDirectoryName", null,
                getProductDirectoryNameKey(), 1, 0));
        addSpaceLabel(parent, numCols);
        // The box starts unselected and records its state under the check key.
        intermediateSymlink_check = addCheckButton(parent, numCols, prefix + ".intermediateSymlinkCheck", false,
                getIntermediateSymlinkCheckKey());
        Composite symlinkComposite = addTextComposite(parent, numCols, prefix + ".intermediateSymlink", null,
                getIntermediateSymlinkKey(), 1, 20);
        // The label and text are taken out of the composite so enableIntermediateSymlink can grey
        // out both.
        intermediateSymlink_label = getLabelWidget(symlinkComposite);
        intermediateSymlink_text = getTextWidget(symlinkComposite);
        addSpaceLabel(parent, numCols);
        addNote(parent, numCols, prefix + ".footnote");

        Hyperlink link = new Hyperlink(parent, SWT.NONE);
        link.setText(getValue("info.center.name"));
        link.setHref(getValue("info.center.intermediate.symlink.hyperlink"));
        link.setForeground(getShell().getDisplay().getSystemColor(SWT.COLOR_BLUE));
        // Clicks on the link go to this panel's hyperlink handling.
        link.addHyperlinkListener(this);

        // Aligns the link widgets with the box's initial state; with the box unselected this
        // removes any stored link and sets the page's completeness.
        enableIntermediateSymlink(intermediateSymlink_check.getSelection());
        LOGGER.exiting(CLASS_NAME, "createPanelControl");
    }

    /**
     * Collects and checks the symbolic link while the check box is selected, else drops it.
     */
    private void enableIntermediateSymlink(boolean state) {
        LOGGER.entering(CLASS_NAME, "enableIntermediateSymlink", String.valueOf(state));
        intermediateSymlink_label.setEnabled(state);
        intermediateSymlink_text.setEnabled(state);
        if (state) {
            // A synthetic modify event on the link text makes modifyText handle the text's current
            // content as if the user had typed it, so its value is stored and validated again.
            Event event = new Event();
            event.widget = intermediateSymlink_text;
            modifyText(new ModifyEvent(event));
        } else {
            // Both the value and its message key are removed, so an error left on the hidden field
            // no longer blocks the page; completeness is then recomputed from the remaining error
            // message and the buttons are refreshed.
            removeDataFromDataModel(getIntermediateSymlinkKey());
            removeAMessageKey(getIntermediateSymlinkKey());
            reportMessages();
            setComplete(getErrorMessage() == null);
            updateButtons();
        }
        LOGGER.exiting(CLASS_NAME, "enableIntermediateSymlink");
    }

    public void widgetSelected(SelectionEvent e) {
        super.widgetSelected(e);
        // Only the link check box changes the link widgets; every other selection is handled by
        // the superclass alone.
        if (e.getSource() == intermediateSymlink_check) {
            enableIntermediateSymlink(intermediateSymlink_check.getSelection());
        }
    }

    public void launch() {
        LOGGER.entering(CLASS_NAME, "launch");
        ZResponseFileManager manager = ZResponseFileManager.getInstance();
        if (manager.newResponseFileLoaded(responseFileToken)) {
            setResponseFileValue(productDirName_text);
            setResponseFileValue(intermediateSymlink_check);
            // SWT's setSelection fires no selection event, so the box's state loaded from the file
            // is written to the data model here, as "true" or "false".
            addDataToDataModel(intermediateSymlink_check, "" + intermediateSymlink_check.getSelection());
            // The link text takes a value from the file only when the box is selected.
            if (intermediateSymlink_check.getSelection()) {
                setResponseFileValue(intermediateSymlink_text);
            }
            enableIntermediateSymlink(intermediateSymlink_check.getSelection());
            // Storing the token makes later launches skip the reload until the manager has another
            // file.
            responseFileToken = manager.getResponseFileToken();
        }
        super.launch();
        // Focus goes to the product directory field on every launch.
        productDirName_text.setFocus();
        LOGGER.exiting(CLASS_NAME, "launch");
    }
}
