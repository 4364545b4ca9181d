/*
 * Stand-in for IBM WebSphere's com.ibm.ejs.container.EJSDeployedSupport: the state of one call through a
 * generated wrapper, from EJSContainer.preInvoke to postInvoke.
 */
package com.ibm.ejs.container;

import java.rmi.RemoteException;

public class EJSDeployedSupport {

	/** An unchecked (system) exception of the call: its transaction rolls back. */
	Throwable uncheckedException;

	/** The transaction of the call, and whether this call began it. */
	EJSContainer.Transaction transaction;
	boolean beganTransaction;

	/** The pooled stateless session bean instance the call runs on. */
	Object pooledBean;

	public EJSDeployedSupport() {
	}

	/** An application exception goes to the caller as it is; the transaction still commits. */
	public void setCheckedException(Exception ex) {
	}

	/**
	 * Records a system exception, so that postInvoke rolls the transaction back, and throws it to the
	 * caller: a RemoteException as it is, anything else wrapped in one.
	 */
	public void setUncheckedException(Throwable ex) throws RemoteException {
		uncheckedException = ex;
		if (ex instanceof RemoteException)
			throw (RemoteException) ex;
		throw new RemoteException("bean method raised unchecked exception", ex);
	}
}
