/*
 * Collects the settings for the z/OS configuration file system: mount point, data set name,
 * volume, primary and secondary allocations, HFS or ZFS type, and product directory.
 * createPanelControl builds the widgets, each bound to a data model key. launch runs each time the
 * panel is shown. It applies a newly loaded response file, then either builds a default mount
 * point and data set name from the cell and node names in the collected wizard data, or, in
 * existing values, replaces the cell or node names remembered from the previous launch with the
 * current ones. nextPressed stores the spinner values and file system type before handing off to
 * the superclass.
 */
package com.ibm.ws390.pmt.wizards.fragments;

import com.ibm.ws.install.configmanager.logging.LoggerFactory;
import com.ibm.ws.pmt.wizards.PMTWizardDataCollector;
import com.ibm.ws390.pmt.uiutilities.ZResponseFileManager;

import java.util.Map;
import java.util.logging.Logger;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.Hyperlink;

public class ZConfigHFSInfoPanel extends ZWizardFragment implements SelectionListener {

    private static final String CLASS_NAME = ZConfigHFSInfoPanel.class.getName();
    private static final Logger LOGGER = LoggerFactory.createLogger(ZConfigHFSInfoPanel.class);

    private Text mountPoint_text = null;
    private Text hfsName_text = null;
    private Text volume_text = null;
    private Text productDirName_text = null;
    private Spinner primaryAlloc_spinner = null;
    private Spinner secondaryAlloc_spinner = null;
    private Button hfsRadio = null;
    private Button zfsRadio = null;
    /**
     * Token of the response file last applied by launch; newResponseFileLoaded compares against it
     * to decide whether response file values should be pushed into the widgets again.
     */
    private Object responseFileToken = null;
    private String templateType = null;

    /**
     * Cell and node names in effect at the previous launch (long names as truncated there), or
     * taken from a newly loaded response file. A null value turns off the matching replacement
     * check in launch.
     */
    private String lastCellShortName = null;
    private String lastCellLongName = null;
    private String lastNodeShortName = null;
    private String lastNodeLongName = null;

    public ZConfigHFSInfoPanel() {
        this("ZConfigHFSInfoPanel");
    }

    public ZConfigHFSInfoPanel(String ID) {
        super(ID);
    }

    protected ZConfigHFSInfoPanel(String ID, String title, ImageDescriptor titleIcon) {
        super(ID, title, titleIcon);
    }

    public void createPanelControl(Composite composite) {

        // Reset state left over from any previous display of this panel.
        responseFileToken = null;
        // Clearing the remembered names means the first launch after the controls are rebuilt
        // never rewrites an existing mount point or data set name.
        lastCellShortName = null;
        lastCellLongName = null;
        lastNodeShortName = null;
        lastNodeLongName = null;
        resetInstanceVariables();
        templateType = this.getCreateTemplateId();
        LOGGER.finest("templateType = " + templateType);

        int gridColumns = 1;
        GridLayout layout = new GridLayout();
        layout.numColumns = gridColumns;
        composite.setLayout(layout);

        // Get default filesystem type.
        String defaultFSType = getDefaultValue("zFilesystemType");
        // If the default is empty, missing, or neither "HFS" nor "ZFS", both radio buttons start
        // unselected, and nextPressed then writes no file system type.
        boolean defaultToHfs = false;
        boolean defaultToZfs = false;
        if (defaultFSType != null && defaultFSType.length() > 0) {
            if (defaultFSType.equals("HFS")) {
                defaultToHfs = true;
                defaultToZfs = false;
            } else if (defaultFSType.equals("ZFS")) {
                defaultToHfs = false;
                defaultToZfs = true;
            }
        }

        // Only the cell template gets the cell title and the extra caption note.
        if (templateType.equals("create-zos-cell")) {
            this.setTitle(getValue("ZConfigHFSInfoPanel.title.cell"));
            addNote(composite, gridColumns, "ZConfigHFSInfoPanel.caption");
        }
        else {
            this.setTitle(getValue("ZConfigHFSInfoPanel.title"));
        }

        addSpaceLabel(composite, gridColumns);

        Group nestedComposite = this.addGroup(composite, "ZConfigHFSInfoPanel.configGroup", 0, gridColumns, true, 2);

        mountPoint_text = getTextWidget(addTextComposite(nestedComposite, 2, "ZConfigHFSInfoPanel.mountPoint", "", "zConfigMountPoint", 1, 0));
        addSpaceLabel(nestedComposite, 2);
        hfsName_text = getTextWidget(addTextComposite(nestedComposite, 2, "ZConfigHFSInfoPanel.name", "", "zConfigHfsName", 1, 0));
        setUpperCase(hfsName_text);
        addSpaceLabel(nestedComposite, 2);
        volume_text = getTextWidget(addTextComposite(nestedComposite, 2, "ZConfigHFSInfoPanel.volume", null, "zConfigHfsVolume", 1, 0));
        setUpperCase(volume_text);
        addSpaceLabel(nestedComposite, 2);
        addLabel(nestedComposite, "ZConfigHFSInfoPanel.primaryAlloc");
        primaryAlloc_spinner = addSpinner(nestedComposite, 1, 1, 65535, "zConfigHfsPrimaryCylinders");
        addSpaceLabel(nestedComposite, 2);
        addLabel(nestedComposite, "ZConfigHFSInfoPanel.secondaryAlloc");
        secondaryAlloc_spinner = addSpinner(nestedComposite, 0, 0, 65535, "zConfigHfsSecondaryCylinders");
        addSpaceLabel(nestedComposite, 2);

        addStyledText(nestedComposite, 2, "ZConfigHFSInfoPanel.fsType.caption", 0);
        addSpaceLabel(nestedComposite, 2);
        hfsRadio = addRadioButton(nestedComposite, 2, "ZConfigHFSInfoPanel.fsTypeHfs", defaultToHfs, 20);
        addSpaceLabel(nestedComposite, 2);
        zfsRadio = addRadioButton(nestedComposite, 2, "ZConfigHFSInfoPanel.fsTypeZfs", defaultToZfs, 20);
        addSpaceLabel(composite, gridColumns);

        nestedComposite = addGroup(composite, "ZConfigHFSInfoPanel.productGroup", 0, gridColumns, true, 1);
        productDirName_text = getTextWidget(addTextComposite(nestedComposite, 1, "ZConfigHFSInfoPanel.productDirectoryName", null, "zSmpePath", 1, 0));
        addNote(nestedComposite, 1, "ZConfigHFSInfoPanel.productCaption");

        // The link text and target both come from the message bundle.
        Hyperlink link = new Hyperlink(nestedComposite, SWT.NONE);
        link.setText(getValue("info.center.name"));
        link.setHref(getValue("info.center.intermediate.symlink.hyperlink"));
        link.setForeground(this.getShell().getDisplay().getSystemColor(SWT.COLOR_BLUE));
        link.addHyperlinkListener(this);

        addNote(composite, gridColumns, "ZConfigHFSInfoPanel.footnote");
    }

    @Override
    public void launch() {
        final String methodName = "launch";
        LOGGER.entering(CLASS_NAME, methodName);

        ZResponseFileManager responseFileManager = ZResponseFileManager.getInstance();
        if (responseFileManager.newResponseFileLoaded(responseFileToken)) {
            String fsType = responseFileManager.getValue("zFilesystemType");
            LOGGER.finest("fsType = " + fsType);
            // An empty response file value keeps the current radio selection. An unrecognized
            // value raises an error dialog and also leaves the selection unchanged.
            if (fsType.length() > 0) {
                if (fsType.equals("HFS")) {
                    hfsRadio.setSelection(true);
                    zfsRadio.setSelection(false);
                } else if (fsType.equals("ZFS")) {
                    hfsRadio.setSelection(false);
                    zfsRadio.setSelection(true);
                } else {
                    showErrorDialog(getValue("ZPMT.message.badResponseFileValue"), new String[] { fsType, "zFilesystemType" });
                }
            }
            setResponseFileValue(mountPoint_text);
            setResponseFileValue(hfsName_text);
            setResponseFileValue(volume_text);
            setResponseFileValue(primaryAlloc_spinner);
            setResponseFileValue(secondaryAlloc_spinner);
            setResponseFileValue(productDirName_text);
            // The remembered names are seeded from the response file, so names embedded in its
            // mount point and data set name can be recognized below and swapped for the names now
            // in the wizard.
            responseFileToken = responseFileManager.getResponseFileToken();
            lastCellShortName = responseFileManager.getValue("zCellShortName");
            lastCellLongName = responseFileManager.getValue("cellName");
            lastNodeShortName = responseFileManager.getValue("zNodeShortName");
            lastNodeLongName = responseFileManager.getValue("nodeName");
        }

        // The cell and node names read here are dereferenced without null checks further down, so
        // the data model must contain them.
        Map<String, Object> dataModel = PMTWizardDataCollector.collectData();
        String cellShortName = (String)dataModel.get("zCellShortName");
        LOGGER.finest("cellShortName = " + cellShortName);
        String cellLongName = (String)dataModel.get("cellName");
        LOGGER.finest("cellLongName = " + cellLongName);
        String nodeShortName = (String)dataModel.get("zNodeShortName");
        LOGGER.finest("nodeShortName = " + nodeShortName);
        String nodeLongName = (String)dataModel.get("nodeName");
        LOGGER.finest("nodeLongName = " + nodeLongName);

        String mountPoint = mountPoint_text.getText();
        LOGGER.finest("mountPoint = " + mountPoint);
        // For cell and deployment manager templates the mount point is prefix + cell + "/dmgr".
        // The limit of 41 leaves 41 - 16 - 5 = 20 characters for the cell name. For example, a
        // 25-character cell name is cut to 20, which gives a mount point of exactly 41 characters.
        if (templateType.equals("create-zos-cell") || templateType.equals("create-zos-dmgr")) {
            final int suffixLength = "/dmgr".length();
            final int maxMountPointLength = 41;
            final int prefixLength = "/WebSphere/V6R1/".length();
            int maxNameLength = maxMountPointLength - prefixLength - suffixLength;
            if (cellLongName.length() > maxNameLength) {
                cellLongName = cellLongName.substring(0, maxNameLength);
            }
            // The remembered name is truncated the same way so it can match the token actually
            // written into the mount point. Names loaded from a response file arrive untruncated.
            if (lastCellLongName != null && lastCellLongName.length() > maxNameLength) {
                lastCellLongName = lastCellLongName.substring(0, maxNameLength);
            }
        }
        else {
            final int separatorLength = 1;
            final int maxMountPointLength = 41;
            final int prefixLength = "/WebSphere/V6R1/".length();
            // With the limit of 41, each name gets (41 - 16 - 1) / 2 = 12 characters.
            int maxNameLength = (maxMountPointLength - prefixLength - separatorLength) / 2; // Cell and node names share the remaining length, so each gets half of it.
            if (cellLongName.length() > maxNameLength) {
                cellLongName = cellLongName.substring(0, maxNameLength);
            }
            if (nodeLongName.length() > maxNameLength) {
                nodeLongName = nodeLongName.substring(0, maxNameLength);
            }
            if (lastCellLongName != null && lastCellLongName.length() > maxNameLength) {
                lastCellLongName = lastCellLongName.substring(0, maxNameLength);
            }
            if (lastNodeLongName != null && lastNodeLongName.length() > maxNameLength) {
                lastNodeLongName = lastNodeLongName.substring(0, maxNameLength);
            }
        }

        if (mountPoint.length() == 0) {
            // This is the first time on this panel for this web model.  Construct a mount point.
            if (templateType.equals("create-zos-cell") || templateType.equals("create-zos-dmgr")) {
                mountPoint = "/WebSphere/V6R1/" + cellLongName + "/dmgr";
            }
            else {
                mountPoint = "/WebSphere/V6R1/" + cellLongName + "/" + nodeLongName;
            }
            mountPoint_text.setText(mountPoint);
        }
        else {
            // This is not the first time on this panel for this web model.  See if any cell/node names can be replaced in the mount point.
            boolean replaceMountPoint = false;
            // The token between the last two slashes is where the cell name sits in both generated
            // mount point forms.
            int[] delimiterPair = mapMountPointDelimiters(mountPoint);
            int firstIndex = delimiterPair[0];
            int lastIndex = delimiterPair[1];

            // Check if the cell name appears as the token preceding the last delimiter, the same token that is preceded by the first delimiter.
            if (firstIndex > 0 && lastCellLongName != null && !cellLongName.equals(lastCellLongName) && mountPoint.indexOf(lastCellLongName, firstIndex) == firstIndex + 1 && firstIndex + lastCellLongName.length() == lastIndex - 1) {
                // The cell name is present as the token preceding the last delimiter.  It is not the current cell name.  Encode the current cell name.
                mountPoint =
                        mountPoint.substring(0, firstIndex + 1) +
                        cellLongName +
                        mountPoint.substring(lastIndex, mountPoint.length());
                replaceMountPoint = true;
                // Recompute delimiter locations.
                delimiterPair = mapMountPointDelimiters(mountPoint);
                firstIndex = delimiterPair[0];
                lastIndex = delimiterPair[1];
            }

            // The node name must be the whole final token after the last slash. A trailing slash
            // leaves that token empty, so no replacement happens. Only the application server and
            // managed node templates put a node name there.
            if ((templateType.equals("create-zos-appserver") || templateType.equals("create-zos-managed")) && lastIndex > 0 && lastNodeLongName != null && !nodeLongName.equals(lastNodeLongName) && mountPoint.indexOf(lastNodeLongName, lastIndex) == lastIndex + 1 && lastIndex + lastNodeLongName.length() == mountPoint.length() - 1) {
                // If this is a server creation wizard, check if the node name is in the last component of the mount point path.  If it is not the current node name, encode the current node name.
                mountPoint =
                        mountPoint.substring(0, lastIndex + 1) +
                        nodeLongName;
                replaceMountPoint = true;
            }
            if (replaceMountPoint) {
                mountPoint_text.setText(mountPoint);
            }
        }

        String hfsName = hfsName_text.getText();
        LOGGER.finest("hfsName = " + hfsName);
        // A generated data set name looks like "OMVS.WAS61.C1.N1.HFS", with the short names as the
        // third and fourth tokens.
        if (hfsName.length() == 0) {
            // This is the first time on this panel for this web model.  Construct an hfs name.
            hfsName = "OMVS.WAS61." +
                    cellShortName + "." +
                    nodeShortName + ".HFS";
            hfsName_text.setText(hfsName);
        }
        else {
            // This is not the first time on this panel for this web model.  See if any cell/node names can be replaced in the hfs name.
            boolean replaceHfsName = false;
            // Each dot search runs only if the previous dot was found after position 0 and is not
            // the last character. Otherwise the later indexes stay -1 and the checks that depend
            // on them are skipped.
            int firstIndex = hfsName.indexOf('.');
            int secondIndex = -1;
            if (firstIndex > 0 && firstIndex < hfsName.length() - 1) {
                secondIndex = hfsName.indexOf('.', firstIndex + 1);
            }
            int thirdIndex = -1;
            if (secondIndex > 0 && secondIndex < hfsName.length() - 1) {
                thirdIndex = hfsName.indexOf('.', secondIndex + 1);
            }
            int fourthIndex = -1;
            if (thirdIndex > 0 && thirdIndex < hfsName.length() - 1) {
                fourthIndex = hfsName.indexOf('.', thirdIndex + 1);
            }

            // Check if the cell short name appears as the third token.
            if (thirdIndex > 0 && lastCellShortName != null && !cellShortName.equals(lastCellShortName) && hfsName.indexOf(lastCellShortName, secondIndex) == secondIndex + 1 && secondIndex + lastCellShortName.length() == thirdIndex - 1) {
                // The cell short name is present as the third token.  It is not the current cell short name.  Encode the current cell short name.
                hfsName =
                        hfsName.substring(0, secondIndex + 1) +
                        cellShortName +
                        hfsName.substring(thirdIndex, hfsName.length());
                replaceHfsName = true;
                // Recompute the location of all delimiters.
                firstIndex = hfsName.indexOf('.');
                secondIndex = -1;
                if (firstIndex > 0 && firstIndex < hfsName.length() - 1) {
                    secondIndex = hfsName.indexOf('.', firstIndex + 1);
                }
                thirdIndex = -1;
                if (secondIndex > 0 && secondIndex < hfsName.length() - 1) {
                    thirdIndex = hfsName.indexOf('.', secondIndex + 1);
                }
                fourthIndex = -1;
                if (thirdIndex > 0 && thirdIndex < hfsName.length() - 1) {
                    fourthIndex = hfsName.indexOf('.', thirdIndex + 1);
                }
            }

            // Check if the node short name appears as the fourth token.
            if (fourthIndex > 0 && lastNodeShortName != null && !nodeShortName.equals(lastNodeShortName) && hfsName.indexOf(lastNodeShortName, thirdIndex) == thirdIndex + 1 && thirdIndex + lastNodeShortName.length() == fourthIndex - 1) {
                // The node short name is present as the fourth token.  It is not the current node short name.  Encode the current node short name.
                hfsName =
                        hfsName.substring(0, thirdIndex + 1) +
                        nodeShortName +
                        hfsName.substring(fourthIndex, hfsName.length());
                replaceHfsName = true;
            }
            if (replaceHfsName) {
                hfsName_text.setText(hfsName);
            }
        }

        // These become the names the next launch looks for. The long names are stored in their
        // truncated form, matching what was written into the mount point.
        lastCellShortName = cellShortName;
        lastCellLongName = cellLongName;
        lastNodeShortName = nodeShortName;
        lastNodeLongName = nodeLongName;
        super.launch();
        mountPoint_text.setFocus();

        LOGGER.exiting(CLASS_NAME, methodName);
    }

    @Override
    public void nextPressed() {

        // The spinner selections are stored as decimal strings under the keys the spinners were
        // bound to.
        addDataToDataModel(primaryAlloc_spinner, new Integer(primaryAlloc_spinner.getSelection()).toString());
        addDataToDataModel(secondaryAlloc_spinner, new Integer(secondaryAlloc_spinner.getSelection()).toString());

        if (hfsRadio.getSelection()) {
            addDataToDataModel("zFilesystemType", "HFS");
        } else if (zfsRadio.getSelection()) {
            addDataToDataModel("zFilesystemType", "ZFS");
        }

        String mountPoint = mountPoint_text.getText();
        // A single trailing slash is dropped from the stored value, but a lone "/" is kept. Only
        // the data model entry changes, and the text field still shows the slash.
        if (mountPoint.endsWith("/") && mountPoint.length() > 1) {
            getWizardFragmentDataModel().putObject("zConfigMountPoint", mountPoint.substring(0, mountPoint.length() - 1));
        }
        super.nextPressed();
    }

    /**
     * Returns the indexes of the last two slashes as {secondToLast, last}. The result is {-1, -1}
     * with no slash and {-1, i} with exactly one. For example, "/WebSphere/V6R1/C1/N1" gives {15,
     * 18}.
     */
    protected static int[] mapMountPointDelimiters(String mountPoint) {
        final String methodName = "mapMountPointDelimiters";
        LOGGER.entering(CLASS_NAME, methodName, mountPoint);

        // Find the last two slashes.
        int firstIndex = -1;
        int lastIndex = -1;
        int nextIndex = 0;
        int slashIndex;
        while (nextIndex != -1) {
            slashIndex = mountPoint.indexOf('/', nextIndex);
            if (slashIndex >= 0) {
                // Each slash found shifts the previous last position into the first slot, so after
                // the scan the pair holds the final two.
                firstIndex = lastIndex;
                lastIndex = slashIndex;
                // A slash at the end of the string stops the scan and becomes the last index. The
                // final token after it is then empty.
                nextIndex = slashIndex < mountPoint.length() - 1 ? slashIndex + 1 : -1;
            }
            else {
                nextIndex = -1;
            }
        }

        int[] result = new int[2];
        result[0] = firstIndex;
        result[1] = lastIndex;
        LOGGER.exiting(CLASS_NAME, methodName, result);
        return result;
    }

}
