/*
 * Supplies a fixed default for the FEP application server's primary cylinder count: runDefaulter
 * copies the shared constant into the inherited sDefaultedValue field, logs getOutput at fine
 * level, and reports success.
 */
package com.ibm.ws390.profile.xml.defaulters;

import com.ibm.ws.install.configmanager.logging.LoggerFactory;
import com.ibm.wsspi.profile.defaulters.GenericDefaulter;

import java.util.logging.Logger;

/**
 * Defaults the number of primary cylinders for the FEP application server.
 */
public class ZFEPAppsvrPrimaryCylinderDefaulter extends GenericDefaulter {
    private static final String CLASS_NAME = ZFEPAppsvrPrimaryCylinderDefaulter.class.getName();
    private static final Logger LOGGER = LoggerFactory.createLogger(ZFEPAppsvrPrimaryCylinderDefaulter.class);

    @Override
    public boolean runDefaulter() throws Exception {
    	LOGGER.entering(CLASS_NAME,"runDefaulter");
        // Nothing sets result to false, so every call that returns reports success.
        boolean result = true;     
		// Stored as the string "460", not computed or validated here.
		sDefaultedValue = ZFEPDefaulterConstants.S_FEP_APPSVR_DEFAULT_PRIMARY_CYLINDER_VALUE;
        LOGGER.fine(getOutput());
        LOGGER.exiting(CLASS_NAME,"runDefaulter", result);
        return result;        
    }    
}
