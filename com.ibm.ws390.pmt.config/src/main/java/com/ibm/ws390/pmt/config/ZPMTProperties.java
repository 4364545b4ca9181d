package com.ibm.ws390.pmt.config;

import com.ibm.ws.install.configmanager.logging.LoggerFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * Reader of the zpmt.properties file of a profile template.
 * The file is shipped by the config plug-in of the zCustomization type as
 * profileTemplates/<template>/zpmt.properties and is copied by ZMetadataLoader
 * to the template directory of the metadata folder. ZTemplateBuilder reads the
 * same keys to generate the template's actions.
 */
public class ZPMTProperties {

	private static final String CLASS_NAME = ZPMTProperties.class.getName();
	
	private static final Logger LOGGER = LoggerFactory.createLogger(ZPMTProperties.class);
	
	public static final String ZPMT_PROPERTIES_FILE_NAME = "zpmt.properties";

	//The keys of the zpmt.properties file.
	public static final String TEMPLATE_TYPE = "templateType";
	public static final String AUGMENT_TYPE = "augmentType";
	public static final String RESPONSE_FILE_PRELOADS_SUPPORTED = "responseFilePreloadsSupported";
	public static final String RESPONSE_FILE_MEMBER_NAME = "responseFileMemberName";
	public static final String RUNTIME_TEMPLATE_RELATIVE_PATH = "runtimeTemplateRelativePath";
	public static final String SYMLINK_SCRIPT_NAME = "symlinkScriptName";
	public static final String ENABLEMENT_SYMLINK_SCRIPT_NAME = "enablementSymlinkScriptName";
	public static final String PREREQ_ID = "prereqId";
	public static final String PRE_AUGMENT_COMMAND_PREFIX = "preAugmentCommand.";
	public static final String POST_AUGMENT_COMMAND_PREFIX = "postAugmentCommand.";
	public static final String FILES = "files";
	public static final String FEATURE_PACK_JOB = "featurePackJob";
	
	private Properties properties = null;
	
	/**
	 * Read the zpmt.properties file of a template directory.
	 * @param templatePathname the template directory
	 * @throws IOException if the file cannot be read
	 */
	public ZPMTProperties(String templatePathname) throws IOException {
		LOGGER.entering(CLASS_NAME, "<init>", templatePathname);
		
		// Opened before the try, so if the file is missing the FileNotFoundException propagates
		// and there is nothing to close.
		InputStream is = new FileInputStream(templatePathname + File.separatorChar + 
				ZPMT_PROPERTIES_FILE_NAME);
		try {
			properties = new Properties();
			properties.load(is);
		}
		finally {
			is.close();
		}
		
		LOGGER.exiting(CLASS_NAME, "<init>");
	}
	
	public boolean areResponseFilePreloadsSupported() {
		// A missing key reads as false. The value is trimmed, and only "true" (in any case) gives
		// true.
		return Boolean.valueOf(properties.getProperty(RESPONSE_FILE_PRELOADS_SUPPORTED, "false").trim());
	}
	
	/**
	 * @return the suffix of the environment template id that an augment template augments
	 * (cell, dmgr, appserver or managed); augment templates always set it
	 */
	public String getAugmentType() {
		return getValue(AUGMENT_TYPE);
	}
	
	/**
	 * @return the member of the HLQ.DATA data set the response file is uploaded as, 
	 * or null if the response file is not uploaded
	 */
	public String getResponseFileMemberName() {
		return getValue(RESPONSE_FILE_MEMBER_NAME);
	}
	
	public String getRuntimeTemplateRelativePath() {
		return getValue(RUNTIME_TEMPLATE_RELATIVE_PATH);
	}
	
	public String getSymlinkScriptName() {
		return getValue(SYMLINK_SCRIPT_NAME);
	}
	
	public String getEnablementSymlinkScriptName() {
		return getValue(ENABLEMENT_SYMLINK_SCRIPT_NAME);
	}
	
	public String getPrereqId() {
		return getValue(PREREQ_ID);
	}
	
	/**
	 * @return the commands preAugmentCommand.1, .2, ... up to the first missing number (never null)
	 */
	public Vector<String> getPreAugmentCommands() {
		return getCommands(PRE_AUGMENT_COMMAND_PREFIX);
	}
	
	/**
	 * @return the commands postAugmentCommand.1, .2, ... up to the first missing number (never null)
	 */
	public Vector<String> getPostAugmentCommands() {
		return getCommands(POST_AUGMENT_COMMAND_PREFIX);
	}

	private Vector<String> getCommands(String prefix) {
		LOGGER.entering(CLASS_NAME, "getCommands", prefix);
		
		Vector<String> commands = new Vector<String>();
		// Numbering starts at 1 and stops at the first gap: with .1, .2 and .4 present, only two
		// commands are returned. The key is the prefix plus the decimal number, e.g.
		// preAugmentCommand.1.
		String command = getValue(prefix + 1);
		while (command != null) {
			commands.add(command);
			// The next number is always size() + 1, since every command found was added.
			command = getValue(prefix + (commands.size() + 1));
		}
		
		LOGGER.exiting(CLASS_NAME, "getCommands", commands);
		return commands;
	}
	
	/**
	 * Values are trimmed, but a blank value stays an empty string, not null. A blank numbered
	 * command therefore still counts and does not end the list.
	 */
	private String getValue(String key) {
		String value = properties.getProperty(key);
		if (value != null) {
			value = value.trim();
		}
		return value;
	}
}
