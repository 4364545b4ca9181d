/*
 * Runs the session bean in this JVM with no ORB. It checks that a failed second insert in tran1
 * rolls back the first one in the same transaction, and that a later good call commits both.
 */
package com.ibm.ws390.samples.ivp;

import static org.junit.jupiter.api.Assertions.*;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

import com.ibm.ejs.container.EJSContainer;
import com.ibm.ws390.samples.ivp.ejb.PolicySession;
import com.ibm.ws390.samples.ivp.ejb.PolicySessionHome;
import com.ibm.ws390.samples.ivp.utilities.IVPVerificationException;

/** The container's transactions around the session bean, in this JVM (no ORB). */
class IVPTransactionTest {

	@Test
	void tran1RollsBackTheCreatedPolicyWhenTheSecondFails() throws Exception {
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive while no connection is open, so the
		// test's own connection sees the container's tables.
		PolicySessionHome home = (PolicySessionHome) IVPServer.deploy(
				new EJSContainer(IVPServer.jdbcUrl("mem:ivptx;DB_CLOSE_DELAY=-1"), null))[0];
		PolicySession session = home.create();
		try (Connection db = DriverManager.getConnection("jdbc:h2:mem:ivptx")) {
			// the database refuses policy 13: its INSERT fails after policy 12's, in the same transaction
			db.createStatement().execute("ALTER TABLE BBO.POLICYDO ADD CONSTRAINT NOT13 CHECK (PNUMBER <> 13)");

			// The CHECK failure reaches the caller as a RemoteException, and the container rolls
			// back the whole transaction, so policy 12 is gone too.
			assertThrows(RemoteException.class, () -> session.tran1("cmp", 12, 13));
			assertEquals(0, count(db, "BBO.POLICYDO"));
			assertThrows(IVPVerificationException.class, () -> session.verifyIVP("cmp", 12, 13));

			session.tran1("cmp", 12, 14);
			session.verifyIVP("cmp", 12, 14);
			assertEquals(2, count(db, "BBO.POLICYDO"));
		}
	}

	private static int count(Connection db, String table) throws Exception {
		try (ResultSet rs = db.createStatement().executeQuery("SELECT COUNT(*) FROM " + table)) {
			rs.next();
			return rs.getInt(1);
		}
	}
}
