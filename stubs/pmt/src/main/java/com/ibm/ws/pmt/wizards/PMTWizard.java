/*
 * Stand-in for the PMT framework's profile wizard (IBM Profile Management Tool).
 * Pages by mode:
 *   create:  the template selection page, then the chosen template's panels, then the location page;
 *   augment: the panels registered for augment-zos (they add the chosen augment template's panels),
 *            then the location page;
 *   regen (Edit): as augment for an augment definition, else the definition's template's panels,
 *            then the location page with the definition's name fixed.
 * The definition edited is told by the response file that the plug-in registered as <responseFile>
 * supplies. Panels are created when first shown; a template's panels are created once per run.
 */
package com.ibm.ws.pmt.wizards;

import com.ibm.ws.install.configmanager.logging.LogUtils;
import com.ibm.ws.install.configmanager.logging.LoggerFactory;
import com.ibm.ws.pmt.extensions.Template;
import com.ibm.ws.pmt.extensions.TemplateExtensionManager;
import com.ibm.ws.pmt.uiutilities.EnvironmentUtilities;
import com.ibm.ws.pmt.uiutilities.WSProfileUtilities;
import com.ibm.ws.pmt.wizard.WizardFragment;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Logger;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Composite;

public class PMTWizard extends Wizard {

	private static final Logger LOGGER = LoggerFactory.createLogger(PMTWizard.class);

	/** The id the panels that start the augment mode are registered under. */
	static final String S_AUGMENT_START_ID = "augment-zos";

	private final String wasHome;
	private final String mode;
	private final List<IWizardPage> pages = new ArrayList<IWizardPage>();
	private final Map<String, List<WizardFragment>> templatePanels = new HashMap<String, List<WizardFragment>>();
	private Template template = null;
	private ProfileLocationPage locationPage = null;

	/**
	 * @param wasHome the folder with profileTemplates/, profiles/ and properties/profileDefinitions/
	 * @param mode create-zos, augment-zos or regen-zos
	 */
	public PMTWizard(String wasHome, String mode) {
		this.wasHome = wasHome;
		this.mode = mode;
		setWindowTitle("Profile Management Tool");
		PMTWizardPageManager.setWizard(this);
		WSProfileUtilities.reset();
	}

	public void addPages() {
		boolean regen = mode.startsWith("regen");
		// Asked on every run: the supplier loads the run's response file (none unless one is edited).
		Properties responseFile = TemplateExtensionManager.loadResponseFile();
		locationPage = new ProfileLocationPage(wasHome, responseFile.getProperty("externalName"), responseFile.getProperty("profilePath"));
		insertPages(0, List.of(locationPage));
		if ("augment".equals(EnvironmentUtilities.getCurrentMode())) {
			insertPages(0, createPanels(S_AUGMENT_START_ID));
		}
		else if (regen) {
			addTemplatePanels(findTemplate(responseFile.getProperty("templatePath")), null);
		}
		else {
			insertPages(0, List.of(new TemplateSelectionPage()));
		}
	}

	Template getTemplate() {
		return template;
	}

	/** Puts the template's panels after the page (before the location page when null). */
	void addTemplatePanels(Template newTemplate, IWizardPage after) {
		List<WizardFragment> panels = templatePanels.get(newTemplate.getId());
		if (panels == null) {
			panels = createPanels(newTemplate.getId());
			templatePanels.put(newTemplate.getId(), panels);
		}
		pages.removeAll(panels);
		insertPages(after == null ? pages.indexOf(locationPage) : pages.indexOf(after) + 1, panels);
		template = newTemplate;
	}

	void removeTemplatePanels(Template oldTemplate) {
		List<WizardFragment> panels = templatePanels.get(oldTemplate.getId());
		if (panels != null) {
			pages.removeAll(panels);
		}
		if (template != null && template.getId().equals(oldTemplate.getId())) {
			template = null;
		}
	}

	private void insertPages(int index, List<? extends IWizardPage> newPages) {
		for (IWizardPage page : newPages) {
			page.setWizard(this);
		}
		pages.addAll(index, newPages);
	}

	private static List<WizardFragment> createPanels(String id) {
		try {
			return TemplateExtensionManager.createPanels(id);
		}
		catch (CoreException e) {
			throw new IllegalStateException("Cannot create the panels of " + id, e);
		}
	}

	private static Template findTemplate(String templatePath) {
		for (Template candidate : TemplateExtensionManager.getTemplates()) {
			if (templatePath != null && candidate.getProfileTemplatePath().equals(new File(templatePath).getAbsoluteFile())) {
				return candidate;
			}
		}
		throw new IllegalStateException("No registered template has the folder " + templatePath);
	}

	/** The current template's defaults overlaid by the panels' values from the first page to the current one. */
	Map<String, Object> collectData() {
		Map<String, Object> data = new LinkedHashMap<String, Object>(WSProfileUtilities.getDefaultValues());
		Deque<WizardFragment> path = new ArrayDeque<WizardFragment>();
		IWizardPage page = getContainer() == null ? null : getContainer().getCurrentPage();
		for (; page != null; page = page.getPreviousPage()) {
			if (page instanceof WizardFragment) {
				path.addFirst((WizardFragment) page);
			}
		}
		for (WizardFragment fragment : path) {
			data.putAll(fragment.getWizardFragmentDataModel().getData());
		}
		return data;
	}

	public boolean performFinish() {
		Map<String, Object> values = collectData();
		values.put("templatePath", template.getLocation());
		try {
			ProfileEngine.writeProfile(wasHome, values);
			return true;
		}
		catch (Exception e) {
			LogUtils.logException(LOGGER, e);
			MessageDialog.openError(getShell(), getWindowTitle(), "The profile definition cannot be written: " + e);
			return false;
		}
	}

	public boolean canFinish() {
		return getContainer().getCurrentPage() == locationPage && locationPage.isPageComplete();
	}

	public IWizardPage getStartingPage() {
		return pages.get(0);
	}

	public IWizardPage getNextPage(IWizardPage page) {
		int index = pages.indexOf(page);
		return index >= 0 && index + 1 < pages.size() ? pages.get(index + 1) : null;
	}

	public IWizardPage getPreviousPage(IWizardPage page) {
		int index = pages.indexOf(page);
		return index > 0 ? pages.get(index - 1) : null;
	}

	public IWizardPage[] getPages() {
		return pages.toArray(new IWizardPage[0]);
	}

	public int getPageCount() {
		return pages.size();
	}

	/**
	 * JFace's Wizard shows Back and Next only when more than one page was added by addPage, and
	 * none are, so this forces them.
	 */
	public boolean needsPreviousAndNextButtons() {
		return true;
	}

	/** Page controls are created when a page is first shown, after the pages before it ran. */
	public void createPageControls(Composite pageContainer) {
	}

	/**
	 * JFace's Wizard.dispose disposes only pages added by addPage, and none are added that way
	 * here. So this disposes every page itself, including template panels that are no longer in
	 * the list.
	 */
	public void dispose() {
		Set<IWizardPage> all = new LinkedHashSet<IWizardPage>(pages);
		for (List<WizardFragment> panels : templatePanels.values()) {
			all.addAll(panels);
		}
		for (IWizardPage page : all) {
			page.dispose();
		}
		super.dispose();
		if (PMTWizardPageManager.getWizard() == this) {
			PMTWizardPageManager.setWizard(null);
		}
	}
}
