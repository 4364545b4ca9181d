package com.ibm.ws390.pmt.widgets;

import com.ibm.ws.install.configmanager.logging.LoggerFactory;

import java.util.logging.Logger;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;

/**
 * A label with two choices: a "disable" radio button, whose value is a fixed text (for example "*":
 * let the operating system's security assign the UID), and an "enable" radio button with a spinner
 * for a number. The spinner is enabled only while the "enable" button is selected; at first the
 * "disable" button is.
 */
public class ZRadioSpinner extends Composite {

    private static final String CLASS_NAME = ZRadioSpinner.class.getName();
    private static final Logger LOGGER = LoggerFactory.createLogger(ZRadioSpinner.class);

    private Button disableButton = null;
    private Button enableButton = null;
    private Spinner spinner = null;
    private String disabledSpinnerValue = "";

    /**
     * @param parent a composite with a GridLayout
     * @param horizontalSpan the columns of the parent this widget spans
     * @param horizontalIndent the indent of this widget
     * @param width the width hint of this widget
     * @param labelText the text above the choices
     * @param disableText the text of the "disable" radio button
     * @param enableText the text of the "enable" radio button
     */
    public ZRadioSpinner(Composite parent, int horizontalSpan, int horizontalIndent, int width, String labelText,
            String disableText, String enableText) {
        super(parent, SWT.NONE);
        LOGGER.entering(CLASS_NAME, "<init>", labelText);
        GridData data = new GridData(SWT.FILL, SWT.BEGINNING, true, false, horizontalSpan, 1);
        data.horizontalIndent = horizontalIndent;
        data.widthHint = width;
        setLayoutData(data);
        // Two columns: the label and the disable button span both, and the enable button shares a
        // row with the spinner.
        GridLayout layout = new GridLayout(2, false);
        layout.marginWidth = 0;
        setLayout(layout);

        Label label = new Label(this, SWT.WRAP);
        label.setText(labelText);
        label.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
        disableButton = new Button(this, SWT.RADIO);
        disableButton.setText(disableText);
        disableButton.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false, 2, 1));
        enableButton = new Button(this, SWT.RADIO);
        enableButton.setText(enableText);
        spinner = new Spinner(this, SWT.BORDER);
        GridData spinnerData = new GridData();
        spinnerData.widthHint = 80;
        spinner.setLayoutData(spinnerData);

        // SWT sends a selection event to a radio button both when it gains and when it loses
        // selection. This one listener therefore also disables the spinner when "disable" is
        // picked.
        enableButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                spinner.setEnabled(enableButton.getSelection());
            }
        });
        select(false);
        LOGGER.exiting(CLASS_NAME, "<init>");
    }

    private void select(boolean enable) {
        disableButton.setSelection(!enable);
        enableButton.setSelection(enable);
        spinner.setEnabled(enable);
    }

    public void setMinimum(int value) {
        spinner.setMinimum(value);
    }

    public void setMaximum(int value) {
        spinner.setMaximum(value);
    }

    /** Sets the spinner's number; the selected radio button stays. */
    public void setSelection(int value) {
        spinner.setSelection(value);
    }

    /** @param value the value while the "disable" button is selected */
    public void setDisabledSpinnerValue(String value) {
        disabledSpinnerValue = value;
    }

    public Button getDisableButton() {
        return disableButton;
    }

    public Button getEnableButton() {
        return enableButton;
    }

    public Spinner getSpinner() {
        return spinner;
    }

    /** @return the disabled value, or the spinner's number when "enable" is selected */
    public String getValue() {
        // When enabled, the number is returned as text, e.g. 1001 gives "1001". Otherwise the
        // disabled text is returned, even though the spinner still holds a number.
        return enableButton.getSelection() ? Integer.toString(spinner.getSelection()) : disabledSpinnerValue;
    }

    /** Selects the "disable" button for the disabled value, else "enable" with the number. */
    public void setValue(String value) {
        LOGGER.entering(CLASS_NAME, "setValue", value);
        // Compared before parsing, so a disabled value that is itself numeric still selects
        // "disable". value must not be null. Spinner.setSelection clamps to the minimum and
        // maximum, so set those first: "5" with a maximum of 3 shows 3.
        if (value.equals(disabledSpinnerValue)) {
            select(false);
        } else {
            try {
                spinner.setSelection(Integer.parseInt(value.trim()));
                select(true);
            } catch (NumberFormatException e) {
                // A text that is neither the disabled value nor a number leaves the buttons and
                // the spinner as they were.
                LOGGER.warning("Not a number: " + value);
            }
        }
        LOGGER.exiting(CLASS_NAME, "setValue");
    }
}
