/*
 * Stand-in for the PMT framework's WSProfileUtilities (IBM Profile Management Tool): defaults and
 * validation of the profile arguments by the current template's defaulters and validators.
 * The template folder holds defaulters/*.properties (arg=defaulter class), validators/*.properties
 * (arg=validator class[,validator class...]) and lib/*.jar with the classes; <WAS_HOME>/lib/*.jar
 * are on the class path too. A key <template folder name>.<arg> applies to that template only and wins
 * there over the plain arg. A defaulter runs with the System property templatePath set to the
 * template folder.
 */
package com.ibm.ws.pmt.uiutilities;

import com.ibm.ws.install.configmanager.logging.LogUtils;
import com.ibm.ws.install.configmanager.logging.LoggerFactory;
import com.ibm.ws.pmt.extensions.Template;
import com.ibm.ws.pmt.wizards.PMTWizardPageManager;
import com.ibm.ws.profile.validators.GenericValidator;
import com.ibm.wsspi.profile.defaulters.GenericDefaulter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Logger;

public class WSProfileUtilities {

	private static final Logger LOGGER = LoggerFactory.createLogger(WSProfileUtilities.class);

	/** The message when a validator gives none. */
	private static final String S_INVALID_VALUE_MESSAGE = "The value of {0} is not valid.";

	/** The loaded templates of this wizard run, by template folder. */
	private static final Map<String, TemplateArguments> templates = new HashMap<String, TemplateArguments>();

	/** The error messages of the last rejected value, by argument. */
	private static final Map<String, List<String>> errorMessages = new HashMap<String, List<String>>();

	/** The default of the argument by the current template's defaulter, or null. */
	public static String getDefaultValue(String arg) {
		TemplateArguments arguments = getCurrentTemplateArguments();
		return arguments == null ? null : arguments.getDefaultValue(arg);
	}

	/** The defaults of every argument the current template has a defaulter for. */
	public static Map<String, String> getDefaultValues() {
		Map<String, String> values = new LinkedHashMap<String, String>();
		TemplateArguments arguments = getCurrentTemplateArguments();
		if (arguments != null) {
			for (String arg : arguments.defaulters.stringPropertyNames()) {
				String value = arguments.getDefaultValue(arg);
				if (value != null) {
					values.put(arg, value);
				}
			}
		}
		return values;
	}

	/** Runs the current template's validators of the argument (each only if it says it runs). */
	public static boolean isArgumentValueValid(String arg, String value) {
		List<String> messages = new ArrayList<String>();
		TemplateArguments arguments = getCurrentTemplateArguments();
		String classNames = arguments == null ? null : arguments.validators.getProperty(arg);
		if (classNames != null) {
			for (String className : classNames.split(",")) {
				GenericValidator validator = (GenericValidator) arguments.newInstance(className.trim());
				if (validator != null) {
					validator.setArgument(arg, value);
					boolean valid = false;
					try {
						valid = !validator.doIRun() || validator.runValidator();
					}
					catch (Exception e) {
						LogUtils.logException(LOGGER, e);
					}
					if (!valid) {
						String message = validator.getErrorMessage();
						messages.add(message == null ? S_INVALID_VALUE_MESSAGE : message);
					}
				}
			}
		}
		errorMessages.put(arg, messages);
		return messages.isEmpty();
	}

	/** The messages (MessageFormat patterns, {0} = the argument's name) of the last validation. */
	public static List<String> getErrorMessagesForArgument(String arg) {
		List<String> messages = errorMessages.get(arg);
		return messages == null ? Collections.<String>emptyList() : messages;
	}

	/** Forgets the loaded templates: the next wizard run reads their folders again. */
	public static void reset() {
		for (TemplateArguments arguments : templates.values()) {
			try {
				arguments.loader.close();
			}
			catch (IOException e) {
				LogUtils.logException(LOGGER, e);
			}
		}
		templates.clear();
		errorMessages.clear();
	}

	private static TemplateArguments getCurrentTemplateArguments() {
		Template template = PMTWizardPageManager.getCurrentTemplate();
		if (template == null) {
			return null;
		}
		return templates.computeIfAbsent(template.getLocation(), TemplateArguments::new);
	}

	/** The defaulters, validators and class loader of one template folder. */
	private static class TemplateArguments {

		private final String location;
		private final Properties defaulters;
		private final Properties validators;
		private final URLClassLoader loader;
		private final Map<String, String> defaults = new HashMap<String, String>();

		TemplateArguments(String location) {
			this.location = location;
			defaulters = loadAll(new File(location, "defaulters"), new File(location).getName());
			validators = loadAll(new File(location, "validators"), new File(location).getName());
			List<URL> jars = new ArrayList<URL>();
			File wasHome = new File(location).getParentFile().getParentFile();
			for (File lib : new File[] { new File(location, "lib"), new File(wasHome, "lib") }) {
				File[] files = lib.listFiles((dir, name) -> name.endsWith(".jar"));
				for (File jar : files == null ? new File[0] : files) {
					try {
						jars.add(jar.toURI().toURL());
					}
					catch (MalformedURLException e) {
						LogUtils.logException(LOGGER, e);
					}
				}
			}
			loader = new URLClassLoader(jars.toArray(new URL[0]), WSProfileUtilities.class.getClassLoader());
		}

		String getDefaultValue(String arg) {
			if (!defaults.containsKey(arg)) {
				String value = null;
				String className = defaulters.getProperty(arg);
				GenericDefaulter defaulter = className == null ? null : (GenericDefaulter) newInstance(className.trim());
				if (defaulter != null) {
					System.setProperty("templatePath", location);
					defaulter.setArgument(arg);
					try {
						if (defaulter.runDefaulter()) {
							value = defaulter.getOutput();
						}
					}
					catch (Exception e) {
						LogUtils.logException(LOGGER, e);
					}
				}
				defaults.put(arg, value);
			}
			return defaults.get(arg);
		}

		Object newInstance(String className) {
			try {
				return loader.loadClass(className).getDeclaredConstructor().newInstance();
			}
			catch (ReflectiveOperationException | LinkageError e) {
				LogUtils.logException(LOGGER, e);
				return null;
			}
		}

		/** All *.properties files of a folder as one set of properties, for the named template. */
		private static Properties loadAll(File dir, String templateName) {
			Properties properties = new Properties();
			File[] files = dir.listFiles((d, name) -> name.endsWith(".properties"));
			for (File file : files == null ? new File[0] : files) {
				try (InputStream in = new FileInputStream(file)) {
					properties.load(in);
				}
				catch (IOException e) {
					LogUtils.logException(LOGGER, e);
				}
			}
			for (String key : properties.stringPropertyNames()) {
				int dot = key.lastIndexOf('.');
				if (dot != -1) {
					String value = (String) properties.remove(key);
					if (key.substring(0, dot).equals(templateName)) {
						properties.setProperty(key.substring(dot + 1), value);
					}
				}
			}
			return properties;
		}
	}
}
