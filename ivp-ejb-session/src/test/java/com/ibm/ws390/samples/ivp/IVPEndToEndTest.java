/*
 * Runs the README's IVP end to end: it starts `sh ivp.sh server` in its own process on a free
 * loopback port with a new database, waits for its ready line, then runs the client twice for
 * policies 1 and 2. It checks each client log for stub classes, values and the exception. Once the
 * server is stopped, it reads the rows straight from the database. Each client run adds to the
 * amounts: CMP policy 1 goes from 33.0 to 66.0.
 */
package com.ibm.ws390.samples.ivp;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/**
 * The README's commands: ivp.sh server in its own JVM, ivp.sh client twice against it over 127.0.0.1, then the
 * rows in the server's database.
 */
class IVPEndToEndTest {

	@Test
	void clientRunsTheIVPTwiceThroughTheStaticStubs() throws Exception {
		// Each run gets a new directory under target for its logs and database files.
		File dir = Files.createTempDirectory(new File("target").toPath(), "ivp-e2e").toFile();
		String database = new File(dir, "ivpdb").getAbsolutePath();
		String port;
		// Binding port 0 lets the system pick a free loopback port; the socket is closed before
		// the server starts so the server can bind that port.
		try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			port = String.valueOf(free.getLocalPort());
		}
		File serverLog = new File(dir, "server.log");
		Process server = ivp(serverLog, "server", port, database);
		try {
			long deadline = System.currentTimeMillis() + 60_000;
			// Polls every 200 ms and fails, with the log as message, once the server process has
			// exited or 60 seconds have passed.
			while (!read(serverLog).contains("IVP server ready")) {
				assertTrue(server.isAlive() && System.currentTimeMillis() < deadline, read(serverLog));
				Thread.sleep(200);
			}
			String first = client(dir, port, 1);
			for (String stub : new String[] { "_PolicySessionHome_Stub", "_PolicySession_Stub", "_PolicyCMPHome_Stub",
					"_PolicyCMP_Stub", "_PolicyBMPHome_Stub", "_PolicyBMP_Stub" })
				assertTrue(first.contains("com.ibm.ws390.samples.ivp.ejb." + stub), first);
			assertTrue(first.contains("verifyIVP on missing policies -1 and -2: com.ibm.ws390.samples.ivp.utilities.IVPVerificationException"), first);
			assertTrue(first.contains("cmp policy 1: premium 551.0, amount 33.0"), first);
			assertTrue(first.contains("bmp policy 2: premium 300.0, amount 11.0"), first);
			assertTrue(first.contains("cmp policy with premium > 500: 1"), first);

			// the second run finds the four policies instead of creating them
			String second = client(dir, port, 2);
			assertTrue(second.contains("cmp policy 1: premium 551.0, amount 66.0"), second);
			// The -1 limit keeps trailing empty pieces, so pieces minus one is the count of
			// occurrences, e.g. "a X b X" gives 3 pieces, 2 matches; four means only the first run
			// created policies.
			assertEquals(4, read(serverLog).split("does not already exist", -1).length - 1);
		} finally {
			// The database is read only after the server has been asked to stop and waited for, up
			// to 30 seconds.
			server.destroy();
			server.waitFor(30, TimeUnit.SECONDS);
		}
		try (Connection db = DriverManager.getConnection("jdbc:h2:" + database)) {
			// Rows as number:premium:amount, space separated, in key order.
			assertEquals("1:551.0:66.0 2:450.0:66.0", rows(db, "BBO.POLICYDO"));
			assertEquals("1:238.0:22.0 2:300.0:22.0", rows(db, "BBO.POLICYBMP"));
		}
	}

	private static String client(File dir, String port, int run) throws Exception {
		File log = new File(dir, "client" + run + ".log");
		Process client = ivp(log, "client", port, "1", "2");
		// waitFor returns false on timeout, and exitValue is read only after the process has
		// ended.
		assertTrue(client.waitFor(120, TimeUnit.SECONDS), "client hangs");
		assertEquals(0, client.exitValue(), read(log));
		return read(log);
	}

	private static Process ivp(File log, String... args) throws Exception {
		String[] command = new String[args.length + 2];
		command[0] = "sh";
		command[1] = "ivp.sh";
		System.arraycopy(args, 0, command, 2, args.length);
		// Standard error is merged into the same log file that the assertions read.
		ProcessBuilder pb = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(log);
		// The script runs on the JDK that runs the tests.
		pb.environment().put("JAVA_HOME", System.getProperty("java.home"));
		return pb.start();
	}

	private static String read(File f) throws Exception {
		// Empty until the child process creates the log, so polling can start at once.
		return f.exists() ? Files.readString(f.toPath()) : "";
	}

	private static String rows(Connection db, String table) throws Exception {
		StringBuilder rows = new StringBuilder();
		try (ResultSet rs = db.createStatement().executeQuery("SELECT PNUMBER, PPREMIUM, PAMOUNT FROM " + table + " ORDER BY PNUMBER")) {
			while (rs.next())
				rows.append(rows.length() == 0 ? "" : " ").append(rs.getInt(1) + ":" + rs.getDouble(2) + ":" + rs.getDouble(3));
		}
		return rows.toString();
	}
}
