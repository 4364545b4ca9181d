package com.ibm.ws390.pmt.wizards;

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
import com.ibm.ws390.pmt.wizards.fragments.ZWizardFragment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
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

/**
 * Runs the profile wizard of the PMT stand-in as the preference page launches it, with the plug-ins
 * of the PMT stand-in, of com.ibm.ws390.pmt, of com.ibm.ws390.pmt.config and of the given classes' bundles
 * registered, over a WAS home that holds their templates as ZMetadataLoader builds them: zpmt.properties
 * and its generated files, the defaulters and validators metadata. It works the wizard through its
 * buttons and fields. The feature plug-ins' tests share it (test-jar of com.ibm.ws390.pmt).
 */
public class WizardTester {

	/**
	 * The registry is created with this object as its master token, and every contribution must
	 * pass the same object or the registry refuses it.
	 */
	private static final Object TOKEN = new Object();
	/**
	 * Static, so all testers in the JVM share one registry and the default provider is installed
	 * only once.
	 */
	private static IExtensionRegistry registry = null;
	/**
	 * The names of the plug-ins already contributed, kept so that a second tester does not add a
	 * plug-in's extensions twice.
	 */
	private static final Set<String> contributed = new HashSet<String>();

	private final Path wasHome;
	public final ZProfileDefinitionRegistry definitions;
	/**
	 * The dialog's parent. close() disposes it, whether or not the dialog is still open.
	 */
	private final Shell shell = new Shell(Display.getDefault());
	private PMTWizardDialog dialog = null;

	/** @param plugins a class of each feature or config plug-in (its jar or class folder is the plug-in) */
	public WizardTester(Path wasHome, Class<?>... plugins) throws Exception {
		this.wasHome = wasHome;
		List<Map<String, byte[]>> bundles = new ArrayList<Map<String, byte[]>>();
		// The three base plug-ins come first, then the given ones. Every template is built against
		// the skeleton files of all of them.
		for (Class<?> plugin : Stream.concat(Stream.of(WizardFragment.class, ZWizardFragment.class, ZPMTProperties.class), Stream.of(plugins)).toList()) {
			Map<String, byte[]> entries = entries(plugin);
			bundles.add(entries);
			// Each plug-in must have a manifest with Bundle-SymbolicName. Directives after ';' are
			// dropped, e.g. "com.ibm.ws390.pmt;singleton:=true" gives "com.ibm.ws390.pmt".
			String name = new Manifest(new ByteArrayInputStream(entries.get("META-INF/MANIFEST.MF"))).getMainAttributes()
				.getValue("Bundle-SymbolicName").split(";")[0];
			// A plug-in without plugin.xml contributes only its files.
			if (entries.containsKey("plugin.xml")) {
				contribute(name, entries.get("plugin.xml"));
			}
		}
		// Templates and profileDefinitions must exist under WAS home before the definition
		// registry below reads them.
		installTemplates(bundles);
		// A JVM-wide property that each new tester overwrites with its own WAS home.
		System.setProperty("WAS_HOME", wasHome.toString());
		definitions = new ZProfileDefinitionRegistry(wasHome.resolve("properties/profileDefinitions").toString(), wasHome.toString());
	}

	/** Adds the plugin.xml to the test extension registry, once for the plug-in of that name. */
	public static void contribute(String name, byte[] pluginXml) throws Exception {
		if (registry == null) {
			registry = RegistryFactory.createRegistry(null, TOKEN, null);
			RegistryFactory.setDefaultRegistryProvider(() -> registry);
		}
		if (contributed.add(name)) {
			registry.addContribution(new ByteArrayInputStream(pluginXml), ContributorFactorySimple.createContributor(name), false, name, null, TOKEN);
		}
	}

	/** The files of the jar or class folder the class comes from, by path. */
	private static Map<String, byte[]> entries(Class<?> clazz) throws Exception {
		// Sorted by path, so templates and files are always copied in the same order. Keys always
		// use '/', from a folder as from a jar, so the prefix checks work on both.
		Map<String, byte[]> entries = new TreeMap<String, byte[]>();
		File location = new File(clazz.getProtectionDomain().getCodeSource().getLocation().toURI());
		if (location.isDirectory()) {
			try (Stream<Path> files = Files.walk(location.toPath())) {
				for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
					// E.g. classes/profileTemplates/zos-dmgr/zpmt.properties under the folder
					// gives "profileTemplates/zos-dmgr/zpmt.properties".
					entries.put(location.toPath().relativize(file).toString().replace(File.separatorChar, '/'), Files.readAllBytes(file));
				}
			}
		}
		else {
			try (JarFile jar = new JarFile(location)) {
				for (JarEntry entry : Collections.list(jar.entries())) {
					// Only files are kept. Folders are created when the files are copied.
					if (!entry.isDirectory()) {
						entries.put(entry.getName(), jar.getInputStream(entry).readAllBytes());
					}
				}
			}
		}
		return entries;
	}

	private static ZMetadataFile file(String name, byte[] content) {
		// Reads from the bytes held in memory. Each call returns a new stream, so the file can be
		// read more than once.
		return new ZMetadataFile(name) {
			protected InputStream getInputStream() {
				return new ByteArrayInputStream(content);
			}
		};
	}

	/** profileTemplates/ with ZTemplateBuilder's files, then every plug-in's defaulters/ and validators/ in each template. */
	private void installTemplates(List<Map<String, byte[]>> bundles) throws Exception {
		Vector<ZMetadataFile> skeletons = new Vector<ZMetadataFile>();
		List<ZMetadataFile> common = new ArrayList<ZMetadataFile>();
		// First pass: all skeletons and all defaulter and validator files are gathered before any
		// template is built, whichever plug-in holds them.
		for (Map<String, byte[]> bundle : bundles) {
			bundle.forEach((name, content) -> {
				if (name.startsWith("zpmtTemplateFiles/")) {
					skeletons.add(file(name, content));
				}
				else if (name.startsWith("defaulters/") || name.startsWith("validators/")) {
					common.add(file(name, content));
				}
			});
		}
		for (Map<String, byte[]> bundle : bundles) {
			for (Map.Entry<String, byte[]> entry : bundle.entrySet()) {
				if (entry.getKey().startsWith("profileTemplates/")) {
					file(entry.getKey(), entry.getValue()).copyToFile(wasHome.resolve(entry.getKey()).toString(), false);
				}
				if (entry.getKey().startsWith("profileTemplates/") && entry.getKey().endsWith("/zpmt.properties")) {
					ZTemplateBuilder builder = new ZTemplateBuilder(file(entry.getKey(), entry.getValue()), skeletons);
					// Files a template does not produce come back null and are skipped. Each name
					// is resolved against WAS home, so it is a path relative to it.
					for (ZMetadataFile generated : new ZMetadataFile[] { builder.getTemplateMetadataFile(), builder.getActionRegistryFile(),
							builder.getConfigActionFile(), builder.getFeaturePackJobFile(), builder.getSysoutJobFile() }) {
						if (generated != null) {
							generated.copyToFile(wasHome.resolve(generated.getName()).toString(), false);
						}
					}
					for (ZMetadataFile data : common) {
						// Copied beside zpmt.properties, e.g. defaulters/a.xml for
						// profileTemplates/zos-dmgr/zpmt.properties goes to
						// profileTemplates/zos-dmgr/defaulters/a.xml.
						data.copyToFile(wasHome.resolve(entry.getKey()).resolveSibling(data.getName()).toString(), false);
					}
				}
			}
		}
	}

	/**
	 * Opens the wizard in the mode (create-zos, augment-zos, regen-zos)
	 * as the preference page does (edit: the definition of that name).
	 */
	public void open(String mode, String editedName) {
		ZProfileDefinitionInfo info = ZProfileDefinitionInfo.getInstance();
		// The info is a singleton that outlives each dialog, so it is set before the wizard is
		// built. Create mode clears the definition left by an earlier edit.
		info.setEditMode(editedName != null);
		info.setProfileDefinition(editedName == null ? null : definitions.getProfileDefinition(editedName));
		// Editing a definition made from an augment template is an augment, whatever the mode.
		boolean augment = mode.startsWith("augment") || (editedName != null && info.getProfileDefinition().isAugmentTemplate());
		EnvironmentUtilities.setCurrentMode(augment ? "augment" : "create");
		// After this, the last added name reflects only this run. An edit leaves it null.
		definitions.clearLastAddedExternalName();
		dialog = new PMTWizardDialog(shell, new PMTWizard(wasHome.toString(), mode));
		// Without this, open() would run the event loop until the dialog closed, and the test
		// could not drive it.
		dialog.setBlockOnOpen(false);
		dialog.open();
	}

	public WizardFragment page() {
		return (WizardFragment) dialog.getCurrentPage();
	}

	public boolean isOpen() {
		return dialog != null && dialog.getShell() != null && !dialog.getShell().isDisposed();
	}

	/** Presses a button of the dialog ("Next", "Back", "Finish"), which must be enabled. */
	public void press(String label) {
		Button button = find(dialog.getShell(), Button.class, label);
		// notifyListeners bypasses the enabled state, so a disabled button would still act. The
		// message names the page and its error.
		assertTrue(button.isEnabled(), label + " is disabled on " + page().getName() + ": " + page().getErrorMessage());
		button.notifyListeners(SWT.Selection, new Event());
	}

	public boolean isEnabled(String label) {
		return find(dialog.getShell(), Button.class, label).isEnabled();
	}

	/** Chooses the item of the current page's list and presses Next. */
	public void choose(String item) {
		// "" matches the first List of the page, since a List's text always counts as "". The item
		// must be in the list.
		org.eclipse.swt.widgets.List list = find((Composite) page().getControl(), org.eclipse.swt.widgets.List.class, "");
		list.setSelection(list.indexOf(item));
		// setSelection does not fire Selection, so the listeners are notified here, as with check
		// boxes.
		list.notifyListeners(SWT.Selection, new Event());
		press("Next");
	}

	/** The items of the current page's list. */
	public String[] items() {
		return find((Composite) page().getControl(), org.eclipse.swt.widgets.List.class, "").getItems();
	}

	/** The control (text field, spinner) after the label of the current page that starts with the text. */
	@SuppressWarnings("unchecked")
	public <T extends Control> T after(String label) {
		Control control = find((Composite) page().getControl(), Label.class, label);
		Control[] siblings = control.getParent().getChildren();
		// The field is the label's next sibling in creation order, so the label must not be its
		// parent's last child.
		int index = List.of(siblings).indexOf(control);
		return (T) siblings[index + 1];
	}

	/** Selects or clears the check box of the current page. */
	public void check(String label, boolean selected) {
		Button button = find((Composite) page().getControl(), Button.class, label);
		button.setSelection(selected);
		button.notifyListeners(SWT.Selection, new Event());
	}

	public void close() {
		// The dialog may already be closed by Finish.
		if (isOpen()) {
			dialog.close();
		}
		shell.dispose();
	}

	private static <T extends Control> T find(Composite parent, Class<T> type, String text) {
		T control = findIn(parent, type, text);
		if (control == null) {
			// Fails the test with the kind and text of the missing control.
			throw new AssertionError("No " + type.getSimpleName() + " " + text);
		}
		return control;
	}

	private static <T extends Control> T findIn(Composite parent, Class<T> type, String text) {
		for (Control child : parent.getChildren()) {
			// Only Buttons and Labels have a text here. Other controls match only "".
			String childText = child instanceof Button ? ((Button) child).getText() : child instanceof Label ? ((Label) child).getText() : "";
			// The mnemonic '&' and the arrows are dropped before the prefix match, e.g. "< &Back"
			// matches "Back". The first match depth-first wins.
			if (type.isInstance(child) && childText.replaceAll("[&<>]", "").trim().startsWith(text)) {
				return type.cast(child);
			}
			T found = child instanceof Composite ? findIn((Composite) child, type, text) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
