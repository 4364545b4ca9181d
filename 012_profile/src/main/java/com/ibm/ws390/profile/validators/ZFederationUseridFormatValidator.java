package com.ibm.ws390.profile.validators;

import com.ibm.ws.install.configmanager.logging.LoggerFactory;
import com.ibm.ws.profile.validators.GenericValidator;

import java.util.logging.Logger;

/**
 * Validates the format of a z/OS user ID used for federation security:
 * letters, digits and the national characters # $ @, not starting with a digit.
 * Runs only when the matching security flag (the argument name without "UserID",
 * for example zFederateDmaSecurity) is "true".
 */
public class ZFederationUseridFormatValidator extends GenericValidator {

	private final static String CLASS_NAME = ZFederationUseridFormatValidator.class.getName();
	private final static Logger LOGGER = LoggerFactory.createLogger(ZFederationUseridFormatValidator.class);

	public boolean doIRun() {
		LOGGER.entering(CLASS_NAME, "doIRun");
		bDoIRun = isSecurityEnabled(sArgumentName);
		LOGGER.exiting(CLASS_NAME, "doIRun", String.valueOf(bDoIRun));
		return bDoIRun;
	}

	public boolean runValidator() throws Exception {
		LOGGER.entering(CLASS_NAME, "runValidator", sArgumentValue);
		boolean valid = (sArgumentValue != null) && sArgumentValue.matches("[A-Za-z#$@][A-Za-z0-9#$@]*");
		if (!valid) {
			sErrorMessage = "{0} must contain only letters, digits and the characters # $ @, and must not start with a digit.";
		}
		LOGGER.exiting(CLASS_NAME, "runValidator", String.valueOf(valid));
		return valid;
	}

	/**
	 * @return true if the security flag that belongs to the user ID argument is "true".
	 */
	static boolean isSecurityEnabled(String argumentName) {
		String flag = argumentName;
		if ((flag != null) && flag.endsWith("UserID")) {
			flag = flag.substring(0, flag.length() - "UserID".length());
		}
		return (flag != null) && "true".equals(System.getProperty(flag));
	}
}
