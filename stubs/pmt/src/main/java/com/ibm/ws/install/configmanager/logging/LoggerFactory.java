/*
 * Stand-in for IBM's configuration manager LoggerFactory (PMT framework), over java.util.logging.
 */
package com.ibm.ws.install.configmanager.logging;

import java.io.File;
import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

public class LoggerFactory {

	/** The levels that WS_CMT_LOGLEVEL 0, 1, 2, ... select. */
	private static final Level[] LEVELS = { Level.OFF, Level.SEVERE, Level.WARNING, Level.INFO,
		Level.CONFIG, Level.FINE, Level.FINER, Level.FINEST, Level.ALL };

	/** Parent of every logger of the product; holds the log file handler. */
	private static final Logger ROOT = Logger.getLogger("com.ibm");

	public static Logger createLogger(Class<?> clazz) {
		return Logger.getLogger(clazz.getName());
	}

	/**
	 * Points the log at WS_CMT_LOG_HOME/WS_CMT_LOG_NAME with the level of WS_CMT_LOGLEVEL,
	 * then creates the logger of the class.
	 */
	public static synchronized Logger reinitAndCreateLogger(Class<?> clazz) {
		for (Handler handler : ROOT.getHandlers()) {
			ROOT.removeHandler(handler);
			handler.close();
		}
		String home = System.getProperty("WS_CMT_LOG_HOME");
		String name = System.getProperty("WS_CMT_LOG_NAME");
		Level level = LEVELS[2];
		try {
			int index = Integer.parseInt(System.getProperty("WS_CMT_LOGLEVEL", "2").trim());
			level = LEVELS[Math.max(0, Math.min(index, LEVELS.length - 1))];
		}
		catch (NumberFormatException e) {
			//Keep the default level.
		}
		ROOT.setLevel(level);
		if (home != null && name != null) {
			try {
				new File(home).mkdirs();
				FileHandler handler = new FileHandler(home + File.separatorChar + name, true);
				handler.setFormatter(new SimpleFormatter());
				handler.setLevel(level);
				ROOT.addHandler(handler);
			}
			catch (IOException e) {
				ROOT.log(Level.WARNING, "Cannot open the log file in " + home, e);
			}
		}
		return createLogger(clazz);
	}
}
