/*
 * Stand-in for IBM's etools FTP core UserCancelledException (com.ibm.etools.ftp.core.internal):
 * thrown when the user cancels a transfer through its progress monitor.
 */
package com.ibm.etools.ftp.core.internal;

public class UserCancelledException extends Exception {

	private static final long serialVersionUID = 1L;

	public UserCancelledException(String message) {
		super(message);
	}
}
