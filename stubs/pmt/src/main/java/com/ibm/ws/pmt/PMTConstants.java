/*
 * Stand-in for the PMT framework's PMTConstants (IBM Profile Management Tool).
 */
package com.ibm.ws.pmt;

public class PMTConstants {

	/** The create templates in the order the template selection lists them. */
	public static final String[] S_TEMPLATE_ID_ORDER = { "create-zos-cell", "create-zos-dmgr",
		"create-zos-appserver", "create-zos-managed", "create-zos-federate" };
}
