/*
 * Provides the fixed default "11001" by assigning it to the inherited sDefaultedValue inside
 * runDefaulter. The method traces entry, logs getOutput() at fine level, traces exit and reports
 * success.
 */
package com.ibm.ws390.xd.profile.defaulters;

import com.ibm.ws.install.configmanager.logging.LoggerFactory;
import com.ibm.ws.profile.defaulters.GenericDefaulter;

import java.util.logging.Logger;

public class ZXDOverlayUDPPortDefaulter extends GenericDefaulter {

	private final static String CLASS_NAME = ZXDOverlayUDPPortDefaulter.class.getName();
    private final static Logger LOGGER = LoggerFactory.createLogger(ZXDOverlayUDPPortDefaulter.class);
    
	private final static String DEFAULT_VALUE = "11001";
	
	public ZXDOverlayUDPPortDefaulter() {}

	/**
	 * Cannot report failure, because res stays true, so the exit trace always shows "true".
	 */
	public boolean runDefaulter() throws Exception 
	{
	    LOGGER.entering(CLASS_NAME, "runDefaulter");
	    boolean res = true;
		// Replaces any earlier default without reading it, so repeated runs give the same result.
		sDefaultedValue = DEFAULT_VALUE;
		LOGGER.fine(getOutput());
	    LOGGER.exiting(CLASS_NAME, "runDefaulter", String.valueOf(res));
		return res;
	}
}
