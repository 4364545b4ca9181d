package com.ibm.ws390.pmt.wizards.fragments;

import com.ibm.ws.install.configmanager.logging.LogUtils;
import com.ibm.ws.install.configmanager.logging.LoggerFactory;
import com.ibm.ws.pmt.extensions.Template;
import com.ibm.ws.pmt.uiutilities.WSProfileUtilities;
import com.ibm.ws.pmt.wizard.WizardFragment;
import com.ibm.ws.pmt.wizards.PMTWizardPageManager;
import com.ibm.ws390.config.ZProfileConstants;
import com.ibm.ws390.pmt.manager.ZProfileDefinitionInfo;
import com.ibm.ws390.pmt.manager.hoverhelp.ZToolTipHandler;
import com.ibm.ws390.pmt.uiutilities.ZResponseFileManager;
import com.ibm.ws390.pmt.widgets.ZRadioSpinner;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.logging.Logger;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;

/**
 * Base for the z/OS wizard panels. Its add helpers build labelled widgets, register this fragment
 * as their listener, and bind them to data model keys. A tooltip is looked up under the label key
 * plus ".toolTipText" and is used only when getValue() returns something other than that key.
 */
public abstract class ZWizardFragment extends WizardFragment {

    private final static String      CLASS_NAME        = ZWizardFragment.class.getName();
    private final static Logger      LOGGER            = LoggerFactory.createLogger(ZWizardFragment.class);
    /**
     * Text fields of type 2: their data keys are removed on every launch and put back at
     * nextPressed() only when the field is not empty.
     */
    private Vector<Text>             optionalTextFields       = new Vector<Text>();
    /**
     * Set by addLabel(), addRewritableLabel() and addGroup(). addText(), addMonoCharText() and
     * addSpinner() build their tooltip key from it, so each of those widgets has to be added right
     * after its label.
     */
    private String                   lastLabelTextKey  = null;
    /**
     * Stays null until resetInstanceVariables() runs. The helpers call it whenever a tooltip text
     * is found, so a subclass calls that method first.
     */
    protected ZToolTipHandler        tipHandler        = null;
    /**
     * Fallback bundle for getValue(). ResourceBundle.getBundle throws MissingResourceException
     * while the fragment is being constructed if the bundle cannot be found.
     */
    private ResourceBundle           bundle            = ResourceBundle.getBundle("com.ibm.ws390.pmt.resourcebundle.ZPMTResourceBundle");

    public ZWizardFragment(String name) {
        super(name);
    }

    protected ZWizardFragment(String name, String title, ImageDescriptor banner) {
        super(name, title, banner);
    }

    // A subclass calls resetInstanceVariables() to set data member values to
    // defaults
    protected void resetInstanceVariables() {
        // Needs a shell for the tooltip handler, so it can only run once the fragment has one.
        LOGGER.entering(CLASS_NAME, "resetInstanceVariables");
        // A new list, so fields registered before this call no longer take part in launch() and
        // nextPressed().
        optionalTextFields = new Vector<Text>();
        lastLabelTextKey = null;
        tipHandler = new ZToolTipHandler(getShell());
        LOGGER.exiting(CLASS_NAME, "resetInstanceVariables");
    }

    // A subclass calls addOptionalTextField() to register a Text field whose
    // value is added to the data model only when it is not empty

    protected void addOptionalTextField(Text text) {
        optionalTextFields.add(text);
    }

    // A subclass calls addNote() to display a note.
    // parentComposite is the Composite the label will be added to
    // labelTextKey is the key to use to get the note text
    protected StyledText addNote(Composite parentComposite, int horizontalSpan, String labelTextKey) {
        StyledText noteText = null;
        // getValue() returns the key itself when no text exists. The note is created only for
        // real, non-empty text, so callers have to accept a null return.
        String text = this.getValue(labelTextKey);
        if (text != null && text.length() > 0 && !text.equals(labelTextKey)) {
            noteText = new StyledText(parentComposite, SWT.NONE | SWT.WRAP);
            noteText.setBackground(parentComposite.getBackground());
            setStyledText(text, noteText);
            GridData labelData = new GridData();
            labelData.horizontalAlignment = SWT.FILL;
            labelData.verticalAlignment = SWT.FILL;
            labelData.grabExcessHorizontalSpace = true;
            labelData.grabExcessVerticalSpace = false;
            labelData.horizontalSpan = horizontalSpan;
            labelData.widthHint = 350;
            noteText.setLayoutData(labelData);
            // Disabled and not editable, so the note only displays text and never takes input or
            // focus.
            noteText.setEnabled(false);
            noteText.setEditable(false);
        }

        return noteText;
    }
    
    // A subclass calls addSpaceLabel() to add a horizontal separator label used for spacing.
    protected Label addSpaceLabel(Composite parentComposite, int horizontalSpan) {
        Label spaceLabel = new Label(parentComposite, SWT.SEPARATOR | SWT.HORIZONTAL | SWT.SHADOW_NONE);
        GridData labelData = new GridData();
        labelData.horizontalAlignment = SWT.BEGINNING;
        labelData.verticalAlignment = SWT.BEGINNING;
        labelData.grabExcessHorizontalSpace = false;
        labelData.grabExcessVerticalSpace = false;
        labelData.horizontalSpan = horizontalSpan;
        spaceLabel.setLayoutData(labelData);
        return spaceLabel;
    }
    
    // A subclass calls addCheckButton() when a Checkbox control is to be
    // added.
    protected Button addCheckButton(Composite parentComposite, int horizontalSpan, String labelTextKey, boolean defaultValue) {
        return addCheckButton(parentComposite, horizontalSpan, labelTextKey, defaultValue, null);
    }

    // A subclass calls addCheckButton() when a Checkbox control is to be
    // added. This overloaded method allows the check button value to be
    // optionally sent to the command
    // parentComposite is the Composite the label will be added to
    // labelTextKey is the key to use to get the label text
    // defaultValue is the default setting for this widget
    // dataKey is the data model key (or null if this widget's value is not to
    // be added to the data model)
    protected Button addCheckButton(Composite parentComposite, int horizontalSpan, String labelTextKey, boolean defaultValue, String dataKey) {
        return addCheckButton(parentComposite, horizontalSpan, labelTextKey, defaultValue, dataKey, 0);
    }

    // A subclass calls addCheckButton() when a Checkbox control is to be
    // added. This overloaded method allows the check button value to be
    // optionally sent to the command and allows indenting of the check box
    // parentComposite is the Composite the label will be added to
    // labelTextKey is the key to use to get the label text
    // defaultValue is the default setting for this widget
    // dataKey is the data model key (or null if this widget's value is not to
    // be added to the data model)
    // horizontalIndent is the indent to apply to this widget
    protected Button addCheckButton(Composite parentComposite, int horizontalSpan, String labelTextKey, boolean defaultValue,
            String dataKey, int horizontalIndent) {
        LOGGER.entering(CLASS_NAME, "addCheckButton", dataKey);
        Button checkButton = new Button(parentComposite, SWT.CHECK);

        checkButton.setText(this.getValue(labelTextKey));

        GridData labelData = new GridData();
        labelData.horizontalAlignment = SWT.BEGINNING;
        labelData.verticalAlignment = SWT.BEGINNING;
        labelData.horizontalIndent = horizontalIndent;
        labelData.grabExcessHorizontalSpace = true;
        labelData.grabExcessVerticalSpace = false;
        labelData.horizontalSpan = horizontalSpan;
        checkButton.setLayoutData(labelData);

        checkButton.addSelectionListener(this);

        checkButton.setSelection(defaultValue);

        String toolTipTextKey = labelTextKey + ".toolTipText";
        String toolTipString = this.getValue(toolTipTextKey);
        if (toolTipString != null && toolTipString.length() > 0 && !toolTipString.equals(toolTipTextKey)) {
            tipHandler.setToolTip(checkButton, toolTipString);
        }

        // A data default of exactly "true" or "false" overrides defaultValue; any other value is
        // ignored. The resulting state is then written to the data model as "true" or "false".
        if (dataKey != null) {
            setWidgetDataKey(checkButton, dataKey);

            String value = this.getDefaultValue(dataKey);

            if (value != null) {
                if (value.equals("true")) {
                    checkButton.setSelection(true);
                } else if (value.equals("false")) {
                    checkButton.setSelection(false);
                }
            }

            this.addDataToDataModel(checkButton, "" + checkButton.getSelection());
        }

        LOGGER.exiting(CLASS_NAME, "addCheckButton", checkButton);
        return checkButton;
    }

    // A subclass calls addRadioButton() when it wants to add a RadioButton
    // control
    // parentComposite is the Composite the label will be added to
    // labelTextKey is the key to use to get the label text
    // defaultValue is the default setting for this widget
    // horizontalIndent is the indent to apply to this widget
    protected Button addRadioButton(Composite parentComposite, int horizontalSpan, String labelTextKey, boolean defaultValue, int horizontalIndent) {
        // Not bound to any data key. The caller reads the selection through the selection listener
        // registered below, and the button spans two rows.
        Button checkButton = new Button(parentComposite, SWT.RADIO);

        checkButton.setText(this.getValue(labelTextKey));

        GridData labelData = new GridData();
        labelData.horizontalAlignment = SWT.BEGINNING;
        labelData.verticalAlignment = SWT.BEGINNING;
        labelData.grabExcessHorizontalSpace = true;
        labelData.grabExcessVerticalSpace = false;
        labelData.horizontalSpan = horizontalSpan;
        labelData.horizontalIndent = horizontalIndent;
        labelData.verticalSpan = 2;
        checkButton.setLayoutData(labelData);

        checkButton.addSelectionListener(this);

        checkButton.setSelection(defaultValue);

        String toolTipTextKey = labelTextKey + ".toolTipText";
        String toolTipString = this.getValue(toolTipTextKey);
        if (toolTipString != null && toolTipString.length() > 0 && !toolTipString.equals(toolTipTextKey)) {
            tipHandler.setToolTip(checkButton, toolTipString);
        }

        return checkButton;
    }

    // A subclass calls addPushButton() to add a Button control for the supplied
    // labelTextKey
    // This fragment is registered as the button's selection listener; the
    // widgetSelected method has to identify the button and then take the
    // appropriate action
    protected Button addPushButton(Composite parentComposite, String labelTextKey) {
        Button pushButton = new Button(parentComposite, SWT.PUSH);
        pushButton.setText(this.getValue(labelTextKey));
        pushButton.addSelectionListener(this);
        pushButton.setLayoutData(new GridData(SWT.END, SWT.CENTER, false, false, 1, 1));
        return pushButton;
    }

    // A subclass calls addText2ColumnComposite() to add a composite containing
    // a Label and Text control displayed side by side in 2 columns. The Text
    // takes up remaining space allowing labels to line up vertically
    // parentComposite is the Composite the label will be added to
    // labelTextKey is the key to use to get the label text
    // defaultValue is the default setting for this widget
    // dataKey is the data model key (or null if this widget's value is not to
    // be added to the data model)
    // integer specifying whether this is a required, optional, or defaulted
    // Text field
    // horizontalIndent is the indent to apply to this composite
    protected Composite addText2ColumnComposite(Composite parentComposite, int horizontalSpan, String labelTextKey, String defaultValue,
            String dataKey, int type, int horizontalIndent, int flags) {

        // Zero means no flags were given, and the default single-line bordered style is used.
        if (flags == 0) {
            flags = SWT.SINGLE | SWT.BORDER;
        }
        return addBaseTextComposite(parentComposite, horizontalSpan, labelTextKey, defaultValue, dataKey, type, horizontalIndent, flags,
                2, true);
    }

    // A subclass calls addTextComposite() to add a composite containing a Label
    // and Text control
    // parentComposite is the Composite the label will be added to
    // labelTextKey is the key to use to get the label text
    // defaultValue is the default setting for this widget
    // dataKey is the data model key (or null if this widget's value is not to
    // be added to the data model)
    // integer specifying whether this is a required, optional, or defaulted
    // Text field
    // horizontalIndent is the indent to apply to this composite
    protected Composite addTextComposite(Composite parentComposite, int horizontalSpan, String labelTextKey, String defaultValue, String dataKey,
            int type, int horizontalIndent) {

        return addBaseTextComposite(parentComposite, horizontalSpan, labelTextKey, defaultValue, dataKey, type, horizontalIndent, SWT.SINGLE
                | SWT.BORDER, 1, true);
    }

    // A subclass calls addTextComposite() to add a composite containing a Label
    // and Text control
    // parentComposite is the Composite the label will be added to
    // labelTextKey is the key to use to get the label text
    // defaultValue is the default setting for this widget
    // dataKey is the data model key (or null if this widget's value is not to
    // be added to the data model)
    // integer specifying whether this is a required, optional, or defaulted
    // Text field
    // horizontalIndent is the indent to apply to this composite
    // flags used for the New Text (SWT.MULTI | SWT.BORDER | SWT.V_SCROLL |
    // SWT.WRAP)
    protected Composite addTextComposite(Composite parentComposite, int horizontalSpan, String labelTextKey, String defaultValue, String dataKey,
            int type, int horizontalIndent, int flags) {

        return addBaseTextComposite(parentComposite, horizontalSpan, labelTextKey, defaultValue, dataKey, type, horizontalIndent, flags, 1, true);
    }

    // A subclass calls addBaseTextComposite() to add a composite
    // containing a Label and Text control
    // numColumns is number or columns the label/text grouping contains
    // grabExcessHorizontalSpace allows the Text to keep grabbing more
    // horizontal space if possible, set to true in most cases
    // type 1 is a required Text field, type 2 an optional one
    private Composite addBaseTextComposite(Composite parentComposite, int horizontalSpan, String labelTextKey, String defaultValue, String dataKey,
            int type, int horizontalIndent, int flags, int numColumns, boolean grabExcessHorizontalSpace) {

        // type 1 puts the value into the data model now and on every edit. type 2 keeps it out
        // until nextPressed(), and then only if it is not empty. Any other type reports edits but
        // does not put in the initial value. An explicit defaultValue takes precedence over the
        // data default.
        Composite labelTextGroup = new Composite(parentComposite, SWT.WRAP);

        GridData groupData = new GridData();
        groupData.grabExcessHorizontalSpace = true;
        groupData.grabExcessVerticalSpace = false;
        groupData.horizontalAlignment = SWT.FILL;
        groupData.verticalAlignment = SWT.BEGINNING;
        groupData.horizontalSpan = horizontalSpan;
        groupData.horizontalIndent = horizontalIndent;
        groupData.widthHint = 350;
        labelTextGroup.setLayoutData(groupData);

        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = numColumns;
        labelTextGroup.setLayout(gridLayout);

        Label label = new Label(labelTextGroup, SWT.WRAP);
        label.setText(this.getValue(labelTextKey));
        label.setBackground(parentComposite.getBackground());
        GridData labelData = new GridData();
        labelData.horizontalAlignment = SWT.BEGINNING;
        labelData.grabExcessHorizontalSpace = false;
        labelData.grabExcessVerticalSpace = false;
        label.setLayoutData(labelData);

        Text text = new Text(labelTextGroup, flags);

        GridData textData = new GridData();
        textData.horizontalAlignment = SWT.FILL;
        textData.verticalAlignment = SWT.BEGINNING;
        textData.grabExcessHorizontalSpace = grabExcessHorizontalSpace;
        text.setLayoutData(textData);

        String tooltipTextKey = labelTextKey + ".toolTipText";
        String tooltipText = this.getValue(tooltipTextKey);
        if (tooltipText != null && tooltipText.length() > 0 && !tooltipText.equals(tooltipTextKey)) {
            tipHandler.setToolTip(text, tooltipText);
        }

        String textValue = defaultValue;
        if (textValue == null && dataKey != null) {
            textValue = this.getDefaultValue(dataKey);
        }

        if (textValue != null) {
            text.setText(textValue);
        }

        // Added after setText(), so the initial value does not go through verifyText() and is
        // neither upper-cased nor length-limited.
        text.addVerifyListener(this);

        setWidgetDataKey(text, dataKey);

        if (type == 1) {
            addDataToDataModel(text, text.getText());
            text.addModifyListener(this);
        } else if (type == 2) {
            optionalTextFields.add(text);
        } else {
            // Defaulted Text fields still report modifications
            text.addModifyListener(this);
        }

        return labelTextGroup;
    }

    protected Composite addComboComposite(Composite parentComposite, int horizontalSpan, String labelTextKey, String[] items, String defaultValue,
            String dataKey, int horizontalIndent) {
        LOGGER.entering(CLASS_NAME, "addComboComposite", dataKey);
        Composite compositeForCombo = addBaseComboComposite(parentComposite, horizontalSpan, labelTextKey, items, defaultValue, dataKey,
                horizontalIndent, 1, true);
        LOGGER.exiting(CLASS_NAME, "addComboComposite", compositeForCombo);
        return compositeForCombo;
    }

    // addGroup() adds a Group element with the specified Columns and optional
    // lastLabelTextKey text
    protected Group addGroup(Composite parentComposite, String labelTextKey, int horizontalIndent, int horizontalSpan, boolean grabExcessSpace,
            int numColumns) {
        LOGGER.entering(CLASS_NAME, "addGroup", labelTextKey);
        Group group = new Group(parentComposite, SWT.SHADOW_ETCHED_OUT);
        GridData groupData = new GridData();
        groupData.grabExcessHorizontalSpace = grabExcessSpace;
        groupData.grabExcessVerticalSpace = false;
        groupData.horizontalAlignment = SWT.FILL;
        groupData.verticalAlignment = SWT.BEGINNING;
        groupData.horizontalSpan = horizontalSpan;
        groupData.horizontalIndent = horizontalIndent;
        group.setLayoutData(groupData);
        group.setText(this.getValue(labelTextKey));

        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = numColumns;
        group.setLayout(gridLayout);

        lastLabelTextKey = labelTextKey;
        LOGGER.exiting(CLASS_NAME, "addGroup", group);
        return group;
    }

    // A subclass calls addBaseComboComposite() to add a composite
    // containing a Label and Combo control
    // numColumns is number or columns the label/combo grouping contains
    // grabExcessHorizontalSpace allows the Combo to keep grabbing more
    // horizontal space if possible, set to true in most cases
    private Composite addBaseComboComposite(Composite parentComposite, int horizontalSpan, String labelTextKey, String[] items, String defaultValue,
            String dataKey, int horizontalIndent, int numColumns, boolean grabExcessHorizontalSpace) {
        LOGGER.entering(CLASS_NAME, "addBaseComboComposite", dataKey);

        Composite labelComboGroup = new Composite(parentComposite, SWT.WRAP);
        GridData groupData = new GridData();
        groupData.grabExcessHorizontalSpace = true;
        groupData.grabExcessVerticalSpace = false;
        groupData.horizontalAlignment = SWT.FILL;
        groupData.verticalAlignment = SWT.BEGINNING;
        groupData.horizontalSpan = horizontalSpan;
        groupData.horizontalIndent = horizontalIndent;
        groupData.widthHint = 350;
        labelComboGroup.setLayoutData(groupData);

        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = numColumns;
        labelComboGroup.setLayout(gridLayout);

        Label label = new Label(labelComboGroup, SWT.WRAP);
        label.setText(this.getValue(labelTextKey));
        label.setBackground(parentComposite.getBackground());
        GridData labelData = new GridData();
        labelData.horizontalAlignment = SWT.BEGINNING;
        labelData.grabExcessHorizontalSpace = false;
        labelData.grabExcessVerticalSpace = false;
        label.setLayoutData(labelData);

        // Read-only, so the value is always one of the given items. select(0) makes the first item
        // the fallback when the default matches none of them.
        Combo combo = new Combo(labelComboGroup, SWT.DROP_DOWN | SWT.READ_ONLY);

        GridData textData = new GridData();
        textData.horizontalAlignment = SWT.FILL;
        textData.verticalAlignment = SWT.BEGINNING;
        textData.grabExcessHorizontalSpace = grabExcessHorizontalSpace;
        textData.grabExcessVerticalSpace = false;
        combo.setLayoutData(textData);

        String tooltipTextKey = labelTextKey + ".toolTipText";
        String tooltipText = this.getValue(tooltipTextKey);
        if (tooltipText != null && tooltipText.length() > 0 && !tooltipText.equals(tooltipTextKey)) {
            tipHandler.setToolTip(combo, tooltipText);
        }

        combo.setItems(items);
        combo.select(0);

        String comboValue = defaultValue;
        if (comboValue == null && dataKey != null) {
            comboValue = this.getDefaultValue(dataKey);
        }
        LOGGER.finest("initialValue = " + comboValue);

        if (comboValue != null) {
            boolean foundValue = false;
            // Matches exactly, including case, and the first equal item wins.
            for (int i = 0; i < items.length && !foundValue; i++) {
                if (comboValue.equals(items[i])) {
                    combo.select(i);
                    foundValue = true;
                }
            }
        }

        // When a data key is given, items must not be empty, because getSelectionIndex() is then
        // -1 and getItem() rejects it.
        if (dataKey != null) {
            combo.addSelectionListener(this);
            setWidgetDataKey(combo, dataKey);
            this.addDataToDataModel(combo, combo.getItem(combo.getSelectionIndex()));
        }
        LOGGER.exiting(CLASS_NAME, "addBaseComboComposite", labelComboGroup);
        return labelComboGroup;
    }

    // addCombo2ColumnComposite() arranges the Label and Combo control side by
    // side so the label/Text widgets line up vertically.
    protected Composite addCombo2ColumnComposite(Composite parentComposite, int horizontalSpan, String labelTextKey, String[] items, String defaultValue,
            String dataKey, int horizontalIndent) {
        LOGGER.entering(CLASS_NAME, "addCombo2ColumnComposite", dataKey);
        Composite comboDataGroup = addBaseComboComposite(parentComposite, horizontalSpan, labelTextKey, items, defaultValue, dataKey,
                horizontalIndent, 2, false);
        LOGGER.exiting(CLASS_NAME, "addCombo2ColumnComposite", comboDataGroup);
        return comboDataGroup;
    }

    /**
     * Returns the first Text child of a composite built by addTextComposite() and throws when
     * there is none; the label and combo lookups below follow the same rule.
     */
    protected Text getTextWidget(Composite textDataGroup) {
        Text text = null;

        Control[] controls = textDataGroup.getChildren();
        for (int i = 0; i < controls.length && text == null; i++) {
            if (controls[i] instanceof Text) {
                text = (Text) controls[i];
            }
        }

        if (text == null) {
            throw new RuntimeException("No Text widget within composite");
        }

        return text;
    }

    protected Label getLabelWidget(Composite labelTextGroup) {
        Label label = null;

        Control[] controls = labelTextGroup.getChildren();
        for (int i = 0; i < controls.length && label == null; i++) {
            if (controls[i] instanceof Label) {
                label = (Label) controls[i];
            }
        }

        if (label == null) {
            throw new RuntimeException("No Label widget within composite");
        }

        return label;
    }

    protected Combo getComboWidget(Composite labelComboGroup) {
        Combo combo = null;

        Control[] controls = labelComboGroup.getChildren();
        for (int i = 0; i < controls.length && combo == null; i++) {
            if (controls[i] instanceof Combo) {
                combo = (Combo) controls[i];
            }
        }

        if (combo == null) {
            throw new RuntimeException("No Combo widget within composite");
        }

        return combo;
    }

    // A subclass calls addLabel() when a label needs to be added to a Panel
    protected Label addLabel(Composite parentComposite, String labelTextKey) {
        return addLabel(parentComposite, labelTextKey, 0, 1);
    }

    // A subclass calls addLabel() when a label needs to be added to a Panel
    protected Label addLabel(Composite parentComposite, String labelTextKey, int horizontalIndent) {
        return addLabel(parentComposite, labelTextKey, horizontalIndent, 1);
    }

    // A subclass calls addLabel() when a label needs to be added to a Panel
    protected Label addLabel(Composite parentComposite, String labelTextKey, int horizontalIndent, int horizontalSpan) {
        Label label = new Label(parentComposite, SWT.WRAP);
        label.setText(this.getValue(labelTextKey));
        label.setBackground(parentComposite.getBackground());
        GridData labelData = new GridData();
        labelData.horizontalAlignment = SWT.BEGINNING;
        labelData.grabExcessHorizontalSpace = false;
        labelData.grabExcessVerticalSpace = false;
        labelData.horizontalIndent = horizontalIndent;
        labelData.horizontalSpan = horizontalSpan;
        labelData.verticalAlignment = GridData.CENTER;
        label.setLayoutData(labelData);

        lastLabelTextKey = labelTextKey;

        return label;
    }

    protected Label addRewritableLabel(Composite parentComposite, String labelTextKey, int horizontalIndent, int horizontalSpan) {
        Label label = new Label(parentComposite, SWT.WRAP);
        label.setText(this.getValue(labelTextKey));
        label.setBackground(parentComposite.getBackground());
        GridData labelData = new GridData();
        labelData.horizontalAlignment = SWT.FILL;
        labelData.verticalAlignment = SWT.FILL;
        labelData.grabExcessHorizontalSpace = true;
        labelData.grabExcessVerticalSpace = true;
        labelData.widthHint = 350;
        labelData.horizontalIndent = horizontalIndent;
        labelData.horizontalSpan = horizontalSpan;
        label.setLayoutData(labelData);

        lastLabelTextKey = labelTextKey;

        return label;
    }

    // A subclass calls addText() when a Text control needs to be added to a
    // Panel
    protected Text addText(Composite parentComposite, String defaultValue, String dataKey) {
        return addText(parentComposite, defaultValue, dataKey, 0);
    }

    // A subclass calls addText() when a Text control needs to be added to a
    // Panel
    // width specifies width of text field
    protected Text addText(Composite parentComposite, String defaultValue, String dataKey, int width) {
        return addText(parentComposite, defaultValue, dataKey, width, 0, true);
    }

    // A subclass calls addText() when a Text control needs to be added to a
    // Panel
    // width specifies width of text field
    // horizontalSpan specifies the number of horizontal cells that the
    // control will occupy
    protected Text addText(Composite parentComposite, String defaultValue, String dataKey, int width, int horizontalSpan, boolean grabExcess) {
        return addText(parentComposite, defaultValue, dataKey, width, horizontalSpan, grabExcess, SWT.SINGLE | SWT.BORDER);
    }

    // A subclass calls addText() when a Text control needs to be added to a
    // Panel
    // width specifies the width of the text field
    // horizontalSpan specifies the number of horizontal cells the control will
    // occupy
    // param flags used for the New Text (SWT.MULTI | SWT.BORDER | SWT.V_SCROLL
    // | SWT.WRAP)
    protected Text addText(Composite parentComposite, String defaultValue, String dataKey, int width, int horizontalSpan, boolean grabExcess, int flags) {

        Text text = new Text(parentComposite, flags);

        int hspan = horizontalSpan;
        // Zero is read as a span of one cell.
        if (hspan == 0) {
            hspan = 1;
        }

        int horizontalAlignment = SWT.FILL;
        // Without grabbing, the field is left-aligned at its natural or hinted width instead of
        // filling the cell.
        if (!grabExcess) {
            horizontalAlignment = SWT.LEFT;
        }

        GridData textData = new GridData(horizontalAlignment, SWT.CENTER, grabExcess, false, hspan, 1);

        if (width != 0) {
            textData.widthHint = width;
        }

        text.setLayoutData(textData);

        // An explicit defaultValue takes precedence over the data default, which is looked up only
        // when defaultValue is null.
        if (defaultValue != null) {
            text.setText(defaultValue);
        } else if (dataKey != null) {
            String value = this.getDefaultValue(dataKey);

            if (value != null) {
                // setText() clears the selection range and resets the caret
                // position, so only do this when there really is default text
                text.setText(value);
            }
        }

        // Added after the initial setText(), so the initial value does not go through
        // verifyText().
        text.addVerifyListener(this);
        text.addModifyListener(this);

        String tooltipTextKey = lastLabelTextKey + ".toolTipText";
        String tooltipText = this.getValue(tooltipTextKey);
        if (tooltipText != null && tooltipText.length() > 0 && !tooltipText.equals(tooltipTextKey)) {
            tipHandler.setToolTip(text, tooltipText);
        }

        // A bound field here always puts its value into the data model, as a required field does.
        // There is no optional handling.
        if (dataKey != null) {
            setWidgetDataKey(text, dataKey);
            this.addDataToDataModel(text, text.getText());
        }
        return text;
    }

    // A subclass calls addMonoCharText() when a fixed-width Text control needs
    // to be added to a Panel
    // param maxChars is the number of Characters the field will accept
    protected Text addMonoCharText(Composite parentComposite, int maxChars) {

        Text text = new Text(parentComposite, SWT.SINGLE | SWT.BORDER);

        GridData textData = new GridData(SWT.BEGINNING, SWT.CENTER, false, false, 1, 1);

        String fontName = "Courier";
        int fontSize = 10;
        int fontStyle = SWT.NORMAL;

        // The font is created per field and released when the field is disposed, since SWT fonts
        // hold system resources that are not freed on their own.
        final Font font = new Font(text.getDisplay(), fontName, fontSize, fontStyle);
        text.setFont(font);
        text.addDisposeListener(e -> font.dispose());

        GC gc = new GC(text);
        // The width fits maxChars average characters, e.g. 8 characters at 7 pixels each give a
        // width hint of 56.
        textData.widthHint = maxChars * gc.getFontMetrics().getAverageCharWidth();
        gc.dispose();

        text.setLayoutData(textData);

        text.addVerifyListener(this);
        text.addModifyListener(this);
        // verifyText() reads this limit and rejects edits that would go past it. The field has no
        // data key.
        text.setData("zpmtMaxTextLength", "" + maxChars);

        String tooltipTextKey = lastLabelTextKey + ".toolTipText";
        String tooltipText = this.getValue(tooltipTextKey);
        if (tooltipText != null && tooltipText.length() > 0 && !tooltipText.equals(tooltipTextKey)) {
            tipHandler.setToolTip(text, tooltipText);
        }

        return text;
    }

    // A subclass calls addSpinner() when a Spinner control needs to be added
    // to a Panel
    protected Spinner addSpinner(Composite parentComposite, int defaultValue, int minValue, int maxValue, String dataKey) {
        return addSpinner(parentComposite, defaultValue, minValue, maxValue, dataKey, 40);
    }

    // A subclass calls addSpinner() when a Spinner control needs to be added
    // to a Panel
    protected Spinner addSpinner(Composite parentComposite, int defaultValue, int minValue, int maxValue, String dataKey, int width) {
        LOGGER.entering(CLASS_NAME, "addSpinner", dataKey);
        // SWT.WRAP lets the value roll over from the maximum to the minimum and back.
        Spinner spinner = new Spinner(parentComposite, SWT.BORDER | SWT.WRAP);

        GridData data = new GridData();
        data.horizontalAlignment = SWT.BEGINNING;
        data.verticalAlignment = SWT.BEGINNING;
        data.grabExcessHorizontalSpace = false;
        data.grabExcessVerticalSpace = false;
        data.widthHint = width;
        spinner.setLayoutData(data);

        // The maximum is set first because a Spinner ignores a minimum above its current maximum.
        // With the default range 0..100, min 200 and max 500 work only in this order.
        spinner.setMaximum(maxValue);
        spinner.setMinimum(minValue);
        spinner.setSelection(defaultValue);
        spinner.addFocusListener(this);
        spinner.addModifyListener(this);

        String tooltipTextKey = lastLabelTextKey + ".toolTipText";
        String tooltipText = this.getValue(tooltipTextKey);
        if (tooltipText != null && tooltipText.length() > 0 && !tooltipText.equals(tooltipTextKey)) {
            tipHandler.setToolTip(spinner, tooltipText);
        }

        if (dataKey != null) {
            setWidgetDataKey(spinner, dataKey);

            String value = this.getDefaultValue(dataKey);

            // A numeric data default replaces defaultValue. A non-numeric one is logged and the
            // current selection is kept.
            if (value != null && value.length() > 0) {
                try {
                    int newValue = Integer.parseInt(value);
                    spinner.setSelection(newValue);
                } catch (NumberFormatException e) {
                    LogUtils.logException(LOGGER, e);
                    // ignore a non-numeric default value
                }
            }

            int selectedValue = spinner.getSelection();
            // The data model holds the selection as a decimal string, e.g. "40".
            this.addDataToDataModel(spinner, ((Integer)selectedValue).toString());
        }
        return spinner;
    }

    protected ZRadioSpinner addRadioSpinner(Composite parentComposite, int style, int numCells, int width, String labelTextKey, String disableTextKey,
            String enableTextKey, String dataKey, int minValue, int maxValue, int defaultValue, String disabledValue) {
        LOGGER.entering(CLASS_NAME, "addRadioSpinner", dataKey);
        ZRadioSpinner spinner = new ZRadioSpinner(parentComposite, style, numCells, width, this.getValue(labelTextKey), this.getValue(disableTextKey),
                this.getValue(enableTextKey));

        spinner.setMinimum(minValue);
        spinner.setMaximum(maxValue);
        spinner.setSelection(defaultValue);
        spinner.setDisabledSpinnerValue(disabledValue);

        // Each of the three parts can have its own tooltip: the disable button under
        // disableTextKey, the enable button under enableTextKey, and the spinner under
        // labelTextKey.
        String tooltipTextKey = disableTextKey + ".toolTipText";
        String tooltipText = this.getValue(tooltipTextKey);
        if (tooltipText != null && tooltipText.length() > 0 && !tooltipText.equals(tooltipTextKey)) {
            tipHandler.setToolTip(spinner.getDisableButton(), tooltipText);
        }
        String tooltipTextKey2 = enableTextKey + ".toolTipText";
        String tooltipText2 = this.getValue(tooltipTextKey2);
        if (tooltipText2 != null && tooltipText2.length() > 0 && !tooltipText2.equals(tooltipTextKey2)) {
            tipHandler.setToolTip(spinner.getEnableButton(), tooltipText2);
        }
        String tooltipTextKey3 = labelTextKey + ".toolTipText";
        String tooltipText3 = this.getValue(tooltipTextKey3);
        if (tooltipText3 != null && tooltipText3.length() > 0 && !tooltipText3.equals(tooltipTextKey3)) {
            tipHandler.setToolTip(spinner.getSpinner(), tooltipText3);
        }

        if (dataKey != null) {
            setWidgetDataKey(spinner, dataKey);

            String value = this.getDefaultValue(dataKey);

            if (value != null && value.length() > 0) {
                try {
                    int newValue = Integer.parseInt(value);
                    spinner.setSelection(newValue);
                } catch (NumberFormatException e) {
                    LogUtils.logException(LOGGER, e);
                    // ignore a non-numeric default value
                }
            }

            String selectedValue = spinner.getValue();
            this.addDataToDataModel(spinner, selectedValue);
        }
        return spinner;
    }

    // A subclass calls addFormattedLabel() when a label needs to be added to a
    // Panel and needs its text formatted
    // text is the already formatted label text
    protected Label addFormattedLabel(Composite parentComposite, int horizontalSpan, String text) {
        Label label = new Label(parentComposite, SWT.WRAP);
        label.setText(text);
        label.setBackground(parentComposite.getBackground());
        GridData labelData = new GridData();
        labelData.horizontalAlignment = SWT.BEGINNING;
        labelData.grabExcessHorizontalSpace = false;
        labelData.grabExcessVerticalSpace = false;
        labelData.horizontalSpan = horizontalSpan;
        labelData.verticalAlignment = SWT.BEGINNING;
        label.setLayoutData(labelData);

        return label;
    }

    // A subclass calls addStyledText() when a StyledText control needs to be
    // added to a Panel
    // parentComposite is the Composite the label will be added to
    // labelTextKey is the key to use to get the label text
    // horizontalSpan is the number of columns the Text occupies
    protected StyledText addStyledText(Composite parentComposite, int horizontalSpan, String labelTextKey) {

        // Unlike addNote(), this always creates the control; a missing key shows the key text
        // itself. This variant does not wrap, while the indented one below does.
        StyledText noteText = new StyledText(parentComposite, SWT.NONE);
        Color bg = parentComposite.getBackground();

        noteText.setBackground(bg);
        setStyledText(this.getValue(labelTextKey), noteText);

        GridData labelData = new GridData();
        labelData.verticalAlignment = SWT.BEGINNING;
        labelData.horizontalAlignment = SWT.FILL;
        labelData.grabExcessHorizontalSpace = true;
        labelData.grabExcessVerticalSpace = false;
        labelData.horizontalSpan = horizontalSpan;
        labelData.widthHint = 350;
        noteText.setLayoutData(labelData);
        noteText.setEnabled(false);
        noteText.setEditable(false);

        return noteText;
    }

    // A subclass calls addStyledText() when a StyledText control needs to be
    // added to a Panel
    // parentComposite is the Composite the label will be added to
    // labelTextKey is the key to use to get the label text
    // horizontalSpan is the number of columns the Text occupies
    // horizontalIndent is the indent to apply to this Text
    protected StyledText addStyledText(Composite parentComposite, int horizontalSpan, String labelTextKey, int horizontalIndent) {
        StyledText noteText = new StyledText(parentComposite, SWT.WRAP);
        noteText.setBackground(parentComposite.getBackground());
        setStyledText(this.getValue(labelTextKey), noteText);

        GridData labelData = new GridData();
        labelData.verticalAlignment = SWT.BEGINNING;
        labelData.horizontalAlignment = SWT.FILL;
        labelData.grabExcessHorizontalSpace = true;
        labelData.grabExcessVerticalSpace = false;
        labelData.horizontalSpan = horizontalSpan;
        labelData.horizontalIndent = horizontalIndent;
        labelData.widthHint = 350;
        noteText.setLayoutData(labelData);
        noteText.setEnabled(false);
        noteText.setEditable(false);

        return noteText;
    }

    // A subclass calls addComposite() when a Composite control needs to be
    // added to a Panel
    // parentComposite is the Composite the label will be added to
    // horizontalSpan is the number of columns the Composite occupies
    protected Composite addComposite(Composite parentComposite, int horizontalSpan) {

        // The new composite takes the parent's style. It has one column per spanned cell and no
        // side margin, so its children line up with the parent's other widgets.
        Composite compositeText = new Composite(parentComposite, parentComposite.getStyle());

        GridData compositeTextData = new GridData();
        compositeTextData.grabExcessHorizontalSpace = true;
        compositeTextData.grabExcessVerticalSpace = false;
        compositeTextData.horizontalAlignment = SWT.FILL;
        compositeTextData.verticalAlignment = SWT.BEGINNING;
        compositeTextData.horizontalSpan = horizontalSpan;
        compositeTextData.widthHint = 350;
        compositeText.setLayoutData(compositeTextData);

        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = horizontalSpan;
        gridLayout.marginWidth = 0;
        compositeText.setLayout(gridLayout);

        return compositeText;
    }

    // getValue() returns the value corresponding to the resource bundle key; if
    // the key can't be resolved, the key itself is returned
    protected String getValue(final String key) {
        // Looks in the profile's alternate bundle first and falls back to the standard bundle only
        // on MissingResourceException. Any other error from the alternate bundle returns the key
        // at once. The result is never null: a key with no text comes back unchanged, which
        // callers compare against.
        String value = null;
        boolean useStandardResourceBundle = false;
        ResourceBundle profileDefinitionResource = ZProfileDefinitionInfo.getInstance().getAlternateResourceBundle();

        // CHECK: Check the profile specific message bundle first.
        if (null != profileDefinitionResource) {
            try {
                value = profileDefinitionResource.getString(key);
            } catch (MissingResourceException e) {
                // Use the standard ZPMTResourceBundle to find a matching key.
                useStandardResourceBundle = true;
             
            } catch (Throwable t) {
                value = key;
            }
        }

        if (null == profileDefinitionResource || useStandardResourceBundle) {
            try {
                value = bundle.getString(key);
            } catch (Throwable t) {
                value = key;
            }
        }
        return value;
    }

    // launch() resets any optional fields and then allows the base method to
    // execute
    @Override
    public void launch() {
        // Removing the optional keys first means a field emptied since the last visit does not
        // leave its old value in the data model; nextPressed() adds back only the non-empty ones.
        for (int i = 0; i < optionalTextFields.size(); i++) {
            removeDataFromDataModel(getWidgetDataKey(optionalTextFields.elementAt(i)));
        }

        super.launch();
    }

    // nextPressed() adds any data from optional fields then allows the base
    // method to execute
    @Override
    public void nextPressed() {
        for (int i = 0; i < optionalTextFields.size(); i++) {
            Text text = optionalTextFields.elementAt(i);
            String textValue = text.getText();

            // An empty optional field leaves its key absent, not set to an empty string.
            if (textValue.length() > 0) {
                this.addDataToDataModel(text, textValue);
            }
        }

        super.nextPressed();
    }

    /**
     * Order of lookup: the WSProfileUtilities default, then the defaults of the template type,
     * then the common defaults. An empty string counts as missing at each step. A cell template
     * looks at cell and then dmgr defaults. The appserver, federate and unknown types go straight
     * to the common defaults. The result can be null.
     */
    protected String getDefaultValue(String key) {
        LOGGER.entering(CLASS_NAME, "getDefaultValue", key);

        String value = WSProfileUtilities.getDefaultValue(key);
        LOGGER.finest("(DefaultValueManager) defaultValue = " + value);

        if (value == null || value.length() == 0) {

            // Only the cell, dmgr and managed template types have type-specific defaults here.
            String id = getCreateTemplateId();

            if (id.equals("create-zos-cell")) {
                value = ZProfileConstants.CELL_DEFAULT_PROPERTIES.getProperty(key);
                LOGGER.finest("(ZProfileConstants cell) defaultValue = " + value);

                if (value == null || value.length() == 0) {
                    value = ZProfileConstants.DMGR_DEFAULT_PROPERTIES.getProperty(key);
                    LOGGER.finest("(ZProfileConstants dmgr) defaultValue = " + value);
                }
            } else if (id.equals("create-zos-dmgr")) {
                value = ZProfileConstants.DMGR_DEFAULT_PROPERTIES.getProperty(key);
                LOGGER.finest("(ZProfileConstants dmgr) defaultValue = " + value);
            } else if (id.equals("create-zos-managed")) {
                value = ZProfileConstants.MANAGED_DEFAULT_PROPERTIES.getProperty(key);
                LOGGER.finest("(ZProfileConstants managed) defaultValue = " + value);
            }

            if (value == null || value.length() == 0) {
                value = ZProfileConstants.DEFAULT_PROPERTIES.getProperty(key);
                LOGGER.finest("(ZProfileConstants common) defaultValue = " + value);
            }
        }

        LOGGER.exiting(CLASS_NAME, "getDefaultValue", value);
        return value;
    }

    protected void setResponseFileValue(Text text) {
        LOGGER.entering(CLASS_NAME, "setResponseFileValue", text);
        String widgetDataKey = getWidgetDataKey(text);
        LOGGER.finest("widgetDataKey = " + widgetDataKey);

        String value = ZResponseFileManager.getInstance().getValue(widgetDataKey);
        LOGGER.finest("value = " + value);

        // An empty response file value leaves the field as it is, so only keys present in the file
        // overwrite what is shown.
        if (value.length() > 0) {
            text.setText(value);
        }
        LOGGER.exiting(CLASS_NAME, "setResponseFileValue");
    }

    protected void setResponseFileValue(Combo combo) {
        LOGGER.entering(CLASS_NAME, "setResponseFileValue", combo);
        String widgetDataKey = getWidgetDataKey(combo);
        LOGGER.finest("widgetDataKey = " + widgetDataKey);

        String value = ZResponseFileManager.getInstance().getValue(widgetDataKey);
        LOGGER.finest("value = " + value);

        if (value.length() > 0) {
            boolean foundValue = false;
            String[] items = combo.getItems();

            for (int i = 0; i < items.length && !foundValue; i++) {
                if (value.equals(items[i])) {
                    combo.select(i);
                    foundValue = true;
                }
            }

            // The selection is kept, and the dialog shows the rejected value along with the key's
            // resolved text.
            if (!foundValue) {
                String[] subStrings = new String[2];
                subStrings[0] = value;
                subStrings[1] = this.getValue(widgetDataKey);
                this.showErrorDialog(getValue("ZPMT.message.badResponseFileValue"), subStrings);
            }
        }
        LOGGER.exiting(CLASS_NAME, "setResponseFileValue");
    }

    protected void setResponseFileValue(Button button) {
        LOGGER.entering(CLASS_NAME, "setResponseFileValue", button);

        String widgetDataKey = getWidgetDataKey(button);
        LOGGER.finest("widgetDataKey = " + widgetDataKey);

        String value = ZResponseFileManager.getInstance().getValue(widgetDataKey);
        LOGGER.finest("value = " + value);

        // Only exactly "true" or "false" is accepted. Any other non-empty value shows an error;
        // unlike the other overloads, this one shows the raw data key rather than its resolved
        // text.
        if (value.equals("true")) {
            button.setSelection(true);
        } else if (value.equals("false")) {
            button.setSelection(false);
        } else if (value.length() > 0) {
            String[] subStrings = new String[2];
            subStrings[0] = value;
            subStrings[1] = widgetDataKey;
            this.showErrorDialog(getValue("ZPMT.message.badResponseFileValue"), subStrings);
        }
        LOGGER.exiting(CLASS_NAME, "setResponseFileValue");
    }

    protected void setResponseFileValue(Spinner spinner) {
        LOGGER.entering(CLASS_NAME, "setResponseFileValue", spinner);
        String widgetDataKey = getWidgetDataKey(spinner);
        LOGGER.finest("widgetDataKey = " + widgetDataKey);

        String value = ZResponseFileManager.getInstance().getValue(widgetDataKey);
        LOGGER.finest("value = " + value);

        if (value.length() > 0) {
            boolean validValue = false;
            try {
                int newValue = Integer.parseInt(value);
                // The value is checked in normalized form, e.g. "007" is checked as "7". A
                // non-numeric value and a value that fails this check both lead to the error
                // dialog.
                validValue = WSProfileUtilities.isArgumentValueValid(getWidgetDataKey(spinner), Integer.toString(newValue));
                if (validValue) {
                    spinner.setSelection(newValue);
                }
            } catch (NumberFormatException e) {
                LogUtils.logException(LOGGER, e);
                // a non-numeric value is reported as invalid below
            }

            if (!validValue) {
                String[] subStrings = new String[2];
                subStrings[0] = value;
                subStrings[1] = this.getValue(widgetDataKey);
                this.showErrorDialog(getValue("ZPMT.message.badResponseFileValue"), subStrings);
            }
        }
        LOGGER.exiting(CLASS_NAME, "setResponseFileValue");
    }

    protected void setResponseFileValue(ZRadioSpinner spinner) {
        LOGGER.entering(CLASS_NAME, "setResponseFileValue", spinner);
        String widgetDataKey = getWidgetDataKey(spinner);
        LOGGER.finest("widgetDataKey = " + widgetDataKey);

        String value = ZResponseFileManager.getInstance().getValue(widgetDataKey);
        LOGGER.finest("value = " + value);

        if (value.length() > 0) {
            spinner.setValue(value);
        }
        LOGGER.exiting(CLASS_NAME, "setResponseFileValue");
    }

    protected String getTextFileData(String fullFileName) {
        LOGGER.entering(CLASS_NAME, "getTextFileData", fullFileName);
        StringBuffer sb = new StringBuffer();
        File valueFile = new File(fullFileName);
        // A missing path or a directory gives an empty string.
        if (valueFile.exists() && valueFile.isFile()) {
            try (BufferedReader bufferedReader = new BufferedReader(new FileReader(valueFile))) {
                String line = null;
                while ((line = bufferedReader.readLine()) != null) {
                    // A newline is written only once something has been appended. Line endings
                    // become "\n", the trailing newline is dropped, and leading blank lines add
                    // nothing: "\na\r\nb\n" gives "a\nb".
                    if (sb.length() > 0) {
                        // Restore the line breaks
                        sb.append("\n");
                    }
                    sb.append(line);
                }
            } catch (IOException e) {
                // A read error is logged, and whatever was read up to that point is returned.
                LogUtils.logException(LOGGER, e);
            }
        }
        String data = sb.toString();
        LOGGER.exiting(CLASS_NAME, "getTextFileData", data);
        return data;
    }

    @Override
    public void setTitle(String title) {
        // While a template is current, the description is always replaced by its short
        // description. setTitleOnly() sets the title without touching the description.
        super.setTitle(title);
        Template currentTemplate = PMTWizardPageManager.getCurrentTemplate();

        if (null != currentTemplate) {
            // Make sure we always use the shortDescription for the description.
            setDescription(currentTemplate.getShortDescription());
        }
    }

    public void setTitleOnly(String title) {
        super.setTitle(title);
    }

    protected void setUpperCase(Text text) {
        LOGGER.entering(CLASS_NAME, "setUpperCase", text);
        // insure text is upper case
        text.setData("zpmtUpperCaseText", "true");
        LOGGER.exiting(CLASS_NAME, "setUpperCase");
    }

    /**
     * Applies to Text sources only. Upper-casing happens before the length check, so the check
     * counts the text that will actually be inserted.
     */
    public void verifyText(VerifyEvent e) {
        LOGGER.entering(CLASS_NAME, "verifyText", e);
        Object textObject = e.getSource();
        if (textObject instanceof Text) {
            Text text = (Text) e.getSource();
            if (text.getData("zpmtUpperCaseText") != null) {
                e.text = e.text.toUpperCase();
            }
            // enforce the maximum text length, if one was set
            String maxTextLenStr = (String) text.getData("zpmtMaxTextLength");
            LOGGER.finest("maxTextLenStr = " + maxTextLenStr);
            if (maxTextLenStr != null) {
                int maxTextLen = -1;
                try {
                    maxTextLen = Integer.parseInt(maxTextLenStr);
                } catch (NumberFormatException nfe) {
                    LogUtils.logException(LOGGER, nfe);
                }
                // The new length is the current length minus the replaced range plus the inserted
                // text: 6 characters with 2 selected and 3 typed give 7. With a limit of 6 the
                // whole edit is rejected, not cut short. A limit that is missing, unparsable or
                // not positive means no limit.
                if (maxTextLen > 0 && text.getText().length() - (e.end - e.start) + e.text.length() > maxTextLen) {
                    // Prevent text edits that extend beyond the limit
                    e.text = ""; // reject
                }
            }
        }
        LOGGER.exiting(CLASS_NAME, "verifyText");
    }

    public void showErrorDialog(String msgText, String[] subStrings) {
        LOGGER.entering(CLASS_NAME, "showErrorDialog", new Object[]{
            msgText, subStrings});
        // MessageFormat fills {0} and {1} from subStrings and treats apostrophes in the message as
        // quote characters.
        showErrorDialog(MessageFormat.format(msgText, (Object[])subStrings));
        LOGGER.exiting(CLASS_NAME, "showErrorDialog");
    }

    public void showErrorDialog(String msgText) {
        String title = getValue("ZPMT.message.error");
        MessageDialog.openError(getShell(), title, msgText);
    }

    /**
     * Only <b>, </b>, <i> and </i> are recognised, in lower or upper case, and tags must not nest
     * or overlap. Each style range is measured on text that still holds the later tags, so the
     * offsets match the displayed text only when pairs follow one another. Example: "a <b>bc</b>
     * d" displays "a bc d" with bold at start 2, length 2.
     */
    protected void setStyledText(String text, StyledText styledText) {
        String boldOpen = "<b>";
        String boldClose = "</b>";
        String italicOpen = "<i>";
        String italicClose = "</i>";
        // Replace all occurances of HTML constructs with lower cased elements.
        String htmlArgument = text.replaceAll(boldOpen.toUpperCase(), boldOpen).replaceAll(boldClose.toUpperCase(), boldClose);
        htmlArgument = htmlArgument.replaceAll(italicOpen.toUpperCase(), italicOpen).replaceAll(italicClose.toUpperCase(), italicClose);

        styledText.setText(htmlArgument.replaceAll(boldOpen, "").replaceAll(boldClose, "").replaceAll(italicOpen, "").replaceAll(italicClose, "") );

        int startBold = htmlArgument.indexOf(boldOpen);
        int startItalic = htmlArgument.indexOf(italicOpen);
        int endItalic = -1;
        
        while (startBold != -1 || startItalic != -1) {
            
            // The bold pair is handled when it opens before the next italic pair or when no italic
            // pair remains; otherwise the italic pair is handled.
            if ((startBold < startItalic && startBold > -1) || (startBold > -1 && startItalic == -1)) {
                htmlArgument = htmlArgument.replaceFirst(boldOpen, "");
                // The search starts at the open position, so the close tag found is the one after
                // this pair's opening.
                int endBold = htmlArgument.indexOf(boldClose, startBold);
                htmlArgument = htmlArgument.replaceFirst(boldClose, "");

                StyleRange sr = new StyleRange();
                sr.start = startBold;
                sr.length = endBold - startBold;
                sr.fontStyle = SWT.BOLD;
                styledText.setStyleRange(sr);

                startBold = htmlArgument.indexOf(boldOpen);
                startItalic = htmlArgument.indexOf(italicOpen);

            } else if (startItalic != -1) {
                htmlArgument = htmlArgument.replaceFirst(italicOpen, "");
                endItalic = htmlArgument.indexOf(italicClose, startItalic);
                htmlArgument = htmlArgument.replaceFirst(italicClose, "");

                StyleRange sr = new StyleRange();
                sr.start = startItalic;
                sr.length = endItalic - startItalic;
                sr.fontStyle = SWT.ITALIC;
                styledText.setStyleRange(sr);

                startBold = htmlArgument.indexOf(boldOpen);
                startItalic = htmlArgument.indexOf(italicOpen);
            } 
        }
    }

    protected String getCreateTemplateId() {
        LOGGER.entering(CLASS_NAME, "getCreateTemplateId");

        // A template must be current here; unlike setTitle(), this method does not check for null.
        Template template = PMTWizardPageManager.getCurrentTemplate();
        String id = template.getId();
        String createId = "unknown";

        // Template ids are matched by prefix, so an id carrying a suffix maps to its base type. An
        // id matching none of the prefixes gives "unknown".
        if (id.startsWith("create-zos-appserver")) {
            createId = "create-zos-appserver";
        } else if (id.startsWith("create-zos-dmgr")) {
            createId = "create-zos-dmgr";
        } else if (id.startsWith("create-zos-federate")) {
            createId = "create-zos-federate";
        } else if (id.startsWith("create-zos-managed")) {
            createId = "create-zos-managed";
        } else if (id.startsWith("create-zos-cell")) {
            createId = "create-zos-cell";
        }

        LOGGER.exiting(CLASS_NAME, "getCreateTemplateId", createId);
        return createId;
    }
}
