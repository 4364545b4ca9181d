/*
 * Stand-in for the PMT framework's EnvironmentUtilities (IBM Profile Management Tool).
 * Holds the mode ("create" or "augment") the next wizard run works in.
 */
package com.ibm.ws.pmt.uiutilities;

public class EnvironmentUtilities {

	private static String currentMode = "create";

	public static void setCurrentMode(String mode) {
		currentMode = mode;
	}

	public static String getCurrentMode() {
		return currentMode;
	}
}
