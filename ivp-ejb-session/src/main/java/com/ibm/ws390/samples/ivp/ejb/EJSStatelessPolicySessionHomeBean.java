package com.ibm.ws390.samples.ivp.ejb;

/**
 * Home bean of the stateless session bean PolicySession.
 */
public class EJSStatelessPolicySessionHomeBean extends com.ibm.ejs.container.EJSHome {

	/**
	 * EJSStatelessPolicySessionHomeBean constructor.
	 */
	public EJSStatelessPolicySessionHomeBean() throws java.rmi.RemoteException {
		super();
	}

	/**
	 * The create method for the stateless session bean. The container pools
	 * the bean instances, so every client gets the one remote interface ref.
	 * 
	 * @return com.ibm.ws390.samples.ivp.ejb.PolicySession
	 */
	public PolicySession create() throws javax.ejb.CreateException, java.rmi.RemoteException {
		// Nothing identifies a stateless instance, so createWrapper gets null and every caller
		// receives an equivalent reference.
		return (PolicySession) super.createWrapper(null);
	}

}
