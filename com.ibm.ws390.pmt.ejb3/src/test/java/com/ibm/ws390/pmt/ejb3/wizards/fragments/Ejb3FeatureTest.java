/*
 * Drives the profile wizard through WizardTester with the EJB 3.0 file system panel. It augments a
 * z/OS application server and checks the stored profile definition and the job generated into the
 * profile folder. wasHome is a fresh temporary directory for each test.
 */
package com.ibm.ws390.pmt.ejb3.wizards.fragments;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.ws390.pmt.manager.profileDefinitions.ZProfileDefinition;
import com.ibm.ws390.pmt.wizards.WizardTester;

import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class Ejb3FeatureTest {

	@TempDir
	Path wasHome;

	private WizardTester wizard = null;

	/**
	 * Closes the wizard after each test, so every test must assign wizard before anything can
	 * fail.
	 */
	@AfterEach
	void close() {
		wizard.close();
	}

	@Test
	void augmentsAnApplicationServerWithTheEjb3FeaturePack() throws Exception {
		wizard = new WizardTester(wasHome, ZEjb3FileSystemInfoPanel.class);
		wizard.open("augment-zos", null);
		assertArrayEquals(new String[] { "z/OS application server" }, wizard.items());
		wizard.press("Next");
		wizard.choose("EJB 3.0 feature pack for a z/OS application server");

		assertEquals("EJB 3.0 Feature Pack Product File System", wizard.page().getTitle());
		// Finds the Text control that follows the label in the page and fills in the product path.
		wizard.<Text>after("Product file system path").setText("/usr/lpp/zEJB3/V1R0");
		wizard.press("Next");
		wizard.press("Finish");

		ZProfileDefinition definition = wizard.definitions.getProfileDefinition("zos-ejb3-appserver");
		assertTrue(definition.isAugmentTemplate());
		assertEquals("/usr/lpp/zEJB3/V1R0", definition.getValue("zEjb3SmpePath"));
		String job = Files.readString(Path.of(definition.getProfilePathname(), "cntl", "BBOEJ3A"));
		// The path is placed in the job's comment text, right after a line ending in "feature pack
		// of".
		assertTrue(job.contains("feature pack of\n//* /usr/lpp/zEJB3/V1R0,"), job);
	}
}
