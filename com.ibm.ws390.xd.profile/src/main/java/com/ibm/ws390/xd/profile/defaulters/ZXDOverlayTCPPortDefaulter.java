/*
 * Provides the fixed default "11002" by assigning it to the inherited sDefaultedValue inside
 * runDefaulter. The method traces entry, logs getOutput() at fine level, traces exit and reports
 * success.
 */
package com.ibm.ws390.xd.profile.defaulters;

import com.ibm.ws.install.configmanager.logging.LoggerFactory;
import com.ibm.ws.profile.defaulters.GenericDefaulter;

import java.util.logging.Logger;

public class ZXDOverlayTCPPortDefaulter extends GenericDefaulter {

	private final static String CLASS_NAME = ZXDOverlayTCPPortDefaulter.class.getName();
    private final static Logger LOGGER = LoggerFactory.createLogger(ZXDOverlayTCPPortDefaulter.class);
    
	private final static String DEFAULT_VALUE = "11002";
	
	public ZXDOverlayTCPPortDefaulter() {}

	/**
	 * Returns true on every call, since res is never changed, so the exit trace always records
	 * "true".
	 */
	public boolean runDefaulter() throws Exception 
	{
	    LOGGER.entering(CLASS_NAME, "runDefaulter");
	    boolean res = true;
		// A plain overwrite, with no range or format check on the port text.
		sDefaultedValue = DEFAULT_VALUE;
		LOGGER.fine(getOutput());
	    LOGGER.exiting(CLASS_NAME, "runDefaulter", String.valueOf(res));
		return res;
	}
}
