package com.ibm.ws390.samples.ivp.ejb;

/**
 * Remote view of the policy session. Every call may throw RemoteException. Methods taking beanType
 * act only for "bmp" or "cmp"; any other value makes them return without doing anything.
 */
public interface PolicySession extends javax.ejb.EJBObject
{

   /**
    * Method to run update transaction number 1. This transaction
    * updates the amount field and premium field for 2 specified beans.
    */
   public void tran1(String beanType, int policyNoA, int policyNoB)
      throws java.rmi.RemoteException;

   /**
    * Method to run update transaction number 2. This transaction
    * updates the premium field for 1 specified bean.
    */
   public void tran2(String beanType, int policyNo)
      throws java.rmi.RemoteException;

   /**
    * Method to verify that the values of the 2 beans have been updated.
    * Parameter beanType is used to determine the type of beans (ie.
    * BMP or CMP) used in the verification process.
    */
   public void verifyIVP(String beanType, int policyNoA, int policyNoB)
      throws java.rmi.RemoteException, com.ibm.ws390.samples.ivp.utilities.IVPVerificationException;

   //
   // Method to demonstrate use of multi-object finders
   //
   public void finderForIVP(int minNo, double minValue)
      throws java.rmi.RemoteException;

   /**
    * Very lightweight business method that does nothing.
    */
   public void ping()
      throws java.rmi.RemoteException;
}
