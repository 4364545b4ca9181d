/*
 * Deploys the CMP and BMP policy entity beans into one EJSContainer over an in-memory H2 database,
 * then drives them through their homes: duplicate creation, the premium finders and lookups of
 * missing keys. The homes and the database are static and shared by every test, so each test uses
 * its own policy numbers (7, 21 to 23, 99) to keep out of the others' rows.
 */
package com.ibm.ws390.samples.ivp.ejb;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.ejb.DuplicateKeyException;
import javax.ejb.ObjectNotFoundException;
import javax.naming.Context;
import javax.naming.InitialContext;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.ibm.ejs.container.EJSContainer;

/** The entity beans in the stand-in container, called through their generated wrappers in this JVM. */
class PolicyEntityTest {

	static PolicyCMPHome cmpHome;
	static PolicyBMPHome bmpHome;

	@BeforeAll
	static void deploy() throws Exception {
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its last connection closes.
		// INIT runs the table DDL each time a connection opens. IVPServer passes its ORB where
		// this passes null.
		EJSContainer container = new EJSContainer(
				"jdbc:h2:mem:entities;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:META-INF/Table.ddl'", null);
		cmpHome = (PolicyCMPHome) container.deploy(new EJSCMPPolicyCMPHomeBean(), new EJSRemoteCMPPolicyCMPHome(),
				PolicyCMPBean.class, EJSRemoteCMPPolicyCMP.class, new EJSJDBCPersisterCMPPolicyCMPBean());
		// Unlike the CMP home, the BMP home gets no persister.
		bmpHome = (PolicyBMPHome) container.deploy(new EJSBMPPolicyBMPHomeBean(), new EJSRemoteBMPPolicyBMPHome(),
				PolicyBMPBean.class, EJSRemoteBMPPolicyBMP.class, null);
		// The factory must be set before the InitialContext below is built. The data source is
		// bound under the same name as IVPServer.DATA_SOURCE.
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "com.ibm.websphere.naming.WsnInitialContextFactory");
		new InitialContext().rebind("java:comp/env/jdbc/ivp", container.getDataSource());
	}

	@Test
	void creatingAnExistingPolicyThrowsDuplicateKeyException() throws Exception {
		cmpHome.create(7).setPpremium(70.0);
		assertThrows(DuplicateKeyException.class, () -> cmpHome.create(7));
		// The failed second create must leave the stored premium of 70.0 unchanged.
		assertEquals(70.0, cmpHome.findByPrimaryKey(new PolicyCMPKey(7)).getPpremium());

		bmpHome.create(7).setPremium(7.5f);
		assertThrows(DuplicateKeyException.class, () -> bmpHome.create(7));
		assertEquals(7.5f, bmpHome.findByPrimaryKey(new PolicyBMPKey(7)).getPremium());
	}

	@Test
	void findersSelectByPremium() throws Exception {
		// Premiums become 21000.0, 22000.0 and 23000.0. So "greater than 21500" gives 22 and 23,
		// and "equal to 22000" gives 22.
		for (int n = 21; n <= 23; n++)
			cmpHome.create(n).setPpremium(1000.0 * n);
		assertEquals(List.of(22, 23), policyNumbers(cmpHome.findPremiumGreaterThan(21500.0)));
		assertEquals(List.of(22), policyNumbers(cmpHome.findPremiumEqualTo(22000.0)));
	}

	@Test
	void findingAMissingPolicyThrowsObjectNotFoundException() {
		// No test creates policy 99.
		assertThrows(ObjectNotFoundException.class, () -> cmpHome.findByPrimaryKey(new PolicyCMPKey(99)));
		assertThrows(ObjectNotFoundException.class, () -> bmpHome.findByPrimaryKey(new PolicyBMPKey(99)));
	}

	/**
	 * Every element is cast to PolicyCMP, so only CMP finder results fit here. Sorting lets the
	 * assertions ignore the order the finder returns.
	 */
	private static List<Integer> policyNumbers(Enumeration found) throws Exception {
		List<Integer> numbers = new ArrayList<>();
		while (found.hasMoreElements())
			numbers.add(((PolicyCMP) found.nextElement()).getPolicyNo());
		numbers.sort(null);
		return numbers;
	}
}
