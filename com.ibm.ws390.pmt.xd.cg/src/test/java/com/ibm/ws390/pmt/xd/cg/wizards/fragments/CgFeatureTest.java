/*
 * Augments a cell with the compute grid template through its two product file system panels, one
 * per node. It checks that each node stores its own path and its own intermediate symbolic link
 * setting. The application server's symbolic link box is left unchecked, so its value tests the
 * unchecked state.
 */
package com.ibm.ws390.pmt.xd.cg.wizards.fragments;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.ws390.pmt.manager.profileDefinitions.ZProfileDefinition;
import com.ibm.ws390.pmt.wizards.WizardTester;

import java.nio.file.Path;

import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CgFeatureTest {

	@TempDir
	Path wasHome;

	/**
	 * Set by the test and shut down by close() afterwards.
	 */
	private WizardTester wizard = null;

	@AfterEach
	void close() {
		wizard.close();
	}

	@Test
	void augmentsACellWithTheComputeGridForBothNodes() throws Exception {
		wizard = new WizardTester(wasHome, ZCGProductFSInfoPanel.class);
		wizard.open("augment-zos", null);
		assertArrayEquals(new String[] { "z/OS cell (deployment manager and a federated application server)" }, wizard.items());
		wizard.press("Next");
		wizard.choose("XD compute grid for a z/OS cell");

		assertEquals("Compute Grid Product File System", wizard.page().getTitle());
		wizard.<Text>after("Product file system path").setText("/usr/lpp/zCG/V6R1");
		// Checking the box comes before typing the link path, so the link path field can take the
		// text.
		wizard.check("Use an intermediate symbolic link", true);
		wizard.<Text>after("Intermediate symbolic link").setText("/usr/lpp/zCG/current");
		wizard.press("Next");
		assertEquals("Application Server Compute Grid Product File System", wizard.page().getTitle());
		wizard.<Text>after("Product file system path").setText("/usr/lpp/zCG/V6R2");
		wizard.press("Next");
		wizard.press("Finish");

		ZProfileDefinition definition = wizard.definitions.getProfileDefinition("zos-xdcg-cell");
		assertEquals("/usr/lpp/zCG/V6R1", definition.getValue("zXdcgSmpePath"));
		// The deployment manager's checked box is stored as the text true.
		assertEquals("true", definition.getValue("zEnableXdcgIntermediateSymlink"));
		assertEquals("/usr/lpp/zCG/current", definition.getValue("zXdcgIntermediateSymlink"));
		assertEquals("/usr/lpp/zCG/V6R2", definition.getValue("zAppServerXdcgSmpePath"));
		// The application server's link box was never checked, so its flag is stored as the text
		// false.
		assertEquals("false", definition.getValue("zAppServerEnableXdcgIntermediateSymlink"));
	}
}
