/*
 * Stand-in for the PMT framework's wizard dialog (IBM Profile Management Tool). It drives the
 * panels' life cycle: launch() on the page shown going forward, nextPressed() on the page left by
 * Next (which stays when the page then cannot flip), panels whose hasComposite() is false are
 * skipped, backPressed() on the page left by Back and relaunch() on the page shown by it.
 */
package com.ibm.ws.pmt.wizards;

import com.ibm.ws.pmt.wizard.WizardFragment;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;

public class PMTWizardDialog extends WizardDialog {

	public PMTWizardDialog(Shell parentShell, PMTWizard wizard) {
		super(parentShell, wizard);
	}

	public void create() {
		super.create();
		((WizardFragment) getCurrentPage()).launch();
	}

	/**
	 * JFace's WizardDialog shows getNextPage() as is; here pages without a composite are skipped.
	 */
	protected void nextPressed() {
		IWizardPage current = getCurrentPage();
		((WizardFragment) current).nextPressed();
		IWizardPage next = current.canFlipToNextPage() ? current.getNextPage() : null;
		while (next instanceof WizardFragment && !((WizardFragment) next).hasComposite()) {
			next = getWizard().getNextPage(next);
		}
		if (next == null || next == current) {
			updateButtons();
			return;
		}
		showPage(next);
		((WizardFragment) next).launch();
	}

	protected void backPressed() {
		IWizardPage current = getCurrentPage();
		((WizardFragment) current).backPressed();
		super.backPressed();
		if (getCurrentPage() != current) {
			((WizardFragment) getCurrentPage()).relaunch();
		}
	}
}
