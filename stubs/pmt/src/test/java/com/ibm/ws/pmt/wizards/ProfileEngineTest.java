package com.ibm.ws.pmt.wizards;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProfileEngineTest {

	@TempDir
	Path wasHome;

	private Path write(String path, String text) throws Exception {
		Path file = wasHome.resolve(path);
		Files.createDirectories(file.getParent());
		return Files.writeString(file, text);
	}

	@Test
	void writesTheTemplatesActionsWithTheValuesThenTheResponseAndDefinitionFiles() throws Exception {
		String template = "profileTemplates/zos-dmgr/";
		write(template + "templateMetadata.properties", "templateName=zos-dmgr\ntemplateType=create\n");
		// action.10 runs after action.2: it writes cntl/JOB again
		write(template + "actions/actionRegistry.properties", "action.10=second.action\naction.2=first.action\n");
		write(template + "actions/first.action",
			"@file cntl/JOB\nfirst\n@file data/VARS\nCELL ${cellName}\nHLQ ${zProductHlq}.${zProductHlq} NONE='${missing}'\n");
		write(template + "actions/second.action", "@file cntl/JOB\n//BBOJOB JOB ${zJob}\n");

		Map<String, Object> values = new TreeMap<String, Object>();
		values.put("cellName", "CELL1");
		values.put("zProductHlq", "BBO");
		values.put("zJob", "$1 (a\\b)");
		values.put("externalName", "dm1");
		values.put("profilePath", wasHome.resolve("profiles/dm1").toString());
		values.put("templatePath", wasHome.resolve(template).toString());
		File definitionFile = ProfileEngine.writeProfile(wasHome.toString(), values);

		Path profile = wasHome.resolve("profiles/dm1");
		assertEquals(List.of("//BBOJOB JOB $1 (a\\b)"), Files.readAllLines(profile.resolve("cntl/JOB")));
		assertEquals(List.of("CELL CELL1", "HLQ BBO.BBO NONE=''"), Files.readAllLines(profile.resolve("data/VARS")));
		List<String> responseFile = Files.readAllLines(profile.resolve("dm1.responseFile"));
		assertEquals("# create", responseFile.get(0));
		assertEquals("cellName=CELL1", responseFile.get(1));
		Properties response = load(profile.resolve("dm1.responseFile").toFile());
		assertEquals("$1 (a\\b)", response.getProperty("zJob"));
		assertEquals(6, response.size());

		assertEquals(wasHome.resolve("properties/profileDefinitions/dm1.properties").toFile(), definitionFile);
		Properties definition = load(definitionFile);
		assertEquals(profile.toString(), definition.getProperty("profilePath"));
		assertEquals(wasHome.resolve(template).toString(), definition.getProperty("templatePath"));
		assertEquals(profile.resolve("dm1.responseFile").toString(), definition.getProperty("responseFile"));
	}

	private static Properties load(File file) throws Exception {
		Properties properties = new Properties();
		try (InputStream in = new FileInputStream(file)) {
			properties.load(in);
		}
		return properties;
	}
}
