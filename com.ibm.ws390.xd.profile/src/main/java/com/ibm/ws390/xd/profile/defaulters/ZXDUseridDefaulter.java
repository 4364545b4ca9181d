/*
 * Stores the fixed string WSADMIN in the inherited sDefaultedValue when runDefaulter is called. It
 * logs getOutput() at fine level between entry and exit traces, and returns true.
 */
package com.ibm.ws390.xd.profile.defaulters;

import com.ibm.ws.install.configmanager.logging.LoggerFactory;
import com.ibm.ws.profile.defaulters.GenericDefaulter;

import java.util.logging.Logger;

public class ZXDUseridDefaulter extends GenericDefaulter {

	private final static String CLASS_NAME = ZXDUseridDefaulter.class.getName();
    private final static Logger LOGGER = LoggerFactory.createLogger(ZXDUseridDefaulter.class);
    
	/**
	 * Stored exactly as written, with no case change or trimming applied.
	 */
	private final static String DEFAULT_VALUE = "WSADMIN";
	
	public ZXDUseridDefaulter() {}

	public boolean runDefaulter() throws Exception 
	{
	    LOGGER.entering(CLASS_NAME, "runDefaulter");
	    boolean res = true;
		// Overwrites any earlier default, and the method returns success on every run.
		sDefaultedValue = DEFAULT_VALUE;
		LOGGER.fine(getOutput());
	    LOGGER.exiting(CLASS_NAME, "runDefaulter", String.valueOf(res));
		return res;
	}
}
