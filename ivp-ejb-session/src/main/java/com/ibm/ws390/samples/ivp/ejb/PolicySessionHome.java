package com.ibm.ws390.samples.ivp.ejb;

/**
 * Its only create takes no arguments and yields a PolicySession.
 */
public interface PolicySessionHome extends javax.ejb.EJBHome {

	/**
	 * The create method for the stateless session bean.
	 * 
	 * @return com.ibm.ws390.samples.ivp.ejb.PolicySession
	 */
	public PolicySession create() throws javax.ejb.CreateException, java.rmi.RemoteException;

}
