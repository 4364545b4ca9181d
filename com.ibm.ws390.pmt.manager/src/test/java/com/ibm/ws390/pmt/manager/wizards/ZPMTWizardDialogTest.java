/*
 * Puts two test pages into a ZPMTWizard inside a ZPMTWizardDialog and drives Next and Finish
 * directly. Page counts its launch and nextPressed calls, and two flags let each test set what
 * canFlipToNextPage and finishPressed answer. Creating the dialog launches the first page. Next
 * runs the page's nextPressed, then moves on and launches the next page only if the page can flip.
 * The finish button carries the dialog's label and follows the wizard's canFinish flag, and
 * performFinish returns the current page's finishPressed answer.
 */
package com.ibm.ws390.pmt.manager.wizards;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.ws390.pmt.manager.wizards.pages.ZWizardMultiPage;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Next on a ZWizardMultiPage does the page's work and moves on only if the page can then flip.
 * Needs a display (Xvfb).
 */
class ZPMTWizardDialogTest {

	/**
	 * The flags set each page's answers, and the counters record how often the dialog called it.
	 */
	private static class Page extends ZWizardMultiPage {
		boolean uploadWorks = false;
		boolean finishCloses = true;
		int nextPressed = 0;
		int launched = 0;

		Page(String name) {
			super(name);
		}

		public void createPanelControl(Composite composite) {
			// The composite the wizard passes in becomes the page's control.
			setControl(composite);
		}

		public void launch() {
			launched++;
			super.launch();
		}

		public void nextPressed() {
			nextPressed++;
		}

		public boolean canFlipToNextPage() {
			// Both the flag and the base rule must allow flipping.
			return uploadWorks && super.canFlipToNextPage();
		}

		public boolean finishPressed() {
			return finishCloses;
		}
	}

	private final Shell shell = new Shell(Display.getDefault());
	private final Page first = new Page("first");
	private final Page second = new Page("second");
	private final ZPMTWizard wizard = new ZPMTWizard("title", new IWizardPage[] { first, second });
	/**
	 * "Upload" becomes the label of the finish button.
	 */
	private final ZPMTWizardDialog dialog = new ZPMTWizardDialog(shell, wizard, "Upload");

	@AfterEach
	void tearDown() {
		dialog.close();
		shell.dispose();
	}

	@Test
	void nextStaysOnAPageThatCannotFlipAfterItsWork() {
		// create builds the controls and launches the first page once.
		dialog.create();
		assertEquals(1, first.launched);

		dialog.nextPressed();

		assertEquals(1, first.nextPressed);
		// The page's work ran, but since it cannot flip, the dialog stays and the second page is
		// never launched.
		assertSame(first, dialog.getCurrentPage());
		assertEquals(0, second.launched);
	}

	@Test
	void nextMovesOnAndLaunchesTheNextPageWhenThePageCanFlip() {
		dialog.create();
		first.uploadWorks = true;

		dialog.nextPressed();

		assertSame(second, dialog.getCurrentPage());
		assertEquals(1, second.launched);
	}

	@Test
	void finishIsRenamedAndFollowsTheWizardFlagAndThePage() {
		dialog.create();
		// The finish button is the shell's default button.
		Button finish = (Button) dialog.getShell().getDefaultButton();
		assertEquals("Upload", finish.getText());

		wizard.setCanFinish(false);
		dialog.updateButtons();
		// After setCanFinish(false), the button turns off only once updateButtons runs.
		assertFalse(finish.isEnabled());

		first.finishCloses = false;
		// performFinish returns what the current page's finishPressed answers.
		assertFalse(wizard.performFinish());
		first.finishCloses = true;
		assertTrue(wizard.performFinish());
	}
}
