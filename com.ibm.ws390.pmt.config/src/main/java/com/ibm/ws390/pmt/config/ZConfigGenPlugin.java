package com.ibm.ws390.pmt.config;

import com.ibm.ws.install.configmanager.logging.LoggerFactory;

import java.util.logging.Logger;

import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

/**
 * The activator of the configuration plug-in com.ibm.ws390.pmt.config.
 * Its state location (<workspace>/.metadata/.plugins/com.ibm.ws390.pmt.config)
 * is the metadata root directory that ZMetadataLoader builds.
 */
public class ZConfigGenPlugin extends Plugin {

	private static final String CLASS_NAME = ZConfigGenPlugin.class.getName();
	
	private static final Logger LOGGER = LoggerFactory.createLogger(ZConfigGenPlugin.class);

	//The shared instance.
	private static ZConfigGenPlugin plugin = null;
	
	public ZConfigGenPlugin() {
		super();
	}

	public void start(BundleContext context) throws Exception {
		LOGGER.entering(CLASS_NAME, "start", context);
		super.start(context);
		// Set only after super.start succeeds, so getDefault stays null if the start fails.
		plugin = this;
		LOGGER.exiting(CLASS_NAME, "start");
	}

	public void stop(BundleContext context) throws Exception {
		LOGGER.entering(CLASS_NAME, "stop", context);
		// Cleared before super.stop, so no caller gets an instance that is stopping.
		plugin = null;
		super.stop(context);
		LOGGER.exiting(CLASS_NAME, "stop");
	}

	/**
	 * Returns the shared instance.
	 */
	public static ZConfigGenPlugin getDefault() {
		// Returns null before start and after stop.
		return plugin;
	}
}
