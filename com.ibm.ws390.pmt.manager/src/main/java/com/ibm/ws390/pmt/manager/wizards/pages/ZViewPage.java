package com.ibm.ws390.pmt.manager.wizards.pages;

import com.ibm.ws.install.configmanager.logging.LogUtils;
import com.ibm.ws.install.configmanager.logging.LoggerFactory;
import com.ibm.ws390.pmt.manager.profileDefinitions.ZProfileDefinition;
import com.ibm.ws390.pmt.manager.wizards.ZPMTWizard;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.MessageFormat;
import java.util.logging.Logger;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * A <code>ZViewPage</code> shows the customization instructions that were generated into
 * the profile directory of a profile definition (instructions.txt).
 */
public class ZViewPage extends ZWizardPage {

   /**
    * Logger names in entering and exiting are this class, even though LOGGER is created from the
    * class.
    */
   private static final String CLASS_NAME = ZViewPage.class.getName();
   private static final Logger LOGGER = LoggerFactory.createLogger(ZViewPage.class);

   private static final String S_INSTRUCTIONS_FILE_NAME = "instructions.txt";

   private ZProfileDefinition definition = null;


   /**
    * Constructor.
    *
    * @param pageName the name of the page
    * @param definition the profile definition whose instructions are shown
    */
   public ZViewPage(String pageName, ZProfileDefinition definition) {
      super(pageName);
      LOGGER.entering(CLASS_NAME, "<init>", new Object[] { pageName, definition });
      this.definition = definition;
      LOGGER.exiting(CLASS_NAME, "<init>");
   }


   /**
    * Creates the page: the instructions in a read-only text area.
    *
    * @param parent the page container of the dialog
    */
   public void createControl(Composite parent) {
      LOGGER.entering(CLASS_NAME, "createControl", parent);
      Composite composite = new Composite(parent, SWT.NONE);
      composite.setLayout(new GridLayout());
      setTitle(getValue("ZViewPage.title"));

      // The file sits directly in the profile directory. The absolute path is shown in the caption
      // and in the error message, so the user can find it by hand.
      File instructionsFile = new File(definition.getProfilePathname(), S_INSTRUCTIONS_FILE_NAME);
      addFormattedNote(composite, 1, MessageFormat.format(getValue("ZViewPage.caption"),
         new Object[] { definition.getExternalName(), instructionsFile.getAbsolutePath() }));

      String instructions;
      try {
         // The whole file is read at once and decoded with the platform default charset.
         instructions = new String(Files.readAllBytes(instructionsFile.toPath()));
      } catch (IOException e) {
         // A missing or unreadable file does not stop the page. It shows an empty text area and an
         // error message naming the path, and Finish is still enabled.
         LogUtils.logException(LOGGER, e);
         instructions = "";
         setMessage(MessageFormat.format(getValue("ZViewPage.message.noInstructions"),
            new Object[] { instructionsFile.getAbsolutePath() }), ERROR);
      }
      Text text = new Text(composite, SWT.MULTI | SWT.READ_ONLY | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
      text.setText(instructions);
      text.setLayoutData(new GridData(GridData.FILL_BOTH));

      // JFace shows only the control set here.
      setControl(composite);
      LOGGER.exiting(CLASS_NAME, "createControl");
   }


   /**
    * Finish closes the dialog once this page is shown.
    *
    * @param visible whether the page is shown
    */
   public void setVisible(boolean visible) {
      super.setVisible(visible);
      // Finish is enabled only when the page is shown and is never turned off on hide. The wizard
      // must be a ZPMTWizard, or the cast throws.
      if (visible) {
         ((ZPMTWizard) getWizard()).setCanFinish(true);
         // The container reads the button states again only when asked, so without this Finish
         // would stay disabled until the next update.
         getContainer().updateButtons();
      }
   }
}
