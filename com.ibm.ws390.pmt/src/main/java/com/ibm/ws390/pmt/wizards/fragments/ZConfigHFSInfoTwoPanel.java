package com.ibm.ws390.pmt.wizards.fragments;

import com.ibm.ws.install.configmanager.logging.LoggerFactory;
import com.ibm.ws.pmt.uiutilities.UIUtilities;
import com.ibm.ws.pmt.uiutilities.WSProfileUtilities;
import com.ibm.ws.pmt.wizards.PMTWizardDataCollector;
import com.ibm.ws390.pmt.uiutilities.ZResponseFileManager;

import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.Hyperlink;

/**
 * Wizard panel for the application server's configuration file system, stored under zAppServer
 * keys. It follows ZConfigHFSInfoPanel and rejects a mount point or data set name equal to that
 * panel's zConfigMountPoint or zConfigHfsName.
 */
public class ZConfigHFSInfoTwoPanel extends ZWizardFragment {
    private static final String CLASS_NAME = ZConfigHFSInfoTwoPanel.class.getName();
	private static final Logger LOGGER = LoggerFactory
			.createLogger(ZConfigHFSInfoTwoPanel.class);

    private Text mountPoint_text = null;
    private Text hfsName_text = null;
    private Text volume_text = null;
    private Text productDirName_text = null;
    private Spinner primaryAlloc_spinner = null;
    private Spinner secondaryAlloc_spinner = null;

    private Button hfsRadio = null;
    private Button zfsRadio = null;

	/**
	 * The filesystem type for the dmgr configuration.
	 */
	private String lastDmgrConfigFSType          = null;

	/**
	 * The original value for the short version of the z/OS
	 * "Application server cell name".  This is used to provide an
	 * automatic default value for the "Mount point" and "HFS name"
	 * fields.
	 */
	private String lastCellShortName = null;

	/**
	 * The original value for the long version of the "Application
	 * server cell name".
	 */
	private String lastCellLongName = null;

	/**
	 * The original value for the short version of the z/OS
	 * "Application server node name".  This is used to provide an
	 * automatic default value for the "Mount point" and "HFS name"
	 * fields.
	 */
	private String lastNodeShortName = null;

	/**
	 * The original value for the long version of the "Application
	 * server node name".
	 */
	private String lastNodeLongName = null;

    // Used to store the last response file token used to initialize
    // the data model from a response file.
    private Object responseFileToken = null;


	public ZConfigHFSInfoTwoPanel() {
		this("ZConfigHFSInfoTwoPanel");
	}
	
	public ZConfigHFSInfoTwoPanel(String id){
		super(id);
	}
	
	protected ZConfigHFSInfoTwoPanel(String id, String title, ImageDescriptor image) {
		super(id, title, image);
	}
	
	public void createPanelControl(Composite parent) {
        // Reset values from the previous execution of the panel, if 
        // necessary.
        this.responseFileToken = null;
        this.lastDmgrConfigFSType = null;
        this.lastCellShortName = null;
        this.lastCellLongName = null;
        this.lastNodeShortName = null;
        this.lastNodeLongName = null;

		resetInstanceVariables();
		int gridColumns = 1;
		
		GridLayout parentLayout = new GridLayout();
		parentLayout.numColumns = gridColumns;
		parent.setLayout(parentLayout);

		// Retrieve the default filesystem type (if the default is not
		// present or is invalid, neither radio button is preselected).
		String defaultFileSystemType = this.getDefaultValue(
				"zAppServerFilesystemType");
		boolean defaultHfs = false;
		boolean defaultZfs = false;
		if (defaultFileSystemType != null &&
		    defaultFileSystemType.length() > 0) {
			if (defaultFileSystemType.equals("HFS")) {
				defaultHfs = true;
			} else if (defaultFileSystemType.equals("ZFS")) {
				defaultZfs = true;
			}
		}

		this.setTitle(getValue("ZConfigHFSInfoTwoPanel.title"));

		addNote(parent, gridColumns, "ZConfigHFSInfoTwoPanel.caption");
		addSpaceLabel(parent, gridColumns);

		// Configuration group containing the configuration-related
		// filesystem information.
		int groupColumns = 2;
		
		Group configurationGroup = addGroup(parent,
				"ZConfigHFSInfoPanel.configGroup", SWT.NONE,
				gridColumns, true, groupColumns);	
		
		
		mountPoint_text = getTextWidget(addTextComposite(
				configurationGroup, 
				groupColumns,
				"ZConfigHFSInfoPanel.mountPoint",
				null,
				"zAppServerConfigMountPoint",
				1,
				0));
		
		addSpaceLabel(configurationGroup, groupColumns);
		
		hfsName_text = getTextWidget(addTextComposite(
				configurationGroup, 
				groupColumns,
				"ZConfigHFSInfoPanel.name",
				null,
				"zAppServerConfigHfsName",
				1,
				0));
		setUpperCase(hfsName_text);
		
		addSpaceLabel(configurationGroup, groupColumns);
		
		volume_text = getTextWidget(addTextComposite(
				configurationGroup, 
				groupColumns,
				"ZConfigHFSInfoPanel.volume",
				null,
				"zAppServerConfigHfsVolume",
				1,
				0));
		setUpperCase(volume_text);
		
		addSpaceLabel(configurationGroup, groupColumns);
		
		addLabel(configurationGroup, "ZConfigHFSInfoPanel.primaryAlloc");
		
		primaryAlloc_spinner = addSpinner(configurationGroup,
		 			                          1, //default
		 			                          1, //min
		 			                          65535, //max
		 			                          "zAppServerConfigHfsPrimaryCylinders");
		
		addSpaceLabel(configurationGroup, groupColumns);
		
		addLabel(configurationGroup, "ZConfigHFSInfoPanel.secondaryAlloc");
		
		secondaryAlloc_spinner = addSpinner(configurationGroup,
		 			                          0, //default
                                          0, //min
                                          65535, //max
		 			                          "zAppServerConfigHfsSecondaryCylinders");

		addSpaceLabel(configurationGroup, groupColumns);

		addStyledText(configurationGroup, groupColumns,
				"ZConfigHFSInfoPanel.fsType.caption", 0);

		addSpaceLabel(configurationGroup, groupColumns);

		hfsRadio = addRadioButton(configurationGroup, groupColumns,
								  "ZConfigHFSInfoPanel.fsTypeHfs",
								  defaultHfs,
								  20);
		addSpaceLabel(configurationGroup, groupColumns);

		zfsRadio = addRadioButton(configurationGroup, groupColumns,
								  "ZConfigHFSInfoPanel.fsTypeZfs",
								  defaultZfs,
								  20);

		addSpaceLabel(parent, gridColumns);

		// Product group containing the product-related filesystem
		// information.
		groupColumns = 1;
		Group productGroup = addGroup(parent,
									  "ZConfigHFSInfoPanel.productGroup",
									  SWT.NONE, gridColumns, true,
									  groupColumns);	
		
		productDirName_text = getTextWidget(addTextComposite(productGroup, 
				groupColumns, "ZConfigHFSInfoPanel.productDirectoryName",
				null,
				"zAppServerSmpePath", 1, 0));
		
		addNote(productGroup, groupColumns, "ZConfigHFSInfoPanel.productCaption");

		//Add a hyperlink that links to the info center doc about changing the directory
		Hyperlink hyperlink = new Hyperlink(productGroup, SWT.NONE);
		hyperlink.setText(getValue("info.center.name"));
		hyperlink.setHref(getValue("info.center.intermediate.symlink.hyperlink"));
		
		hyperlink.setForeground(getShell().getDisplay().getSystemColor(SWT.COLOR_BLUE));
		
		hyperlink.addHyperlinkListener(this);
		
		addNote(parent, gridColumns, "ZConfigHFSInfoTwoPanel.footnote");
		
    }

	/**
	 * This method is invoked automatically when changes are made to
	 * any of the text widgets on this screen.  Changes to the mount
	 * point and HFS name fields are validated for duplicates of
	 * previous input; all other events are passed through to the
	 * superclass-defined modifyText(ModifyEvent) method.
	 * 
	 * @param event Event object describing the modification.
	 */
    public void modifyText(ModifyEvent event)
    {
		// Validate the mountPoint_text field for duplicates.
		if (event.getSource() == this.mountPoint_text) {
			this.validateForDuplicate(this.mountPoint_text,
					"ZConfigHFSInfoTwoPanel.duplicate.mount.point",
					"zConfigMountPoint");
		}
		// Validate the hfsName_text field for duplicates.
		else if (event.getSource() == this.hfsName_text) {
			this.validateForDuplicate(this.hfsName_text,
					"ZConfigHFSInfoTwoPanel.duplicate.filesystem.name",
					"zConfigHfsName");
		}
		else {
			super.modifyText(event);
		}
    }
    
	/**
	 * This method is called by the modifyText(ModifyEvent) method to
	 * validate that the text provided by the user does not duplicate
	 * input for a previous panel.  If so, an error message is
	 * displayed to the user and the wizard is prevented from being
	 * finished.
	 *
	 * @param text Text object that the user has modified.
	 * @param errorMsgKey The error message key in the properties file
	 *                 that should be displayed if text is a duplicate
	 *                 of previous input.
	 * @param dataKey The data key that should be evaluated against
	 *        the data collector when checking for duplicate
	 *        information.
	 * @see #modifyText(ModifyEvent)
	 */
	private void validateForDuplicate(
	Text text, String errorMsgKey, String dataKey)
	{
		// FIXME: Is there convenience method to retrieve the
		// instance of the data model?
		Map collectedData = PMTWizardDataCollector.collectData();
		// The comparison is against the value collected under dataKey, which is the first panel's
		// key, not this field's own. When no value is collected, nothing matches.
		String enteredValue = (String) collectedData.get(dataKey);
		if (text.getText().equals(enteredValue)) {
			// The error is kept under this widget's key and the page is marked incomplete. "" is
			// written so the duplicate does not stay in the data model.
			addAMessageKey(getWidgetDataKey(text), getValue(errorMsgKey));
			reportMessages();
			setComplete(false);
			updateButtons();
			addDataToDataModel(text, "");
		}
		else {
			removeAMessageKey(getWidgetDataKey(text));
			reportMessages();
			// Only a non-duplicate reaches the profile argument rules. An invalid value is shown
			// with the first error message and is not written, so the data model keeps its earlier
			// value.
			if (!WSProfileUtilities.isArgumentValueValid(
				getWidgetDataKey(text), text.getText())) {
				List errors = WSProfileUtilities
						.getErrorMessagesForArgument(getWidgetDataKey(text));
				//Ensure the values follow the platform/"super-class's" requirements
				String[] values = {text.getText()};
				setMessage(UIUtilities.formatMessage((String)errors.get(0), values), 
						IMessageProvider.ERROR);
				setComplete(false);
				updateButtons();
			}
			else {
				addDataToDataModel(text, text.getText());
				// The page completes only if no other error message is still shown.
				setComplete(getErrorMessage() == null);
				updateButtons();
			}
		}
	}

	/**
	 * Overrides the launch method from ZWizardFragment to properly
	 * initialize this panel.
	 */
	public void launch()
	{
		LOGGER.entering(this.CLASS_NAME, "launch");
		// Remove existing values from the system properties.
		System.getProperties().remove("zConfigMountPoint");
		System.getProperties().remove("zConfigHfsName");

		// Inform the user if duplicates are entered (this may happen
		// when the user enters a response file, then navigates to
		// this panel).
		this.validateForDuplicate(this.mountPoint_text,
				"ZConfigHFSInfoTwoPanel.duplicate.mount.point",
				"zConfigMountPoint");
		this.validateForDuplicate(this.hfsName_text,
				"ZConfigHFSInfoTwoPanel.duplicate.filesystem.name",
				"zConfigHfsName");

        // Populate the panel with data from the response file
        // (if one has just been read in).
        ZResponseFileManager zResponseFileManager =
            ZResponseFileManager.getInstance();
        // The token saved below is what this check compares against on later launches.
        // createPanelControl clears it, so a rebuilt panel starts with no token.
        if (zResponseFileManager.newResponseFileLoaded(this.responseFileToken)) {
			String zAppServerFilesystemType =
				zResponseFileManager.getValue("zAppServerFilesystemType");
			LOGGER.finest("fsType = " + zAppServerFilesystemType);
			// An empty type leaves the radios unchanged. Any value other than HFS or ZFS brings up
			// an error dialog, and the other fields are still loaded.
			if (zAppServerFilesystemType.length() > 0) {
				if (zAppServerFilesystemType.equals("HFS")) {
					this.hfsRadio.setSelection(true);
					this.zfsRadio.setSelection(false);
				}
				else if (zAppServerFilesystemType.equals("ZFS")) {
					this.hfsRadio.setSelection(false);
					this.zfsRadio.setSelection(true);
				}
				else {
					String[] subStrings = new String[2];
					subStrings[0] = zAppServerFilesystemType;
					subStrings[1] = "zAppServerFilesystemType";
					this.showErrorDialog(
							getValue("ZPMT.message.badResponseFileValue"),
							subStrings);
				}
			}
			this.setResponseFileValue(this.mountPoint_text);
			this.setResponseFileValue(this.hfsName_text);
			this.setResponseFileValue(this.volume_text);
			this.setResponseFileValue(this.primaryAlloc_spinner);
			this.setResponseFileValue(this.secondaryAlloc_spinner);
			this.setResponseFileValue(this.productDirName_text);
            this.responseFileToken =
                zResponseFileManager.getResponseFileToken();

			// Initialize the non-visible instance variables with
			// values that may be missing when we reach this panel
			// from the forward button (skipping over the
			// ZConfigHFSInfoPanel class).
			this.lastDmgrConfigFSType = zResponseFileManager.getValue(
					"zFilesystemType");
			this.lastCellShortName = zResponseFileManager.getValue(
				"zCellShortName");
			this.lastCellLongName = zResponseFileManager.getValue(
				"cellName");
			// Node names are read from the appServer keys, while the cell names use the same keys
			// as the first panel.
			this.lastNodeShortName = zResponseFileManager.getValue(
				"zAppServerNodeShortName");
			this.lastNodeLongName = zResponseFileManager.getValue(
				"appServerNodeName");
        }

		// Retrieve the necessary data from the data model.
		Map collectedData = PMTWizardDataCollector.collectData();
		// FIXME: Move hardcoded data key to an interface
		String dmgrConfigFSType =
			(String) collectedData.get("zFilesystemType");
		LOGGER.finest("dmgrConfigFSType = " + dmgrConfigFSType);
		String cellShortName =
			(String) collectedData.get("zCellShortName");
		LOGGER.finest("cellShortName = " + cellShortName);
		String cellLongName =
			(String) collectedData.get("cellName");
		LOGGER.finest("cellLongName = " + cellLongName);
		String nodeShortName =
			(String) collectedData.get("zAppServerNodeShortName");
		LOGGER.finest("nodeShortName = " + nodeShortName);
		String nodeLongName =
			(String) collectedData.get("appServerNodeName");
		LOGGER.finest("nodeLongName = " + nodeLongName);

		// With neither radio selected, the current choice counts as ZFS.
		String fileSystemType = null;
		if (this.hfsRadio.getSelection()) {
			fileSystemType = "HFS";
		}
		else {
			fileSystemType = "ZFS";
		}

		// Set the appropriate radio button back to the last value of
		// dmgrConfigFSType when the user does the following
		// procedure:
		// 1. Modifies the radio button on the
		//    ZConfigHFSInfoTwoPanel from the default.
		// 2. Clicks the "back" button and then modifies the
		//    dmgrConfigFSType on the ZConfigHFSInfoPanel.
		// 3. Clicks the "back" button twice to return to the first
		//    page of the wizard and sees the value of
		//    dmgrConfigFSType on the page correctly displayed (needs
		//    to get this value from ZConfigHFSInfoPanel, not
		//    ZConfigHFSInfoTwoPanel).
		// 4. Clicks "Next" to return to the ZConfigHFSInfoTwoPanel.
		if (this.lastDmgrConfigFSType == null
			|| (!dmgrConfigFSType.equals(this.lastDmgrConfigFSType)
				&& fileSystemType.equals(this.lastDmgrConfigFSType))) {
			// Reached on the first launch, or when the dmgr type changed and this panel's choice
			// still equals the old dmgr type. A type the user set apart from the dmgr choice is
			// kept. Any dmgr type other than HFS selects ZFS.
			if (dmgrConfigFSType.equals("HFS")) {
				this.hfsRadio.setSelection(true);
				this.zfsRadio.setSelection(false);
			}
			else {
				this.hfsRadio.setSelection(false);
				this.zfsRadio.setSelection(true);
			}
		}

		// Update the mount point field.
		String mountPoint = this.mountPoint_text.getText();
		LOGGER.finest("mountPoint = " + mountPoint);

		// Calculate the maximum length allowed for the long versions
		// of the cell name and node name (this restriction keeps the
		// length of the default mount point less than or equal to
		// 41).
		int maximum_name_length =
			(41
			- "/WebSphere/V6R1/".length()
			- 1) / 2;
		// Truncate the cell long name and node long name (if these
		// are required) so that defaults are not created too large.
		if (cellLongName.length() > maximum_name_length) {
			// (41 - 16 - 1) / 2 = 12, since "/WebSphere/V6R1/" is 16 characters;
			// "/WebSphere/V6R1/" + 12 + "/" + 12 is exactly 41.
			cellLongName = cellLongName.substring(0, maximum_name_length);
		}
		if (nodeLongName.length() > maximum_name_length) {
			nodeLongName = nodeLongName.substring(0, maximum_name_length);
		}
		// The remembered names are cut the same way, so they still equal the truncated names that
		// a default mount point holds.
		if (this.lastCellLongName != null
			&& this.lastCellLongName.length() > maximum_name_length) {
			this.lastCellLongName = this.lastCellLongName.substring(0,
				maximum_name_length);
		}
		if (this.lastNodeLongName != null
			&& this.lastNodeLongName.length() > maximum_name_length) {
			this.lastNodeLongName = this.lastNodeLongName.substring(0,
				maximum_name_length);
		}

		// An empty field gets the built default. Otherwise only segments that still hold the
		// last-used names are swapped, so user edits survive.
		if (mountPoint.length() == 0) {
			mountPoint = "/WebSphere/V6R1/"
					   + cellLongName + "/" + nodeLongName;
			this.mountPoint_text.setText(mountPoint);
		}
		else {
			boolean mountPointPathChanged = false;
			// Attempt to find the delimiters surrounding the cell
			// long name and the node long name in the mount point.
			int[] delimiterPair =
				ZConfigHFSInfoPanel.mapMountPointDelimiters(mountPoint);
			// The cell segment is replaced only when the text between the last two slashes is
			// exactly the last cell long name and differs from the current one. An earlier slash
			// at index 0 is not accepted. For example, "/WebSphere/V6R1/OLD/NODE" becomes
			// "/WebSphere/V6R1/NEW/NODE" when the cell changes from OLD to NEW.
			int firstDelimiterIndex = delimiterPair[0];
			int secondDelimiterIndex = delimiterPair[1];
			if (firstDelimiterIndex > 0
			    && this.lastCellLongName != null
				&& !cellLongName.equals(this.lastCellLongName)
				&& mountPoint.indexOf(this.lastCellLongName,
						firstDelimiterIndex) ==
					firstDelimiterIndex + 1
				&& firstDelimiterIndex + this.lastCellLongName.length()
					== secondDelimiterIndex-1) {
				StringBuffer buffer = new StringBuffer();
				buffer.append(mountPoint.substring(0, 
					firstDelimiterIndex+1));
				buffer.append(cellLongName);
				buffer.append(mountPoint.substring(secondDelimiterIndex,
					mountPoint.length()));
				mountPoint = buffer.toString();
				// The node check below reads secondDelimiterIndex, and a cell name of another
				// length moves it.
				delimiterPair =
					ZConfigHFSInfoPanel.mapMountPointDelimiters(mountPoint);
				// These two values will not be used, but are
				// included for consistency.
				firstDelimiterIndex = delimiterPair[0];
				secondDelimiterIndex = delimiterPair[1];
				mountPointPathChanged = true;
			}
			
			// FIXME: check if user set values match our defaults
			if (secondDelimiterIndex > 0
			    && this.lastNodeLongName != null
				&& !nodeLongName.equals(this.lastNodeLongName)	
				&& mountPoint.indexOf(this.lastNodeLongName,
						secondDelimiterIndex) == 
							secondDelimiterIndex + 1 &&
					secondDelimiterIndex + 
					this.lastNodeLongName.length() == 
					mountPoint.length()-1	) {
				// Reached only when everything after the last slash is exactly the last node long
				// name and differs from the current one; the node is always the final segment.
				StringBuffer buffer = new StringBuffer();
				buffer.append(mountPoint.substring(0,
					secondDelimiterIndex + 1));
				buffer.append(nodeLongName);
				mountPoint = buffer.toString();
			    mountPointPathChanged = true;
			}
			if (mountPointPathChanged) {
				this.mountPoint_text.setText(mountPoint);
			}
		}

		String hfsName = this.hfsName_text.getText();
		LOGGER.finest("hfsName = " + hfsName);

		if (hfsName.length() == 0) {
			// The default "OMVS.WAS61.<cell>.<node>.HFS" puts the cell short name in the third
			// dot-separated token and the node short name in the fourth.
			hfsName = "OMVS.WAS61."
					+ cellShortName + "." + nodeShortName
					+ ".HFS";
			this.hfsName_text.setText(hfsName);
		}
		else {
			boolean hfsNamePathChanged = false;
		
		    // Start by finding the cell short name in the HFS_name (if it
		    // is present).  Attempt to find the dots which delimit the
		    // cell short name and node short name in the HFS_name.
		    int firstDotIndex = hfsName.indexOf('.');
			int secondDotIndex = -1;
			int thirdDotIndex = -1;
			int fourthDotIndex = -1;
		    // Each later dot is searched for only when the earlier one exists and is not the last
		    // character. A missing dot stays -1 and disables the replacement that needs it. For
		    // "OMVS.WAS61.ABC.XYZ.HFS" the dots are at 4, 10, 14 and 18.
		    if (firstDotIndex > 0 && firstDotIndex < hfsName.length()-1) {
		    	secondDotIndex = hfsName.indexOf('.', firstDotIndex+1);
		    }
		    if (secondDotIndex > 0
		        && secondDotIndex < hfsName.length()-1) {
		    	thirdDotIndex = hfsName.indexOf('.', secondDotIndex+1);
		    }
		    if (thirdDotIndex > 0
		        && thirdDotIndex < hfsName.length()-1) {
		    	fourthDotIndex = hfsName.indexOf('.', thirdDotIndex+1);
		    }

			if (thirdDotIndex > 0
			    && this.lastCellShortName != null
				&& !cellShortName.equals(this.lastCellShortName)
				&& hfsName.indexOf(this.lastCellShortName,
						secondDotIndex) == secondDotIndex + 1
				&& secondDotIndex + this.lastCellShortName.length() ==
					thirdDotIndex-1) {
				// Reached only when the third token is exactly the last cell short name and
				// differs from the current one; for ABC above, 10 + 3 == 14 - 1.
				StringBuffer buffer = new StringBuffer();
				buffer.append(hfsName.substring(0, secondDotIndex+1));
				buffer.append(cellShortName);
				buffer.append(hfsName.substring(thirdDotIndex,
					hfsName.length()));
				hfsName = buffer.toString();
				
				// Re-find dots indexes now that we've changed the cell short 
				// name.
				firstDotIndex = hfsName.indexOf('.');
				// A cell name of another length moves the third and fourth dots, which the node
				// check uses.
				secondDotIndex = -1;
				thirdDotIndex = -1;
				fourthDotIndex = -1;
				if (firstDotIndex > 0
					&& firstDotIndex < hfsName.length()-1) {
					secondDotIndex = hfsName.indexOf('.', firstDotIndex+1);
				}
				if (secondDotIndex > 0
					&& secondDotIndex < hfsName.length()-1) {
					thirdDotIndex = hfsName.indexOf('.', secondDotIndex+1);
				}
				if (thirdDotIndex > 0
					&& thirdDotIndex < hfsName.length()-1) {
					fourthDotIndex = hfsName.indexOf('.', thirdDotIndex+1);
				}
				
				hfsNamePathChanged = true;
			}
			// Next, check the node short name and modify it if
			// necessary.
			if (fourthDotIndex > 0
			    && this.lastNodeShortName != null
				&& !nodeShortName.equals(this.lastNodeShortName)
				&& hfsName.indexOf(this.lastNodeShortName, 
						thirdDotIndex) 
							== thirdDotIndex + 1
				&& thirdDotIndex + this.lastNodeShortName.length() == 
					fourthDotIndex-1) {
				// Reached only when the fourth token is exactly the last node short name and
				// differs from the current one; everything from the fourth dot on is kept.
				StringBuffer buffer = new StringBuffer();
				buffer.append(hfsName.substring(0, thirdDotIndex + 1));
				buffer.append(nodeShortName);
				buffer.append(hfsName.substring(fourthDotIndex, 
					hfsName.length()));
				hfsName = buffer.toString();
				hfsNamePathChanged = true;
			}
			
			if (hfsNamePathChanged) {
				this.hfsName_text.setText(hfsName);
			}
		}

		// Store the long and short names the user used this time
		// around, for use next time (if they click Back).
		this.lastCellShortName = cellShortName;
		// The long names kept are the truncated ones.
		this.lastCellLongName = cellLongName;
		this.lastNodeShortName = nodeShortName;
		this.lastNodeLongName = nodeLongName;

		// Saved last, so the next launch can tell whether the dmgr type changed since this one.
		this.lastDmgrConfigFSType = dmgrConfigFSType;

		super.launch();
		this.mountPoint_text.setFocus();
		LOGGER.exiting(this.CLASS_NAME, "launch");
	}
	
	public void nextPressed() {
		//copy the primaryAlloc and secondaryAlloc spinner values to the appropriate strings
		addDataToDataModel(primaryAlloc_spinner, Integer.valueOf(primaryAlloc_spinner.getSelection()).toString());  
		addDataToDataModel(secondaryAlloc_spinner, Integer.valueOf(secondaryAlloc_spinner.getSelection()).toString());

		// Save the filesystem type selection.
		if (this.hfsRadio.getSelection()) {
			addDataToDataModel("zAppServerFilesystemType", "HFS");
		}
		else if (this.zfsRadio.getSelection()) {
			addDataToDataModel("zAppServerFilesystemType", "ZFS");
		}

		// Strip off a "/" at the end of the mount point, if present.
		String mountPoint = this.mountPoint_text.getText();
		// Only the stored value loses the trailing slash ("/a/b/" becomes "/a/b"). The field text
		// is unchanged, and a lone "/" is kept.
		if (mountPoint.endsWith("/") && mountPoint.length() > 1) {
			this.getWizardFragmentDataModel().putObject(
					"zAppServerConfigMountPoint",
					mountPoint.substring(0,mountPoint.length()-1));
		}

		super.nextPressed();
		
	}

}
