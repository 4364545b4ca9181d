/*
 * Augments a cell with the XML feature pack template through its deployment manager and
 * application server product file system panels. It checks both stored paths and an application
 * server cylinder count that the user never enters.
 */
package com.ibm.ws390.pmt.xml.wizards.fragments;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.ws390.pmt.manager.profileDefinitions.ZProfileDefinition;
import com.ibm.ws390.pmt.wizards.WizardTester;
import com.ibm.ws390.profile.xml.defaulters.ZFEPAppsvrPrimaryCylinderDefaulter;

import java.nio.file.Path;

import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FepFeatureTest {

	@TempDir
	Path wasHome;

	private WizardTester wizard = null;

	@AfterEach
	void close() {
		wizard.close();
	}

	@Test
	void augmentsACellWithTheXmlFeaturePackAndItsApplicationServerCylinders() throws Exception {
		// The cylinder defaulter class is handed to the tester together with the panel class.
		wizard = new WizardTester(wasHome, ZFEPProductFSInfoPanel.class, ZFEPAppsvrPrimaryCylinderDefaulter.class);
		wizard.open("augment-zos", null);
		assertArrayEquals(new String[] { "z/OS cell (deployment manager and a federated application server)" }, wizard.items());
		wizard.press("Next");
		wizard.choose("XML feature pack for a z/OS cell");

		assertEquals("XML Feature Pack Product File System", wizard.page().getTitle());
		wizard.<Text>after("Product file system path").setText("/usr/lpp/zXML/V1R0");
		wizard.press("Next");
		assertEquals("Application Server XML Feature Pack Product File System", wizard.page().getTitle());
		wizard.<Text>after("Product file system path").setText("/usr/lpp/zXML/V1R1");
		wizard.press("Next");
		wizard.press("Finish");

		ZProfileDefinition definition = wizard.definitions.getProfileDefinition("zos-xml-cell");
		assertEquals("/usr/lpp/zXML/V1R0", definition.getValue("zXmlSmpePath"));
		assertEquals("/usr/lpp/zXML/V1R1", definition.getValue("zAppServerXmlSmpePath"));
		// The test does not enter 460, so it checks the defaulted primary cylinders.
		assertEquals("460", definition.getValue("zAppServerConfigHfsPrimaryCylinders"));
	}
}
