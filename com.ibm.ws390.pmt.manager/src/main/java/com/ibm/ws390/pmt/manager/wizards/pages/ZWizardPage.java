package com.ibm.ws390.pmt.manager.wizards.pages;

import com.ibm.ws.install.configmanager.logging.LoggerFactory;
import com.ibm.ws390.pmt.manager.hoverhelp.ZToolTipHandler;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Logger;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;

/**
 * This class is the base of the pages of the zWebSphere Profile Management dialogs (view,
 * upload and download). It builds the widgets of a page from resource keys, listens to them
 * and shows the messages of the page. Texts are looked up in the alternate resource bundle,
 * then in ZPMTManagerResourceBundle; a key found in neither stands for itself.
 */
public abstract class ZWizardPage extends WizardPage implements ModifyListener, SelectionListener, VerifyListener {

   private static final String CLASS_NAME = ZWizardPage.class.getName();
   private static final Logger LOGGER = LoggerFactory.createLogger(ZWizardPage.class);

   /**
    * A hover help key is a label key plus this suffix, e.g. "X.label" gives "X.label.toolTipText".
    */
   private static final String S_TOOLTIP_SUFFIX = ".toolTipText";
   /**
    * A wrapping label with no width hint asks for the width of its text on one line. This hint
    * makes notes wrap at 550 pixels instead.
    */
   private static final int N_NOTE_WIDTH = 550;

   /**
    * The default resource bundle
    */
   private ResourceBundle bundle = ResourceBundle.getBundle("com.ibm.ws390.pmt.manager.resourcebundle.ZPMTManagerResourceBundle");

   /**
    * When this is null, only the default bundle is used.
    */
   private ResourceBundle alternateBundle = null;

   /**
    * The hover help of the page's controls
    */
   protected ZToolTipHandler tipHandler = null;

   // The key of the last label; its hover help goes to the field that follows it
   private String lastLabelKey = null;


   /**
    * Constructor.
    *
    * @param pageName the name of the page
    */
   public ZWizardPage(String pageName) {
      super(pageName);
   }


   /**
    * @param alternateBundle the resource bundle looked up before the default one, or null
    */
   public void setAlternateResourceBundle(ResourceBundle alternateBundle) {
      this.alternateBundle = alternateBundle;
   }


   /**
    * Creates the hover help handler; the page must be in its wizard dialog.
    */
   protected void initializeToolTipHandler() {
      // getShell needs the page to be in its dialog already. Until this is called, tipHandler is
      // null and no field gets hover help.
      tipHandler = new ZToolTipHandler(getShell());
   }


   /**
    * Returns the text of a key: from the alternate bundle, else the default bundle, else
    * the key itself.
    *
    * @param key the resource key
    *
    * @return the text
    */
   protected String getValue(String key) {
      // A null alternate bundle yields null here, so the lookup falls through to the default
      // bundle.
      String value = getString(alternateBundle, key);
      if (value == null) {
         value = getString(bundle, key);
      }
      // Returning the key for a missing text is also how setLabelToolTip tells that a hover help
      // key has no text. A text equal to its own key counts as missing.
      return (value == null) ? key : value;
   }


   /**
    * Called when Finish is pressed on this page.
    *
    * @return whether the dialog closes
    */
   public boolean finishPressed() {
      // Subclasses return false to keep the dialog open, e.g. after showing an error.
      return true;
   }


   //------------------------------------------------------------------------------------------
   //  Widgets
   //------------------------------------------------------------------------------------------

   /**
    * Adds a wrapped note.
    *
    * @param parent the parent composite
    * @param span the number of columns of the note
    * @param key the resource key of the text
    */
   public void addNote(Composite parent, int span, String key) {
      addFormattedNote(parent, span, getValue(key));
   }


   /**
    * Adds a wrapped note.
    *
    * @param parent the parent composite
    * @param span the number of columns of the note
    * @param text the text of the note
    */
   public void addFormattedNote(Composite parent, int span, String text) {
      Label label = new Label(parent, SWT.WRAP);
      label.setText(text);
      // This fills the width of the span, but the width hint caps how wide the text is laid out
      // before wrapping.
      GridData gd = new GridData(GridData.FILL_HORIZONTAL);
      gd.horizontalSpan = span;
      gd.widthHint = N_NOTE_WIDTH;
      label.setLayoutData(gd);
   }


   /**
    * Adds an empty line.
    *
    * @param parent the parent composite
    * @param span the number of columns of the line
    *
    * @return the empty label
    */
   public Label addSpaceLabel(Composite parent, int span) {
      Label label = new Label(parent, SWT.NONE);
      // A label with no text that only takes up its columns, e.g. to end a grid row or leave a
      // blank line.
      GridData gd = new GridData();
      gd.horizontalSpan = span;
      label.setLayoutData(gd);
      return label;
   }


   /**
    * Adds a label.
    *
    * @param parent the parent composite
    * @param key the resource key of the text
    *
    * @return the label
    */
   public Label addLabel(Composite parent, String key) {
      return addLabel(parent, key, 0);
   }


   /**
    * Adds a label.
    *
    * @param parent the parent composite
    * @param key the resource key of the text
    * @param horizontalIndent the indent of the label in pixels
    *
    * @return the label
    */
   public Label addLabel(Composite parent, String key, int horizontalIndent) {
      return addLabel(parent, key, horizontalIndent, 1);
   }


   /**
    * Adds a label. The hover help of its key (key + ".toolTipText"), if any, goes to the
    * field added next.
    *
    * @param parent the parent composite
    * @param key the resource key of the text
    * @param horizontalIndent the indent of the label in pixels
    * @param horizontalSpan the number of columns of the label
    *
    * @return the label
    */
   public Label addLabel(Composite parent, String key, int horizontalIndent, int horizontalSpan) {
      Label label = new Label(parent, SWT.NONE);
      label.setText(getValue(key));
      GridData gd = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
      gd.horizontalIndent = horizontalIndent;
      gd.horizontalSpan = horizontalSpan;
      label.setLayoutData(gd);
      // The key waits for the next field added by addText, addSpinner, addCombo or addCheckButton.
      // Notes, space labels and push buttons neither use it nor clear it.
      lastLabelKey = key;
      return label;
   }


   /**
    * Adds a text field.
    *
    * @param parent the parent composite
    * @param defaultValue the initial text (null for none)
    *
    * @return the text field
    */
   public Text addText(Composite parent, String defaultValue) {
      return addText(parent, defaultValue, SWT.DEFAULT);
   }


   /**
    * Adds a text field.
    *
    * @param parent the parent composite
    * @param defaultValue the initial text (null for none)
    * @param widthHint the width of the field in pixels (0 or less: its natural width)
    *
    * @return the text field
    */
   public Text addText(Composite parent, String defaultValue, int widthHint) {
      return addText(parent, defaultValue, widthHint, 1, true);
   }


   /**
    * Adds a text field.
    *
    * @param parent the parent composite
    * @param defaultValue the initial text (null for none)
    * @param widthHint the width of the field in pixels (0 or less: its natural width)
    * @param horizontalSpan the number of columns of the field
    * @param grabExcess whether the field takes the free width
    *
    * @return the text field
    */
   public Text addText(Composite parent, String defaultValue, int widthHint, int horizontalSpan, boolean grabExcess) {
      return addText(parent, defaultValue, widthHint, horizontalSpan, grabExcess, SWT.SINGLE | SWT.BORDER);
   }


   /**
    * Adds a text field; the page listens to its changes.
    *
    * @param parent the parent composite
    * @param defaultValue the initial text (null for none)
    * @param widthHint the width of the field in pixels (0 or less: its natural width)
    * @param horizontalSpan the number of columns of the field
    * @param grabExcess whether the field takes the free width
    * @param style the SWT style of the field
    *
    * @return the text field
    */
   public Text addText(Composite parent, String defaultValue, int widthHint, int horizontalSpan, boolean grabExcess, int style) {
      Text text = new Text(parent, style);
      // SWT rejects a null text, so null becomes an empty field.
      text.setText((defaultValue == null) ? "" : defaultValue);
      GridData gd = new GridData(SWT.FILL, SWT.CENTER, grabExcess, false, horizontalSpan, 1);
      // SWT.DEFAULT is -1, so the two-argument overload keeps the natural width.
      if (widthHint > 0) {
         gd.widthHint = widthHint;
      }
      text.setLayoutData(gd);
      // This uses up the last label key, so the label's hover help goes to this field only.
      setLabelToolTip(text);
      // The listener is added after the initial text, so that text fires no modifyText.
      text.addModifyListener(this);
      return text;
   }


   /**
    * Adds a number field; the page listens to its changes.
    *
    * @param parent the parent composite
    * @param value the initial value
    * @param min the smallest value
    * @param max the largest value
    *
    * @return the number field
    */
   public Spinner addSpinner(Composite parent, int value, int min, int max) {
      Spinner spinner = new Spinner(parent, SWT.BORDER);
      // The maximum is set before the minimum. Otherwise a minimum above the default maximum of
      // 100, e.g. min 200 with max 500, would be ignored.
      spinner.setMaximum(max);
      spinner.setMinimum(min);
      // The value is set after the range, so it is taken against the final min and max.
      spinner.setSelection(value);
      spinner.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING));
      setLabelToolTip(spinner);
      // Added after the initial value, so setting that value fires no event.
      spinner.addModifyListener(this);
      return spinner;
   }


   /**
    * Adds a check box; the page listens to its selection.
    *
    * @param parent the parent composite
    * @param span the number of columns of the check box
    * @param key the resource key of the text (key + ".toolTipText" is its hover help, if any)
    * @param selected whether the box is checked
    * @param horizontalIndent the indent of the check box in pixels
    *
    * @return the check box
    */
   public Button addCheckButton(Composite parent, int span, String key, boolean selected, int horizontalIndent) {
      Button button = new Button(parent, SWT.CHECK);
      button.setText(getValue(key));
      button.setSelection(selected);
      GridData gd = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
      gd.horizontalSpan = span;
      gd.horizontalIndent = horizontalIndent;
      button.setLayoutData(gd);
      // A check box is its own label, so its key, not an earlier label's, gives its hover help.
      lastLabelKey = key;
      setLabelToolTip(button);
      button.addSelectionListener(this);
      return button;
   }


   /**
    * Adds a combo box; the page listens to its selection.
    *
    * @param parent the parent composite
    * @param style the SWT style of the combo box
    * @param items the items
    * @param selectedItem the item selected first (null for none)
    * @param horizontalIndent the indent of the combo box in pixels
    *
    * @return the combo box
    */
   public Combo addCombo(Composite parent, int style, String[] items, String selectedItem, int horizontalIndent) {
      Combo combo = new Combo(parent, style);
      combo.setItems(items);
      // A null or unknown item gives -1, and then nothing is selected.
      int index = (selectedItem == null) ? -1 : combo.indexOf(selectedItem);
      if (index >= 0) {
         combo.select(index);
      }
      GridData gd = new GridData(GridData.FILL_HORIZONTAL);
      gd.horizontalIndent = horizontalIndent;
      combo.setLayoutData(gd);
      setLabelToolTip(combo);
      // select above ran before the listener was added, so the initial choice fires no
      // widgetSelected.
      combo.addSelectionListener(this);
      return combo;
   }


   /**
    * Adds a push button; the page listens to its selection.
    *
    * @param parent the parent composite
    * @param label the text of the button
    *
    * @return the button
    */
   public Button addPushButton(Composite parent, String label) {
      Button button = new Button(parent, SWT.PUSH);
      // The text is used as given and is not looked up as a resource key.
      button.setText(label);
      button.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
      button.addSelectionListener(this);
      return button;
   }


   /**
    * Makes a text field turn what is typed into upper case.
    *
    * @param text the text field
    */
   public void setUpperCase(Text text) {
      // The page is the listener, so verifyText applies the same way to every field passed here.
      text.addVerifyListener(this);
   }


   //------------------------------------------------------------------------------------------
   //  Listeners
   //------------------------------------------------------------------------------------------

   /**
    * A text or number field changed; subclasses react.
    *
    * @param e the event
    */
   public void modifyText(ModifyEvent e) {
      // no-op
   }


   /**
    * A button or combo box was selected; subclasses react.
    *
    * @param e the event
    */
   public void widgetSelected(SelectionEvent e) {
      // no-op
   }


   /**
    * @param e the event, ignored
    */
   public void widgetDefaultSelected(SelectionEvent e) {
      // no-op
   }


   /**
    * Turns the text typed into an upper case field into upper case.
    *
    * @param e the event
    */
   public void verifyText(VerifyEvent e) {
      // Only the inserted text is changed, before it goes into the field. toUpperCase uses the
      // default locale.
      e.text = e.text.toUpperCase();
   }


   //------------------------------------------------------------------------------------------
   //  Dialogs
   //------------------------------------------------------------------------------------------

   /**
    * Shows an information dialog with an OK button.
    *
    * @param message the message
    */
   public void showInformationDialog(String message) {
      MessageDialog.openInformation(getShell(), getValue("ZWizardPage.message.information"), message);
   }


   /**
    * Shows an error dialog with an OK button.
    *
    * @param message the message
    */
   public void showErrorDialog(String message) {
      LOGGER.entering(CLASS_NAME, "showErrorDialog", message);
      MessageDialog.openError(getShell(), getValue("ZWizardPage.message.error"), message);
   }


   /**
    * Shows an error dialog with an OK button.
    *
    * @param pattern the message pattern
    * @param arg the value of {0} in the pattern
    */
   public void showErrorDialog(String pattern, String arg) {
      showErrorDialog(pattern, new String[] { arg });
   }


   /**
    * Shows an error dialog with an OK button.
    *
    * @param pattern the message pattern
    * @param args the values of {0}, {1}, ... in the pattern
    */
   public void showErrorDialog(String pattern, String[] args) {
      // The cast makes each element its own argument, {0}, {1}, and so on. Patterns go through
      // MessageFormat, so a literal apostrophe must be doubled.
      showErrorDialog(MessageFormat.format(pattern, (Object[]) args));
   }


   /**
    * Shows a dialog to get Yes or No from the user.
    *
    * @param pattern the message pattern
    * @param arg the value of {0} in the pattern
    *
    * @return whether the answer was Yes
    */
   public boolean showYesNoDlg(String pattern, String arg) {
      // The pattern follows MessageFormat rules, so a single apostrophe quotes text instead of
      // showing up.
      String message = MessageFormat.format(pattern, new Object[] { arg });
      return MessageDialog.openQuestion(getShell(), getValue("ZWizardPage.message.question"), message);
   }


   /**
    * Gives a field the hover help of the last label, if it has one.
    *
    * @param control the field
    */
   private void setLabelToolTip(Control control) {
      // A field gets hover help only after a label or check box key, and only once the handler
      // exists.
      if (lastLabelKey != null && tipHandler != null) {
         String toolTipKey = lastLabelKey + S_TOOLTIP_SUFFIX;
         String toolTip = getValue(toolTipKey);
         if (!toolTip.equals(toolTipKey)) {
            tipHandler.setToolTip(control, toolTip);
         }
      }
      // Cleared in every case, so a key never carries past the one field that follows it.
      lastLabelKey = null;
   }


   /**
    * @param resourceBundle a resource bundle or null
    * @param key the resource key
    *
    * @return the text of the key in the bundle, or null when it has none
    */
   private static String getString(ResourceBundle resourceBundle, String key) {
      String value = null;
      // A null bundle has no texts and gives null.
      if (resourceBundle != null) {
         try {
            // This also searches the bundle's parents, and throws MissingResourceException only
            // when none has the key.
            value = resourceBundle.getString(key);
         } catch (MissingResourceException e) {
            // Not in this bundle
         }
      }
      return value;
   }
}
