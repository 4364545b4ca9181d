package com.ibm.ws390.samples.ivp;

import java.io.File;
import java.rmi.Remote;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

import org.omg.CORBA.ORB;
import org.omg.CosNaming.NamingContextExt;
import org.omg.CosNaming.NamingContextExtHelper;

import com.ibm.ejs.container.EJSContainer;
import com.ibm.ejs.container.EJSWrapper;
import com.ibm.ws390.samples.ivp.ejb.*;
import com.sun.corba.ee.impl.naming.cosnaming.TransientNameService;

/**
 * The IVP server: the IVP beans deployed in the stand-in WebSphere container
 * (stubs/ejs) over an H2 database, served to remote clients by a GlassFish ORB
 * with its name service on 127.0.0.1.
 *
 * Usage: IVPServer port [database]
 * (database: path of the H2 database file, default target/ivp/ivpdb)
 */
public class IVPServer {

   /** Names of the homes in the server's name service, for remote clients. */
   public static final String SESSION_HOME = "ivp/policysession";
   public static final String CMP_HOME = "ivp/policycmp";
   public static final String BMP_HOME = "ivp/policybmp";

   /** The name PolicyBMPBean looks its DataSource up under. */
   public static final String DATA_SOURCE = "java:comp/env/jdbc/ivp";

   /**
    * The JDBC URL of an H2 database (e.g. "/tmp/ivpdb" or "mem:ivp") with the
    * IVP tables: ivp-ejb-entity's META-INF/Table.ddl runs each time the database opens.
    */
   public static String jdbcUrl(String h2Database) {
      // H2 runs the INIT script every time it opens a connection to this URL, so Table.ddl has to
      // succeed against a database that already holds the tables.
      return "jdbc:h2:" + h2Database + ";INIT=RUNSCRIPT FROM 'classpath:META-INF/Table.ddl'";
   }

   /**
    * Deploys PolicySession, PolicyCMP and PolicyBMP in the container and binds
    * their homes in the beans' name space under every name PolicySessionBean
    * looks up, with the data source of PolicyBMPBean.
    *
    * @return the home wrappers of PolicySession, PolicyCMP and PolicyBMP
    */
   public static EJSWrapper[] deploy(EJSContainer container) throws Exception {
      // Set this before the InitialContext below is built, because an InitialContext created with
      // no environment takes its factory from this system property.
      System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "com.ibm.websphere.naming.WsnInitialContextFactory");

      // Deploy order fixes the order of the returned array, which main pairs index by index with
      // homeNames. Only the CMP home gets a persister; the others pass null.
      EJSWrapper sessionHome = container.deploy(new EJSStatelessPolicySessionHomeBean(),
            new EJSRemoteStatelessPolicySessionHome(), PolicySessionBean.class, EJSRemoteStatelessPolicySession.class, null);
      EJSWrapper cmpHome = container.deploy(new EJSCMPPolicyCMPHomeBean(),
            new EJSRemoteCMPPolicyCMPHome(), PolicyCMPBean.class, EJSRemoteCMPPolicyCMP.class, new EJSJDBCPersisterCMPPolicyCMPBean());
      EJSWrapper bmpHome = container.deploy(new EJSBMPPolicyBMPHomeBean(),
            new EJSRemoteBMPPolicyBMPHome(), PolicyBMPBean.class, EJSRemoteBMPPolicyBMP.class, null);

      InitialContext ctx = new InitialContext();
      // Both arrays are walked with one index, so they must stay the same length and list names in
      // matching slots.
      String[] cmpNames = { "java:comp/env/ejb/ivp/policycmp", "ivp.policycmp", "java:comp/ejb/ivp/policycmp", "ivp/policycmp" };
      String[] bmpNames = { "java:comp/env/ejb/ivp/policybmp", "ivp.policybmp", "java:comp/ejb/ivp/policybmp", "ivp/policybmp" };
      for (int i = 0; i < cmpNames.length; i++) {
         ctx.rebind(cmpNames[i], cmpHome);
         ctx.rebind(bmpNames[i], bmpHome);
      }
      ctx.rebind(DATA_SOURCE, container.getDataSource());
      return new EJSWrapper[] { sessionHome, cmpHome, bmpHome };
   }

   public static void main(String[] args) throws Exception {
      String port = args[0];
      String database = args.length > 1 ? args[1] : "target/ivp/ivpdb";

      Properties props = new Properties();
      props.setProperty("com.sun.corba.ee.ORBServerHost", "127.0.0.1");
      props.setProperty("com.sun.corba.ee.ORBServerPort", port);
      ORB orb = ORB.init(new String[0], props);
      // The transient name service has to exist before NameService is resolved below. It starts
      // empty on every run.
      new TransientNameService((com.sun.corba.ee.spi.orb.ORB) orb);
      NamingContextExt names = NamingContextExtHelper.narrow(orb.resolve_initial_references("NameService"));

      // H2 gets an absolute path, so where the database file lands does not depend on how H2
      // treats relative names.
      EJSWrapper[] homes = deploy(new EJSContainer(jdbcUrl(new File(database).getAbsolutePath()), orb));
      // The ivp context must exist before ivp/... names can be bound under it.
      names.bind_new_context(names.to_name("ivp"));
      String[] homeNames = { SESSION_HOME, CMP_HOME, BMP_HOME };
      for (int i = 0; i < homes.length; i++)
         names.rebind(names.to_name(homeNames[i]), (org.omg.CORBA.Object) PortableRemoteObject.toStub((Remote) homes[i]));

      System.out.println("IVP server ready on 127.0.0.1:" + port + ", database " + database);
      orb.run();
   }
}
