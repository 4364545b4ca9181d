/*
 * Stand-in for the PMT framework's profile name and location panel (IBM Profile Management Tool):
 * the last page, asking for the profile definition name (externalName, fixed when a definition is
 * edited) and its directory (profilePath, by default <WAS_HOME>/profiles/<externalName>).
 */
package com.ibm.ws.pmt.wizards;

import com.ibm.ws.pmt.extensions.Template;
import com.ibm.ws.pmt.wizard.WizardFragment;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

class ProfileLocationPage extends WizardFragment {

	private final File profilesDir;
	private final File definitionsDir;
	private final String fixedName;
	private final String initialPath;
	private Text name = null;
	private Text path = null;
	/** Whether the directory still follows the name (until the user edits it). */
	private boolean pathFollowsName = true;
	private boolean settingPath = false;

	/**
	 * @param fixedName the name of the edited definition (null when a new one is made)
	 * @param initialPath its directory
	 */
	ProfileLocationPage(String wasHome, String fixedName, String initialPath) {
		super("PMTProfileLocationPage");
		this.profilesDir = new File(wasHome, "profiles");
		this.definitionsDir = new File(wasHome, "properties" + File.separator + "profileDefinitions");
		this.fixedName = fixedName;
		this.initialPath = initialPath;
		setTitle("Profile Definition Name and Location");
		setDescription("Enter the name of the profile definition and the directory for its jobs and files.");
	}

	public void createPanelControl(Composite parent) {
		parent.setLayout(new GridLayout(2, false));
		new Label(parent, SWT.NONE).setText("Profile definition name:");
		name = new Text(parent, SWT.SINGLE | SWT.BORDER);
		name.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		new Label(parent, SWT.NONE).setText("Profile definition directory:");
		path = new Text(parent, SWT.SINGLE | SWT.BORDER);
		GridData pathData = new GridData(SWT.FILL, SWT.CENTER, true, false);
		pathData.widthHint = 400;
		path.setLayoutData(pathData);
		if (fixedName != null) {
			name.setText(fixedName);
			name.setEditable(false);
			path.setText(initialPath);
			pathFollowsName = false;
		}
		name.addModifyListener(this);
		path.addModifyListener(this);
	}

	/** Proposes the template's name (numbered when taken) for a new definition. */
	public void launch() {
		Template template = PMTWizardPageManager.getCurrentTemplate();
		if (fixedName == null && name.getText().length() == 0 && template != null) {
			String proposal = template.getName();
			for (int number = 2; definitionFile(proposal).exists(); number++) {
				proposal = template.getName() + "-" + number;
			}
			name.setText(proposal);
		}
		check();
	}

	public void modifyText(ModifyEvent e) {
		if (e.widget == name && pathFollowsName) {
			settingPath = true;
			path.setText(new File(profilesDir, name.getText()).getPath());
			settingPath = false;
		}
		else if (e.widget == path && !settingPath) {
			pathFollowsName = false;
		}
		check();
	}

	private File definitionFile(String externalName) {
		return new File(definitionsDir, externalName + ".properties");
	}

	private void check() {
		String externalName = name.getText().trim();
		String profilePath = path.getText().trim();
		String message = null;
		if (externalName.length() == 0) {
			message = "Enter a profile definition name.";
		}
		else if (!externalName.matches("[A-Za-z0-9._-]+")) {
			message = "The profile definition name may contain only letters, digits, '.', '_' and '-'.";
		}
		else if (fixedName == null && definitionFile(externalName).exists()) {
			message = "A profile definition named " + externalName + " exists already.";
		}
		else if (profilePath.length() == 0) {
			message = "Enter the profile definition directory.";
		}
		addDataToDataModel("externalName", externalName);
		addDataToDataModel("profilePath", new File(profilePath).getAbsolutePath());
		setErrorMessage(message);
		setComplete(message == null);
		updateButtons();
	}
}
