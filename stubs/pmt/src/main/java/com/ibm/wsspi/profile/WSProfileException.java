/*
 * Stand-in for the profile engine's checked exception (IBM WebSphere profile SPI).
 */
package com.ibm.wsspi.profile;

public class WSProfileException extends Exception {

	private static final long serialVersionUID = 1L;

	public WSProfileException(String message, Throwable cause) {
		super(message, cause);
	}
}
