package com.ibm.ws390.pmt.manager.wizards;

import com.ibm.ws.install.configmanager.logging.LoggerFactory;
import com.ibm.ws390.pmt.manager.wizards.pages.ZWizardPage;

import java.util.logging.Logger;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;

/**
 * This class is the wizard of the dialogs of the zWebSphere Profile Management preference
 * page (view, upload and download). Its pages decide when it can finish, and Finish is
 * handed to the current page.
 */
public class ZPMTWizard extends Wizard {

   private static final String CLASS_NAME = ZPMTWizard.class.getName();
   private static final Logger LOGGER = LoggerFactory.createLogger(ZPMTWizard.class);

   /**
    * Starts true, so Finish is enabled until a page calls setCanFinish(false).
    */
   private boolean canFinish = true;


   /**
    * Constructor.
    *
    * @param windowTitle the title of the dialog
    * @param pages the pages of the wizard, in order
    */
   public ZPMTWizard(String windowTitle, IWizardPage[] pages) {
      super();
      LOGGER.entering(CLASS_NAME, "<init>", windowTitle);
      setWindowTitle(windowTitle);
      for (int i = 0; i < pages.length; i++) {
         addPage(pages[i]);
      }
      LOGGER.exiting(CLASS_NAME, "<init>");
   }


   /**
    * @param canFinish whether the Finish button is enabled
    */
   public void setCanFinish(boolean canFinish) {
      LOGGER.entering(CLASS_NAME, "setCanFinish", String.valueOf(canFinish));
      this.canFinish = canFinish;
   }


   /**
    * @return whether the Finish button is enabled
    */
   public boolean canFinish() {
      // Replaces the Wizard rule that asks every page whether it is complete: only this flag
      // counts. The button changes only when the container next updates its buttons.
      return canFinish;
   }


   /**
    * Hands Finish to the current page.
    *
    * @return whether the dialog closes
    */
   public boolean performFinish() {
      LOGGER.entering(CLASS_NAME, "performFinish");
      // Stays true for a page that is not a ZWizardPage, so Finish then closes the dialog.
      boolean close = true;
      IWizardPage page = getContainer().getCurrentPage();
      if (page instanceof ZWizardPage) {
         // The page decides: returning false keeps the dialog open.
         close = ((ZWizardPage) page).finishPressed();
      }
      LOGGER.exiting(CLASS_NAME, "performFinish", String.valueOf(close));
      return close;
   }
}
