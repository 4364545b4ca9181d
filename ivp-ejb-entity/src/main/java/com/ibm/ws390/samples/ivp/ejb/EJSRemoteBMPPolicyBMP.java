/*
 * Remote EJBObject wrapper for PolicyBMP entities. Each business method brackets a call to the
 * PolicyBMPBean instance between the container's preInvoke and postInvoke, and preInvoke returns
 * that bean instance. An EJSDeployedSupport created for each call carries the call's exception
 * state to postInvoke. The integer passed to both calls identifies the method: the methods take 0
 * to 4 in alphabetical order of their names, and a method's preInvoke and postInvoke use the same
 * number.
 */
package com.ibm.ws390.samples.ivp.ejb;

//
// Remote interface (EJBObject) wrapper of the Entity Bean: PolicyBMP
//
public class EJSRemoteBMPPolicyBMP extends com.ibm.ejs.container.EJSWrapper implements PolicyBMP
{

	public EJSRemoteBMPPolicyBMP() throws java.rmi.RemoteException
	{
	}

	public double getAmount() throws java.rmi.RemoteException 
	{

		// A fresh support object per call keeps one invocation's exception state apart from any
		// other call on the same wrapper.
		com.ibm.ejs.container.EJSDeployedSupport s = new com.ibm.ejs.container.EJSDeployedSupport();
		double result = 0;
		
		try
		{
				PolicyBMPBean beanRef = (PolicyBMPBean)super.container.preInvoke(this,0,s);
				result = beanRef.getAmount(); 
		}
		catch (java.rmi.RemoteException ex)
		{
			// A RemoteException, whether raised by preInvoke or by the bean, is marked unchecked
			// on s, which postInvoke then receives.
			s.setUncheckedException(ex);
		}
		catch (Throwable ex)
		{
			// wrap the bean method exception in a java.rmi.RemoteException
			s.setUncheckedException(ex);
			// Any other throwable, runtime exceptions and errors alike, is first recorded on s so
			// postInvoke sees the failure. It then reaches the client as a RemoteException with
			// the original as its cause.
			throw new java.rmi.RemoteException("bean method raised unchecked exception",ex);
		}
		finally
		{
			// Runs on every path, including the throwing ones, so each preInvoke is matched by a
			// postInvoke with the same method number.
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
				PolicyBMPBean beanRef = (PolicyBMPBean)super.container.preInvoke(this,1,s);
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

	public float getPremium() throws java.rmi.RemoteException 
	{

		com.ibm.ejs.container.EJSDeployedSupport s = new com.ibm.ejs.container.EJSDeployedSupport();
		float result = 0;
		
		try
		{
				PolicyBMPBean beanRef = (PolicyBMPBean)super.container.preInvoke(this,2,s);
				result = beanRef.getPremium(); 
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

	/**
	 * Setters change only the bean's in-memory field. PolicyBMPBean writes premium and amount to
	 * the database in ejbStore, through its update method.
	 */
	public void setAmount(double amount) throws java.rmi.RemoteException 
	{

		com.ibm.ejs.container.EJSDeployedSupport s = new com.ibm.ejs.container.EJSDeployedSupport();
		
		try
		{
				PolicyBMPBean beanRef = (PolicyBMPBean)super.container.preInvoke(this,3,s);
				beanRef.setAmount(amount); 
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

	public void setPremium(float premium) throws java.rmi.RemoteException 
	{

		com.ibm.ejs.container.EJSDeployedSupport s = new com.ibm.ejs.container.EJSDeployedSupport();
		
		try
		{
				PolicyBMPBean beanRef = (PolicyBMPBean)super.container.preInvoke(this,4,s);
				beanRef.setPremium(premium); 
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
