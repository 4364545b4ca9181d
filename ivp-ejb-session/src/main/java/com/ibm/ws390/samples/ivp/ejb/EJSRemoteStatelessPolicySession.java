package com.ibm.ws390.samples.ivp.ejb;

import com.ibm.ejs.container.EJSDeployedSupport;

import java.rmi.RemoteException;

/**
 * Remote wrapper of PolicySession. Each method passes its own index to preInvoke and postInvoke:
 * finderForIVP 0, ping 1, tran1 2, tran2 3, verifyIVP 4. Both calls in one method must use the
 * same index.
 */
@SuppressWarnings("serial")
public class EJSRemoteStatelessPolicySession
		extends
			com.ibm.ejs.container.EJSWrapper implements PolicySession {

	
	/**
	 * EJSRemoteStatelessPolicySession constructor.
	 */
	public EJSRemoteStatelessPolicySession() throws java.rmi.RemoteException {
		super();
	}
	
	/**
	 * The finderForIVP method of the session bean.
	 * 
	 * @param minNo	The input parameter supplied to the finderForIVP method.
	 * @param minValue	The input parameter supplied to the finderForIVP method.
	 */
	public void finderForIVP(int minNo, double minValue) throws java.rmi.RemoteException {
		// A fresh EJSDeployedSupport per call carries the exception recorded in a catch clause on
		// to postInvoke.
		EJSDeployedSupport s = new EJSDeployedSupport();
		try {
			PolicySessionBean beanRef = 
					(com.ibm.ws390.samples.ivp.ejb.PolicySessionBean) container.preInvoke(this, 0, s);
			beanRef.finderForIVP(minNo, minValue);
		} catch (RemoteException ex) {
			s.setUncheckedException(ex);
		} catch (Throwable ex) {
			// Any other Throwable, runtime errors from the bean included, is recorded as unchecked
			// and reaches the client as a RemoteException with the original as cause.
			s.setUncheckedException(ex);
			throw new RemoteException("bean method raised unchecked exception", ex);
		} finally {
			// This is in finally, so postInvoke runs on every outcome, including a failure inside
			// preInvoke.
			container.postInvoke(this, 0, s);
		}
	}
	
	
	/**
	 * The ping method of the session bean.
	 */
	public void ping() throws java.rmi.RemoteException {
		EJSDeployedSupport s = new EJSDeployedSupport();
		try {
			PolicySessionBean beanRef = 
					(com.ibm.ws390.samples.ivp.ejb.PolicySessionBean) container.preInvoke(this, 1, s);
			beanRef.ping();
		} catch (RemoteException ex) {
			s.setUncheckedException(ex);
		} catch (Throwable ex) {
			s.setUncheckedException(ex);
			throw new RemoteException("bean method raised unchecked exception", ex);
		} finally {
			container.postInvoke(this, 1, s);
		}
	}
	
	
	/**
	 * The tran1 method of the session bean.
	 * 
	 * @param beanType	The input parameter supplied to the tran1 method.
	 * @param policyNoA	The input parameter supplied to the tran1 method.
	 * @param policyNoB	The input parameter supplied to the tran1 method.
	 */
	public void tran1(String beanType, int policyNoA, int policyNoB) throws java.rmi.RemoteException {
		EJSDeployedSupport s = new EJSDeployedSupport();
		try {
			PolicySessionBean beanRef = 
					(com.ibm.ws390.samples.ivp.ejb.PolicySessionBean) container.preInvoke(this, 2, s);
			beanRef.tran1(beanType, policyNoA, policyNoB);
		} catch (RemoteException ex) {
			s.setUncheckedException(ex);
		} catch (Throwable ex) {
			s.setUncheckedException(ex);
			throw new RemoteException("bean method raised unchecked exception", ex);
		} finally {
			container.postInvoke(this, 2, s);
		}
	}
	
	
	/**
	 * The tran2 method of the session bean.
	 * 
	 * @param beanType	The input parameter supplied to the tran2 method.
	 * @param policyNo	The input parameter supplied to the tran2 method.
	 */
	public void tran2(String beanType, int policyNo) throws java.rmi.RemoteException {
		EJSDeployedSupport s = new EJSDeployedSupport();
		try {
			PolicySessionBean beanRef = 
					(com.ibm.ws390.samples.ivp.ejb.PolicySessionBean) container.preInvoke(this, 3, s);
			beanRef.tran2(beanType, policyNo);
		} catch (RemoteException ex) {
			s.setUncheckedException(ex);
		} catch (Throwable ex) {
			s.setUncheckedException(ex);
			throw new RemoteException("bean method raised unchecked exception", ex);
		} finally {
			container.postInvoke(this, 3, s);
		}
	}
	
	
	/**
	 * The verifyIVP method of the session bean.
	 * 
	 * @param beanType	The input parameter supplied to the verifyIVP method.
	 * @param policyNoA	The input parameter supplied to the verifyIVP method.
	 * @param policyNoB	The input parameter supplied to the verifyIVP method.
	 */
	public void verifyIVP(String beanType, int policyNoA, int policyNoB) throws java.rmi.RemoteException, com.ibm.ws390.samples.ivp.utilities.IVPVerificationException {
		EJSDeployedSupport s = new EJSDeployedSupport();
		try {
			PolicySessionBean beanRef = 
					(com.ibm.ws390.samples.ivp.ejb.PolicySessionBean) container.preInvoke(this, 4, s);
			beanRef.verifyIVP(beanType, policyNoA, policyNoB);
		} catch (com.ibm.ws390.samples.ivp.utilities.IVPVerificationException ex) {
			s.setCheckedException(ex);
			throw ex;
		} catch (RemoteException ex) {
			s.setUncheckedException(ex);
		} catch (Throwable ex) {
			s.setUncheckedException(ex);
			throw new RemoteException("bean method raised unchecked exception", ex);
		} finally {
			container.postInvoke(this, 4, s);
		}
	}
	
}
