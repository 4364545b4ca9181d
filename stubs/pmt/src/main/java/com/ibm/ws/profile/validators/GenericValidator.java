/*
 * Stand-in for the profile engine's validator base (IBM WebSphere profile engine).
 * The engine gives the validator its argument, runs runValidator() when doIRun() is true,
 * and shows getErrorMessage() (a MessageFormat pattern, {0} = the argument's display name)
 * when it returns false. The other arguments a validator depends on are system properties.
 */
package com.ibm.ws.profile.validators;

public abstract class GenericValidator {

	protected boolean bDoIRun = true;
	protected String sArgumentName = null;
	protected String sArgumentValue = null;
	protected String sErrorMessage = null;

	public void setArgument(String name, String value) {
		sArgumentName = name;
		sArgumentValue = value;
	}

	public boolean doIRun() {
		return bDoIRun;
	}

	public abstract boolean runValidator() throws Exception;

	public String getErrorMessage() {
		return sErrorMessage;
	}
}
