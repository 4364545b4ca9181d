package com.ibm.ws390.pmt.manager;

/**
 * This class defines the options preference page.
 */

public class ZPMTPreferencePageOptions extends ZPMTPreferencePage {

    /**
     * {@code CLASS_NAME} is a common class name used for logging.
     */
    private static final String CLASS_NAME = ZPMTPreferencePageOptions.class.getName();

    /**
     * Always returns true, the download button is always displayed on this page.
     */
    @Override
    protected boolean isDownloadButtonDisplayed() {
        final String methodName = "isDownloadButtonDisplayed";
        LOGGER.entering(CLASS_NAME, methodName);

        // Fixed for every instance, so this page never hides the download button.
        boolean isDisplayed = true;

        // Concatenation turns the boolean into the text "true" so the exit trace records it as a
        // string.
        LOGGER.exiting(CLASS_NAME, methodName, "" + isDisplayed);

        return isDisplayed;
    }

    /**
     * Returns the context identifier value for this preferences page.
     */
    @Override
    protected String getContextId() {
        final String methodName = "getContextId";
        LOGGER.entering(CLASS_NAME, methodName);

        // The identifier is a constant, so every call returns and logs the same value.
        String contextId = "com.ibm.ws390.pmt.manager.pmtz0000";

        LOGGER.exiting(CLASS_NAME, methodName, contextId);

        return contextId;
    }

}
