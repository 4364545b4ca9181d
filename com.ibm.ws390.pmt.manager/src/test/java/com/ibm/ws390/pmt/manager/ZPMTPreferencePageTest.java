/*
 * Drives the preference page's control tree against a metadata folder built once for the whole
 * class in a temporary workspace. The tests check the table of profile definitions, which buttons
 * each selection enables, the dialogs that View and Upload open, and what OK writes. setUpMetadata
 * installs an empty extension registry as the default provider and writes two templates, two good
 * definitions and one definition whose profile path does not exist. Each test then gets a new
 * shell and page, which read this folder through an overridden getMetadataRootDir. Helpers walk
 * the widget tree to find tables and buttons by type and label, and fire SWT.Selection events by
 * hand instead of using real input.
 */
package com.ibm.ws390.pmt.manager;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.ws390.pmt.manager.wizards.ZPMTWizardDialog;
import com.ibm.ws390.pmt.manager.wizards.pages.ZAugmentUploadPage;
import com.ibm.ws390.pmt.manager.wizards.pages.ZViewPage;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The preference page over a metadata folder that is already built (its zConfigWizard.properties
 * matches the config plug-ins: none outside OSGi). Needs a display (Xvfb).
 */
class ZPMTPreferencePageTest {

	@TempDir
	static Path workspace;

	/**
	 * Metadata root of the config plug-in under the workspace; tests only read these files, except
	 * okWritesTheUserProperties, which adds the user's properties file.
	 */
	private static Path meta;

	private final Display display = Display.getDefault();
	private Shell shell;
	private ZPMTPreferencePage page;

	@BeforeAll
	static void setUpMetadata() throws Exception {
		// Outside OSGi there is no default registry, so an empty one is built and installed before
		// any page is created.
		IExtensionRegistry registry = RegistryFactory.createRegistry(null, new Object(), new Object());
		RegistryFactory.setDefaultRegistryProvider(() -> registry);
		meta = workspace.resolve(".metadata/.plugins/com.ibm.ws390.pmt.config");
		write("properties/zConfigWizard.properties", "");
		write("profileTemplates/zos-appserver/templateMetadata.properties", "templateType=create\n");
		write("profileTemplates/zos-appserver/zpmt.properties", "templateType=create\nresponseFilePreloadsSupported=true\n");
		write("profileTemplates/zos-wve/templateMetadata.properties", "templateType=augment\n");
		write("profileTemplates/zos-wve/zpmt.properties", "templateType=augment\naugmentType=appserver\n");
		// appsrv is a create definition; the instructions.txt written next to it is the text the
		// View test expects.
		addDefinition("appsrv", "zos-appserver", "zTargetHLQ=SYS1.WAS\n");
		write("profiles/appsrv/instructions.txt", "Submit BBOCCNFG.");
		// wve uses the augment template, so in the table it enables every button but Edit.
		addDefinition("wve", "zos-wve", "zWasHome=/usr/lpp/was\n");
		// broken has only a profile path, and that path does not exist; with no template or
		// response file, the page shows it as "(not valid)".
		write("properties/profileDefinitions/broken.properties", "profilePath=/no/such/dir\n");
	}

	/**
	 * Resolves the path under meta and creates the parent folders first; Files.writeString
	 * replaces any file already there.
	 */
	private static void write(String relativePath, String text) throws IOException {
		Path file = meta.resolve(relativePath);
		Files.createDirectories(file.getParent());
		Files.writeString(file, text);
	}

	/**
	 * Writes a response file under profiles/<name> that starts with a "# create" line, then a
	 * definition file that points at the profile folder, the template folder and the response file
	 * by absolute path.
	 */
	private static void addDefinition(String name, String template, String values) throws IOException {
		Path profile = meta.resolve("profiles").resolve(name);
		write("profiles/" + name + "/" + name + ".responseFile", "# create\n" + values);
		write("properties/profileDefinitions/" + name + ".properties", "profilePath=" + profile + "\ntemplatePath="
			+ meta.resolve("profileTemplates").resolve(template) + "\nresponseFile=" + profile.resolve(name + ".responseFile") + "\n");
	}

	@BeforeEach
	void openPage() {
		shell = new Shell(display);
		// The anonymous subclass only redirects the metadata root to the temporary folder;
		// everything else is the real page.
		page = new ZPMTPreferencePage() {
			protected String getMetadataRootDir() {
				return meta.toString();
			}
		};
		// init runs before createControl, in the order a workbench calls them; null is passed
		// because no workbench is running.
		page.init(null);
		page.createControl(shell);
	}

	@AfterEach
	void closePage() {
		// Disposing the shell disposes the page's controls with it, so the next test builds a
		// fresh tree.
		shell.dispose();
	}

	/**
	 * Depth-first walk that includes the root itself and collects matches in tree order, so get(0)
	 * on the result picks the first table met.
	 */
	private <T extends Control> List<T> find(Control control, Class<T> type, List<T> found) {
		if (type.isInstance(control)) {
			found.add(type.cast(control));
		}
		if (control instanceof Composite) {
			for (Control child : ((Composite) control).getChildren()) {
				find(child, type, found);
			}
		}
		return found;
	}

	private Button button(String text) {
		// Takes the first button whose label matches exactly, ellipsis included; get() throws
		// NoSuchElementException if no button has that label.
		return find(page.getControl(), Button.class, new ArrayList<>()).stream().filter(b -> b.getText().equals(text)).findFirst().get();
	}

	private void select(int row) {
		Table table = find(page.getControl(), Table.class, new ArrayList<>()).get(0);
		table.setSelection(row);
		// setSelection alone fires no event, so the listener is notified by hand to make the page
		// update its buttons.
		table.notifyListeners(SWT.Selection, new Event());
	}

	/**
	 * Encodes the enabled state of Edit, Delete, View and Upload as one string: the first letter
	 * when enabled, '-' otherwise; for example "-DVU" means only Edit is disabled.
	 */
	private String enabledButtons() {
		StringBuilder enabled = new StringBuilder();
		for (String text : new String[] { "Edit...", "Delete", "View...", "Upload..." }) {
			enabled.append(button(text).isEnabled() ? text.charAt(0) : '-');
		}
		return enabled.toString();
	}

	/** Presses a button that opens a dialog, looks at the dialog while it is open and closes it. */
	private void pressAndInspectDialog(String text, Consumer<ZPMTWizardDialog> inspect) {
		List<ZPMTWizardDialog> seen = new ArrayList<>();
		List<Throwable> failures = new ArrayList<>();
		// Queued before the press: the handler opens a modal dialog whose event loop runs this
		// runnable, so it sees the dialog open and then closes it, which lets the press return.
		// Assertion errors are caught here and rethrown after the press returns.
		display.asyncExec(() -> {
			for (Shell s : display.getShells()) {
				if (s.getData() instanceof ZPMTWizardDialog) {
					seen.add((ZPMTWizardDialog) s.getData());
				}
			}
			try {
				seen.forEach(inspect);
			} catch (Throwable t) {
				failures.add(t);
			}
			seen.forEach(ZPMTWizardDialog::close);
		});
		button(text).notifyListeners(SWT.Selection, new Event());
		// If no dialog shell was found, inspect never ran, so this count must be checked before
		// the failures are.
		assertEquals(1, seen.size(), "one dialog opened by " + text);
		if (!failures.isEmpty()) {
			throw new AssertionError(failures.get(0));
		}
	}

	@Test
	void listsTheDefinitionsAndEnablesTheButtonsOfTheSelection() {
		Table table = find(page.getControl(), Table.class, new ArrayList<>()).get(0);
		// Three definition files, broken included, give three rows, in name order: appsrv, broken,
		// wve.
		assertEquals(3, table.getItemCount());
		assertArrayEquals(new String[] { "appsrv", meta.resolve("profiles/appsrv").toString() },
			new String[] { table.getItem(0).getText(0), table.getItem(0).getText(1) });
		assertEquals("(not valid)", table.getItem(1).getText(1));
		assertTrue(button("Create...").isEnabled());
		assertTrue(button("Augment...").isEnabled());

		// Before any select call, all four buttons are enabled, matching the appsrv row.
		assertEquals("EDVU", enabledButtons());
		select(1);
		// Row 1 is broken, so Delete is the only action left.
		assertEquals("-D--", enabledButtons());
		select(2);
		// Row 2 is wve, an augment definition: Edit is off, and the other three are on.
		assertEquals("-DVU", enabledButtons());
	}

	@Test
	void viewShowsTheInstructionsOfTheSelectedDefinition() {
		select(0);
		pressAndInspectDialog("View...", dialog -> {
			IWizardPage current = dialog.getCurrentPage();
			assertTrue(current instanceof ZViewPage);
			List<Text> texts = find(current.getControl(), Text.class, new ArrayList<>());
			// The first Text on the View page holds the instructions.txt written for appsrv.
			assertEquals("Submit BBOCCNFG.", texts.get(0).getText());
		});
	}

	@Test
	void uploadOfAnAugmentDefinitionOpensTheAugmentUploadPageFollowedByTheView() {
		select(2);
		pressAndInspectDialog("Upload...", dialog -> {
			assertTrue(dialog.getCurrentPage() instanceof ZAugmentUploadPage);
			// For an augment definition the wizard chains the augment upload page to the view
			// page.
			assertTrue(dialog.getCurrentPage().getNextPage() instanceof ZViewPage);
		});
	}

	@Test
	void okWritesTheUserProperties() {
		// The user properties file is named after the user.name system property and sits in the
		// properties folder.
		Path userProps = meta.resolve("properties/" + System.getProperty("user.name") + ".properties");
		assertTrue(page.performOk());
		assertTrue(Files.isRegularFile(userProps));
	}
}
