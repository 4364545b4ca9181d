/*
 * Checks the augment wizard's administrative security and ports panels for the deployment manager
 * template. Before each test, the tester is opened, the template is chosen and a product path is
 * entered, so every test starts on the security panel. The tests cover the saved definition
 * values, keeping the user's edits during a regen, and user id checks that depend on the security
 * box.
 */
package com.ibm.ws390.pmt.wve.wizards.fragments;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.ws390.pmt.manager.profileDefinitions.ZProfileDefinition;
import com.ibm.ws390.pmt.wizards.WizardTester;
import com.ibm.ws390.xd.profile.defaulters.ZXDAgentPortDefaulter;

import java.nio.file.Path;

import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WveFeatureTest {

	@TempDir
	Path wasHome;

	private WizardTester wizard = null;

	/** Augment..., the deployment manager, the WVE template, its product file system panel. */
	@BeforeEach
	void openTheSecurityPanel() throws Exception {
		// The port defaulter class is handed to the tester together with the panel class; the
		// ports panel shows the defaults asserted later.
		wizard = new WizardTester(wasHome, ZVEPortsPanel.class, ZXDAgentPortDefaulter.class);
		wizard.open("augment-zos", null);
		// Only the deployment manager can be augmented with this template.
		assertArrayEquals(new String[] { "z/OS deployment manager" }, wizard.items());
		wizard.press("Next");
		wizard.choose("WebSphere Virtual Enterprise for a z/OS deployment manager");
		assertEquals("WebSphere Virtual Enterprise Product File System", wizard.page().getTitle());
		wizard.<Text>after("Product file system path").setText("/usr/lpp/zWVE/V6R1");
		wizard.press("Next");
		assertEquals("WebSphere Virtual Enterprise administrative security", wizard.page().getTitle());
	}

	@AfterEach
	void close() {
		wizard.close();
	}

	@Test
	void augmentsADeploymentManagerWithTheXdDefaultsAndTheChosenPorts() throws Exception {
		// The user id field starts filled in while security is still off.
		assertEquals("WSADMIN", wizard.<Text>after("Administrator user ID").getText());
		wizard.check("Administrative security is enabled", true);
		wizard.<Text>after("Administrator password").setText("secret");
		wizard.press("Next");

		assertEquals("WebSphere Virtual Enterprise ports", wizard.page().getTitle());
		assertEquals(7061, wizard.<Spinner>after("XD agent port").getSelection());
		assertEquals(11002, wizard.<Spinner>after("Overlay TCP port").getSelection());
		Spinner udp = wizard.after("Overlay UDP port");
		assertEquals(11001, udp.getSelection());
		// Only the UDP port is changed, so the definition must store 12001 for it and keep the
		// shown defaults for the other two.
		udp.setSelection(12001);
		wizard.press("Next");
		wizard.press("Finish");

		ZProfileDefinition definition = wizard.definitions.getProfileDefinition("zos-wve-dmgr");
		assertTrue(definition.isAugmentTemplate());
		assertEquals("/usr/lpp/zWVE/V6R1", definition.getValue("zWveSmpePath"));
		assertEquals("true", definition.getValue("zWveSecurityEnabled"));
		assertEquals("WSADMIN", definition.getValue("zWveAdminUserid"));
		// No control for this key is touched, so the value comes from going through the ports
		// panel.
		assertEquals("true", definition.getValue("zWveDefinePorts"));
		assertEquals("7061", definition.getValue("zWveAgentPort"));
		assertEquals("12001", definition.getValue("zWveOverlayUDPPort"));
		assertEquals("11002", definition.getValue("zWveOverlayTCPPort"));
	}

	@Test
	void editValidatesTheSecurityValuesAndKeepsTheUsersChanges() throws Exception {
		wizard.check("Administrative security is enabled", true);
		wizard.<Text>after("Administrator password").setText("secret");
		wizard.press("Next");
		// The ports panel is accepted unchanged before Finish, so a definition exists for the
		// regen below.
		wizard.press("Next");
		wizard.press("Finish");

		// The definition is reopened by name for editing, so the panels start from its saved
		// response file.
		wizard.open("regen-zos", "zos-wve-dmgr");
		wizard.press("Next");
		wizard.press("Next");
		wizard.press("Next");
		assertEquals("WebSphere Virtual Enterprise administrative security", wizard.page().getTitle());
		Text userid = wizard.after("Administrator user ID");
		// A user id starting with a digit disables Next while security is enabled.
		userid.setText("9WSADMIN");
		assertFalse(wizard.isEnabled("Next"));
		userid.setText("WVEADM1");
		// Going Back and then Next again must show the user's entry, not the response file's value
		// copied over it.
		wizard.press("Back");
		wizard.press("Next");
		assertEquals("WVEADM1", wizard.<Text>after("Administrator user ID").getText());
	}

	@Test
	void theAdministratorUserIdIsValidatedOnlyWhileSecurityIsEnabled() {
		Text userid = wizard.after("Administrator user ID");
		userid.setText("9WSADMIN");
		// With security off, the invalid user id does not block Next.
		assertTrue(wizard.isEnabled("Next"));

		wizard.check("Administrative security is enabled", true);
		assertFalse(wizard.isEnabled("Next"));
		assertTrue(wizard.page().getErrorMessage().startsWith("Administrator user ID must contain only letters"));
		// WSADMIN12 starts with a letter, but its nine characters still keep Next disabled, while
		// the seven-character WVEADM1 below passes.
		userid.setText("WSADMIN12");
		assertFalse(wizard.isEnabled("Next"));
		userid.setText("WVEADM1");
		assertTrue(wizard.isEnabled("Next"));

		userid.setText("9WSADMIN");
		// Turning security off with an invalid id enables Next again, so the check follows the box
		// and not only the text.
		wizard.check("Administrative security is enabled", false);
		assertTrue(wizard.isEnabled("Next"));
	}
}
