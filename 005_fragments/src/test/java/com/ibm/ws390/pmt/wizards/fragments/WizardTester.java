package com.ibm.ws390.pmt.wizards.fragments;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.ws.pmt.uiutilities.EnvironmentUtilities;
import com.ibm.ws.pmt.wizard.WizardFragment;
import com.ibm.ws.pmt.wizards.PMTWizard;
import com.ibm.ws.pmt.wizards.PMTWizardDialog;
import com.ibm.ws390.pmt.config.ZPMTProperties;
import com.ibm.ws390.pmt.config.metadata.ZMetadataFile;
import com.ibm.ws390.pmt.config.metadata.ZTemplateBuilder;
import com.ibm.ws390.pmt.manager.ZProfileDefinitionInfo;
import com.ibm.ws390.pmt.manager.profileDefinitions.ZProfileDefinitionRegistry;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import org.eclipse.core.runtime.ContributorFactorySimple;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Runs the profile wizard as the preference page launches it, over a WAS home that holds the
 * templates of the config plug-in (com.ibm.ws390.pmt.config) as ZMetadataLoader builds them, and
 * works it through its buttons and fields. The extension registry holds the plugin.xml of the PMT
 * stand-in, of this plug-in and the test's own contribution.
 */
class WizardTester {

	private static final Object TOKEN = new Object();
	private static IExtensionRegistry registry = null;

	final Path wasHome;
	final ZProfileDefinitionRegistry definitions;
	private final Shell shell = new Shell(Display.getDefault());
	private PMTWizardDialog dialog = null;

	WizardTester(Path wasHome, String testContribution) throws Exception {
		this.wasHome = wasHome;
		if (registry == null) {
			registry = RegistryFactory.createRegistry(null, TOKEN, null);
			contribute("com.ibm.ws.pmt", entries(WizardFragment.class).get("plugin.xml"));
			contribute("com.ibm.ws390.pmt", entries(ZWizardFragment.class).get("plugin.xml"));
			contribute("test", testContribution.getBytes("UTF-8"));
			RegistryFactory.setDefaultRegistryProvider(() -> registry);
		}
		installTemplates();
		System.setProperty("WAS_HOME", wasHome.toString());
		definitions = new ZProfileDefinitionRegistry(wasHome.resolve("properties/profileDefinitions").toString(), wasHome.toString());
	}

	private static void contribute(String name, byte[] pluginXml) {
		registry.addContribution(new ByteArrayInputStream(pluginXml), ContributorFactorySimple.createContributor(name), false, name, null, TOKEN);
	}

	/** The files of the jar or class folder the class comes from, by path. */
	private static Map<String, byte[]> entries(Class<?> clazz) throws Exception {
		Map<String, byte[]> entries = new TreeMap<String, byte[]>();
		File location = new File(clazz.getProtectionDomain().getCodeSource().getLocation().toURI());
		if (location.isDirectory()) {
			try (Stream<Path> files = Files.walk(location.toPath())) {
				for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
					entries.put(location.toPath().relativize(file).toString().replace(File.separatorChar, '/'), Files.readAllBytes(file));
				}
			}
		}
		else {
			try (JarFile jar = new JarFile(location)) {
				for (JarEntry entry : java.util.Collections.list(jar.entries())) {
					if (!entry.isDirectory()) {
						entries.put(entry.getName(), jar.getInputStream(entry).readAllBytes());
					}
				}
			}
		}
		return entries;
	}

	private static ZMetadataFile metadataFile(String name, byte[] content) {
		return new ZMetadataFile(name) {
			protected InputStream getInputStream() {
				return new ByteArrayInputStream(content);
			}
		};
	}

	/** Writes the config plug-in's templates with their generated action files, defaulters and validators. */
	private void installTemplates() throws Exception {
		Map<String, byte[]> config = entries(ZPMTProperties.class);
		Vector<ZMetadataFile> skeletons = new Vector<ZMetadataFile>();
		config.forEach((name, content) -> {
			if (name.startsWith("zpmtTemplateFiles/")) {
				skeletons.add(metadataFile(name, content));
			}
		});
		for (Map.Entry<String, byte[]> entry : config.entrySet()) {
			String name = entry.getKey();
			ZMetadataFile file = metadataFile(name, entry.getValue());
			if (name.startsWith("profileTemplates/")) {
				file.copyToFile(wasHome.resolve(name).toString(), false);
			}
			if (name.startsWith("profileTemplates/") && name.endsWith("/zpmt.properties")) {
				ZTemplateBuilder builder = new ZTemplateBuilder(file, skeletons);
				for (ZMetadataFile generated : new ZMetadataFile[] { builder.getTemplateMetadataFile(), builder.getActionRegistryFile(),
						builder.getConfigActionFile(), builder.getFeaturePackJobFile(), builder.getSysoutJobFile() }) {
					if (generated != null) {
						generated.copyToFile(wasHome.resolve(generated.getName()).toString(), false);
					}
				}
				Path templateDir = wasHome.resolve(name).getParent();
				for (Map.Entry<String, byte[]> data : config.entrySet()) {
					if (data.getKey().startsWith("defaulters/") || data.getKey().startsWith("validators/")) {
						metadataFile(data.getKey(), data.getValue()).copyToFile(templateDir.resolve(data.getKey()).toString(), false);
					}
				}
			}
		}
	}

	/** Opens the wizard as the preference page does (edit: the definition of that name). */
	void open(String mode, String editedName) {
		ZProfileDefinitionInfo info = ZProfileDefinitionInfo.getInstance();
		info.setEditMode(editedName != null);
		info.setProfileDefinition(editedName == null ? null : definitions.getProfileDefinition(editedName));
		boolean augment = mode.startsWith("augment") || (editedName != null && info.getProfileDefinition().isAugmentTemplate());
		EnvironmentUtilities.setCurrentMode(augment ? "augment" : "create");
		definitions.clearLastAddedExternalName();
		dialog = new PMTWizardDialog(shell, new PMTWizard(wasHome.toString(), mode));
		dialog.setBlockOnOpen(false);
		dialog.open();
	}

	WizardFragment page() {
		return (WizardFragment) dialog.getCurrentPage();
	}

	boolean isOpen() {
		return dialog.getShell() != null && !dialog.getShell().isDisposed();
	}

	/** Presses a button of the dialog ("Next", "Back", "Finish"), which must be enabled. */
	void press(String label) {
		Button button = find(dialog.getShell(), Button.class, label);
		assertTrue(button.isEnabled(), label + " is disabled on " + page().getName() + ": " + page().getErrorMessage());
		button.notifyListeners(SWT.Selection, new Event());
	}

	boolean isEnabled(String label) {
		return find(dialog.getShell(), Button.class, label).isEnabled();
	}

	/** The text field after the label that starts with the text, on the current page. */
	Text text(String label) {
		return (Text) after(find((Composite) page().getControl(), Label.class, label));
	}

	/** The button (check box, radio button) of the current page with the text. */
	Button button(String label) {
		return find((Composite) page().getControl(), Button.class, label);
	}

	/** Chooses the item of the current page's list and presses Next. */
	void choose(String item) {
		org.eclipse.swt.widgets.List list = findIn((Composite) page().getControl(), org.eclipse.swt.widgets.List.class, "");
		list.setSelection(list.indexOf(item));
		list.notifyListeners(SWT.Selection, new Event());
		press("Next");
	}

	void select(Button button, boolean selected) {
		button.setSelection(selected);
		button.notifyListeners(SWT.Selection, new Event());
	}

	void close() {
		if (isOpen()) {
			dialog.close();
		}
		shell.dispose();
	}

	private static Control after(Control control) {
		Control[] siblings = control.getParent().getChildren();
		for (int i = 0; i < siblings.length - 1; i++) {
			if (siblings[i] == control) {
				return siblings[i + 1];
			}
		}
		throw new AssertionError("Nothing after " + control);
	}

	private static <T extends Control> T find(Composite parent, Class<T> type, String text) {
		T control = findIn(parent, type, text);
		if (control == null) {
			throw new AssertionError("No " + type.getSimpleName() + " " + text);
		}
		return control;
	}

	private static <T extends Control> T findIn(Composite parent, Class<T> type, String text) {
		T found = null;
		for (Control child : parent.getChildren()) {
			if (found == null && type.isInstance(child) && textOf(child).replaceAll("[&<>]", "").trim().startsWith(text)) {
				found = type.cast(child);
			}
			else if (found == null && child instanceof Composite) {
				found = findIn((Composite) child, type, text);
			}
		}
		return found;
	}

	private static String textOf(Control control) {
		if (control instanceof org.eclipse.swt.widgets.List) {
			return "";
		}
		return control instanceof Button ? ((Button) control).getText() : control instanceof Label ? ((Label) control).getText() : "";
	}
}
