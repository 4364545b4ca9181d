/*
 * Stand-in for the PMT framework's Template (IBM Profile Management Tool): one profile template
 * registered under the extension point com.ibm.ws.pmt.templates. Its folder is
 * <WAS_HOME>/profileTemplates/<name> (system property WAS_HOME).
 */
package com.ibm.ws.pmt.extensions;

import java.io.File;

import org.eclipse.core.runtime.IConfigurationElement;

public class Template {

	private final IConfigurationElement element;

	Template(IConfigurationElement element) {
		this.element = element;
	}

	public String getId() {
		return element.getAttribute("id");
	}

	public String getName() {
		return element.getAttribute("name");
	}

	/** "create" or "augment". */
	public String getAction() {
		return element.getAttribute("action");
	}

	/** For example create-appserver: the text after the first '-' names the environment. */
	public String getType() {
		return element.getAttribute("type");
	}

	public String getShortDescription() {
		return element.getAttribute("shortDescription");
	}

	public String getLongDescription() {
		return element.getAttribute("longDescription");
	}

	public File getProfileTemplatePath() {
		return new File(new File(System.getProperty("WAS_HOME"), "profileTemplates"), getName()).getAbsoluteFile();
	}

	public String getLocation() {
		return getProfileTemplatePath().getPath();
	}

	public String toString() {
		return getId();
	}
}
