package com.ibm.ws390.samples.ivp.ejb;

//
// custom home class for PolicyBMP bean
//
public class EJSBMPPolicyBMPHomeBean extends com.ibm.ejs.container.EJSHome 
{
   //------------------------------------------------------------------------
   // Bean constructor
   //------------------------------------------------------------------------
   public EJSBMPPolicyBMPHomeBean()
		throws java.rmi.RemoteException
   {
       super();
   }
   
   public PolicyBMP create(int						policyNo) 
		throws javax.ejb.CreateException, java.rmi.RemoteException 
   {
      com.ibm.ejs.container.BeanO						beanO=null; 
      PolicyBMPBean 			bean=null;
      boolean							createFailed=false;
      PolicyBMP							result=null;            

      // Order matters: postCreate gives the bean its key and identity, and only then may
      // ejbPostCreate run.
      try
      {               
	 // create a bean object instance
	 beanO=super.createBeanO();
	 // get the bean object instance ref      
         bean = (PolicyBMPBean)beanO.getEnterpriseBean();
         
	 // bean create: the BMP bean inserts its row and returns its key
	 PolicyBMPKey key = bean.ejbCreate(policyNo);

	 // obtain and return the remote interface ref         
	 result=(PolicyBMP)super.postCreate(beanO,key);
	 bean.ejbPostCreate(policyNo);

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
	 // Any failure discards the bean object in finally. Create and remote exceptions are rethrown
	 // as they are, and all others are wrapped.
	 createFailed=true;
	 // wrap the bean method exception
	 throw new com.ibm.ejs.container.CreateFailureException(ex);
      }
      finally
      {
	 if (createFailed)
	 {
	    super.createFailure(beanO);
	 }
      }
   }
    
   public PolicyBMP findByPrimaryKey(PolicyBMPKey primaryKey )
		throws javax.ejb.FinderException, java.rmi.RemoteException 
   {
	// an instance without identity runs the bean's finder; the container then activates the bean found
	PolicyBMPBean bean = (PolicyBMPBean)super.createBeanO().getEnterpriseBean();
	return (PolicyBMP)super.activateBean(bean.ejbFindByPrimaryKey(primaryKey));
   }

}
