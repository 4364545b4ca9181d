/*
 * Stand-in for IBM WebSphere's com.ibm.ejs.container.CreateFailureException: a create method of a
 * generated home bean failed with an exception that is neither a CreateException nor a RemoteException.
 */
package com.ibm.ejs.container;

import java.rmi.RemoteException;

@SuppressWarnings("serial")
public class CreateFailureException extends RemoteException {

	public CreateFailureException(Throwable cause) {
		super("create failed", cause);
	}
}
