package com.ibm.ws390.pmt.uiutilities;

import com.ibm.ws.install.configmanager.logging.LogUtils;
import com.ibm.ws.install.configmanager.logging.LoggerFactory;
import com.ibm.ws390.pmt.manager.ZProfileDefinitionInfo;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.function.Supplier;
import java.util.logging.Logger;

/**
 * This class holds the response file the current wizard run preloads its panels from: the response
 * file of the profile definition that is edited (none when a definition is created or augmented).
 * A panel copies the values into its widgets once per loaded file: it keeps the token of the file
 * it copied and asks newResponseFileLoaded(token) when it is launched.
 */
public class ZResponseFileManager {

    private static final String CLASS_NAME = ZResponseFileManager.class.getName();
    private static final Logger LOGGER = LoggerFactory.createLogger(ZResponseFileManager.class);

    private static ZResponseFileManager instance = null;

    private Properties responseFileValues = new Properties();

    // A new object for every loaded response file; null when none is loaded.
    private Object responseFileToken = null;

    /**
     * The response file supplier that the profile wizard asks at the start of every run
     * (registered as responseFile in plugin.xml): it loads the response file of the run.
     */
    public static class Loader implements Supplier<Properties> {
        public Properties get() {
            return getInstance().load();
        }
    }

    private ZResponseFileManager() {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized ZResponseFileManager getInstance() {
        if (instance == null) {
            instance = new ZResponseFileManager();
        }
        return instance;
    }

    /**
     * Loads the response file of the edited profile definition, or clears the values when no
     * definition is edited.
     *
     * @return a copy of the loaded values
     */
    Properties load() {
        LOGGER.entering(CLASS_NAME, "load");
        // Values and token are reset first. A run that edits nothing, or whose file fails to load,
        // then keeps no values from an earlier run, and newResponseFileLoaded answers false.
        responseFileValues = new Properties();
        responseFileToken = null;
        ZProfileDefinitionInfo profileDefinitionInfo = ZProfileDefinitionInfo.getInstance();
        if (profileDefinitionInfo.isEditMode() && profileDefinitionInfo.getProfileDefinition() != null) {
            String responseFile = profileDefinitionInfo.getProfileDefinition().getResponseFilePathname();
            LOGGER.finest("responseFile = " + responseFile);
            try (InputStream in = new FileInputStream(responseFile)) {
                responseFileValues.load(in);
                // A fresh object for each successful load, so a panel still holding the token of
                // an earlier load sees it differ and copies again.
                responseFileToken = new Object();
            } catch (IOException e) {
                LogUtils.logException(LOGGER, e);
            }
        }
        LOGGER.exiting(CLASS_NAME, "load", responseFileToken);
        // A copy, so changes the caller makes don't reach the values panels read through getValue.
        return (Properties) responseFileValues.clone();
    }

    /**
     * @param lastToken the token of the response file the caller copied last (null when none)
     * @return whether a response file is loaded that the caller has not copied yet
     */
    public boolean newResponseFileLoaded(Object lastToken) {
        // Compared by identity. The answer is false when no file is loaded, and false when the
        // caller already copied this load.
        return responseFileToken != null && responseFileToken != lastToken;
    }

    public Object getResponseFileToken() {
        return responseFileToken;
    }

    /**
     * @return the value of the key in the loaded response file, "" when there is none
     */
    public String getValue(String key) {
        return responseFileValues.getProperty(key, "");
    }
}
