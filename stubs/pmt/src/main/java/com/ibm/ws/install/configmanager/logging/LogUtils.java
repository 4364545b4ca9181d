/*
 * Stand-in for IBM's configuration manager LogUtils (PMT framework).
 */
package com.ibm.ws.install.configmanager.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

public class LogUtils {

	public static void logException(Logger logger, Throwable t) {
		logger.log(Level.WARNING, String.valueOf(t), t);
	}
}
