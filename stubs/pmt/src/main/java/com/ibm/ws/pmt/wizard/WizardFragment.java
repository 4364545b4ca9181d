/*
 * Stand-in for the PMT framework's WizardFragment (IBM Profile Management Tool): one panel of the
 * profile wizard. The host (PMTWizardDialog) calls launch() when the panel is shown going forward,
 * relaunch() when it is shown again through Back, nextPressed()/backPressed() when the user leaves it,
 * and skips it when hasComposite() is false. The panel's values go to its own data model; a text field
 * or spinner with a data key is validated on every change by the current template's validators
 * (WSProfileUtilities), and a rejected value leaves a message that keeps the panel incomplete.
 */
package com.ibm.ws.pmt.wizard;

import com.ibm.ws.pmt.uiutilities.UIUtilities;
import com.ibm.ws.pmt.uiutilities.WSProfileUtilities;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.events.IHyperlinkListener;

public abstract class WizardFragment extends WizardPage
		implements SelectionListener, ModifyListener, VerifyListener, FocusListener, IHyperlinkListener {

	private final WizardFragmentDataModel dataModel = new WizardFragmentDataModel();
	private final Map<Widget, String> dataKeys = new LinkedHashMap<Widget, String>();
	private final Map<Widget, String> metaNames = new HashMap<Widget, String>();
	private final Map<Widget, Hashtable<?, ?>> validatorDependencies = new HashMap<Widget, Hashtable<?, ?>>();
	/** Pending messages by data key, in the order they arose. */
	private final Map<String, String> messages = new LinkedHashMap<String, String>();

	public WizardFragment(String name) {
		super(name);
	}

	public WizardFragment(String name, String title, ImageDescriptor banner) {
		super(name, title, banner);
	}

	public abstract void createPanelControl(Composite parent);

	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		setControl(composite);
		createPanelControl(composite);
	}

	/** Shown going forward: checks the values of the panel's active fields. */
	public void launch() {
		for (Map.Entry<Widget, String> entry : dataKeys.entrySet()) {
			String key = entry.getValue();
			String value = getWidgetValue(entry.getKey());
			if (key != null && value != null && dataModel.getObject(key) != null) {
				String message = validate(entry.getKey(), key, value);
				if (message != null) {
					addAMessageKey(key, message);
				}
			}
		}
		reportMessages();
		setComplete(messages.isEmpty());
		updateButtons();
	}

	/** Shown again through Back. */
	public void relaunch() {
		launch();
	}

	public void nextPressed() {
	}

	public void backPressed() {
	}

	/** false: the host skips this panel. */
	public boolean hasComposite() {
		return true;
	}

	public void setComplete(boolean complete) {
		setPageComplete(complete);
	}

	public void updateButtons() {
		if (getContainer() != null && getContainer().getCurrentPage() != null) {
			getContainer().updateButtons();
		}
	}

	public WizardFragmentDataModel getWizardFragmentDataModel() {
		return dataModel;
	}

	public void setWidgetDataKey(Widget widget, String key) {
		dataKeys.put(widget, key);
	}

	public String getWidgetDataKey(Widget widget) {
		return dataKeys.get(widget);
	}

	public void addDataToDataModel(Widget widget, String value) {
		addDataToDataModel(getWidgetDataKey(widget), value);
	}

	public void addDataToDataModel(String key, String value) {
		if (key != null) {
			dataModel.putObject(key, value);
		}
	}

	public void removeDataFromDataModel(String key) {
		dataModel.removeObject(key);
	}

	/** The name messages use for the widget's field. */
	public void setWidgetMetaName(Widget widget, String name) {
		metaNames.put(widget, name);
	}

	/** The other arguments the widget's validators read (System properties while they run). */
	public void setWidgetValidatorDependancies(Widget widget, Hashtable<?, ?> dependencies) {
		validatorDependencies.put(widget, dependencies);
	}

	public void addAMessageKey(String key, String message) {
		messages.put(key, message);
	}

	public void removeAMessageKey(String key) {
		messages.remove(key);
	}

	/** Shows the first pending message as the page's error, or clears it. */
	public void reportMessages() {
		setErrorMessage(messages.isEmpty() ? null : messages.values().iterator().next());
	}

	public void modifyText(ModifyEvent e) {
		String key = getWidgetDataKey(e.widget);
		String value = getWidgetValue(e.widget);
		if (key == null || value == null) {
			return;
		}
		String message = validate(e.widget, key, value);
		if (message == null) {
			addDataToDataModel(key, value);
			removeAMessageKey(key);
		}
		else {
			addAMessageKey(key, message);
		}
		reportMessages();
		setComplete(messages.isEmpty());
		updateButtons();
	}

	public void widgetSelected(SelectionEvent e) {
		if (e.widget instanceof Button) {
			addDataToDataModel(e.widget, "" + ((Button) e.widget).getSelection());
		}
		else if (e.widget instanceof Combo) {
			addDataToDataModel(e.widget, ((Combo) e.widget).getText());
		}
	}

	public void widgetDefaultSelected(SelectionEvent e) {
	}

	public void verifyText(VerifyEvent e) {
	}

	public void focusGained(FocusEvent e) {
	}

	/** A spinner commits its value when it loses the focus. */
	public void focusLost(FocusEvent e) {
		if (e.widget instanceof Spinner) {
			modifyText(new ModifyEvent(toEvent(e.widget)));
		}
	}

	public void linkActivated(HyperlinkEvent e) {
		Program.launch(String.valueOf(e.getHref()));
	}

	public void linkEntered(HyperlinkEvent e) {
	}

	public void linkExited(HyperlinkEvent e) {
	}

	private static org.eclipse.swt.widgets.Event toEvent(Widget widget) {
		org.eclipse.swt.widgets.Event event = new org.eclipse.swt.widgets.Event();
		event.widget = widget;
		return event;
	}

	private static String getWidgetValue(Widget widget) {
		if (widget instanceof Text) {
			return ((Text) widget).getText();
		}
		if (widget instanceof Spinner) {
			return Integer.toString(((Spinner) widget).getSelection());
		}
		return null;
	}

	/**
	 * Runs the template's validators of the argument.
	 * @return null when the value is valid, else the first error message
	 */
	private String validate(Widget widget, String key, String value) {
		Hashtable<?, ?> dependencies = validatorDependencies.get(widget);
		if (dependencies != null) {
			for (Map.Entry<?, ?> dependency : dependencies.entrySet()) {
				String name = String.valueOf(dependency.getKey());
				Object current = dataModel.getObject(name);
				System.setProperty(name, String.valueOf(current != null ? current : dependency.getValue()));
			}
		}
		if (WSProfileUtilities.isArgumentValueValid(key, value)) {
			return null;
		}
		List<String> errors = WSProfileUtilities.getErrorMessagesForArgument(key);
		return MessageFormat.format(errors.get(0), getMetaName(widget, key));
	}

	/** The widget's meta name, else the text of the last label before it, else its key. */
	private String getMetaName(Widget widget, String key) {
		String name = metaNames.get(widget);
		if (name == null && widget instanceof Control) {
			for (Control sibling : ((Control) widget).getParent().getChildren()) {
				if (sibling == widget) {
					break;
				}
				if (sibling instanceof Label && ((Label) sibling).getText().length() > 0) {
					name = UIUtilities.formatStringAsMetaName(((Label) sibling).getText());
				}
			}
		}
		return name != null ? name : key;
	}
}
