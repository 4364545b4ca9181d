/*
 * Stand-in for the PMT framework's LaunchUtilities (IBM Profile Management Tool).
 * Runs the profile wizard modally; it returns when the wizard is closed.
 */
package com.ibm.ws.pmt.uiutilities;

import com.ibm.ws.pmt.wizards.PMTWizard;
import com.ibm.ws.pmt.wizards.PMTWizardDialog;

import org.eclipse.swt.widgets.Shell;

public class LaunchUtilities {

	/**
	 * @param wasHome the folder with profileTemplates/, profiles/ and properties/profileDefinitions/
	 * @param mode create-zos, augment-zos or regen-zos
	 */
	public static void launchPMTAsJob(Shell shell, String wasHome, String mode) {
		new PMTWizardDialog(shell, new PMTWizard(wasHome, mode)).open();
	}
}
