/*
 * Drives the real profile wizard through WizardTester on a new temporary WAS home for each test.
 * setUp also registers an augment template that shows FeaturePanel. Each test opens the wizard in
 * a mode and picks a list item, then fills fields and presses Next, Back or Finish. It then checks
 * the stored definition and its generated members, or the error message and the Next button of a
 * panel rule.
 */
package com.ibm.ws390.pmt.wizards.fragments;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.ws390.pmt.manager.profileDefinitions.ZProfileDefinition;
import com.ibm.ws390.pmt.wizards.WizardTester;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * The profile wizard's jobs through the real panels: Create... with each z/OS template, Edit... of a
 * definition, Augment... with an augment template, and the rules the panels rest on.
 */
class ProfileWizardTest {

	/** An augment template for application servers, with a feature panel. */
	static final String TEST_CONTRIBUTION = "<?xml version=\"1.0\"?><plugin><extension point=\"com.ibm.ws.pmt.templates\">"
		+ "<template id=\"augment-zos-test-appserver\" name=\"test-augment\" action=\"augment\" type=\"augment-appserver\""
		+ " shortDescription=\"Test feature\" longDescription=\"Adds the test feature.\"/>"
		+ "<panel template=\"augment-zos-test-appserver\" class=\"" + FeaturePanel.class.getName() + "\" order=\"10\"/>"
		+ "</extension></plugin>";

	/**
	 * A minimal feature panel that supplies only the three data keys. It is public, with a
	 * no-argument constructor, so it can be built from the class name in TEST_CONTRIBUTION.
	 */
	public static class FeaturePanel extends ZProductFSInfoPanel {
		public FeaturePanel() {
			super("FeaturePanel");
		}

		/**
		 * These keys match the placeholders ${zTestSmpePath} and ${zTestIntermediateSymlink} in
		 * the action file that the augment test writes.
		 */
		protected String getProductDirectoryNameKey() {
			return "zTestSmpePath";
		}

		protected String getIntermediateSymlinkCheckKey() {
			return "zEnableTestIntermediateSymlink";
		}

		protected String getIntermediateSymlinkKey() {
			return "zTestIntermediateSymlink";
		}
	}

	/**
	 * Each test gets an empty WAS home, so templates and definitions written by one test are not
	 * seen by the next.
	 */
	@TempDir
	Path wasHome;

	private WizardTester wizard;

	@BeforeEach
	void setUp() throws Exception {
		wizard = new WizardTester(wasHome);
		// Called before every test, but the registry and its set of contributed names are static,
		// so "test" is added only once.
		WizardTester.contribute("test", TEST_CONTRIBUTION.getBytes());
	}

	@AfterEach
	void tearDown() {
		// Closes the dialog if it is still open and always disposes the shell.
		wizard.close();
	}

	/** Walks the panels with Next up to the last page, the profile definition's name and location. */
	private List<String> walkPanels() {
		List<String> titles = new ArrayList<String>();
		// Each title is recorded before Next is pressed, so the list holds every panel before the
		// name-and-location page. press asserts that Next is enabled, so a panel with an error
		// fails the walk.
		while (!wizard.page().getName().equals("PMTProfileLocationPage")) {
			titles.add(wizard.page().getTitle());
			wizard.press("Next");
		}
		return titles;
	}

	/**
	 * Each row gives the list item, the expected definition name and the expected panel titles
	 * joined by "|". For example, the federation template walks only "System and Data Set Names"
	 * and "Federation".
	 */
	@ParameterizedTest
	@CsvSource({
		"z/OS cell (deployment manager and a federated application server), zos-cell, System and Data Set Names|"
			+ "Deployment Manager Configuration File System|Application Server Configuration File System|Server Customization|Optional Application Deployment",
		"z/OS deployment manager, zos-dmgr, System and Data Set Names|Configuration File System|Deployment Manager Customization|Optional Application Deployment",
		"z/OS application server, zos-appserver, System and Data Set Names|Configuration File System|Server Customization|Optional Application Deployment",
		"z/OS managed node, zos-managed, System and Data Set Names|Configuration File System|Managed Node Customization|Federation",
		"z/OS federation of an application server, zos-federate, System and Data Set Names|Federation" })
	void createsADefinitionThroughTheTemplatesPanels(String template, String name, String titles) throws Exception {
		wizard.open("create-zos", null);
		wizard.choose(template);
		wizard.<Text>after("System name").setText("SYSA");
		// "|" is escaped because split takes a regular expression.
		assertEquals(Arrays.asList(titles.split("\\|")), walkPanels());
		assertEquals(name, wizard.<Text>after("Profile definition name").getText());
		wizard.press("Finish");

		assertFalse(wizard.isOpen());
		assertEquals(name, wizard.definitions.getLastAddedExternalName());
		ZProfileDefinition definition = wizard.definitions.getProfileDefinition(name);
		assertTrue(definition.isDefinitionFileValid());
		assertEquals("SYSA", definition.getValue("zSystemName"));
		// The definition points at the template folder of the same name under the WAS home.
		assertEquals(wasHome.resolve("profileTemplates").resolve(name).toString(), definition.getTemplatePathname());
		for (String folder : new String[] { "cntl", "data" }) {
			File[] members = new File(definition.getProfilePathname(), folder).listFiles();
			assertTrue(members.length > 0, folder);
			for (File member : members) {
				// Every generated member of cntl and data must have all of its ${...} placeholders
				// filled in.
				assertFalse(Files.readString(member.toPath()).contains("${"), member.toString());
			}
		}
	}

	@Test
	void editReopensTheDefinitionWithItsValuesAndRewritesIt() throws Exception {
		wizard.open("create-zos", null);
		wizard.choose("z/OS application server");
		wizard.<Text>after("System name").setText("SYSA");
		walkPanels();
		wizard.press("Finish");

		// Giving the definition's name turns on edit mode, so the first panel shows the stored
		// value SYSA.
		wizard.open("regen-zos", "zos-appserver");
		assertEquals("SYSA", wizard.<Text>after("System name").getText());
		wizard.<Text>after("System name").setText("SYSB");
		walkPanels();
		Text name = wizard.after("Profile definition name");
		assertEquals("zos-appserver", name.getText());
		assertFalse(name.getEditable());
		wizard.press("Finish");

		// open clears the last added name, and an edit adds no new definition, so the name stays
		// null.
		assertNull(wizard.definitions.getLastAddedExternalName());
		ZProfileDefinition definition = wizard.definitions.getProfileDefinition("zos-appserver");
		assertEquals("SYSB", definition.getValue("zSystemName"));
		assertTrue(Files.readString(Path.of(definition.getProfilePathname(), "data", "BBOVARS")).contains("zSystemName=SYSB"));

		// a new definition starts from the defaults again
		wizard.open("create-zos", null);
		wizard.choose("z/OS application server");
		// open with no name clears the edited definition, so the field shows the template default
		// SY1 again.
		assertEquals("SY1", wizard.<Text>after("System name").getText());
	}

	@Test
	void augmentWalksTheEnvironmentAndAugmentTemplateSelection() throws Exception {
		// The folder name matches the contribution's template name "test-augment". The action
		// writes cntl/BBOTEST from a line that uses both feature keys.
		Path template = wasHome.resolve("profileTemplates/test-augment");
		Files.createDirectories(template.resolve("actions"));
		Files.writeString(template.resolve("zpmt.properties"), "templateType=augment\naugmentType=appserver\n");
		Files.writeString(template.resolve("templateMetadata.properties"), "templateName=test-augment\ntemplateType=augment\n");
		Files.writeString(template.resolve("actions/actionRegistry.properties"), "action.1=zpmtConfig.action\n");
		Files.writeString(template.resolve("actions/zpmtConfig.action"), "@file cntl/BBOTEST\n//LINK ${zTestIntermediateSymlink} ${zTestSmpePath}\n");

		wizard.open("augment-zos", null);
		assertEquals("Environment Selection", wizard.page().getTitle());
		wizard.choose("z/OS application server");
		assertEquals("Augment Selection", wizard.page().getTitle());
		wizard.choose("Test feature");
		assertEquals("Feature Product File System", wizard.page().getTitle());
		wizard.<Text>after("Product file system path").setText("/usr/lpp/test");
		Text symlink = wizard.after("Intermediate symbolic link");
		// The link field stays disabled until its check box is selected.
		assertFalse(symlink.getEnabled());
		wizard.check("Use an intermediate symbolic link", true);
		symlink.setText("/etc/test");
		wizard.press("Next");
		assertEquals("test-augment", wizard.<Text>after("Profile definition name").getText());
		wizard.press("Finish");

		ZProfileDefinition definition = wizard.definitions.getProfileDefinition("test-augment");
		assertTrue(definition.isAugmentTemplate());
		assertEquals("default", definition.getValue("profileName"));
		// ${zTestIntermediateSymlink} becomes /etc/test and ${zTestSmpePath} becomes
		// /usr/lpp/test, which gives "//LINK /etc/test /usr/lpp/test".
		assertEquals("//LINK /etc/test /usr/lpp/test", Files.readString(Path.of(definition.getProfilePathname(), "cntl", "BBOTEST")).trim());
	}

	@Test
	void theCellAsksForTheAppServerDataSetsOnlyWhenTheyDiffer() {
		wizard.open("create-zos", null);
		wizard.choose("z/OS cell (deployment manager and a federated application server)");
		wizard.check("The application server uses other product data sets", true);
		wizard.check("The application server uses the deployment manager", false);
		wizard.<Text>after("High-level qualifier").setText("BBOAPP");
		wizard.press("Next");
		assertEquals("Application Server Product Data Sets", wizard.page().getTitle());
		// The data set names come from the qualifier: BBOAPP gives BBOAPP.SBBOLPA.
		assertEquals("BBOAPP.SBBOLPA", wizard.<Text>after("SBBOLPA").getText());
		wizard.press("Back");
		wizard.check("The application server uses the deployment manager", true);
		wizard.check("The application server uses other product data sets", false);
		// With the deployment manager's data sets chosen again, Next skips the application server
		// data sets page.
		wizard.press("Next");
		assertEquals("Deployment Manager Configuration File System", wizard.page().getTitle());
	}

	@Test
	void theAppServerMountPointMustDifferFromTheDeploymentManagers() {
		wizard.open("create-zos", null);
		wizard.choose("z/OS cell (deployment manager and a federated application server)");
		wizard.press("Next");
		// The deployment manager's default mount point is read on its own page and then reused as
		// the clashing value.
		String dmgrMountPoint = wizard.<Text>after("Mount point").getText();
		wizard.press("Next");
		assertEquals("Application Server Configuration File System", wizard.page().getTitle());
		Text mountPoint = wizard.after("Mount point");
		mountPoint.setText(dmgrMountPoint);
		// The rule is checked on each change to the text, so the error and the disabled Next
		// follow at once and clear as soon as the values differ.
		assertEquals("The mount point must differ from the deployment manager's mount point.", wizard.page().getErrorMessage());
		assertFalse(wizard.isEnabled("Next"));
		mountPoint.setText("/WebSphere/V6R1/zcell/appsrv");
		assertNull(wizard.page().getErrorMessage());
		assertTrue(wizard.isEnabled("Next"));
	}

	@Test
	void aRejectedUserIdShowsTheValidatorsMessageAndKeepsNextDisabled() {
		wizard.open("create-zos", null);
		wizard.choose("z/OS federation of an application server");
		wizard.press("Next");
		wizard.check("Administrative security is enabled on the deployment manager", true);
		Text userId = wizard.after("Deployment manager user ID");
		// ADMINUSER has nine characters, so the length check fails; ADMIN1 has six and starts with
		// a letter, so it passes.
		userId.setText("ADMINUSER");
		assertEquals("Deployment manager user ID must be 1 to 8 characters long.", wizard.page().getErrorMessage());
		assertFalse(wizard.isEnabled("Next"));
		userId.setText("ADMIN1");
		assertNull(wizard.page().getErrorMessage());
		assertTrue(wizard.isEnabled("Next"));
	}
}
