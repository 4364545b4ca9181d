package com.ibm.ws390.pmt.config.metadata;

import org.eclipse.core.runtime.IConfigurationElement;

/**
 * One contribution to the extension point com.ibm.ws390.pmt.config.configPlugin:
 * a config plug-in whose metadata files ZMetadataLoader copies to the metadata folder.
 */
public class ZConfigPlugin {

	private String namespace = null;
	private String type = null;
	private String version = null;
	private String level = null;
	private String prefix = null;
	private String defaulterPrefix = null;
	private String validatorPrefix = null;
	private String resourceBundlePrefix = null;
	
	/**
	 * Attributes absent from the extension come back null. ZMetadataLoader calls equals on version
	 * and level, so those two must be set. The prefix is the key stem written to
	 * zConfigWizard.properties.
	 */
	public ZConfigPlugin(IConfigurationElement element) {
		namespace = element.getContributor().getName();
		type = element.getAttribute("type");
		version = element.getAttribute("version");
		level = element.getAttribute("level");
		prefix = element.getAttribute("prefix");
		// The three folder prefixes are matched with startsWith against each bundle entry path, so
		// a prefix also matches any longer name that begins with it.
		defaulterPrefix = element.getAttribute("defaulterPrefix");
		validatorPrefix = element.getAttribute("validatorPrefix");
		resourceBundlePrefix = element.getAttribute("resourceBundlePrefix");
	}

	/**
	 * @return the symbolic name of the contributing bundle
	 */
	public String getNamespace() {
		return namespace;
	}

	public String getType() {
		return type;
	}

	public String getVersion() {
		return version;
	}

	public String getLevel() {
		return level;
	}

	/**
	 * @return the identifier of the plug-in in the zConfigWizard.properties file
	 */
	public String getPrefix() {
		return prefix;
	}

	/**
	 * @return the folder of the defaulter classes, or null
	 */
	public String getDefaulterPrefix() {
		return defaulterPrefix;
	}

	/**
	 * @return the folder of the validator classes, or null
	 */
	public String getValidatorPrefix() {
		return validatorPrefix;
	}

	/**
	 * @return the folder of the resource bundles, or null
	 */
	public String getResourceBundlePrefix() {
		return resourceBundlePrefix;
	}
	
	public String toString() {
		return namespace + "[type=" + type + ",version=" + version + ",level=" + level 
			+ ",prefix=" + prefix + ",defaulterPrefix=" + defaulterPrefix 
			+ ",validatorPrefix=" + validatorPrefix 
			+ ",resourceBundlePrefix=" + resourceBundlePrefix + "]";
	}
}
