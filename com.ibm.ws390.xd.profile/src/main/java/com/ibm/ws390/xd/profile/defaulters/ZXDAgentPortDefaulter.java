/*
 * Supplies a fixed default for a profile setting. When runDefaulter runs, it stores the string in
 * the inherited sDefaultedValue, logs getOutput() at fine level and reports success.
 */
package com.ibm.ws390.xd.profile.defaulters;

import com.ibm.ws.install.configmanager.logging.LoggerFactory;
import com.ibm.ws.profile.defaulters.GenericDefaulter;

import java.util.logging.Logger;

public class ZXDAgentPortDefaulter extends GenericDefaulter {

	private final static String CLASS_NAME = ZXDAgentPortDefaulter.class.getName();
    private final static Logger LOGGER = LoggerFactory.createLogger(ZXDAgentPortDefaulter.class);
    
	/**
	 * Kept as text because it is assigned as is to sDefaultedValue.
	 */
	private final static String DEFAULT_VALUE = "7061";
	
	public ZXDAgentPortDefaulter() {}

	/**
	 * Reads no input and returns true on every call, and repeated calls set the same value.
	 */
	public boolean runDefaulter() throws Exception 
	{
	    LOGGER.entering(CLASS_NAME, "runDefaulter");
	    boolean res = true;
		sDefaultedValue = DEFAULT_VALUE;
		LOGGER.fine(getOutput());
	    LOGGER.exiting(CLASS_NAME, "runDefaulter", String.valueOf(res));
		return res;
	}
	
}
