/*
 * Collects six product data set names, the LPA, EXEC and message libraries plus three STEPLIB load
 * libraries, on a wizard panel that appears only when the collected "zSameDataSetNames" value is
 * "false". createPanelControl builds an upper-case text field for each name, tied to its
 * response-file key, and clears the panel's saved state. launch then copies values from a newly
 * loaded response file, fills empty fields from the product high-level qualifier, and rewrites
 * fields that start with the previously seen qualifier. responseFileToken and lastProductHLQ carry
 * state from one launch to the next, so createPanelControl must run before launch.
 */
package com.ibm.ws390.pmt.wizards.fragments;

import com.ibm.ws.install.configmanager.logging.LoggerFactory;
import com.ibm.ws.pmt.wizards.PMTWizardDataCollector;
import com.ibm.ws390.pmt.uiutilities.ZResponseFileManager;

import java.util.logging.Logger;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.Hyperlink;

/*
 * Content: Product locations panel, shown when the data set names are not the same.
 */
public class ZProductLocationsTwoPanel extends ZWizardFragment implements SelectionListener {
    private static final String CLASS_NAME = ZProductLocationsTwoPanel.class.getName();
    private static final Logger LOGGER = LoggerFactory.createLogger(ZProductLocationsTwoPanel.class);

    private Text bbolpaName_text = null;
    private Text bboloadName_text = null;
    private Text bbgloadName_text = null;
    private Text bbold2Name_text = null;
    private Text bboexecName_text = null;
    private Text bbomsgName_text = null;

    /**
     * Qualifier the field values were last derived from; while it is null, launch only fills empty
     * fields and leaves typed values untouched.
     */
    private String lastProductHLQ = null;

    /**
     * Token of the response file last copied into the fields, which launch compares to tell
     * whether a newer file has been loaded since.
     */
    private Object responseFileToken = null;

    public ZProductLocationsTwoPanel() {
        this("ZProductLocationsPanel");
    }

    public ZProductLocationsTwoPanel(String name) {
        super(name);
    }

    protected ZProductLocationsTwoPanel(String name, String title, ImageDescriptor titleImage) {
        super(name, title, titleImage);
    }

    public void createPanelControl(Composite parent) {
        /*
         * It matters when this is done! This is the first of two points!
         */
        responseFileToken = null;
        // Clearing the token and the qualifier together means the next launch compares against no
        // earlier response file and no earlier qualifier, whatever earlier widgets held.
        lastProductHLQ = null;
        resetInstanceVariables();
        int columns = 1;
        GridLayout gl = new GridLayout();
        gl.numColumns = columns;
        parent.setLayout(gl);
        setTitle(getValue("ZProductLocationsTwoPanel.title"));
        addNote(parent, columns, "ZProductLocationsTwoPanel.caption");
        addSpaceLabel(parent, columns);
        // Each field is built with a message key for its label and a response-file key, here
        // "zAppServerBbolpaName", and is then set to upper case; launch later reads and rewrites
        // these widgets by field.
        bbolpaName_text = getTextWidget(addTextComposite(parent, columns, "ZProductLocationsPanel.bbolpaName", null, "zAppServerBbolpaName", 1, 0));
        setUpperCase(bbolpaName_text);
        addSpaceLabel(parent, columns);
        bboexecName_text = getTextWidget(addTextComposite(parent, columns, "ZProductLocationsPanel.bboexecName", null, "zAppServerBboexecName", 1, 0));
        setUpperCase(bboexecName_text);
        addSpaceLabel(parent, columns);
        bbomsgName_text = getTextWidget(addTextComposite(parent, columns, "ZProductLocationsPanel.bbomsgName", null, "zAppServerBBOMSGName", 1, 0));
        setUpperCase(bbomsgName_text);
        addSpaceLabel(parent, columns);
        // The three load-library fields sit inside their own etched group, which fills the panel
        // width and spans every column, so they read as one STEPLIB set with its own caption.
        Group steplibGroup = new Group(parent, SWT.SHADOW_ETCHED_OUT);
        GridData gridData = new GridData();
        gridData.grabExcessHorizontalSpace = true;
        gridData.grabExcessVerticalSpace = false;
        gridData.horizontalAlignment = GridData.FILL;
        gridData.verticalAlignment = GridData.BEGINNING;
        gridData.horizontalSpan = columns;
        gridData.horizontalIndent = 0;
        steplibGroup.setLayoutData(gridData);
        GridLayout steplibLayout = new GridLayout();
        steplibLayout.numColumns = columns;
        steplibGroup.setLayout(steplibLayout);
        bboloadName_text = getTextWidget(addTextComposite(steplibGroup, columns, "ZProductLocationsPanel.bboloadName", null, "zAppServerBboloadName", 1, 0));
        setUpperCase(bboloadName_text);
        bbgloadName_text = getTextWidget(addTextComposite(steplibGroup, columns, "ZProductLocationsPanel.bbgloadName", null, "zAppServerBbgloadName", 1, 0));
        setUpperCase(bbgloadName_text);
        bbold2Name_text = getTextWidget(addTextComposite(steplibGroup, columns, "ZProductLocationsPanel.bbold2Name", null, "zAppServerBbolod2Name", 1, 0));
        setUpperCase(bbold2Name_text);
        addNote(steplibGroup, columns, "ZProductLocationsTwoPanel.steplib.caption");
        addSpaceLabel(parent, columns);
        // info centers
        addNote(parent, columns, "ZProductLocationsPanel.footnote");
        // The info center link takes its text and target from message keys, shows in the system
        // blue, and reports clicks to this panel as its listener.
        Hyperlink hyperlink = new Hyperlink(parent, SWT.NONE);
        hyperlink.setText(getValue("info.center.name"));
        hyperlink.setHref(getValue("info.center.catalog.alias.hyperlink"));
        hyperlink.setForeground(getShell().getDisplay().getSystemColor(SWT.COLOR_BLUE));
        hyperlink.addHyperlinkListener(this);
    }

    @Override
    public boolean hasComposite() {
        LOGGER.entering(CLASS_NAME, "hasComposite");
        boolean rc = false;
        // The panel is shown only when the value equals "false" ignoring case, so "FALSE" also
        // shows it; any other string hides it.
        String zSameDataSetNames = (String) PMTWizardDataCollector.collectData().get("zSameDataSetNames");
        if (zSameDataSetNames.equalsIgnoreCase("false"))
            rc = true;
        LOGGER.exiting(CLASS_NAME, "hasComposite", rc);
        return rc;
    }

    @Override
    public void launch() {
        LOGGER.entering(CLASS_NAME, "launch");
        ZResponseFileManager rfm = ZResponseFileManager.getInstance();
        /*
         * It matters when this is done! This is the second of two points!
         */
        if (rfm.newResponseFileLoaded(responseFileToken)) {
            setResponseFileValue(bbolpaName_text);
            setResponseFileValue(bboloadName_text);
            setResponseFileValue(bbgloadName_text);
            setResponseFileValue(bbold2Name_text);
            setResponseFileValue(bboexecName_text);
            setResponseFileValue(bbomsgName_text);
            responseFileToken = rfm.getResponseFileToken();
            lastProductHLQ = rfm.getValue("zAppServerProductHlq");
        }
        // Current qualifier from the wizard data, which later fields are derived from.
        String productHLQ = (String) PMTWizardDataCollector.collectData().get("zAppServerProductHlq");
        LOGGER.finest("productHLQ = " + productHLQ);
        String bbolpa = bbolpaName_text.getText();
        LOGGER.finest("bbolpa = " + bbolpa);
        // Empty field: qualifier "ABC.V9" gives "ABC.V9.SBBOLPA". Non-empty field: if the
        // qualifier changed from "ABC.V9" to "XYZ" and the value starts with "ABC.V9", the prefix
        // is swapped, so "ABC.V9.SBBOLPA" becomes "XYZ.SBBOLPA". A value typed with another prefix
        // is kept as it is.
        if (bbolpa.length() == 0) {
            bbolpaName_text.setText(productHLQ + "." + "SBBOLPA");
        } else {
            if (lastProductHLQ != null) {
                if (!productHLQ.equals(lastProductHLQ)) {
                    if (bbolpa.startsWith(lastProductHLQ)) {
                        bbolpaName_text.setText(productHLQ + bbolpa.substring(lastProductHLQ.length()));
                    }
                }
            }
        }
        // The load library follows the same empty-or-prefix rule, with the suffix "SBBOLOAD".
        String bboload = bboloadName_text.getText();
        if (bboload.length() == 0) {
            bboloadName_text.setText(productHLQ + "." + "SBBOLOAD");
        } else {
            if (lastProductHLQ != null) {
                if (!productHLQ.equals(lastProductHLQ)) {
                    if (bboload.startsWith(lastProductHLQ)) {
                        bboloadName_text.setText(productHLQ + bboload.substring(lastProductHLQ.length()));
                    }
                }
            }
        }
        // Same rule with the suffix "SBBGLOAD".
        String bbgload = bbgloadName_text.getText();
        if (bbgload.length() == 0) {
            bbgloadName_text.setText(productHLQ + "." + "SBBGLOAD");
        } else {
            if (lastProductHLQ != null) {
                if (!productHLQ.equals(lastProductHLQ)) {
                    if (bbgload.startsWith(lastProductHLQ)) {
                        bbgloadName_text.setText(productHLQ + bbgload.substring(lastProductHLQ.length()));
                    }
                }
            }
        }
        // Same rule with the suffix "SBBOLD2".
        String bbold2 = bbold2Name_text.getText();
        if (bbold2.length() == 0) {
            bbold2Name_text.setText(productHLQ + "." + "SBBOLD2");
        } else {
            if (lastProductHLQ != null) {
                if (!productHLQ.equals(lastProductHLQ)) {
                    if (bbold2.startsWith(lastProductHLQ)) {
                        bbold2Name_text.setText(productHLQ + bbold2.substring(lastProductHLQ.length()));
                    }
                }
            }
        }
        // Same rule with the suffix "SBBOEXEC".
        String bboexec = bboexecName_text.getText();
        if (bboexec.length() == 0) {
            bboexecName_text.setText(productHLQ + "." + "SBBOEXEC");
        } else {
            if (lastProductHLQ != null) {
                if (!productHLQ.equals(lastProductHLQ)) {
                    if (bboexec.startsWith(lastProductHLQ)) {
                        bboexecName_text.setText(productHLQ + bboexec.substring(lastProductHLQ.length()));
                    }
                }
            }
        }
        // Same rule with the suffix "SBBOMSG".
        String bbomsg = bbomsgName_text.getText();
        if (bbomsg.length() == 0) {
            bbomsgName_text.setText(productHLQ + "." + "SBBOMSG");
        } else {
            if (lastProductHLQ != null) {
                if (!productHLQ.equals(lastProductHLQ)) {
                    if (bbomsg.startsWith(lastProductHLQ)) {
                        bbomsgName_text.setText(productHLQ + bbomsg.substring(lastProductHLQ.length()));
                    }
                }
            }
        }
        // Recording the qualifier used on this launch lets the next launch spot a change and carry
        // the fields over to it; without this, changing the qualifier would leave derived names
        // pointing at the old one.
        lastProductHLQ = productHLQ;
        // The parent launch runs only after every field holds its final value, and focus then goes
        // to the first field.
        super.launch();
        bbolpaName_text.setFocus();
        LOGGER.exiting(CLASS_NAME, "launch");
    }
}
