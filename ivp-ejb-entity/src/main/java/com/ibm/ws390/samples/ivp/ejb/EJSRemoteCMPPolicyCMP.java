/*
 * Remote EJBObject wrapper for PolicyCMP entities, built the same way as the BMP wrapper. Each
 * method gets the PolicyCMPBean instance from the container's preInvoke and ends with postInvoke
 * in a finally block; both share an EJSDeployedSupport created for that call. The method numbers 0
 * to 4 follow the alphabetical order of the method names. Unlike the BMP view, the premium here is
 * a double.
 */
package com.ibm.ws390.samples.ivp.ejb;

//
// Remote interface (EJBObject) wrapper of the Entity Bean: PolicyCMP
//
public class EJSRemoteCMPPolicyCMP extends com.ibm.ejs.container.EJSWrapper implements PolicyCMP
{

	public EJSRemoteCMPPolicyCMP() throws java.rmi.RemoteException
	{
	}

	public double getPamount() throws java.rmi.RemoteException 
	{

		// A new support object per invocation holds this call's exception state until postInvoke.
		com.ibm.ejs.container.EJSDeployedSupport s = new com.ibm.ejs.container.EJSDeployedSupport();
		double result = 0;
		
		try
		{
				// The number 0 identifies getPamount to the container and is repeated in the
				// matching postInvoke below.
				PolicyCMPBean beanRef = (PolicyCMPBean)super.container.preInvoke(this,0,s);
				result = beanRef.getPamount(); 
		}
		catch (java.rmi.RemoteException ex)
		{
			// A RemoteException is recorded on s as unchecked, and s is then passed to postInvoke.
			s.setUncheckedException(ex);
		}
		catch (Throwable ex)
		{
			// wrap the bean method exception in a java.rmi.RemoteException
			s.setUncheckedException(ex);
			// Other throwables, including runtime exceptions and errors, are recorded on s first.
			// They then reach the client wrapped in a RemoteException that keeps the original as
			// its cause.
			throw new java.rmi.RemoteException("bean method raised unchecked exception",ex);
		}
		finally
		{
			// Placed in finally, so it runs after success and after each catch, keeping preInvoke
			// and postInvoke paired.
			super.container.postInvoke(this, 0,s);
		}
		return result;
	}

	public int getPolicyNo() throws java.rmi.RemoteException 
	{

		com.ibm.ejs.container.EJSDeployedSupport s = new com.ibm.ejs.container.EJSDeployedSupport();
		int result = 0;
		
		try
		{
				PolicyCMPBean beanRef = (PolicyCMPBean)super.container.preInvoke(this,1,s);
				result = beanRef.getPolicyNo(); 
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

	public double getPpremium() throws java.rmi.RemoteException 
	{

		com.ibm.ejs.container.EJSDeployedSupport s = new com.ibm.ejs.container.EJSDeployedSupport();
		double result = 0;
		
		try
		{
				// Number 2 belongs to getPpremium, after getPamount 0 and getPolicyNo 1. The
				// setters that follow use 3 and 4.
				PolicyCMPBean beanRef = (PolicyCMPBean)super.container.preInvoke(this,2,s);
				result = beanRef.getPpremium(); 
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
			super.container.postInvoke(this, 2,s);
		}
		return result;
	}

	public void setPamount(double pamount) throws java.rmi.RemoteException 
	{

		com.ibm.ejs.container.EJSDeployedSupport s = new com.ibm.ejs.container.EJSDeployedSupport();
		
		try
		{
				PolicyCMPBean beanRef = (PolicyCMPBean)super.container.preInvoke(this,3,s);
				beanRef.setPamount(pamount); 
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
			super.container.postInvoke(this, 3,s);
		}
		return;
	}

	public void setPpremium(double ppremium) throws java.rmi.RemoteException 
	{

		com.ibm.ejs.container.EJSDeployedSupport s = new com.ibm.ejs.container.EJSDeployedSupport();
		
		try
		{
				PolicyCMPBean beanRef = (PolicyCMPBean)super.container.preInvoke(this,4,s);
				beanRef.setPpremium(ppremium); 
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
		return;
	}
}
