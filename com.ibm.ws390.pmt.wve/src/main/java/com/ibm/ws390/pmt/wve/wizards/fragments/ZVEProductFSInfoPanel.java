package com.ibm.ws390.pmt.wve.wizards.fragments;

import com.ibm.ws.install.configmanager.logging.LoggerFactory;
import com.ibm.ws390.pmt.wizards.fragments.ZProductFSInfoPanel;
import com.ibm.ws390.pmt.wve.ZVEConstants;

import java.util.logging.Logger;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Product file system panel for WVE. It supplies the WVE data keys and labels to the shared
 * ZProductFSInfoPanel logic.
 */
public class ZVEProductFSInfoPanel extends ZProductFSInfoPanel {
	
	private final static String CLASS_NAME = ZVEProductFSInfoPanel.class.getName();
	private final static Logger LOGGER = LoggerFactory.createLogger(ZVEProductFSInfoPanel.class);
	
	// Arguments for WebSphere Virtual Enterprise
	private final static String S_WVE_DIR_NAME_ARG = "zWveSmpePath";
	/**
	 * Keys for the intermediate symlink check box state and for the symlink path.
	 */
	private final static String S_WVE_INTERMEDIATE_SYMLINK_CHECK_ARG = "zEnableWveIntermediateSymlink";
	private final static String S_WVE_INTERMEDIATE_SYMLINK_ARG = "zWveIntermediateSymlink";
	
	public ZVEProductFSInfoPanel() {
		this("ZVEProductFSInfoPanel");
	}
	
	/**
	 * Create a new instance of ZVEProductFSInfoPanel with a class name.
	 * 
	 * @param name
	 */
	public ZVEProductFSInfoPanel(String name) {
		super(name);
	}
	
	protected ZVEProductFSInfoPanel(String name, String title,
			ImageDescriptor imageDescriptor) {
		super(name, title, imageDescriptor);
	}
	
	// Key of the directory that will contain the product files.

	protected String getProductDirectoryNameKey() {
		// The product path is stored under zWveSmpePath, which the feature test reads back after
		// Finish.
		LOGGER.entering(CLASS_NAME, "getProductDirectoryNameKey");
		String key = ZVEProductFSInfoPanel.S_WVE_DIR_NAME_ARG;
		LOGGER.exiting(CLASS_NAME, "getProductDirectoryNameKey", key);
		return key;
	}
	
	protected String getIntermediateSymlinkCheckKey() {
		LOGGER.entering(CLASS_NAME, "getIntermediateSymlinkCheckKey");
		String key = ZVEProductFSInfoPanel.S_WVE_INTERMEDIATE_SYMLINK_CHECK_ARG;
		LOGGER.exiting(CLASS_NAME, "getIntermediateSymlinkCheckKey", key);
		return key;
	}

	protected String getIntermediateSymlinkKey() {
		LOGGER.entering(CLASS_NAME, "getIntermediateSymlinkKey");
		String key = ZVEProductFSInfoPanel.S_WVE_INTERMEDIATE_SYMLINK_ARG;
		LOGGER.exiting(CLASS_NAME, "getIntermediateSymlinkKey", key);
		return key;
	}
		

	
	/**
	 * Returns the value for the specified String key from the WVE
	 * ResourceBundle, falling back to the parent's lookup if that fails.
	 * 
	 * @param key
	 * @return
	 */
	protected String getValue(String key) {
		String value = null;

		try {
			value = ZVEConstants.wvebundle.getString(key);
		} catch (Throwable e) {
			// Throwable is caught, so a missing key and a failure to initialize ZVEConstants both
			// fall back to the parent lookup.
			value = super.getValue(key);
		}

		return value;
	}


}
