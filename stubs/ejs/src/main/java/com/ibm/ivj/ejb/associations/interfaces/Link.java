/*
 * Stand-in for IBM VisualAge/WebSphere's com.ibm.ivj.ejb.associations.interfaces.Link: one side of an
 * EJB 1.1 association that a CMP bean removes with itself. The IVP beans have no associations.
 */
package com.ibm.ivj.ejb.associations.interfaces;

import java.rmi.RemoteException;

import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public interface Link {

	void remove() throws RemoteException, RemoveException, FinderException;
}
