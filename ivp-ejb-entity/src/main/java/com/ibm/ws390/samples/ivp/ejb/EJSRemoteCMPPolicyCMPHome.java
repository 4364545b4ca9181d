/*
 * Client-facing home wrapper: every method brackets a call on the PolicyCMP home bean between
 * container.preInvoke and postInvoke, passing the same method index (0 to 7) to both, along with
 * an EJSDeployedSupport that records the outcome. preInvoke returns the home bean to call; create
 * and the finders go to its own methods, while metadata, handle and the two remove forms go
 * through the inherited EJSHome methods. Declared application exceptions are recorded as checked
 * and rethrown as they are; other throwables are recorded as unchecked and rethrown wrapped in
 * RemoteException.
 */
package com.ibm.ws390.samples.ivp.ejb;

import com.ibm.ejs.container.EJSHome;

//
// Remote interface for the Bean's Home interface
//
public class EJSRemoteCMPPolicyCMPHome extends com.ibm.ejs.container.EJSWrapper implements PolicyCMPHome
{

	public EJSRemoteCMPPolicyCMPHome() throws java.rmi.RemoteException
	{
	}

	public PolicyCMP create(int pnumber) throws javax.ejb.CreateException, java.rmi.RemoteException 
	{

		// A fresh support object per call carries the exception record from the catch blocks into
		// postInvoke.
		com.ibm.ejs.container.EJSDeployedSupport s = new com.ibm.ejs.container.EJSDeployedSupport();
		PolicyCMP result = null;
		
		try
		{
				// Index 0 identifies create; the matching postInvoke must use the same index.
				EJSCMPPolicyCMPHomeBean beanRef = (EJSCMPPolicyCMPHomeBean)super.container.preInvoke(this,0,s);
				result = beanRef.create(pnumber); 
		}
		catch(javax.ejb.CreateException ex)
		{
			// CreateException is an application exception, so it is recorded as checked and
			// reaches the caller unchanged.
			s.setCheckedException(ex);
			throw ex;
		}
		catch (java.rmi.RemoteException ex)
		{
			s.setUncheckedException(ex);
		}
		catch (Throwable ex)
		{
			// wrap the bean method exception in a java.rmi.RemoteException
			s.setUncheckedException(ex);
			// The cause is kept inside the RemoteException so callers can still reach the original
			// error.
			throw new java.rmi.RemoteException("bean method raised unchecked exception",ex);
		}
		finally
		{
			// Runs on every exit, including thrown exceptions, so the container can finish the
			// call it began.
			super.container.postInvoke(this, 0,s);
		}
		return result;
	}

	public PolicyCMP findByPrimaryKey(PolicyCMPKey arg0) throws javax.ejb.FinderException, java.rmi.RemoteException 
	{

		com.ibm.ejs.container.EJSDeployedSupport s = new com.ibm.ejs.container.EJSDeployedSupport();
		PolicyCMP result = null;
		
		try
		{
				// Index 1 marks findByPrimaryKey in both container calls.
				EJSCMPPolicyCMPHomeBean beanRef = (EJSCMPPolicyCMPHomeBean)super.container.preInvoke(this,1,s);
				result = beanRef.findByPrimaryKey(arg0); 
		}
		catch(javax.ejb.FinderException ex)
		{
			s.setCheckedException(ex);
			throw ex;
		}
		catch (java.rmi.RemoteException ex)
		{
			s.setUncheckedException(ex);
		}
		catch (Throwable ex)
		{
			// wrap the bean method exception in a java.rmi.RemoteException
			s.setUncheckedException(ex);
			throw new java.rmi.RemoteException("bean method raised unchecked exception",ex);
		}
		finally
		{
			super.container.postInvoke(this, 1,s);
		}
		return result;
	}

	public java.util.Enumeration findPremiumEqualTo(double arg0) throws java.rmi.RemoteException, javax.ejb.FinderException 
	{

		com.ibm.ejs.container.EJSDeployedSupport s = new com.ibm.ejs.container.EJSDeployedSupport();
		java.util.Enumeration result = null;
		
		try
		{
				// Index 2 marks findPremiumEqualTo; the Enumeration comes from the home bean
				// wrapping the persister's finder.
				EJSCMPPolicyCMPHomeBean beanRef = (EJSCMPPolicyCMPHomeBean)super.container.preInvoke(this,2,s);
				result = beanRef.findPremiumEqualTo(arg0); 
		}
		catch(java.rmi.RemoteException ex)
		{
			s.setUncheckedException(ex);
		}
		catch(javax.ejb.FinderException ex)
		{
			// FinderException is declared by the home interface, so it is recorded as checked and
			// passed to the caller as it is.
			s.setCheckedException(ex);
			throw ex;
		}
		catch (Throwable ex)
		{
			// wrap the bean method exception in a java.rmi.RemoteException
			s.setUncheckedException(ex);
			throw new java.rmi.RemoteException("bean method raised unchecked exception",ex);
		}
		finally
		{
			super.container.postInvoke(this, 2,s);
		}
		return result;
	}

	public java.util.Enumeration findPremiumGreaterThan(double arg0) throws java.rmi.RemoteException, javax.ejb.FinderException 
	{

		com.ibm.ejs.container.EJSDeployedSupport s = new com.ibm.ejs.container.EJSDeployedSupport();
		java.util.Enumeration result = null;
		
		try
		{
				// Index 3 marks findPremiumGreaterThan.
				EJSCMPPolicyCMPHomeBean beanRef = (EJSCMPPolicyCMPHomeBean)super.container.preInvoke(this,3,s);
				result = beanRef.findPremiumGreaterThan(arg0); 
		}
		catch(java.rmi.RemoteException ex)
		{
			s.setUncheckedException(ex);
		}
		catch(javax.ejb.FinderException ex)
		{
			s.setCheckedException(ex);
			throw ex;
		}
		catch (Throwable ex)
		{
			// wrap the bean method exception in a java.rmi.RemoteException
			s.setUncheckedException(ex);
			throw new java.rmi.RemoteException("bean method raised unchecked exception",ex);
		}
		finally
		{
			super.container.postInvoke(this, 3,s);
		}
		return result;
	}

	public javax.ejb.EJBMetaData getEJBMetaData() throws java.rmi.RemoteException 
	{

		com.ibm.ejs.container.EJSDeployedSupport s = new com.ibm.ejs.container.EJSDeployedSupport();
		javax.ejb.EJBMetaData result = null;
		
		try
		{
				// Index 4; metadata comes from the generic EJSHome implementation, not from code
				// in the home bean.
				EJSCMPPolicyCMPHomeBean beanRef = (EJSCMPPolicyCMPHomeBean)super.container.preInvoke(this,4,s);
				result = ((EJSHome)beanRef).getEJBMetaData(); 
		}
		catch (java.rmi.RemoteException ex)
		{
			s.setUncheckedException(ex);
		}
		catch (Throwable ex)
		{
			// wrap the bean method exception in a java.rmi.RemoteException
			s.setUncheckedException(ex);
			throw new java.rmi.RemoteException("bean method raised unchecked exception",ex);
		}
		finally
		{
			super.container.postInvoke(this, 4,s);
		}
		return result;
	}

	public javax.ejb.HomeHandle getHomeHandle() throws java.rmi.RemoteException 
	{

		com.ibm.ejs.container.EJSDeployedSupport s = new com.ibm.ejs.container.EJSDeployedSupport();
		javax.ejb.HomeHandle result = null;
		
		try
		{
				// Index 5; the home handle likewise comes from EJSHome.
				EJSCMPPolicyCMPHomeBean beanRef = (EJSCMPPolicyCMPHomeBean)super.container.preInvoke(this,5,s);
				result = ((EJSHome)beanRef).getHomeHandle(); 
		}
		catch (java.rmi.RemoteException ex)
		{
			s.setUncheckedException(ex);
		}
		catch (Throwable ex)
		{
			// wrap the bean method exception in a java.rmi.RemoteException
			s.setUncheckedException(ex);
			throw new java.rmi.RemoteException("bean method raised unchecked exception",ex);
		}
		finally
		{
			super.container.postInvoke(this, 5,s);
		}
		return result;
	}

	public void remove(Object arg0) throws java.rmi.RemoteException, javax.ejb.RemoveException 
	{

		com.ibm.ejs.container.EJSDeployedSupport s = new com.ibm.ejs.container.EJSDeployedSupport();
		
		try
		{
				// Index 6 removes by primary key; index 7 below removes by handle, both through
				// EJSHome.
				EJSCMPPolicyCMPHomeBean beanRef = (EJSCMPPolicyCMPHomeBean)super.container.preInvoke(this,6,s);
				((EJSHome)beanRef).remove(arg0); 
		}
		catch (java.rmi.RemoteException ex)
		{
			s.setUncheckedException(ex);
		}
		catch(javax.ejb.RemoveException ex)
		{
			// RemoveException is the declared application exception here, so it is recorded as
			// checked and rethrown.
			s.setCheckedException(ex);
			throw ex;
		}
		catch (Throwable ex)
		{
			// wrap the bean method exception in a java.rmi.RemoteException
			s.setUncheckedException(ex);
			throw new java.rmi.RemoteException("bean method raised unchecked exception",ex);
		}
		finally
		{
			super.container.postInvoke(this, 6,s);
		}
		return;
	}

	public void remove(javax.ejb.Handle arg0) throws java.rmi.RemoteException, javax.ejb.RemoveException 
	{

		com.ibm.ejs.container.EJSDeployedSupport s = new com.ibm.ejs.container.EJSDeployedSupport();
		
		try
		{
				EJSCMPPolicyCMPHomeBean beanRef = (EJSCMPPolicyCMPHomeBean)super.container.preInvoke(this,7,s);
				((EJSHome)beanRef).remove(arg0); 
		}
		catch (java.rmi.RemoteException ex)
		{
			s.setUncheckedException(ex);
		}
		catch(javax.ejb.RemoveException ex)
		{
			s.setCheckedException(ex);
			throw ex;
		}
		catch (Throwable ex)
		{
			// wrap the bean method exception in a java.rmi.RemoteException
			s.setUncheckedException(ex);
			throw new java.rmi.RemoteException("bean method raised unchecked exception",ex);
		}
		finally
		{
			super.container.postInvoke(this, 7,s);
		}
		return;
	}
}
