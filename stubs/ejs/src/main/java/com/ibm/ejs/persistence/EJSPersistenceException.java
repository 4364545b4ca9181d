/*
 * Stand-in for IBM WebSphere's com.ibm.ejs.persistence.EJSPersistenceException: a persistence (SQL)
 * failure, thrown to the caller as a system exception.
 */
package com.ibm.ejs.persistence;

import java.rmi.RemoteException;

@SuppressWarnings("serial")
public class EJSPersistenceException extends RemoteException {

	public EJSPersistenceException(String message, Throwable cause) {
		super(message, cause);
	}
}
