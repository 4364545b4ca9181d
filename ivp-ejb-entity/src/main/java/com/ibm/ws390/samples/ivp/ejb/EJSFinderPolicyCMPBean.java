/*
 * Finder contract for premium queries: each method returns an EJSFinder over the policies that
 * match a premium condition.
 */
package com.ibm.ws390.samples.ivp.ejb;

import com.ibm.ejs.persistence.EJSFinder;

public interface EJSFinderPolicyCMPBean
{

	public EJSFinder findPremiumGreaterThan(double ppremium) throws javax.ejb.FinderException, java.rmi.RemoteException;
	public EJSFinder findPremiumEqualTo(double ppremium) throws javax.ejb.FinderException, java.rmi.RemoteException;

}
