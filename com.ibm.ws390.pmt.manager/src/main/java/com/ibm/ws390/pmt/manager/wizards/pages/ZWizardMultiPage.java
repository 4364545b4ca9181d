package com.ibm.ws390.pmt.manager.wizards.pages;

import com.ibm.ws.install.configmanager.logging.LoggerFactory;

import java.util.logging.Logger;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * This class is the base of a page of a multi-page zWebSphere Profile Management dialog.
 * The dialog (ZPMTWizardDialog) launches the page when it is shown, calls nextPressed on
 * Next and moves on only if the page then can flip to the next page.
 */
public abstract class ZWizardMultiPage extends ZWizardPage {

   private static final String CLASS_NAME = ZWizardMultiPage.class.getName();
   private static final Logger LOGGER = LoggerFactory.createLogger(ZWizardMultiPage.class);


   /**
    * Constructor.
    *
    * @param name the name of the page
    */
   public ZWizardMultiPage(String name) {
      super(name);
   }


   /**
    * Creates the page in a composite of its own, so that the pages of the dialog do not
    * share one.
    *
    * @param parent the page container of the dialog
    */
   public void createControl(Composite parent) {
      LOGGER.entering(CLASS_NAME, "createControl", parent);
      // This method does not call setControl, so every createPanelControl must, or the page has no
      // control to show.
      createPanelControl(new Composite(parent, SWT.NONE));
      LOGGER.exiting(CLASS_NAME, "createControl");
   }


   /**
    * Creates the widgets of the page and sets the page control.
    *
    * @param composite the composite of the page
    */
   public abstract void createPanelControl(Composite composite);


   /**
    * Called when the page is shown.
    */
   public void launch() {
      LOGGER.entering(CLASS_NAME, "launch");
      // The page's Next and Finish state is read again each time it is shown. Subclasses that
      // override launch must call super or update the buttons themselves.
      getContainer().updateButtons();
      LOGGER.exiting(CLASS_NAME, "launch");
   }


   /**
    * Called when Next is pressed on this page, before the dialog moves on.
    */
   public void nextPressed() {
      // no-op
   }
}
