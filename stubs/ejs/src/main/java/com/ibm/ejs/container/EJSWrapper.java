/*
 * Stand-in for IBM WebSphere's com.ibm.ejs.container.EJSWrapper: the base of the generated remote
 * wrappers (EJSRemote...). A home wrapper leads to its home bean; an EJBObject wrapper leads to one bean
 * (an entity by its primary key, or any pooled instance of a stateless session bean) and supplies the
 * javax.ejb.EJBObject methods that the generated code leaves to its base.
 */
package com.ibm.ejs.container;

import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.RemoveException;

public class EJSWrapper {

	/** The container that serves this wrapper's calls (preInvoke/postInvoke). */
	public EJSContainer container;

	/** The home bean of the bean this wrapper leads to. */
	EJSHome home;

	/** The entity's primary key; null for a home and for a stateless session object. */
	Object primaryKey;

	public EJSWrapper() throws RemoteException {
	}

	public EJBHome getEJBHome() {
		return (EJBHome) home.homeWrapper;
	}

	public Object getPrimaryKey() throws RemoteException {
		if (home.isStateless())
			throw new RemoteException("a session object has no primary key");
		return primaryKey;
	}

	public Handle getHandle() {
		return new EJSHome.ObjectHandle((EJBObject) this);
	}

	/**
	 * Over IIOP the other object is a stub, not a wrapper: it is identical when it has this bean's remote
	 * interface and (entities only) an equal primary key.
	 */
	public boolean isIdentical(EJBObject other) throws RemoteException {
		if (!home.remoteInterface().isInstance(other))
			return false;
		return home.isStateless() || primaryKey.equals(other.getPrimaryKey());
	}

	public void remove() throws RemoteException, RemoveException {
		EJSDeployedSupport s = new EJSDeployedSupport();
		try {
			container.preInvoke(this, -1, s);
			if (!home.isStateless())
				home.remove(primaryKey);
		} catch (RemoveException ex) {
			s.setCheckedException(ex);
			throw ex;
		} catch (Throwable ex) {
			s.setUncheckedException(ex);
		} finally {
			container.postInvoke(this, -1, s);
		}
	}
}
