/*
 * Stateless session bean that runs verification transactions against policy entity beans of two
 * kinds, chosen by the beanType string "bmp" or "cmp"; any other value matches neither branch, so
 * the method does nothing. Each business method creates its own InitialContext, looks up the
 * policy home under one name, falls back to a second name on NameNotFoundException, narrows it
 * with PortableRemoteObject and then finds policies by number. tran1 finds or creates two policies
 * and sets their amounts and premiums, tran2 needs a policy that already exists, such as one tran1
 * made, and verifyIVP only checks that both policies can be found. The only state shared between
 * calls is the two static home Class fields.
 */
package com.ibm.ws390.samples.ivp.ejb;

import java.rmi.RemoteException;

import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionContext;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;

@SuppressWarnings("serial")
public class PolicySessionBean
      implements javax.ejb.SessionBean {

   /**
    * Set by the container through setSessionContext; within this class only getSessionContext
    * reads it.
    */
   private javax.ejb.SessionContext mySessionCtx = null;
   static final long serialVersionUID = 3206093459760846163L;
   /**
    * Lazily filled with the CMP home class on first narrow and reused after that; a concurrent
    * first call can only store the same class literal.
    */
   static Class cmpHomeClass;
   /**
    * Same lazy caching as cmpHomeClass, for the BMP home class used by the bmp branches.
    */
   static Class bmpHomeClass;

   /**
    * The lifecycle callbacks are empty because the bean keeps no per-instance resources to open or
    * release.
    */
   public void ejbActivate()
         throws java.rmi.RemoteException {}

   public void ejbCreate()
         throws javax.ejb.CreateException {}

   public void ejbPassivate()
         throws java.rmi.RemoteException {}

   public void ejbRemove()
         throws java.rmi.RemoteException {}

   /**
    * Uses only the CMP home and the findPremiumGreaterThan finder; it reads nothing from the
    * session context.
    */
   public void finderForIVP(int minNo, double minValue)
         throws java.rmi.RemoteException {

      Object objHome;
      InitialContext ctx = null;

      System.out.println("Starting finderForIVP");

      //
      // Need an initial context to perform lookup
      //
      System.out.println("Get an initial context");
      try {
         ctx = new InitialContext();

         PolicyCMPHome home = null;
         PolicyCMP policyBean = null;

         //
         // Lookup the home
         //
         System.out.println("Lookup policy home");

         // Only NameNotFoundException triggers the second name; any other NamingException, or a
         // failure of the second lookup, goes to the outer catch.
         try {
            objHome = ctx.lookup("java:comp/ejb/ivp/policycmp");
         } catch (NameNotFoundException nnf) {
            objHome = ctx.lookup("ivp/policycmp");
         }

         //
         // Narrow to correct type
         //
         System.out.println("Narrow home");
         // A remote home must be narrowed before the cast on the next line, because a plain cast
         // of the looked-up stub can fail.
         objHome = javax.rmi.PortableRemoteObject.narrow(objHome, (cmpHomeClass != null) ? cmpHomeClass : (cmpHomeClass = com.ibm.ws390.samples.ivp.ejb.PolicyCMPHome.class));
         home = (PolicyCMPHome)objHome;

         System.out.println("Issuing multi-object finder");
         // A multi-object finder returns an Enumeration of remote references, which is empty when
         // no policy has a premium above minValue, so the loop then prints nothing.
         java.util.Enumeration pbEnumerator = home.findPremiumGreaterThan(minValue);

         // Formatted once before the loop, for example 100 becomes "100.0", and the same text is
         // printed on every line.
         String stringLimit = new Double(minValue).toString();

         long pNo;
         while (pbEnumerator.hasMoreElements()) {
            policyBean = (com.ibm.ws390.samples.ivp.ejb.PolicyCMP) pbEnumerator.nextElement();
            pNo = policyBean.getPolicyNo();
            System.out.println("Bean - " + new Long(pNo).toString() + " has value " + stringLimit);
         }

      } catch (Exception e) {
         e.printStackTrace();
         throw new RemoteException(e.toString());
      }
   }

   /**
    * getSessionContext method
    * @return javax.ejb.SessionContext
    */
   public javax.ejb.SessionContext getSessionContext() {
      return mySessionCtx;
   }

   public void ping() {}

   /**
    * setSessionContext method
    * @param ctx javax.ejb.SessionContext
    */
   public void setSessionContext(SessionContext ctx)
         throws java.rmi.RemoteException {
      mySessionCtx = ctx;
   }

   /**
    * Method to run update transaction number 1.  This transaction
    * updates the amount field and premium field for 2 specified beans.
    */
   public void tran1(String beanType, int policyNoA, int policyNoB)
         throws java.rmi.RemoteException {

      // In this method and the next two the home variables are declared per branch, because BMP
      // and CMP homes, keys and beans are separate types.
      Object objHome;
      InitialContext ctx = null;

      System.out.println("Starting Tran1");

      //
      // Need an initial context to perform lookup
      //
      System.out.println("Obtaining an initial context");
      try {
         ctx = new InitialContext();

          /*
           * Code section to manipulate beans as type BMP.
           */
         if ((beanType.equals("bmp"))) {

            System.out.println("Running a bmp bean");
            PolicyBMPHome home = null;
            PolicyBMPKey key1 = null;
            PolicyBMPKey key2 = null;
            PolicyBMP policyBean1 = null;
            PolicyBMP policyBean2 = null;

            //
            // Lookup the home (or ctx string)
            //
            System.out.println("Lookup bmp policy home");
            // Tries the component environment name first, then the dotted global name
            // "ivp.policybmp" if that name is not bound.
            try{
               objHome = ctx.lookup("java:comp/env/ejb/ivp/policybmp");
            } catch (NameNotFoundException nnf) {
               System.out.println("Failed with java:comp lookup. Using alternative lookup...");
                 objHome = ctx.lookup("ivp.policybmp");
            }

            //
            // Narrow to correct type
            //
            System.out.println("Narrow bmp home");
            objHome = javax.rmi.PortableRemoteObject.narrow(objHome, (bmpHomeClass != null) ? bmpHomeClass : (bmpHomeClass = com.ibm.ws390.samples.ivp.ejb.PolicyBMPHome.class));
            home = (PolicyBMPHome)objHome;




            //
            // Find first bean. If not found then create
            // bean with input policy number
            //
            System.out.println("Finding bean1 - " + new Long(policyNoA).toString());
            // Find-or-create: after this block policyBean1 is never null, because every path that
            // leaves it without a bean throws.
            key1 = new PolicyBMPKey(policyNoA);
            try{
               policyBean1 = home.findByPrimaryKey(key1);
            }
            catch (ObjectNotFoundException oe){
               try{
               System.out.println("Bean1 does not already exist, creating bean1");
                  policyBean1= home.create(policyNoA);
               } catch (Exception cException){
               //really serious
                  cException.printStackTrace();
                  // This RemoteException is raised inside the outer try, so the outer catch prints
                  // it again and wraps it in another RemoteException.
                  throw new RemoteException(cException.toString());
               }
            } catch (Exception fException){
               //really serious
               fException.printStackTrace();
               throw new RemoteException(fException.toString());
            }

            //
            // Find second bean. If not found then create
            // bean with input policy number
            //
            System.out.println("Finding bean2 - " + new Long(policyNoB).toString());
            // If policyNoB equals policyNoA this finds the bean just found or created for the same
            // key, so that policy gains 22 and ends with the second premium.
            key2 = new PolicyBMPKey(policyNoB);
            try {
               policyBean2 = home.findByPrimaryKey(key2);
           } catch (ObjectNotFoundException oe) {
               try {
                   System.out.println("Bean2 does not already exist, creating bean2");
                   policyBean2 = home.create(policyNoB);
               } catch (Exception cException){
                  //really serious
                  cException.printStackTrace();
                  throw new RemoteException(cException.toString());
               }
            } catch (Exception fException){
               //really serious
               fException.printStackTrace();
               throw new RemoteException(fException.toString());
            }
            //
            // Perform the updates to the beans.
            //
            System.out.println("Adding 11 to the amount for both beans ");
            // Read, add and write are separate remote calls, so the increment is relative: an
            // amount of 100.0 becomes 111.0 after one run and 122.0 after two.
            policyBean1.setAmount(policyBean1.getAmount() + 11.0);
            policyBean2.setAmount(policyBean2.getAmount() + 11.0);

            System.out.println("Setting premium for bean1 to 150");
            // Premiums are overwritten, not added to, so repeated runs leave them at 150 and 300.
            policyBean1.setPremium(150.0f);
            System.out.println("Setting premium for bean2 to 300");
            policyBean2.setPremium(300.0f);


          }

          /*
           * Code section to manipulate beans as type CMP
           */
          else if ((beanType.equals("cmp"))) {

            System.out.println("Running a cmp bean");
            PolicyCMPHome home = null;

            PolicyCMPKey key1 = null;
            PolicyCMPKey key2 = null;

            PolicyCMP policyBean1 = null;

            PolicyCMP policyBean2 = null;

            //
            // Lookup the home (or ctx string)
            //
            System.out.println("Lookup policy cmp home");
            // The CMP branch repeats the BMP steps with the CMP names, key class and
            // Pamount/Ppremium accessors.
            try{
               objHome = ctx.lookup("java:comp/env/ejb/ivp/policycmp");
            } catch (NameNotFoundException nnf) {
               System.out.println("Failed with java:comp lookup. Using alternative lookup..");
               objHome = ctx.lookup("ivp.policycmp");
            }

            //
            // Narrow to correct type
            //
            System.out.println("Narrow cmp home");
            objHome = javax.rmi.PortableRemoteObject.narrow(objHome, (cmpHomeClass != null) ? cmpHomeClass : (cmpHomeClass = com.ibm.ws390.samples.ivp.ejb.PolicyCMPHome.class));
            home = (PolicyCMPHome)objHome;

            //
            // Find first bean. If not found then create
            // bean with input policy number
            //
            System.out.println("Finding bean1 - " + new Long(policyNoA).toString());
            // Same find-or-create rule as the BMP branch: the bean exists after this block or the
            // method has thrown.
            key1 = new PolicyCMPKey(policyNoA);
            try{
               policyBean1 = home.findByPrimaryKey(key1);
            }
            catch (ObjectNotFoundException oe){
               try{
               System.out.println("Bean1 does not already exist, creating bean1");
               System.out.println("Creating bean");
                  policyBean1 = home.create(policyNoA);
               } catch (Exception cException){
               //really serious
                  cException.printStackTrace();
                  throw new RemoteException(cException.toString());
               }
            } catch (Exception fException){
               //really serious
               fException.printStackTrace();
               throw new RemoteException(fException.toString());
            }

            //
            // Find second bean. If not found then create
            // bean with input policy number
            //
            System.out.println("Finding bean2 - " + new Long(policyNoB).toString());
            key2 = new PolicyCMPKey(policyNoB);
            try{
               policyBean2 = home.findByPrimaryKey(key2);
            }
            catch (ObjectNotFoundException oe){
               try{
                System.out.println("Bean2 does not already exist, creating bean2");
                  policyBean2 = home.create(policyNoB);
               } catch (Exception cException){
               //really serious
                  cException.printStackTrace();
                  throw new RemoteException(cException.toString());
               }
            }
            catch (Exception fException){
               //really serious
               fException.printStackTrace();
               throw new RemoteException(fException.toString());
            }

            //
            // Perform the updates to the beans.
            //
            System.out.println("Adding 33 to the amount for both beans ");

            // Adds 33 per run: for example a Pamount of 100.0 becomes 133.0.
            policyBean1.setPamount(policyBean1.getPamount() + 33.0);
            policyBean2.setPamount(policyBean2.getPamount() + 33.0);

            System.out.println("Setting premium for bean1 to 375");

            // Sets the premium rather than adding to it, so tran2's later increment starts from
            // 375 for bean1.
            policyBean1.setPpremium(375.0f);

            System.out.println("Setting premium for bean2 to 450");

            policyBean2.setPpremium(450.0f);
         }
       }
      catch (Exception pe){
         // A null beanType fails in equals before any lookup and also ends here as a
         // RemoteException.
         pe.printStackTrace();
         throw new RemoteException(pe.toString());
      }
   }

   /**
    * Method to run update transaction number 2.  This transaction
    * updates the premium field for 1 specified bean.
    */
   public void tran2(String beanType, int policyNo)
         throws java.rmi.RemoteException {

      // Unlike tran1, this method never creates a policy; the policy must already exist or the
      // call fails.
      Object objHome;
      InitialContext ctx = null;

      System.out.println("Starting Tran2");

      //
      // Need an initial context to perform lookup
      //
      System.out.println("Obtaining an initial context");
      try {
         ctx = new InitialContext();

         //Code section to deal with BMP beans.
          if ((beanType.equals("bmp"))) {
            PolicyBMPHome home = null;
            PolicyBMPKey key = null;
            PolicyBMP policyBean = null;

            //
            // Lookup the home (or ctx string)
            //
            System.out.println("Lookup bmp policy home");
            // Same two-name lookup as tran1's bmp branch.
            try{
               objHome = ctx.lookup("java:comp/env/ejb/ivp/policybmp");
            } catch (NameNotFoundException nnf) {
               System.out.println("Failed with java:comp lookup. Using alternative lookup...");
               objHome = ctx.lookup("ivp.policybmp");
            }

            //
            // Narrow to correct type
            //
            System.out.println("Narrow bmp home");
            objHome = javax.rmi.PortableRemoteObject.narrow(objHome, (bmpHomeClass != null) ? bmpHomeClass : (bmpHomeClass = com.ibm.ws390.samples.ivp.ejb.PolicyBMPHome.class));
            home = (PolicyBMPHome)objHome;

            System.out.println("Find the bean with key - " + new Long(policyNo).toString());
            key = new PolicyBMPKey(policyNo);
            // A missing policy is treated as an error: it is reported with the key and rethrown,
            // with no create fallback.
            try {
              policyBean = home.findByPrimaryKey(key);
            } catch (ObjectNotFoundException oe) {
               //really serious
               System.out.println("Bean with key: " + key + " Should have already existed. But still not found!");
               oe.printStackTrace();
               throw new RemoteException(oe.toString());
            }

            System.out.println("Add 88 to premium for Bean ");
            // Adds 88 to the current premium: a BMP policy left at 150 by tran1 becomes 238.
            policyBean.setPremium(policyBean.getPremium() + 88.0f);

            //
            // View updated value to check for update
            //
            System.out.println("New premium for Bean is " + new Float(policyBean.getPremium()).toString());
         }

         //
         // Performing update to CMP beans
         //
          else if ((beanType.equals("cmp"))) {
            PolicyCMPHome home = null;
            PolicyCMPKey key = null;
            PolicyCMP policyBean = null;

            //
            // Lookup the home (or ctx string)
            //
            try{
               // The CMP branch does the lookup without the progress line printed in the BMP
               // branch.
               objHome = ctx.lookup("java:comp/env/ejb/ivp/policycmp");
            } catch (NameNotFoundException nnf) {
               System.out.println("Failed with java:comp lookup. Using alternative lookup...");
               objHome = ctx.lookup("ivp.policycmp");
            }


            //
            // Narrow to correct type
            //
            System.out.println("Narrow cmp home");
            objHome = javax.rmi.PortableRemoteObject.narrow(objHome, (cmpHomeClass != null) ? cmpHomeClass : (cmpHomeClass = com.ibm.ws390.samples.ivp.ejb.PolicyCMPHome.class));
            home = (PolicyCMPHome)objHome;

            System.out.println("Find the bean with key - " + new Long(policyNo).toString());
            key = new PolicyCMPKey(policyNo);
            try{
              policyBean = home.findByPrimaryKey(key);
            } catch (ObjectNotFoundException oe) {
               //really serious
               System.out.println("Bean with key: " + key + " should have already existed. But still not found!");
               oe.printStackTrace();
               throw new RemoteException(oe.toString());
            }

            System.out.println("Add 88 to premium for Bean ");

            // The CMP increment is 176, not the 88 in the message above: a premium of 375 from
            // tran1 becomes 551.
            policyBean.setPpremium(policyBean.getPpremium() + 176.0f);

            //
            // View updated value to check for update
            //
            System.out.println("New premium for Bean is " + new Float(policyBean.getPpremium()).toString());
          }
      } catch (Exception e) {
         e.printStackTrace();
         throw new RemoteException(e.toString());
      }
   }

   /**
    * Method to verify that the values of the 2 beans have been updated.
    * Parameter beanType is used to determine the type of beans (ie.
    * BMP or CMP) used in the verification process.
    */
   public void verifyIVP(String beanType, int policyNoA, int policyNoB)
         throws java.rmi.RemoteException, com.ibm.ws390.samples.ivp.utilities.IVPVerificationException {

      // verifyIVP looks up the homes under "java:comp/ejb/..." and falls back to slash-separated
      // names, unlike the "java:comp/env/ejb/..." and dotted names used in tran1 and tran2.
      Object objHome;
      InitialContext ctx = null;

      System.out.println("Look up policy home");
      System.out.println("Starting Tran3");

      //
      // Need an initial context to perform lookup
      //
      System.out.println("Get an initial context");
      try {
         ctx = new InitialContext();

          //Code section to deal with BMP beans.
          if ((beanType.equals("bmp"))) {

            System.out.println("Running a bmp bean");
            PolicyBMPHome home = null;
            PolicyBMPKey key1 = null;
            PolicyBMPKey key2 = null;
            PolicyBMP policyBean1 = null;
            PolicyBMP policyBean2 = null;

            //
            // Lookup the home (or ctx string)
            //
            System.out.println("Lookup policy home");

            // Same fallback rule as elsewhere: only NameNotFoundException from the first name
            // leads to the second lookup.
            try {
               objHome = ctx.lookup("java:comp/ejb/ivp/policybmp");
            } catch(NameNotFoundException nnf) {
               objHome = ctx.lookup("ivp/policybmp");
            }

            //
            // Narrow to correct type
            //
            System.out.println("Narrow home");
            objHome = javax.rmi.PortableRemoteObject.narrow(objHome, (bmpHomeClass != null) ? bmpHomeClass : (bmpHomeClass = com.ibm.ws390.samples.ivp.ejb.PolicyBMPHome.class));
            home = (PolicyBMPHome)objHome;

            System.out.println("Finding bean1 - " + new Long(policyNoA).toString());
            key1 = new PolicyBMPKey(policyNoA);
            // No create fallback here: a missing policy throws ObjectNotFoundException, which the
            // outer catch turns into a failed verification.
            policyBean1 = home.findByPrimaryKey(key1);

            System.out.println("Finding bean2 - " + new Long(policyNoB).toString());
            key2 = new PolicyBMPKey(policyNoB);
            // The found beans are not read afterwards, so success means only that both keys
            // resolved and no field values were checked.
            policyBean2 = home.findByPrimaryKey(key2);

         }

         //
         // Verify CMP beans using same algorithm as above
         //
         else if ((beanType.equals("cmp"))) {

            System.out.println("Running a cmp bean");
            PolicyCMPHome home = null;
            PolicyCMPKey key1 = null;
            PolicyCMPKey key2 = null;
            PolicyCMP policyBean1 = null;
            PolicyCMP policyBean2 = null;

            //
            // Lookup the home (or ctx string)
            //
            System.out.println("Lookup policy home");
            try {
               objHome = ctx.lookup("java:comp/ejb/ivp/policycmp");
            } catch(NameNotFoundException nnf) {
               objHome = ctx.lookup("ivp/policycmp");
            }

            //
            // Narrow to correct type
            //
            System.out.println("Narrow home");
            objHome = javax.rmi.PortableRemoteObject.narrow(objHome, (cmpHomeClass != null) ? cmpHomeClass : (cmpHomeClass = com.ibm.ws390.samples.ivp.ejb.PolicyCMPHome.class));
            home = (PolicyCMPHome)objHome;

            System.out.println("Finding bean1 - "  + new Long(policyNoA).toString());
            key1 = new PolicyCMPKey(policyNoA);
            // The CMP check follows the same rule: both policies must be found, and their fields
            // are not compared.
            policyBean1 = home.findByPrimaryKey(key1);

            System.out.println("Finding bean2 - "  + new Long(policyNoB).toString());
            key2 = new PolicyCMPKey(policyNoB);
            policyBean2 = home.findByPrimaryKey(key2);
          }
      } catch(Exception e) {
         // Every exception, including a null beanType or a failed lookup, becomes an
         // IVPVerificationException, and it is the only way this method reports failure.
         e.printStackTrace();
         /*
          * If any error occurs, notify by
          * throwing an IVPVerificationException.
          */
         throw new com.ibm.ws390.samples.ivp.utilities.IVPVerificationException(e.toString());
      }
      // if at this point no Exception has occurred, then VERIFICATION SUCCEEDED!
   }

}
