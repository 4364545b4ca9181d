/*
 * Extends the file-system info panel with its own product-directory key, resolving values from a
 * dedicated resource bundle before falling back to the parent panel's lookup; each constructor
 * loads that bundle once the superclass constructor returns.
 */
package com.ibm.ws390.pmt.ejb3.wizards.fragments;

import com.ibm.ws.install.configmanager.logging.LoggerFactory;
import com.ibm.ws390.pmt.wizards.fragments.ZFileSystemInfoPanel;

import java.util.ResourceBundle;
import java.util.logging.Logger;

import org.eclipse.jface.resource.ImageDescriptor;

public class ZEjb3FileSystemInfoPanel extends ZFileSystemInfoPanel {

    private final static String CLASS_NAME = ZEjb3FileSystemInfoPanel.class.getName();	
	private final static Logger LOGGER = LoggerFactory.createLogger(ZEjb3FileSystemInfoPanel.class);
	
	private static final String S_EJB3_DIR_NAME_ARG = "zEjb3SmpePath";
	private static final String S_EJB3_RESOURCE_BUNDLE_NAME = "com.ibm.ws390.pmt.ejb3.resourcebundle.ZEJB3ResourceBundle";	
	private ResourceBundle bundle;
	
	public ZEjb3FileSystemInfoPanel() {
    	// Uses the class's simple name as the default panel name.
    	this("ZEjb3FileSystemInfoPanel");
    }

	public ZEjb3FileSystemInfoPanel(String name) {
		super(name);
		// The bundle is assigned only after super(name) returns, so a getValue call made during
		// superclass construction sees a null bundle and ends up in the fallback.
		bundle = ResourceBundle.getBundle(S_EJB3_RESOURCE_BUNDLE_NAME);
	}
    
	protected ZEjb3FileSystemInfoPanel(String name, String title, ImageDescriptor titleImage) {
        super(name, title, titleImage);
		bundle = ResourceBundle.getBundle(S_EJB3_RESOURCE_BUNDLE_NAME);
    }

    protected String getProductDirectoryNameKey() {
        final String METHOD_NAME = "getProductDirectoryNameKey";
    	LOGGER.entering(CLASS_NAME, METHOD_NAME);  	
    	// The parent panel looks the product directory name up under this key.
    	String key = S_EJB3_DIR_NAME_ARG;
        LOGGER.exiting(CLASS_NAME, METHOD_NAME, key);  	
    	return key;
    }
    
	// Looks the key up in the EJB3 bundle first, falling back to the parent panel's lookup.
	@Override
	protected String getValue(String key) {
		String value = null;
		try {
			// Catching Throwable covers both a missing key (MissingResourceException) and a null
			// bundle, sending either case to super.getValue.
			value = bundle.getString(key);
		} catch (Throwable t) {
			value = super.getValue(key);
		}
		return value;
	}
	
}
