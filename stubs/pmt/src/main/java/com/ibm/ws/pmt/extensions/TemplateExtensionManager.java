/*
 * Stand-in for the PMT framework's TemplateExtensionManager (IBM Profile Management Tool).
 * Reads the templates and their panels from the extension point com.ibm.ws.pmt.templates:
 *   <template id name action type shortDescription longDescription/>
 *   <panel template class order/>   (panels of one template, from every plug-in, sorted by order)
 *   <responseFile class/>           (a Supplier<Properties> of the response file a wizard run starts from)
 */
package com.ibm.ws.pmt.extensions;

import com.ibm.ws.pmt.wizard.WizardFragment;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;
import java.util.function.Supplier;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.RegistryFactory;

public class TemplateExtensionManager {

	public static final String EXTENSION_POINT_ID = "com.ibm.ws.pmt.templates";

	private static IConfigurationElement[] getElements() {
		return RegistryFactory.getRegistry().getConfigurationElementsFor(EXTENSION_POINT_ID);
	}

	public static List<Template> getTemplates() {
		List<Template> templates = new ArrayList<Template>();
		for (IConfigurationElement element : getElements()) {
			if ("template".equals(element.getName())) {
				templates.add(new Template(element));
			}
		}
		return templates;
	}

	public static Template getTemplateById(String id) {
		for (Template template : getTemplates()) {
			if (template.getId().equals(id)) {
				return template;
			}
		}
		return null;
	}

	public static List<Template> getTemplatesByAction(String action) {
		List<Template> templates = new ArrayList<Template>();
		for (Template template : getTemplates()) {
			if (action.equals(template.getAction())) {
				templates.add(template);
			}
		}
		return templates;
	}

	/**
	 * Creates the panels registered for a template id (or for a mode such as augment-zos,
	 * whose panels start that mode), in the order of their order attributes.
	 */
	public static List<WizardFragment> createPanels(String templateId) throws CoreException {
		List<IConfigurationElement> panels = new ArrayList<IConfigurationElement>();
		for (IConfigurationElement element : getElements()) {
			if ("panel".equals(element.getName()) && templateId.equals(element.getAttribute("template"))) {
				panels.add(element);
			}
		}
		panels.sort(Comparator.comparingInt(element -> Integer.parseInt(element.getAttribute("order").trim())));
		List<WizardFragment> fragments = new ArrayList<WizardFragment>();
		for (IConfigurationElement element : panels) {
			fragments.add((WizardFragment) element.createExecutableExtension("class"));
		}
		return fragments;
	}

	/**
	 * Asks the registered response file supplier for the response file this wizard run starts
	 * from (the edited definition's; empty when none).
	 */
	public static Properties loadResponseFile() {
		for (IConfigurationElement element : getElements()) {
			if ("responseFile".equals(element.getName())) {
				try {
					return (Properties) ((Supplier<?>) element.createExecutableExtension("class")).get();
				}
				catch (CoreException e) {
					throw new IllegalStateException("Cannot create the response file supplier", e);
				}
			}
		}
		return new Properties();
	}
}
