/*
 * Gives a product file-system wizard panel its own key strings and its own text source. The three
 * key getters each log entry and exit and return one constant: zXmlSmpePath,
 * zEnableXmlIntermediateSymlink and zXmlIntermediateSymlink. getValue looks a key up first in the
 * ZFEPResourceBundle and falls back to the inherited lookup only when that attempt throws, so
 * entries in that bundle win over the superclass's text for the same key.
 */
package com.ibm.ws390.pmt.xml.wizards.fragments;

import com.ibm.ws.install.configmanager.logging.LoggerFactory;
import com.ibm.ws390.pmt.wizards.fragments.ZProductFSInfoPanel;

import java.util.ResourceBundle;
import java.util.logging.Logger;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * This page collects information about the zFEP directory name and intermediate symbolic link name
 * and location of application server install location
 */

public class ZFEPProductFSInfoPanel extends ZProductFSInfoPanel {
    private static final String CLASS_NAME = ZFEPProductFSInfoPanel.class.getName();
    private static final Logger LOGGER = LoggerFactory.createLogger(ZFEPProductFSInfoPanel.class);
    /**
     * Each of these three is returned unchanged by one key getter below, so editing a value
     * changes the key that getter reports.
     */
    private static final String S_FEP_DIR_NAME_ARG = "zXmlSmpePath";
    private static final String S_FEP_INTERMEDIATE_SYMLINK_CHECK_ARG = "zEnableXmlIntermediateSymlink";
    private static final String S_FEP_INTERMEDIATE_SYMLINK_ARG = "zXmlIntermediateSymlink";
    private static final String S_FEP_RESOURCE_BUNDLE_NAME = "com.ibm.ws390.pmt.xml.resourcebundle.ZFEPResourceBundle";
    // default to 'ZFEPResourceBundle'
    private ResourceBundle bundle = ResourceBundle.getBundle(S_FEP_RESOURCE_BUNDLE_NAME);

    /**
     * Uses the class name as the page name when none is given.
     */
    public ZFEPProductFSInfoPanel() {
        this("ZFEPProductFSInfoPanel");
    }

    public ZFEPProductFSInfoPanel(String pageName) {
        super(pageName);
    }

    protected ZFEPProductFSInfoPanel(String pageName, String title, ImageDescriptor titleImage) {
        super(pageName, title, titleImage);
    }

    /**
     * The logging wraps a plain constant return, so a trace shows every request for the key.
     */
    protected String getProductDirectoryNameKey() {
        LOGGER.entering(CLASS_NAME, "getProductDirectoryNameKey");
        String productDirectoryNameKey = S_FEP_DIR_NAME_ARG;
        LOGGER.exiting(CLASS_NAME, "getProductDirectoryNameKey", productDirectoryNameKey);
        return productDirectoryNameKey;
    }

    protected String getIntermediateSymlinkCheckKey() {
        LOGGER.entering(CLASS_NAME, "getIntermediateSymlinkCheckKey");
        String intermediateSymLinkFlag = S_FEP_INTERMEDIATE_SYMLINK_CHECK_ARG;
        LOGGER.exiting(CLASS_NAME, "getIntermediateSymlinkCheckKey", intermediateSymLinkFlag);
        return intermediateSymLinkFlag;
    }

    protected String getIntermediateSymlinkKey() {
        LOGGER.entering(CLASS_NAME, "getIntermediateSymlinkKey");
        String intermediateSymLink = S_FEP_INTERMEDIATE_SYMLINK_ARG;
        LOGGER.exiting(CLASS_NAME, "getIntermediateSymlinkKey", intermediateSymLink);
        return intermediateSymLink;
    }
    
    @Override
    protected String getValue(String key){
        String value = null;
        try {
            // getString throws MissingResourceException for an absent key and NullPointerException
            // for a null one; catching Throwable routes either case to the inherited getValue, so
            // a key defined only in the superclass's text still resolves.
            value = bundle.getString(key);
        }
        catch (Throwable t) {
            // unable to retrieve value from bundle
            // try getting the value from the super resource bundle
            value = super.getValue(key);
        }
        
        // An exception from the fallback call is not caught here and reaches the caller.
        return value;
    }
    
}
