/*
 * Tests how ZWizardPage.getValue looks up its texts. The test subclass builds no controls, so the
 * lookup runs on its own.
 */
package com.ibm.ws390.pmt.manager.wizards.pages;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ListResourceBundle;

import org.eclipse.swt.widgets.Composite;
import org.junit.jupiter.api.Test;

/**
 * Texts come from the alternate bundle, then ZPMTManagerResourceBundle, then the key itself.
 */
class ZWizardPageTest {

	private static class Page extends ZWizardPage {
		Page() {
			super("test");
		}

		/**
		 * Left empty because only the text lookup is tested.
		 */
		public void createControl(Composite parent) {
		}
	}

	@Test
	void getValueLooksInTheAlternateBundleThenTheDefaultOneThenTakesTheKey() {
		Page page = new Page();
		assertEquals("Upload", page.getValue("ZUploadPage.button.uploadProfile"));

		page.setAlternateResourceBundle(new ListResourceBundle() {
			protected Object[][] getContents() {
				return new Object[][] { { "ZUploadPage.button.uploadProfile", "Send" } };
			}
		});

		assertEquals("Send", page.getValue("ZUploadPage.button.uploadProfile"));
		// This key is not in the alternate bundle, so the lookup falls through to the default
		// bundle.
		assertEquals("Download", page.getValue("ZDownloadPage.button.download"));
		assertEquals("No.such.key", page.getValue("No.such.key"));
		// An empty key returns the empty key itself.
		assertEquals("", page.getValue(""));
	}
}
