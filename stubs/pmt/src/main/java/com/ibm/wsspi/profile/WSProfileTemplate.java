/*
 * Stand-in for the profile engine's template (IBM WebSphere profile SPI): reads the
 * templateMetadata.properties file that ZTemplateBuilder generates into the template folder.
 */
package com.ibm.wsspi.profile;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class WSProfileTemplate {

	private final Properties metadata = new Properties();

	public WSProfileTemplate(String templatePath) throws WSProfileException {
		File file = new File(templatePath, "templateMetadata.properties");
		try (InputStream in = new FileInputStream(file)) {
			metadata.load(in);
		}
		catch (IOException e) {
			throw new WSProfileException("Not a profile template: " + templatePath, e);
		}
	}

	public boolean isAugmentTemplate() {
		return "augment".equals(metadata.getProperty("templateType"));
	}
}
