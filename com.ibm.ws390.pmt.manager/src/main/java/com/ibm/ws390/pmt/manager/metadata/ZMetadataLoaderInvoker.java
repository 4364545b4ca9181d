package com.ibm.ws390.pmt.manager.metadata;

import com.ibm.ws.install.configmanager.logging.LogUtils;
import com.ibm.ws.install.configmanager.logging.LoggerFactory;
import com.ibm.ws390.pmt.config.metadata.ZMetadataLoader;
import com.ibm.ws390.pmt.config.metadata.ZMetadataLoaderMonitor;

import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;

/**
 * This class builds the metadata folder (profile templates, properties, defaulters and
 * validators of the configuration plug-ins) when the configuration plug-ins changed since
 * it was built last, showing the progress of the build.
 */
public class ZMetadataLoaderInvoker implements IRunnableWithProgress, ZMetadataLoaderMonitor {

   private static final String CLASS_NAME = ZMetadataLoaderInvoker.class.getName();
   private static final Logger LOGGER = LoggerFactory.createLogger(ZMetadataLoaderInvoker.class);

   /**
    * Read once per instance. A missing bundle throws MissingResourceException when the invoker is
    * created.
    */
   private ResourceBundle bundle = ResourceBundle.getBundle("com.ibm.ws390.pmt.manager.resourcebundle.ZPMTManagerResourceBundle");

   // The progress monitor of the running build
   private IProgressMonitor monitor = null;


   /**
    * Constructor.
    */
   public ZMetadataLoaderInvoker() {
      super();
   }


   /**
    * Checks the metadata folder and rebuilds it under a progress dialog if needed.
    * A failed build is reported to the user.
    *
    * @param metadataRootDirPathname the metadata root directory
    * @param configDataType the type of the configuration plug-in that provides the templates
    */
   public void invoke(String metadataRootDirPathname, String configDataType) {
      LOGGER.entering(CLASS_NAME, "invoke", new Object[] { metadataRootDirPathname, configDataType });
      ZMetadataLoader loader = ZMetadataLoader.getInstance();
      // True means the metadata must be rebuilt. Otherwise no dialog is shown at all.
      if (loader.checkMetadata(metadataRootDirPathname, configDataType)) {
         LOGGER.info("Building the metadata in " + metadataRootDirPathname);
         try {
            // fork=true runs run() outside the UI thread, and cancelable=false gives the user no
            // cancel button. invoke blocks until the build ends.
            new ProgressMonitorDialog(null).run(true, false, this);
         } catch (InvocationTargetException e) {
            // The loader wraps the reason of the failure in a RuntimeException
            Throwable reason = e.getTargetException();
            // Only one level of wrapping is removed. A target without a cause is reported itself.
            if (reason.getCause() != null) {
               reason = reason.getCause();
            }
            LogUtils.logException(LOGGER, reason);
            MessageDialog.openError(null, bundle.getString("ZMetadataLoaderInvoker.message.title"),
               MessageFormat.format(bundle.getString("ZMetadataLoaderInvoker.message.failed"),
                  new Object[] { metadataRootDirPathname, reason.toString() }));
         } catch (InterruptedException e) {
            // An interrupted build is only logged, and no dialog is shown.
            LogUtils.logException(LOGGER, e);
         }
      }
      LOGGER.exiting(CLASS_NAME, "invoke");
   }


   /**
    * Builds the metadata.
    *
    * @param monitor the progress monitor of the dialog
    */
   public void run(IProgressMonitor monitor) {
      LOGGER.entering(CLASS_NAME, "run", monitor);
      // Kept so that setInstallmentComplete, which the loader calls during loadMetadata, can
      // report to this dialog.
      this.monitor = monitor;
      // A total of 100 makes the percentages of setInstallmentComplete fill the bar.
      monitor.beginTask(bundle.getString("ZMetadataLoaderInvoker.task.message"), 100);
      ZMetadataLoader loader = ZMetadataLoader.getInstance();
      loader.setMonitor(this);
      try {
         loader.loadMetadata();
      } finally {
         // Detached even when loadMetadata throws, so a later build never reports to a closed
         // dialog.
         loader.setMonitor(null);
         monitor.done();
      }
      LOGGER.exiting(CLASS_NAME, "run");
   }


   /**
    * Reports a part of the build as done.
    *
    * @param percent the percentage of the whole build that is done
    */
   public void setInstallmentComplete(int percent) {
      // worked() adds to the work done so far: calls with 20 and then 30 show 50 of 100. This is
      // only valid while run() is active.
      monitor.worked(percent);
   }
}
