/*
 * Walks the augment and create wizards through the SCA feature panels by their visible labels and
 * button texts. WizardTester holds the wizard between steps, and close() shuts it after each test.
 * The augment test checks what the finished definition stores, including a value the user never
 * enters. The create test checks that the SAF prefix panels appear only while z/OS security is
 * enabled.
 */
package com.ibm.ws390.pmt.sca.wizards.fragments;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.ws390.pmt.manager.profileDefinitions.ZProfileDefinition;
import com.ibm.ws390.pmt.wizards.WizardTester;

import java.nio.file.Path;

import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ScaFeatureTest {

	@TempDir
	Path wasHome;

	/**
	 * Each test assigns its own tester, which close() then shuts down.
	 */
	private WizardTester wizard = null;

	@AfterEach
	void close() {
		wizard.close();
	}

	@Test
	void augmentsACellWithTheScaFeaturePackThroughItsPanels() throws Exception {
		wizard = new WizardTester(wasHome, ZSAFPrefixPanel.class);
		// The null means no existing definition, unlike a regen run, which passes one by name.
		wizard.open("augment-zos", null);
		// The cell is the only profile type offered for augmenting.
		assertArrayEquals(new String[] { "z/OS cell (deployment manager and a federated application server)" }, wizard.items());
		wizard.press("Next");
		wizard.choose("SCA feature pack for a z/OS cell");

		// Product file system panels come one after another, first for the deployment manager and
		// then for the application server, each with its own title.
		assertEquals("SCA Feature Pack Product File System", wizard.page().getTitle());
		wizard.<Text>after("Product file system path").setText("/usr/lpp/zSCA/V1R0");
		wizard.press("Next");
		assertEquals("Application Server SCA Feature Pack Product File System", wizard.page().getTitle());
		wizard.<Text>after("Product file system path").setText("/usr/lpp/zSCA/V1R1");
		wizard.press("Next");
		assertTrue(wizard.page() instanceof ZSAFPrefixPanel);
		wizard.<Text>after("SAF profile prefix").setText("BBOSEC");
		wizard.press("Next");
		wizard.press("Finish");

		ZProfileDefinition definition = wizard.definitions.getProfileDefinition("zos-sca-cell");
		assertTrue(definition.isAugmentTemplate());
		assertEquals("/usr/lpp/zSCA/V1R0", definition.getValue("zScaSmpePath"));
		assertEquals("/usr/lpp/zSCA/V1R1", definition.getValue("zAppServerScaSmpePath"));
		// The test never enters this value, so it checks a value the definition gets without the
		// user.
		assertEquals("websphereForZos", definition.getValue("zAdminSecurityType"));
		assertEquals("BBOSEC", definition.getValue("zSAFProfilePrefix"));
	}

	@Test
	void createShowsTheSafPrefixPanelOnlyWhenZosSecurityWasChosen() throws Exception {
		wizard = new WizardTester(wasHome, ZSAFPrefixPanel.class);
		wizard.open("create-zos", null);
		wizard.choose("z/OS application server");
		// At most ten Next presses, so a panel that never appears fails the assertion below
		// instead of looping forever.
		for (int i = 0; i < 10 && !(wizard.page() instanceof ZSAFPrefixPanel); i++) {
			wizard.press("Next");
		}
		assertTrue(wizard.page() instanceof ZSAFPrefixPanel);
		wizard.press("Next");
		assertTrue(wizard.page() instanceof ZCreateSAFPrefixPanel);
		assertEquals("SAF Profile Prefix for the SCA Feature Pack", wizard.page().getTitle());

		// Going back and turning security off must drop both SAF prefix panels from the page
		// order.
		wizard.press("Back");
		wizard.check("Enable z/OS security", false);
		wizard.press("Next");
		// The class is compared by its simple name because the test does not refer to that page
		// type.
		assertEquals("ProfileLocationPage", wizard.page().getClass().getSimpleName());
	}
}
