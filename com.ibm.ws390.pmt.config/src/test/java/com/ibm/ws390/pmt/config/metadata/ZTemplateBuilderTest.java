/*
 * Checks that ZTemplateBuilder turns a template's zpmt.properties and the skeleton files into
 * templateMetadata.properties, the action registry and the action files. All metadata files are
 * built in memory from strings, so no bundle or disk is used.
 */
package com.ibm.ws390.pmt.config.metadata;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class ZTemplateBuilderTest {

	/**
	 * getInputStream returns a new stream over the same UTF-8 bytes on each call, so the file can
	 * be read more than once.
	 */
	private static ZMetadataFile file(String name, String text) {
		return new ZMetadataFile(name) {
			protected InputStream getInputStream() {
				return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
			}
		};
	}
	
	private static String text(ZMetadataFile file) throws IOException {
		return new String(file.getBytes(), StandardCharsets.UTF_8);
	}
	
	/**
	 * Skeletons sit under zpmtTemplateFiles/ and are matched by the name after the colon in a
	 * files entry. job.jcl lacks a final new line on purpose.
	 */
	private static Vector<ZMetadataFile> skeletons() {
		Vector<ZMetadataFile> skeletons = new Vector<ZMetadataFile>();
		skeletons.add(file("zpmtTemplateFiles/job.jcl", "//JOB1 JOB\n//* ${zConfigHfsName}"));
		skeletons.add(file("zpmtTemplateFiles/vars.txt", "zSmpePath=${zSmpePath}\n"));
		skeletons.add(file("zpmtTemplateFiles/fep.jcl", "//FEP JOB\n"));
		return skeletons;
	}
	
	@Test
	void buildsTheActionsOfAFeaturePackTemplate() throws IOException {
		// files holds comma-separated target:skeleton pairs. featurePackJob adds the
		// featurePackJob and sysoutJob actions to the registry, numbered 2 and 3 after zpmtConfig.
		ZTemplateBuilder builder = new ZTemplateBuilder(file("profileTemplates/zos-xml/zpmt.properties",
			"templateType=augment\nfiles=cntl/JOB1:job.jcl, data/VARS:vars.txt\nfeaturePackJob=BBOXMLJ:fep.jcl\n"), skeletons());
		
		assertEquals("profileTemplates/zos-xml/templateMetadata.properties", builder.getTemplateMetadataFile().getName());
		// templateName is the name of the folder that holds zpmt.properties, zos-xml here.
		assertEquals("templateName=zos-xml\ntemplateType=augment\n", text(builder.getTemplateMetadataFile()));
		assertEquals("profileTemplates/zos-xml/actions/actionRegistry.properties", builder.getActionRegistryFile().getName());
		assertEquals("action.1=zpmtConfig.action\naction.2=featurePackJob.action\naction.3=sysoutJob.action\n",
			text(builder.getActionRegistryFile()));
		assertEquals("profileTemplates/zos-xml/actions/zpmtConfig.action", builder.getConfigActionFile().getName());
		// Each files entry becomes an "@file target" line followed by the skeleton text. A new
		// line is added after job.jcl, whose text lacks one.
		assertEquals("@file cntl/JOB1\n//JOB1 JOB\n//* ${zConfigHfsName}\n@file data/VARS\nzSmpePath=${zSmpePath}\n",
			text(builder.getConfigActionFile()));
		assertEquals("profileTemplates/zos-xml/actions/featurePackJob.action", builder.getFeaturePackJobFile().getName());
		assertEquals("@file cntl/BBOXMLJ\n//FEP JOB\n", text(builder.getFeaturePackJobFile()));
		assertEquals("profileTemplates/zos-xml/actions/sysoutJob.action", builder.getSysoutJobFile().getName());
		String sysoutJob = text(builder.getSysoutJobFile());
		// The sysout job name is the feature pack job name plus S: BBOXMLJ gives BBOXMLJS, while
		// its PREFIX line keeps BBOXMLJ.
		assertTrue(sysoutJob.startsWith("@file cntl/BBOXMLJS\n//BBOXMLJS JOB "));
		assertTrue(sysoutJob.contains("\nPREFIX BBOXMLJ\n"));
	}
	
	@Test
	void buildsOnlyTheConfigActionWithoutAFeaturePackJob() throws IOException {
		ZTemplateBuilder builder = new ZTemplateBuilder(file("profileTemplates/zos-dmgr/zpmt.properties",
			"files=data/VARS:vars.txt\n"), skeletons());
		
		// Without a templateType key, the template type written is create.
		assertEquals("templateName=zos-dmgr\ntemplateType=create\n", text(builder.getTemplateMetadataFile()));
		assertEquals("action.1=zpmtConfig.action\n", text(builder.getActionRegistryFile()));
		assertEquals("@file data/VARS\nzSmpePath=${zSmpePath}\n", text(builder.getConfigActionFile()));
		assertNull(builder.getFeaturePackJobFile());
		assertNull(builder.getSysoutJobFile());
	}
	
	@Test
	void failsOnAMissingSkeleton() {
		IOException e = assertThrows(IOException.class, () -> new ZTemplateBuilder(
			file("profileTemplates/zos-dmgr/zpmt.properties", "files=data/VARS:missing.txt\n"), skeletons()));
		// The message names the skeleton by its full path under zpmtTemplateFiles/.
		assertEquals("Missing template file: zpmtTemplateFiles/missing.txt", e.getMessage());
	}
}
