package com.ibm.ws390.pmt.manager.wizards;

import com.ibm.ws.install.configmanager.logging.LoggerFactory;
import com.ibm.ws390.pmt.manager.wizards.pages.ZWizardMultiPage;

import java.util.logging.Logger;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**
 * This class is the dialog of a ZPMTWizard. The Finish button may be given another label
 * (Upload, Download). On a ZWizardMultiPage, Next first lets the page do its work and moves
 * on only if the page then can flip to the next page; a ZWizardMultiPage is launched
 * when it is shown.
 */
public class ZPMTWizardDialog extends WizardDialog {

   private static final String CLASS_NAME = ZPMTWizardDialog.class.getName();
   private static final Logger LOGGER = LoggerFactory.createLogger(ZPMTWizardDialog.class);

   private String finishButtonLabel = null;


   /**
    * Constructor.
    *
    * @param parentShell the parent shell
    * @param wizard the wizard
    */
   public ZPMTWizardDialog(Shell parentShell, IWizard wizard) {
      this(parentShell, wizard, null);
   }


   /**
    * Constructor.
    *
    * @param parentShell the parent shell
    * @param wizard the wizard
    * @param finishButtonLabel the label of the Finish button (null keeps "Finish")
    */
   public ZPMTWizardDialog(Shell parentShell, IWizard wizard, String finishButtonLabel) {
      super(parentShell, wizard);
      this.finishButtonLabel = finishButtonLabel;
   }


   /**
    * Creates the dialog and launches its first page.
    */
   public void create() {
      LOGGER.entering(CLASS_NAME, "create");
      // super.create() shows the starting page, so the current page is only set after this call.
      super.create();
      launch(getCurrentPage());
      LOGGER.exiting(CLASS_NAME, "create");
   }


   /**
    * Creates the buttons and renames the Finish button.
    *
    * @param parent the button bar
    */
   protected void createButtonsForButtonBar(Composite parent) {
      // getButton finds the Finish button only after the buttons are created here.
      super.createButtonsForButtonBar(parent);
      if (finishButtonLabel != null) {
         getButton(IDialogConstants.FINISH_ID).setText(finishButtonLabel);
      }
   }


   /**
    * Lets a ZWizardMultiPage do its Next work, then moves on if the page can flip.
    */
   protected void nextPressed() {
      LOGGER.entering(CLASS_NAME, "nextPressed");
      IWizardPage page = getCurrentPage();
      if (page instanceof ZWizardMultiPage) {
         ZWizardMultiPage multiPage = (ZWizardMultiPage) page;
         multiPage.nextPressed();
         // The page has done its work but cannot move on, so the dialog keeps showing it and
         // nothing is launched.
         if (!multiPage.canFlipToNextPage()) {
            LOGGER.exiting(CLASS_NAME, "nextPressed", "stays");
            return;
         }
      }
      // May leave the same page shown, for example when the wizard has no next page.
      super.nextPressed();
      // Launches only on a real page change, so a page is not launched twice by one Next. Back
      // does not launch a page, because only create and nextPressed call launch.
      if (getCurrentPage() != page) {
         launch(getCurrentPage());
      }
      LOGGER.exiting(CLASS_NAME, "nextPressed");
   }


   /**
    * Launches a page that is a ZWizardMultiPage.
    *
    * @param page the page shown
    */
   private void launch(IWizardPage page) {
      // Any other page, and null, is ignored.
      if (page instanceof ZWizardMultiPage) {
         ((ZWizardMultiPage) page).launch();
      }
   }
}
