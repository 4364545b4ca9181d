/*
 * Customizes the inherited product file-system panel in two ways: it supplies its own property
 * names for the product directory, for the intermediate-symlink enable flag and for the symlink
 * itself, and it looks up text in its own resource bundle first. Each of the three key getters
 * logs entry and exit around returning a fixed constant. getValue tries the bundle and falls back
 * to the superclass lookup for the same key when the bundle lookup throws.
 */
package com.ibm.ws390.pmt.xd.cg.wizards.fragments;

import com.ibm.ws.install.configmanager.logging.LoggerFactory;
import com.ibm.ws390.pmt.wizards.fragments.ZProductFSInfoPanel;

import java.util.ResourceBundle;
import java.util.logging.Logger;

import org.eclipse.jface.resource.ImageDescriptor;

public class ZCGProductFSInfoPanel extends ZProductFSInfoPanel {

    // CLASS_NAME and LOGGER used for logging purposes
    private static final String CLASS_NAME = ZCGProductFSInfoPanel.class.getName();

    private static final Logger LOGGER = LoggerFactory.createLogger(ZCGProductFSInfoPanel.class);

    // Property name for the product directory
    private static final String S_CG_DIR_NAME_ARG = "zXdcgSmpePath";

    // Property name for the flag that enables the intermediate symlink
    private static final String S_CG_INTERMEDIATE_SYMLINK_CHECK_ARG = "zEnableXdcgIntermediateSymlink";

    // Property name for the intermediate symlink
    private static final String S_CG_INTERMEDIATE_SYMLINK_ARG = "zXdcgIntermediateSymlink";
    
    // Resource Bundle consulted first by getValue before falling back to the superclass
    private static final String S_CG_RESOURCE_BUNDLE_NAME = "com.ibm.ws390.pmt.xd.cg.resourcebundle.ZCGResourceBundle";
    
    /**
     * Field initializers run after the superclass constructor returns. Any getValue call made
     * earlier, for instance from that constructor, sees null here and falls back to the superclass
     * through the catch. If the bundle cannot be found at all, getBundle throws
     * MissingResourceException and construction fails.
     */
    private ResourceBundle bundle = ResourceBundle.getBundle(S_CG_RESOURCE_BUNDLE_NAME);
    
    public ZCGProductFSInfoPanel() {
        // Uses the class's simple name as the default page name.
        this("ZCGProductFSInfoPanel");
    }

    public ZCGProductFSInfoPanel(String pageName) {
        super(pageName);
    }

    protected ZCGProductFSInfoPanel(final String pageName, final String title,
            final ImageDescriptor titleImage) {
        super(pageName, title, titleImage);
    }

    protected String getProductDirectoryNameKey() {
        String methodName = "getProductDirectoryNameKey";
        LOGGER.entering(CLASS_NAME, methodName);
        String returnString = S_CG_DIR_NAME_ARG;
        LOGGER.exiting(CLASS_NAME, methodName, returnString);
        return returnString;
    }

    protected String getIntermediateSymlinkCheckKey() {
        String methodName = "getIntermediateSymlinkCheckKey";
        LOGGER.entering(CLASS_NAME, methodName);
        String returnString = S_CG_INTERMEDIATE_SYMLINK_CHECK_ARG;
        LOGGER.exiting(CLASS_NAME, methodName, returnString);
        return returnString;
    }

    protected String getIntermediateSymlinkKey() {
        String methodName = "getIntermediateSymlinkKey";
        LOGGER.entering(CLASS_NAME, methodName);
        String returnString = S_CG_INTERMEDIATE_SYMLINK_ARG;
        LOGGER.exiting(CLASS_NAME, methodName, returnString);
        return returnString;
    }
    
    /**
     * A key absent from the bundle raises MissingResourceException, and a non-string entry raises
     * ClassCastException. Because the catch takes any Throwable, every such failure is handled by
     * the superclass lookup. A key present in both places resolves to this bundle's text, since
     * the superclass is then never asked.
     */
    @Override
    protected String getValue(String key) {
        String value;
        try {
        	value = bundle.getString(key);
        } catch (Throwable e) {
        	value = super.getValue(key);
        }
    	return value;
    }
    
}
