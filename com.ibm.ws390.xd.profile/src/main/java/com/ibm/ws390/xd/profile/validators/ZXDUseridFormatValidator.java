/*
 * Keeps the format check inherited from ZFederationUseridFormatValidator but gates it on a JVM
 * system property. doIRun answers true only when zxdSecurityEnabled is exactly "true", and it also
 * stores that answer in the inherited bDoIRun.
 */
package com.ibm.ws390.xd.profile.validators;

import com.ibm.ws.install.configmanager.logging.LoggerFactory;
import com.ibm.ws390.profile.validators.ZFederationUseridFormatValidator;

import java.util.logging.Logger;

public class ZXDUseridFormatValidator extends ZFederationUseridFormatValidator {

	private final static String CLASS_NAME = ZXDUseridFormatValidator.class.getName();
	private final static Logger LOGGER = LoggerFactory.createLogger(ZXDUseridFormatValidator.class);

	/**
	 * Sets bDoIRun to true first and clears it only on a mismatch, so each call recomputes the
	 * flag from the current property.
	 */
	public boolean doIRun() {
		LOGGER.entering(CLASS_NAME, "doIRun");
		bDoIRun = true;
		
		String systemProp = System.getProperty("zxdSecurityEnabled");
	    // The null test comes first, so equals is never called on a missing property. The match is
	    // case sensitive, so "TRUE" or " true" leave the validator off.
	    if(systemProp == null || !systemProp.equals("true")){
	    	bDoIRun = false;
	    }
		LOGGER.exiting(CLASS_NAME, "doIRun", String.valueOf(bDoIRun));
		return bDoIRun;
	}
}
