package com.ibm.ws390.profile.validators;

import com.ibm.ws.install.configmanager.logging.LoggerFactory;
import com.ibm.ws.profile.validators.GenericValidator;

import java.util.logging.Logger;

/**
 * Validates the length of a z/OS user ID used for federation security: 1 to 8 characters.
 * Runs when ZFederationUseridFormatValidator does: a federation user ID only when its
 * security flag is "true".
 */
public class ZFederationUseridLengthValidator extends GenericValidator {

	private final static String CLASS_NAME = ZFederationUseridLengthValidator.class.getName();
	private final static Logger LOGGER = LoggerFactory.createLogger(ZFederationUseridLengthValidator.class);

	public boolean doIRun() {
		LOGGER.entering(CLASS_NAME, "doIRun");
		// Same gate as the format validator, so both check a user ID or neither does.
		bDoIRun = ZFederationUseridFormatValidator.isSecurityEnabled(sArgumentName);
		LOGGER.exiting(CLASS_NAME, "doIRun", String.valueOf(bDoIRun));
		return bDoIRun;
	}

	public boolean runValidator() throws Exception {
		LOGGER.entering(CLASS_NAME, "runValidator", sArgumentValue);
		// Both bounds are inclusive: "" and nine characters fail, eight pass.
		boolean valid = (sArgumentValue != null) && (sArgumentValue.length() >= 1) && (sArgumentValue.length() <= 8);
		if (!valid) {
			sErrorMessage = "{0} must be 1 to 8 characters long.";
		}
		LOGGER.exiting(CLASS_NAME, "runValidator", String.valueOf(valid));
		return valid;
	}
}
