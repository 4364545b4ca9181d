package com.ibm.ws390.pmt.manager.hoverhelp;

import com.ibm.ws.install.configmanager.logging.LoggerFactory;

import java.util.logging.Logger;

import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * This class provides the hover help of the controls of a panel or page: the
 * text that shows when the mouse rests on a control.
 */
public class ZToolTipHandler {

   private static final String CLASS_NAME = ZToolTipHandler.class.getName();
   private static final Logger LOGGER = LoggerFactory.createLogger(ZToolTipHandler.class);

   /**
    * Constructor.
    *
    * @param parent the shell that holds the controls (may be null)
    */
   public ZToolTipHandler(Shell parent) {
      // The parent is only traced. No state is kept, so one handler serves controls of any shell.
      LOGGER.entering(CLASS_NAME, "<init>", parent);
      LOGGER.exiting(CLASS_NAME, "<init>");
   }


   /**
    * Sets the hover help of a control.
    *
    * @param control the control
    * @param text the hover help text
    */
   public void setToolTip(Control control, String text) {
      LOGGER.entering(CLASS_NAME, "setToolTip", new Object[] { control, text });
      // Replaces any earlier hover help of the control. As with any SWT call, this must run on the
      // display thread of the control.
      control.setToolTipText(text);
      LOGGER.exiting(CLASS_NAME, "setToolTip");
   }


   /**
    * Removes the hover help of a control.
    *
    * @param control the control
    */
   public void removeToolTip(Control control) {
      LOGGER.entering(CLASS_NAME, "removeToolTip", control);
      // Null text removes the hover help entirely.
      control.setToolTipText(null);
      LOGGER.exiting(CLASS_NAME, "removeToolTip");
   }
}
