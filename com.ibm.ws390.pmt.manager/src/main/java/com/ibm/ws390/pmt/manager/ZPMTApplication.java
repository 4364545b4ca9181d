package com.ibm.ws390.pmt.manager;

import com.ibm.ws.install.configmanager.logging.LoggerFactory;

import java.util.logging.Logger;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.dialogs.PreferencesUtil;

/**
 * This class starts the zWebSphere Profile Management tool: it runs the workbench, opens the
 * Preferences dialog on the z/OS Profile Management page and ends when that dialog closes.
 */
public class ZPMTApplication implements IApplication {

   private static final String CLASS_NAME = ZPMTApplication.class.getName();
   private static final Logger LOGGER = LoggerFactory.createLogger(ZPMTApplication.class);


   /**
    * Runs the workbench until the Preferences dialog closes.
    *
    * @param context the application context
    *
    * @return the exit code
    */
   public Object start(IApplicationContext context) {
      LOGGER.entering(CLASS_NAME, "start");
      // Each start creates its own display, which the finally block disposes even when the
      // workbench fails.
      Display display = PlatformUI.createDisplay();
      try {
         int code = PlatformUI.createAndRunWorkbench(display, new WorkbenchAdvisor() {
            public String getInitialWindowPerspectiveId() {
               // No window opens, so there is no initial perspective.
               return null;
            }

            // Returning true tells the workbench that windows are already open, so it creates none
            // of its own.
            public boolean openWindows() {
               // No workbench window: the Preferences dialog is the whole user interface
               return true;
            }

            public void postStartup() {
               // asyncExec defers the dialog until the event loop runs. open() blocks until the
               // dialog closes, and closing the workbench then ends createAndRunWorkbench.
               display.asyncExec(() -> {
                  PreferencesUtil.createPreferenceDialogOn(null, ZPMTMgrConstants.S_PREFERENCE_PAGE_ID,
                     new String[] { ZPMTMgrConstants.S_PREFERENCE_PAGE_ID }, null).open();
                  PlatformUI.getWorkbench().close();
               });
            }
         });
         LOGGER.exiting(CLASS_NAME, "start", String.valueOf(code));
         // Only RETURN_RESTART maps to EXIT_RESTART. Every other return code ends with EXIT_OK.
         return (code == PlatformUI.RETURN_RESTART) ? IApplication.EXIT_RESTART : IApplication.EXIT_OK;
      } finally {
         display.dispose();
      }
   }


   /**
    * Closes the workbench when the platform stops the application.
    */
   public void stop() {
      if (PlatformUI.isWorkbenchRunning()) {
         IWorkbench workbench = PlatformUI.getWorkbench();
         // stop can be called off the UI thread. syncExec runs close on the display thread and
         // waits for it.
         workbench.getDisplay().syncExec(() -> workbench.close());
      }
   }
}
