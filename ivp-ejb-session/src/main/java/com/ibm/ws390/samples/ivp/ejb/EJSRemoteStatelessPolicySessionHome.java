/*
 * Remote home wrapper for the policy session bean: each home call goes through the inherited
 * container, which hands back an EJSStatelessPolicySessionHomeBean to do the real work. Every
 * method follows the same steps: make a new EJSDeployedSupport, call preInvoke with a fixed method
 * index, call the bean, record any exception on the support object, and call postInvoke in finally
 * with the same index and support object. The indices are 0 for create, 1 for getEJBMetaData, 2
 * for getHomeHandle, 3 for remove(Object) and 4 for remove(Handle).
 */
package com.ibm.ws390.samples.ivp.ejb;

import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSWrapper;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.RemoveException;

@SuppressWarnings("serial")
public class EJSRemoteStatelessPolicySessionHome
		extends
			com.ibm.ejs.container.EJSWrapper implements PolicySessionHome {

	
	/**
	 * EJSRemoteStatelessPolicySessionHome constructor.
	 */
	public EJSRemoteStatelessPolicySessionHome() throws java.rmi.RemoteException {
		super();
	}

	
	/**
	 * The create method for the stateless session bean home.
	 * 
	 * @return com.ibm.ws390.samples.ivp.ejb.PolicySession
	 */
	public PolicySession create() throws javax.ejb.CreateException, java.rmi.RemoteException {
		// A fresh support object per call carries this invocation's exception state from the catch
		// blocks to postInvoke, so it must not be shared between calls.
		EJSDeployedSupport s = new EJSDeployedSupport();
		PolicySession result = null;
		try {
			EJSStatelessPolicySessionHomeBean beanRef = 
					(EJSStatelessPolicySessionHomeBean) container.preInvoke(this, 0, s);
			result = beanRef.create();
		} catch (CreateException ex) {
			// CreateException is declared by create, so it is recorded as checked and rethrown
			// unchanged to the client.
			s.setCheckedException(ex);
			throw ex;
		} catch (RemoteException ex) {
			s.setUncheckedException(ex);
		} catch (Throwable ex) {
			s.setUncheckedException(ex);
			// Any other Throwable, such as a RuntimeException from the bean, is recorded as
			// unchecked and reaches the client wrapped in a RemoteException.
			throw new RemoteException("bean method raised unchecked exception", ex);
		} finally {
			// Running in finally makes postInvoke follow every preInvoke, whether the bean
			// returned normally or any catch block threw.
			container.postInvoke(this, 0, s);
		}
		return result;
	}
	
	
	/**
	 * The getEJBMetaData method for a session bean.
	 * 
	 * @return javax.ejb.EJBMetaData
	 */
	public javax.ejb.EJBMetaData getEJBMetaData() throws java.rmi.RemoteException {
		EJSDeployedSupport s = new EJSDeployedSupport();
		javax.ejb.EJBMetaData result = null;
		try {
			EJSStatelessPolicySessionHomeBean beanRef = 
					(com.ibm.ws390.samples.ivp.ejb.EJSStatelessPolicySessionHomeBean) container.preInvoke(this, 1, s);
			result = beanRef.getEJBMetaData();
		} catch (RemoteException ex) {
			s.setUncheckedException(ex);
		} catch (Throwable ex) {
			s.setUncheckedException(ex);
			throw new RemoteException("bean method raised unchecked exception", ex);
		} finally {
			container.postInvoke(this, 1, s);
		}
		return result;
	}
	
	
	/**
	 * The getHomeHandle method for a session bean.
	 * 
	 * @return javax.ejb.HomeHandle
	 */
	public javax.ejb.HomeHandle getHomeHandle() throws java.rmi.RemoteException {
		EJSDeployedSupport s = new EJSDeployedSupport();
		javax.ejb.HomeHandle result = null;
		try {
			EJSStatelessPolicySessionHomeBean beanRef = 
					(com.ibm.ws390.samples.ivp.ejb.EJSStatelessPolicySessionHomeBean) container.preInvoke(this, 2, s);
			result = beanRef.getHomeHandle();
		} catch (RemoteException ex) {
			s.setUncheckedException(ex);
		} catch (Throwable ex) {
			s.setUncheckedException(ex);
			throw new RemoteException("bean method raised unchecked exception", ex);
		} finally {
			container.postInvoke(this, 2, s);
		}
		return result;
	}
	
	
	/**
	 * The remove method for a session bean.
	 * 
	 * @param arg0	The input parameter supplied to the remove method.
	 */
	public void remove(java.lang.Object arg0) throws java.rmi.RemoteException, javax.ejb.RemoveException {
		EJSDeployedSupport s = new EJSDeployedSupport();
		try {
			EJSStatelessPolicySessionHomeBean beanRef = 
					(com.ibm.ws390.samples.ivp.ejb.EJSStatelessPolicySessionHomeBean) container.preInvoke(this, 3, s);
			beanRef.remove(arg0);
		} catch (RemoteException ex) {
			s.setUncheckedException(ex);
		} catch (RemoveException ex) {
			// RemoveException is declared by remove, so it is kept as a checked exception and
			// rethrown as is.
			s.setCheckedException(ex);
			throw ex;
		} catch (Throwable ex) {
			s.setUncheckedException(ex);
			throw new RemoteException("bean method raised unchecked exception", ex);
		} finally {
			container.postInvoke(this, 3, s);
		}
	}
	
	
	/**
	 * The remove method for a session bean.
	 * 
	 * @param arg0	The input parameter supplied to the remove method.
	 */
	public void remove(javax.ejb.Handle arg0) throws java.rmi.RemoteException, javax.ejb.RemoveException {
		EJSDeployedSupport s = new EJSDeployedSupport();
		try {
			EJSStatelessPolicySessionHomeBean beanRef = 
					(com.ibm.ws390.samples.ivp.ejb.EJSStatelessPolicySessionHomeBean) container.preInvoke(this, 4, s);
			beanRef.remove(arg0);
		} catch (RemoteException ex) {
			s.setUncheckedException(ex);
		} catch (RemoveException ex) {
			s.setCheckedException(ex);
			throw ex;
		} catch (Throwable ex) {
			s.setUncheckedException(ex);
			throw new RemoteException("bean method raised unchecked exception", ex);
		} finally {
			container.postInvoke(this, 4, s);
		}
	}
	
}
