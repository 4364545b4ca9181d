package com.ibm.ws390.config;

import com.ibm.ws.install.configmanager.logging.LoggerFactory;
import com.ibm.ws.profile.defaulters.GenericDefaulter;

import java.io.File;
import java.util.logging.Logger;

/**
 * Defaults the profile arguments that no panel collects (the cell, node and server names and 
 * the target high level qualifier) from the ZProfileConstants defaults of the template, 
 * in the same order as the panels' own defaults: the template's properties, then the common ones.
 */
public class ZProfileConstantsDefaulter extends GenericDefaulter {

	private static final String CLASS_NAME = ZProfileConstantsDefaulter.class.getName();
	private static final Logger LOGGER = LoggerFactory.createLogger(ZProfileConstantsDefaulter.class);

	public boolean runDefaulter() throws Exception {
		LOGGER.entering(CLASS_NAME, "runDefaulter", sArgumentName);
		// The templatePath property must be set, since new File(null) throws NullPointerException.
		// Only its last segment is compared, e.g. .../profileTemplates/zos-cell -> zos-cell.
		String template = new File(System.getProperty("templatePath")).getName();
		if (template.equals("zos-cell")) {
			// For zos-cell the cell table wins, then the deployment manager table, then the common
			// table below.
			sDefaultedValue = ZProfileConstants.CELL_DEFAULT_PROPERTIES.getProperty(sArgumentName,
					ZProfileConstants.DMGR_DEFAULT_PROPERTIES.getProperty(sArgumentName));
		}
		else if (template.equals("zos-dmgr")) {
			sDefaultedValue = ZProfileConstants.DMGR_DEFAULT_PROPERTIES.getProperty(sArgumentName);
		}
		else if (template.equals("zos-managed")) {
			sDefaultedValue = ZProfileConstants.MANAGED_DEFAULT_PROPERTIES.getProperty(sArgumentName);
		}
		// Reached for any template whose own tables give nothing, and the only table looked up for
		// template names not listed above.
		if (sDefaultedValue == null) {
			sDefaultedValue = ZProfileConstants.DEFAULT_PROPERTIES.getProperty(sArgumentName);
		}
		LOGGER.exiting(CLASS_NAME, "runDefaulter", sDefaultedValue);
		return sDefaultedValue != null;
	}
}
