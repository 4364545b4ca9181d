package com.ibm.ws390.samples.ivp;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

import com.ibm.ws390.samples.ivp.ejb.*;
import com.ibm.ws390.samples.ivp.utilities.IVPVerificationException;

/**
 * The IVP client: looks PolicySessionHome up in the IVP server's name service
 * over IIOP and runs the IVP for CMP and BMP beans, then shows the policies
 * through the entity homes. Run it with -Dcom.sun.corba.ee.ORBUseDynamicStub=false,
 * so that the ORB uses the project's stubs (_PolicySessionHome_Stub, ...).
 *
 * Usage: IVPClient port [policyA policyB]   (policies default to 1 and 2)
 */
public class IVPClient {

   /** Policy numbers the IVP never creates. */
   static final int MISSING_A = -1;
   static final int MISSING_B = -2;

   /**
    * Policy numbers are only read when both are given. "IVPClient 2809 5" ignores the 5 and runs
    * with 1 and 2.
    */
   public static void main(String[] args) {
      try {
         int port = Integer.parseInt(args[0]);
         if (args.length > 2)
            run(port, Integer.parseInt(args[1]), Integer.parseInt(args[2]));
         else
            run(port, 1, 2);
      } catch (Exception e) {
         // A missing or non-numeric port lands here too and exits with status 1.
         e.printStackTrace();
         System.exit(1);
      }
      // the ORB's threads would keep the JVM alive
      System.exit(0);
   }

   public static void run(int port, int policyA, int policyB) throws Exception {
      Hashtable env = new Hashtable();
      env.put(Context.INITIAL_CONTEXT_FACTORY, "org.glassfish.jndi.cosnaming.CNCtxFactory");
      // Loopback only, matching the ORBServerHost the server sets.
      env.put(Context.PROVIDER_URL, "iiop://127.0.0.1:" + port);
      InitialContext ctx = new InitialContext(env);

      // The lookup returns an IIOP reference, and PortableRemoteObject.narrow turns it into the
      // PolicySessionHome type, which a plain cast alone does not do.
      PolicySessionHome home = (PolicySessionHome) PortableRemoteObject.narrow(ctx.lookup(IVPServer.SESSION_HOME), PolicySessionHome.class);
      PolicySession session = home.create();
      // The class names show which stub classes the ORB picked for the home and the session.
      System.out.println("PolicySessionHome via " + home.getClass().getName() + ", PolicySession via " + session.getClass().getName());
      session.ping();
      System.out.println("ping done");

      String[] beanTypes = { "cmp", "bmp" };
      for (int i = 0; i < beanTypes.length; i++) {
         session.tran1(beanTypes[i], policyA, policyB);
         session.tran2(beanTypes[i], policyA);
         session.verifyIVP(beanTypes[i], policyA, policyB);
         System.out.println("tran1, tran2 and verifyIVP done for " + beanTypes[i] + " policies " + policyA + " and " + policyB);
      }
      // Both minimums are zero.
      session.finderForIVP(0, 0.0);
      System.out.println("finderForIVP done");

      // verifyIVP must throw IVPVerificationException. If it returns, the IllegalStateException is
      // a different type, so the catch below skips it and main exits with status 1.
      try {
         session.verifyIVP("cmp", MISSING_A, MISSING_B);
         throw new IllegalStateException("verifyIVP passed for policies that do not exist");
      } catch (IVPVerificationException expected) {
         System.out.println("verifyIVP on missing policies " + MISSING_A + " and " + MISSING_B + ": " + expected);
      }

      //
      // Show the policies through the entity beans' homes
      //
      PolicyCMPHome cmpHome = (PolicyCMPHome) PortableRemoteObject.narrow(ctx.lookup(IVPServer.CMP_HOME), PolicyCMPHome.class);
      // The names are the same ones IVPServer binds in its name service.
      PolicyBMPHome bmpHome = (PolicyBMPHome) PortableRemoteObject.narrow(ctx.lookup(IVPServer.BMP_HOME), PolicyBMPHome.class);
      int[] policies = { policyA, policyB };
      for (int i = 0; i < policies.length; i++) {
         // findByPrimaryKey throws ObjectNotFoundException for a missing policy, and that aborts
         // the run.
         PolicyCMP cmp = cmpHome.findByPrimaryKey(new PolicyCMPKey(policies[i]));
         System.out.println("cmp policy " + cmp.getPolicyNo() + ": premium " + cmp.getPpremium() + ", amount " + cmp.getPamount());
         PolicyBMP bmp = bmpHome.findByPrimaryKey(new PolicyBMPKey(policies[i]));
         System.out.println("bmp policy " + bmp.getPolicyNo() + ": premium " + bmp.getPremium() + ", amount " + bmp.getAmount());
         // Stub class names are printed once, on the first policy only.
         if (i == 0)
            System.out.println("PolicyCMPHome via " + cmpHome.getClass().getName() + ", PolicyCMP via " + cmp.getClass().getName()
                  + ", PolicyBMPHome via " + bmpHome.getClass().getName() + ", PolicyBMP via " + bmp.getClass().getName());
      }
      // Each element is a remote reference, so it is narrowed one at a time before use.
      Enumeration found = cmpHome.findPremiumGreaterThan(500.0);
      while (found.hasMoreElements()) {
         PolicyCMP cmp = (PolicyCMP) PortableRemoteObject.narrow(found.nextElement(), PolicyCMP.class);
         System.out.println("cmp policy with premium > 500: " + cmp.getPolicyNo());
      }
   }
}
