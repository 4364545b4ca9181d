/*
 * Checks how ZPMTProperties reads a template's zpmt.properties: numbered command keys, boolean
 * flags and keys that are absent. Each test writes the text into a fresh temporary template folder
 * and builds the object from that folder's path.
 */
package com.ibm.ws390.pmt.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ZPMTPropertiesTest {

	@TempDir
	Path template;
	
	/**
	 * ZPMTProperties is given the template directory, not the file, so the text must first be
	 * written there under the fixed name zpmt.properties.
	 */
	private ZPMTProperties read(String text) throws IOException {
		Files.writeString(template.resolve("zpmt.properties"), text);
		return new ZPMTProperties(template.toString());
	}
	
	@Test
	void readsTheAugmentCommandsInOrderUpToTheFirstGap() throws IOException {
		// Keys .2 and .1 come out of order, and .4 follows a gap at .3. The expected list [cd,
		// stop] therefore shows that commands are ordered by number and that reading stops at the
		// first missing number.
		ZPMTProperties properties = read("templateType=augment\naugmentType=appserver\nresponseFilePreloadsSupported=true\n"
			+ "preAugmentCommand.2=stop ${zServerName}\npreAugmentCommand.1=cd ${zWasHome}\npreAugmentCommand.4=never\n");
		
		assertEquals(Arrays.asList("cd ${zWasHome}", "stop ${zServerName}"), properties.getPreAugmentCommands());
		assertTrue(properties.getPostAugmentCommands().isEmpty());
		assertTrue(properties.areResponseFilePreloadsSupported());
		assertEquals("appserver", properties.getAugmentType());
	}
	
	@Test
	void treatsMissingKeysAsAbsent() throws IOException {
		ZPMTProperties properties = read("templateType=create\n");
		
		// With only templateType present, the boolean flag reads as false, and the string getters
		// return null rather than an empty string.
		assertFalse(properties.areResponseFilePreloadsSupported());
		assertNull(properties.getResponseFileMemberName());
		assertNull(properties.getPrereqId());
	}
}
