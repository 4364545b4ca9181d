/*
 * A wizard panel with one text field for a feature's product directory, stored under a data key
 * the subclass gives. Building the controls clears the panel's response file token. Every launch
 * then asks the shared ZResponseFileManager whether a response file it has not yet copied is
 * loaded. If so, it copies that value into the field once and keeps the new token, so going back
 * and forth keeps the user's edits.
 */
package com.ibm.ws390.pmt.wizards.fragments;

import com.ibm.ws.install.configmanager.logging.LoggerFactory;
import com.ibm.ws390.pmt.uiutilities.ZResponseFileManager;

import java.util.logging.Logger;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * Panel for the product (SMP/E) directory of a feature. A feature plug-in subclasses it, names the
 * data key of the directory and may give its own texts by overriding getValue.
 */
public abstract class ZFileSystemInfoPanel extends ZWizardFragment {

    private static final String CLASS_NAME = ZFileSystemInfoPanel.class.getName();
    private static final Logger LOGGER = LoggerFactory.createLogger(ZFileSystemInfoPanel.class);

    private Text productDirName_text = null;
    /**
     * The token of the last response file copied into the field. Null means none has been copied,
     * so any loaded file is new.
     */
    private Object responseFileToken = null;

    public ZFileSystemInfoPanel(String name) {
        super(name);
    }

    protected ZFileSystemInfoPanel(String name, String title, ImageDescriptor titleImage) {
        super(name, title, titleImage);
    }

    /**
     * @return the data key of the feature's product directory
     */
    protected abstract String getProductDirectoryNameKey();

    public void createPanelControl(Composite parent) {
        LOGGER.entering(CLASS_NAME, "createPanelControl");
        // The widgets are built new and empty, so forgetting the token makes the next launch copy
        // the loaded values again.
        responseFileToken = null;
        resetInstanceVariables();
        int numCols = 1;
        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = numCols;
        parent.setLayout(gridLayout);

        setTitle(getValue("ZFileSystemInfoPanel.title"));
        addNote(parent, numCols, "ZFileSystemInfoPanel.caption");
        addSpaceLabel(parent, numCols);
        // The field is tied to the subclass's data key, which names both the stored value and the
        // response file entry that setResponseFileValue reads.
        productDirName_text = getTextWidget(addTextComposite(parent, numCols, "ZFileSystemInfoPanel.productDirectoryName", null,
                getProductDirectoryNameKey(), 1, 0));
        addSpaceLabel(parent, numCols);
        addNote(parent, numCols, "ZFileSystemInfoPanel.footnote");
        LOGGER.exiting(CLASS_NAME, "createPanelControl");
    }

    public void launch() {
        LOGGER.entering(CLASS_NAME, "launch");
        ZResponseFileManager manager = ZResponseFileManager.getInstance();
        // The manager answers true only when a file is loaded and its token differs from the one
        // kept here, so repeated launches on the same file leave the user's text alone.
        if (manager.newResponseFileLoaded(responseFileToken)) {
            setResponseFileValue(productDirName_text);
            responseFileToken = manager.getResponseFileToken();
        }
        // The response file value is copied before the base launch runs, so that step sees the
        // preloaded field.
        super.launch();
        productDirName_text.setFocus();
        LOGGER.exiting(CLASS_NAME, "launch");
    }
}
