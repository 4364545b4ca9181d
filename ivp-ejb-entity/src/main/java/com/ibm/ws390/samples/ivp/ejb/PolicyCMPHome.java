package com.ibm.ws390.samples.ivp.ejb;

//
// The home interface for bean implementation of Entity Bean: Policy
//
public  interface PolicyCMPHome extends javax.ejb.EJBHome {

	//Create methods
   public PolicyCMP create(int pnumber)
      throws javax.ejb.CreateException, java.rmi.RemoteException;

	//Find methods
   public PolicyCMP findByPrimaryKey(com.ibm.ws390.samples.ivp.ejb.PolicyCMPKey key)
      throws javax.ejb.FinderException, java.rmi.RemoteException;
   /**
    * Multi-object finders return an Enumeration, which is empty rather than null when no policy
    * matches the premium.
    */
   public java.util.Enumeration findPremiumEqualTo(double ppremium)
      throws java.rmi.RemoteException, javax.ejb.FinderException;
   public java.util.Enumeration findPremiumGreaterThan(double ppremium)
      throws java.rmi.RemoteException, javax.ejb.FinderException;
}
