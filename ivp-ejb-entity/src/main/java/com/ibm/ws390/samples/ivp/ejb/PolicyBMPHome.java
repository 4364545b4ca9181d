package com.ibm.ws390.samples.ivp.ejb;

//
// The home interface for bean implementation of Entity Bean: Policy (BMP)
//
public  interface PolicyBMPHome extends javax.ejb.EJBHome {

	//Create methods
   public PolicyBMP create(int policyNo)
      throws javax.ejb.CreateException, java.rmi.RemoteException;

	//Find methods
   public PolicyBMP findByPrimaryKey(com.ibm.ws390.samples.ivp.ejb.PolicyBMPKey key)
      throws javax.ejb.FinderException, java.rmi.RemoteException;
}
