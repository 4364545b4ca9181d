/*
 * Stand-in for the profile engine's defaulter base (IBM WebSphere profile SPI).
 * The engine gives the defaulter its argument's name, runs runDefaulter() and takes getOutput()
 * as the argument's default value.
 */
package com.ibm.wsspi.profile.defaulters;

public abstract class GenericDefaulter {

	protected String sDefaultedValue = null;
	protected String sArgumentName = null;

	public void setArgument(String name) {
		sArgumentName = name;
	}

	public abstract boolean runDefaulter() throws Exception;

	public String getOutput() {
		return sDefaultedValue;
	}
}
