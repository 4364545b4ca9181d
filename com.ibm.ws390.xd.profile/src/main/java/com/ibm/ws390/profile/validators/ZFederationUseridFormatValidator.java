package com.ibm.ws390.profile.validators;

import com.ibm.ws.install.configmanager.logging.LoggerFactory;
import com.ibm.ws.profile.validators.GenericValidator;

import java.util.logging.Logger;

/**
 * Validates the format of a z/OS user ID used for federation security:
 * letters, digits and the national characters # $ @, not starting with a digit.
 * A federation user ID (an argument name ending in "UserID") is validated only when its
 * security flag (the argument name without "UserID", for example zFederateDmaSecurity)
 * is "true"; any other user ID argument always.
 */
public class ZFederationUseridFormatValidator extends GenericValidator {

	private final static String CLASS_NAME = ZFederationUseridFormatValidator.class.getName();
	private final static Logger LOGGER = LoggerFactory.createLogger(ZFederationUseridFormatValidator.class);

	public boolean doIRun() {
		LOGGER.entering(CLASS_NAME, "doIRun");
		// E.g. zFederateDmaSecurityUserID runs only while the system property zFederateDmaSecurity
		// is "true".
		bDoIRun = isSecurityEnabled(sArgumentName);
		LOGGER.exiting(CLASS_NAME, "doIRun", String.valueOf(bDoIRun));
		return bDoIRun;
	}

	public boolean runValidator() throws Exception {
		LOGGER.entering(CLASS_NAME, "runValidator", sArgumentValue);
		// null and "" fail, since one leading letter or # $ @ is required. There is no length
		// limit here. The length validator checks that.
		boolean valid = (sArgumentValue != null) && sArgumentValue.matches("[A-Za-z#$@][A-Za-z0-9#$@]*");
		if (!valid) {
			// {0} becomes the field's label, as in the wizard's messages.
			sErrorMessage = "{0} must contain only letters, digits and the characters # $ @, and must not start with a digit.";
		}
		LOGGER.exiting(CLASS_NAME, "runValidator", String.valueOf(valid));
		return valid;
	}

	/**
	 * @return true if the user ID argument has no security flag or its flag is "true".
	 */
	static boolean isSecurityEnabled(String argumentName) {
		// The suffix test is case-sensitive: a name ending in "Userid" has no flag and is always
		// validated.
		if ((argumentName == null) || !argumentName.endsWith("UserID")) {
			return true;
		}
		String flag = argumentName.substring(0, argumentName.length() - "UserID".length());
		// An unset property counts as false.
		return "true".equals(System.getProperty(flag));
	}
}
