package com.ibm.ws390.samples.ivp.ejb;

//
//the EJBObject
//
//Remote client view of a PolicyBMP entity 

public  interface PolicyBMP extends javax.ejb.EJBObject
{
	//getter and setter of attributes for  entity bean
   public float getPremium()
      throws java.rmi.RemoteException;
   /**
    * Premium is a float in this view, and the bean writes it with setFloat. Amount is a double.
    */
   public void setPremium(float premium)
      throws java.rmi.RemoteException;
   public double getAmount()
      throws java.rmi.RemoteException;
   public void setAmount(double amount)
      throws java.rmi.RemoteException;
   public int getPolicyNo()
      throws java.rmi.RemoteException;
}
