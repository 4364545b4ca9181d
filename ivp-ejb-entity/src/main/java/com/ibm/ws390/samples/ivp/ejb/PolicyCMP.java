package com.ibm.ws390.samples.ivp.ejb;

//
//the EJBObject
//
//Remote client view of a PolicyCMP entity 

public  interface PolicyCMP extends javax.ejb.EJBObject
{
	//getter and setter of attributes for  entity bean
   public double getPpremium()
      throws java.rmi.RemoteException;
   public void setPpremium(double ppremium)
      throws java.rmi.RemoteException;
   public double getPamount()
      throws java.rmi.RemoteException;
   public void setPamount(double pamount)
      throws java.rmi.RemoteException;
   /**
    * Read-only: the policy number is the primary key, so the remote view offers no setter for it.
    */
   public int getPolicyNo()
      throws java.rmi.RemoteException;
}
