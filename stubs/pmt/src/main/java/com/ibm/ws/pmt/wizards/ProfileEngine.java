/*
 * Stand-in for the profile engine behind the PMT wizard (IBM WebSphere manageprofiles): writes a
 * profile definition from a template and the collected argument values.
 *  1. runs the template's actions (actions/actionRegistry.properties: action.<n>=<file>, by n); an
 *     action file is a list of blocks "@file <path in the profile directory>" + the text to write,
 *     in which every ${key} becomes the key's value ("" when none);
 *  2. writes <profilePath>/<externalName>.responseFile: "# create" or "# augment", then key=value
 *     for every value, sorted by key;
 *  3. writes <WAS_HOME>/properties/profileDefinitions/<externalName>.properties, which names the
 *     profile directory, the template and the response file.
 */
package com.ibm.ws.pmt.wizards;

import com.ibm.ws.install.configmanager.logging.LoggerFactory;
import com.ibm.wsspi.profile.WSProfileException;
import com.ibm.wsspi.profile.WSProfileTemplate;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class ProfileEngine {

	private static final String CLASS_NAME = ProfileEngine.class.getName();
	private static final Logger LOGGER = LoggerFactory.createLogger(ProfileEngine.class);

	private static final String S_FILE_MARKER = "@file ";
	private static final Pattern VARIABLE = Pattern.compile("\\$\\{([^}]*)\\}");

	/**
	 * @param values the argument values, with externalName, profilePath and templatePath
	 * @return the definition file
	 */
	static File writeProfile(String wasHome, Map<String, Object> values) throws IOException, WSProfileException {
		LOGGER.entering(CLASS_NAME, "writeProfile", values.get("externalName"));
		Map<String, String> args = new TreeMap<String, String>();
		for (Map.Entry<String, Object> entry : values.entrySet()) {
			args.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue().toString());
		}
		String externalName = args.get("externalName");
		File profileDir = new File(args.get("profilePath")).getAbsoluteFile();
		File templateDir = new File(args.get("templatePath")).getAbsoluteFile();
		boolean augment = new WSProfileTemplate(templateDir.getPath()).isAugmentTemplate();

		File actionsDir = new File(templateDir, "actions");
		Properties registry = load(new File(actionsDir, "actionRegistry.properties"));
		List<String> actions = new ArrayList<String>(registry.stringPropertyNames());
		actions.sort(Comparator.comparingInt(key -> Integer.parseInt(key.substring(key.lastIndexOf('.') + 1))));
		for (String action : actions) {
			runAction(new File(actionsDir, registry.getProperty(action).trim()), profileDir, args);
		}

		profileDir.mkdirs();
		File responseFile = new File(profileDir, externalName + ".responseFile");
		try (Writer writer = Files.newBufferedWriter(responseFile.toPath(), StandardCharsets.UTF_8)) {
			writer.write(augment ? "# augment\n" : "# create\n");
			for (Map.Entry<String, String> arg : args.entrySet()) {
				writer.write(arg.getKey() + "=" + arg.getValue().replace("\\", "\\\\").replace("\n", "\\n") + "\n");
			}
		}

		File definitionFile = new File(wasHome, "properties" + File.separator + "profileDefinitions"
			+ File.separator + externalName + ".properties");
		definitionFile.getParentFile().mkdirs();
		Properties definition = new Properties();
		definition.setProperty("externalName", externalName);
		definition.setProperty("profilePath", profileDir.getPath());
		definition.setProperty("templatePath", templateDir.getPath());
		definition.setProperty("responseFile", responseFile.getPath());
		try (OutputStream out = new FileOutputStream(definitionFile)) {
			definition.store(out, "Profile definition " + externalName);
		}
		LOGGER.exiting(CLASS_NAME, "writeProfile", definitionFile);
		return definitionFile;
	}

	/** Writes the blocks of one action file into the profile directory. */
	private static void runAction(File actionFile, File profileDir, Map<String, String> args) throws IOException {
		LOGGER.entering(CLASS_NAME, "runAction", actionFile);
		Writer writer = null;
		try {
			for (String line : Files.readAllLines(actionFile.toPath(), StandardCharsets.UTF_8)) {
				if (line.startsWith(S_FILE_MARKER)) {
					if (writer != null) {
						writer.close();
					}
					File file = new File(profileDir, line.substring(S_FILE_MARKER.length()).trim());
					file.getParentFile().mkdirs();
					writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8);
				}
				else if (writer != null) {
					writer.write(substitute(line, args) + "\n");
				}
			}
		}
		finally {
			if (writer != null) {
				writer.close();
			}
		}
		LOGGER.exiting(CLASS_NAME, "runAction");
	}

	private static String substitute(String line, Map<String, String> args) {
		Matcher matcher = VARIABLE.matcher(line);
		StringBuilder result = new StringBuilder();
		while (matcher.find()) {
			String value = args.get(matcher.group(1));
			matcher.appendReplacement(result, Matcher.quoteReplacement(value == null ? "" : value));
		}
		matcher.appendTail(result);
		return result.toString();
	}

	private static Properties load(File file) throws IOException {
		Properties properties = new Properties();
		try (InputStream in = new FileInputStream(file)) {
			properties.load(in);
		}
		return properties;
	}
}
