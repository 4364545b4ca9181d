/*
 * Stand-in for the PMT framework's PMTWizardPageManager (IBM Profile Management Tool): the pages
 * of the running profile wizard, as far as its panels change them.
 */
package com.ibm.ws.pmt.wizards;

import com.ibm.ws.pmt.extensions.Template;
import com.ibm.ws.pmt.wizard.WizardFragment;

public class PMTWizardPageManager {

	private static PMTWizard wizard = null;

	static void setWizard(PMTWizard runningWizard) {
		wizard = runningWizard;
	}

	static PMTWizard getWizard() {
		return wizard;
	}

	/** The template whose panels the wizard shows (null before one is chosen). */
	public static Template getCurrentTemplate() {
		return wizard == null ? null : wizard.getTemplate();
	}

	/** Puts the template's panels after the caller and makes it the current template. */
	public static void addTemplatePanelsToWizard(Template template, WizardFragment caller) {
		wizard.addTemplatePanels(template, caller);
	}

	public static void removeTemplatePanelsFromWizard(Template template) {
		wizard.removeTemplatePanels(template);
	}
}
