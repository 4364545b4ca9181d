/*
 * Exercises the profile definition registry over files laid out as the engine writes them in a
 * temporary metadata folder. That layout has one definition file per profile in
 * properties/profileDefinitions, a profile folder with its response file under profiles, and
 * template folders whose templateMetadata.properties says create or augment. setUp makes a new
 * registry for each test, given the definitions folder and the metadata root, and writes both
 * templates; each test adds its own definitions. The tests cover listing order and validity,
 * lookup by name, delete, the last-added name, reading response file values and recognizing
 * augment templates.
 */
package com.ibm.ws390.pmt.manager.profileDefinitions;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The registry of profile definitions over the files the profile engine writes.
 */
class ZProfileDefinitionRegistryTest {

	@TempDir
	Path meta;

	private ZProfileDefinitionRegistry registry;

	@BeforeEach
	void setUp() throws IOException {
		// The registry is built before the definitions folder exists, which
		// listsNothingWithoutADefinitionsFolder relies on.
		registry = new ZProfileDefinitionRegistry(meta.resolve("properties/profileDefinitions").toString(), meta.toString());
		write(meta.resolve("profileTemplates/zos-appserver/templateMetadata.properties"), "templateType=create\n");
		write(meta.resolve("profileTemplates/zos-wve/templateMetadata.properties"), "templateType=augment\n");
	}

	/** Writes a definition as the engine does: definition file, profile directory and response file. */
	static void addDefinition(Path meta, String name, String template, String responseFile) throws IOException {
		Path profile = meta.resolve("profiles").resolve(name);
		Path response = profile.resolve(name + ".responseFile");
		write(response, "# create\n" + responseFile);
		write(meta.resolve("properties/profileDefinitions").resolve(name + ".properties"),
			"externalName=" + name + "\nprofilePath=" + profile + "\ntemplatePath=" + meta.resolve("profileTemplates").resolve(template)
				+ "\nresponseFile=" + response + "\n");
	}

	static void write(Path file, String text) throws IOException {
		Files.createDirectories(file.getParent());
		Files.writeString(file, text);
	}

	/**
	 * Maps the definitions to their external names, keeping their order.
	 */
	private String[] names(ZProfileDefinition[] definitions) {
		return Arrays.stream(definitions).map(ZProfileDefinition::getExternalName).toArray(String[]::new);
	}

	@Test
	void listsTheDefinitionsSortedByNameAndTellsTheBrokenOne() throws IOException {
		addDefinition(meta, "b", "zos-appserver", "");
		addDefinition(meta, "a-x", "zos-appserver", "");
		addDefinition(meta, "a", "zos-appserver", "");
		// broken has no externalName, yet it is listed as "broken", so the name falls back to the
		// file name without .properties.
		write(meta.resolve("properties/profileDefinitions/broken.properties"), "profilePath=/no/such/dir\n");
		// Only .properties files count: notes.txt adds no entry to the four expected.
		write(meta.resolve("properties/profileDefinitions/notes.txt"), "not a definition");

		ZProfileDefinition[] definitions = registry.listProfileDefinitions();

		// Sorted by name, "a" comes before "a-x", and "a-x" before "b".
		assertArrayEquals(new String[] { "a", "a-x", "b", "broken" }, names(definitions));
		assertTrue(definitions[0].isDefinitionFileValid());
		assertFalse(definitions[3].isDefinitionFileValid());
		// With no templatePath key, the template path name is null instead of an error.
		assertNull(definitions[3].getTemplatePathname());
	}

	@Test
	void aDefinitionWhoseResponseFileIsGoneIsNotValid() throws IOException {
		addDefinition(meta, "a", "zos-appserver", "");
		// Deleting only the response file is enough to make the definition invalid.
		Files.delete(meta.resolve("profiles/a/a.responseFile"));

		assertFalse(registry.getProfileDefinition("a").isDefinitionFileValid());
	}

	@Test
	void listsNothingWithoutADefinitionsFolder() {
		// A missing folder gives an empty array, not null, and a lookup gives null.
		assertEquals(0, registry.listProfileDefinitions().length);
		assertNull(registry.getProfileDefinition("a"));
	}

	@Test
	void deleteRemovesTheDefinitionFileAndTheProfileDirectory() throws IOException {
		addDefinition(meta, "a", "zos-appserver", "");
		addDefinition(meta, "b", "zos-appserver", "");
		// An extra nested file shows that delete removes the whole profile tree, not just an empty
		// folder.
		write(meta.resolve("profiles/a/cntl/BBOCCNFG"), "//JOB");

		registry.deleteProfileDefinition("a");

		assertArrayEquals(new String[] { "b" }, names(registry.listProfileDefinitions()));
		assertFalse(Files.exists(meta.resolve("profiles/a")));
		assertTrue(Files.exists(meta.resolve("profiles/b/b.responseFile")));
	}

	@Test
	void deleteOfAnUnknownDefinitionFails() {
		// Deleting a name that has no definition file throws an IOException.
		assertThrows(IOException.class, () -> registry.deleteProfileDefinition("nothing"));
	}

	@Test
	void tellsTheDefinitionAddedSinceTheLastClear() throws IOException {
		addDefinition(meta, "old", "zos-appserver", "");
		// Clearing forgets "old", so the next definition written on disk is the one reported.
		registry.clearLastAddedExternalName();
		assertNull(registry.getLastAddedExternalName());

		addDefinition(meta, "new", "zos-appserver", "");
		// "new" is found without any call to list the definitions first.
		assertEquals("new", registry.getLastAddedExternalName());

		registry.clearLastAddedExternalName();
		assertNull(registry.getLastAddedExternalName());
	}

	@Test
	void getValueReadsTheResponseFile() throws IOException {
		addDefinition(meta, "a", "zos-appserver", "zTargetHLQ=SYS1.WAS\nhostName=\n");
		ZProfileDefinition definition = registry.getProfileDefinition("a");

		assertEquals("SYS1.WAS", definition.getValue("zTargetHLQ"));
		// A key with an empty value gives "", and a missing key gives null.
		assertEquals("", definition.getValue("hostName"));
		assertNull(definition.getValue("zWasHome"));
		// The response file path comes back as the absolute path of the file.
		assertEquals(new File(meta.toFile(), "profiles/a/a.responseFile").getAbsolutePath(), definition.getResponseFilePathname());
	}

	@Test
	void tellsADefinitionMadeFromAnAugmentTemplate() throws IOException {
		addDefinition(meta, "a", "zos-appserver", "");
		addDefinition(meta, "w", "zos-wve", "");
		// A definition whose template folder does not exist is not treated as augment, and no
		// exception is thrown.
		addDefinition(meta, "x", "gone", "");

		assertFalse(registry.getProfileDefinition("a").isAugmentTemplate());
		assertTrue(registry.getProfileDefinition("w").isAugmentTemplate());
		assertFalse(registry.getProfileDefinition("x").isAugmentTemplate());
	}
}
