/*
 * Server-side home for PolicyCMP entities: it builds new beans through the container, keyed by
 * policy number, and answers finder calls by delegating to the persister in the inherited
 * persister field. create runs the bean's ejbCreate, registers the bean under the key taken from
 * its fields, then runs ejbPostCreate; any failure triggers createFailure cleanup. The premium
 * finders cast the persister to the finder interface and wrap its result as an Enumeration, while
 * findByPrimaryKey goes to the JDBC persister.
 */
package com.ibm.ws390.samples.ivp.ejb;

import java.util.Enumeration;

//
// custom home class for PolicyCMP bean
//
public class EJSCMPPolicyCMPHomeBean extends com.ibm.ejs.container.EJSHome 
{
   //------------------------------------------------------------------------
   // Bean constructor
   //------------------------------------------------------------------------
   public EJSCMPPolicyCMPHomeBean()
		throws java.rmi.RemoteException
   {
       super();
   }
   
   public PolicyCMP create(int						pnumber) 
		throws javax.ejb.CreateException, java.rmi.RemoteException 
   {
      com.ibm.ejs.container.BeanO						beanO=null; 
      PolicyCMPBean 			bean=null;
      boolean							createFailed=false;
      PolicyCMP							result=null;            

      // ejbCreate must run before keyFromBean, since ejbCreate is what sets pnumber; postCreate
      // then registers the bean under that key and returns the remote reference.
      try
      {               
	 // create a bean object instance
	 beanO=super.createBeanO();
	 // get the bean object instance ref      
         bean = (PolicyCMPBean)beanO.getEnterpriseBean();
         
	 // bean create
	 bean.ejbCreate(pnumber);

	 // obtain and return the remote interface ref         
	 result=(PolicyCMP)super.postCreate(beanO,keyFromBean(bean));
	 bean.ejbPostCreate(pnumber);

	 return result;
      } 
      catch(javax.ejb.CreateException ex)
      {
	 createFailed=true;
	 throw ex;
      }
      catch(java.rmi.RemoteException ex)
      {
	 createFailed=true;
	 throw ex;
      }
      catch(Throwable ex)
      {
	 // Checked and remote exceptions pass through unchanged; anything else, including runtime
	 // errors, is wrapped in CreateFailureException.
	 createFailed=true;
	 // wrap the bean method exception
	 throw new com.ibm.ejs.container.CreateFailureException(ex);
      }
      finally
      {
	 // Every catch sets the flag, so the container discards the half-created bean object only when
	 // creation failed.
	 if (createFailed)
	 {
	    super.createFailure(beanO);
	 }
      }
   }
    
   public Enumeration findPremiumGreaterThan(double questionParam) throws java.rmi.RemoteException, javax.ejb.FinderException
   {
      return super.getEnumeration(((EJSFinderPolicyCMPBean)super.persister).findPremiumGreaterThan(questionParam));
   }
   
   public Enumeration findPremiumEqualTo(double questionParam) throws java.rmi.RemoteException, javax.ejb.FinderException
   {
      return super.getEnumeration(((EJSFinderPolicyCMPBean)super.persister).findPremiumEqualTo(questionParam));
   }
   
   public PolicyCMP findByPrimaryKey(PolicyCMPKey primaryKey )
		throws javax.ejb.FinderException, java.rmi.RemoteException 
   {
 	return ((com.ibm.ws390.samples.ivp.ejb.EJSJDBCPersisterCMPPolicyCMPBean) super.persister
).findByPrimaryKey(primaryKey);
   }
   
   //------------------------------------------------------------------------
   // Extract primary key from bean
   //------------------------------------------------------------------------
   public Object keyFromBean(javax.ejb.EntityBean generalEJB)
   {
      PolicyCMPKey 	keyClass=null;
      PolicyCMPBean 			tmpEJB;
   
      // Only pnumber forms the key.
      tmpEJB = (PolicyCMPBean)generalEJB;

      // bean key class construct
      keyClass=new PolicyCMPKey();
      // key field copy
      keyClass.pnumber = tmpEJB.pnumber; 

      return keyClass;
   }

   /**
    * Builds a key from a raw policy number; keyFromFields(42) gives a key whose pnumber is 42.
    */
   public PolicyCMPKey keyFromFields(int pnumber)
   {
      PolicyCMPKey 	keyClass=null;

      // bean key class construct
      keyClass=new PolicyCMPKey();
      // key field copy
      keyClass.pnumber = pnumber; 

      return keyClass;
   }


}
