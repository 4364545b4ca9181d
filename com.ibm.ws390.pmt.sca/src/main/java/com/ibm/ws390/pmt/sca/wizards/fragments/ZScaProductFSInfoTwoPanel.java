/*
 * A product file-system information panel for the application server's SCA product directory. It
 * differs from ZScaProductFSInfoPanel only in its key names, which carry the prefix zAppServer:
 * zAppServerScaSmpePath, zAppServerEnableScaIntermediateSymlink and
 * zAppServerScaIntermediateSymlink. This keeps its values apart from that panel's in the data
 * model. Texts come from the SCA resource bundle, and the superclass handles any key missing
 * there.
 */
package com.ibm.ws390.pmt.sca.wizards.fragments;

import com.ibm.ws390.pmt.wizards.fragments.ZProductFSInfoTwoPanel;

import org.eclipse.jface.resource.ImageDescriptor;

public class ZScaProductFSInfoTwoPanel extends ZProductFSInfoTwoPanel {
    private static final String CLASS_NAME = ZScaProductFSInfoTwoPanel.class.getName();
    private static final java.util.logging.Logger LOGGER = com.ibm.ws.install.configmanager.logging.LoggerFactory.createLogger(ZScaProductFSInfoTwoPanel.class);

    private static final String S_SCA_DIR_NAME_ARG = "zAppServerScaSmpePath";
    private static final String S_SCA_INTERMEDIATE_SYMLINK_CHECK_ARG = "zAppServerEnableScaIntermediateSymlink";
    private static final String S_SCA_INTERMEDIATE_SYMLINK_ARG = "zAppServerScaIntermediateSymlink";

    private static final String S_SCA_RESOURCE_BUNDLE_NAME = "com.ibm.ws390.pmt.sca.resourcebundle.ZScaResourceBundle";
    private java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle(S_SCA_RESOURCE_BUNDLE_NAME);

    /**
     * ZScaProductFSInfoTwoPanel constructor.
     */
    public ZScaProductFSInfoTwoPanel() {
        this("ZScaProductFSInfoPanel");
    }

    /**
     * ZScaProductFSInfoTwoPanel constructor. Defines the Panel ID to be the name given to it.
     * 
     * @param pageName
     */
    public ZScaProductFSInfoTwoPanel(String pageName) {
        super(pageName);
    }

    /**
     * ZScaProductFSInfoTwoPanel constructor. Defines the panel's ID, its title, and its default image.
     * 
     * @param pageName
     * @param title
     * @param titleImage
     */
    protected ZScaProductFSInfoTwoPanel(String pageName, String title, ImageDescriptor titleImage) {
        super(pageName, title, titleImage);
    }

    /**
     * Always returns zAppServerScaSmpePath; the entering and exiting log calls do not change the
     * result.
     */
    protected String getProductDirectoryNameKey() {
        LOGGER.entering(CLASS_NAME, "getProductDirectoryNameKey");

        String key = S_SCA_DIR_NAME_ARG;

        LOGGER.exiting(CLASS_NAME, "getProductDirectoryNameKey", key);
        return key;
    }

    /**
     * Always returns zAppServerEnableScaIntermediateSymlink, the key for the intermediate symlink
     * checkbox.
     */
    protected String getIntermediateSymlinkCheckKey() {
        LOGGER.entering(CLASS_NAME, "getIntermediateSymlinkCheckKey");

        String key = S_SCA_INTERMEDIATE_SYMLINK_CHECK_ARG;

        LOGGER.exiting(CLASS_NAME, "getIntermediateSymlinkCheckKey", key);
        return key;
    }

    /**
     * Always returns zAppServerScaIntermediateSymlink, the key for the intermediate symlink value.
     */
    protected String getIntermediateSymlinkKey() {
        LOGGER.entering(CLASS_NAME, "getIntermediateSymlinkKey");

        String key = S_SCA_INTERMEDIATE_SYMLINK_ARG;

        LOGGER.exiting(CLASS_NAME, "getIntermediateSymlinkKey", key);
        return key;
    }

    /**
     * Looks in the SCA bundle first. Any Throwable, such as a missing key, falls back to the
     * superclass lookup, so texts defined only for the inherited panel still resolve.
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
