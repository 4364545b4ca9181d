/*
 * Stand-in for the PMT framework's create template selection panel (IBM Profile Management Tool):
 * lists the create templates (in PMTConstants.S_TEMPLATE_ID_ORDER, others after them by name) and
 * puts the chosen one's panels after it on Next.
 */
package com.ibm.ws.pmt.wizards;

import com.ibm.ws.pmt.PMTConstants;
import com.ibm.ws.pmt.extensions.Template;
import com.ibm.ws.pmt.extensions.TemplateExtensionManager;
import com.ibm.ws.pmt.uiutilities.UIUtilities;
import com.ibm.ws.pmt.wizard.WizardFragment;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

class TemplateSelectionPage extends WizardFragment {

	private List<Template> templates = null;
	private org.eclipse.swt.widgets.List templateList = null;
	private StyledText description = null;

	TemplateSelectionPage() {
		super("PMTTemplateSelectionPage");
		setTitle("Environment Selection");
		setDescription("Select the environment to create a profile definition for.");
	}

	public void createPanelControl(Composite parent) {
		parent.setLayout(new GridLayout());
		new Label(parent, SWT.NONE).setText("Environments:");
		templateList = new org.eclipse.swt.widgets.List(parent, SWT.SINGLE | SWT.BORDER | SWT.V_SCROLL);
		templateList.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		Group group = new Group(parent, SWT.NONE);
		group.setText("Description");
		group.setLayout(new GridLayout());
		GridData groupData = new GridData(SWT.FILL, SWT.FILL, true, true);
		groupData.widthHint = 500;
		groupData.heightHint = 90;
		group.setLayoutData(groupData);
		description = new StyledText(group, SWT.WRAP | SWT.READ_ONLY);
		description.setBackground(parent.getBackground());
		description.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		List<String> order = Arrays.asList(PMTConstants.S_TEMPLATE_ID_ORDER);
		templates = TemplateExtensionManager.getTemplatesByAction("create");
		templates.sort(Comparator.comparingInt((Template t) -> order.contains(t.getId()) ? order.indexOf(t.getId()) : order.size())
			.thenComparing(Template::getName));
		for (Template template : templates) {
			templateList.add(template.getShortDescription());
		}
		templateList.addSelectionListener(this);
		templateList.select(0);
		widgetSelected(null);
	}

	public void widgetSelected(SelectionEvent e) {
		UIUtilities.setStyledText(templates.get(templateList.getSelectionIndex()).getLongDescription(), description);
	}

	public void nextPressed() {
		Template selected = templates.get(templateList.getSelectionIndex());
		Template current = PMTWizardPageManager.getCurrentTemplate();
		if (current == null || !current.getId().equals(selected.getId())) {
			if (current != null) {
				PMTWizardPageManager.removeTemplatePanelsFromWizard(current);
			}
			PMTWizardPageManager.addTemplatePanelsToWizard(selected, this);
		}
	}
}
