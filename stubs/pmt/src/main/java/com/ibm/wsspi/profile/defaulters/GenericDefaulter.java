/*
 * Stand-in for the profile engine's defaulter base (IBM WebSphere profile SPI).
 * The engine runs runDefaulter() and takes getOutput() as the argument's default value.
 */
package com.ibm.wsspi.profile.defaulters;

public abstract class GenericDefaulter {

	protected String sDefaultedValue = null;

	public abstract boolean runDefaulter() throws Exception;

	public String getOutput() {
		return sDefaultedValue;
	}
}
