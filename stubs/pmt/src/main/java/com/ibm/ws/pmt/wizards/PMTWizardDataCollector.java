/*
 * Stand-in for the PMT framework's PMTWizardDataCollector (IBM Profile Management Tool).
 */
package com.ibm.ws.pmt.wizards;

import java.util.HashMap;
import java.util.Map;

public class PMTWizardDataCollector {

	/**
	 * The arguments so far: the current template's defaults, overlaid by the values of the
	 * panels on the way to the current page, in page order.
	 */
	public static Map<String, Object> collectData() {
		PMTWizard wizard = PMTWizardPageManager.getWizard();
		return wizard == null ? new HashMap<String, Object>() : wizard.collectData();
	}
}
