package com.ibm.ws390.pmt.wve.wizards.fragments;

import com.ibm.ws390.pmt.wizards.fragments.ZWizardFragment;
import com.ibm.ws390.pmt.wve.ZVEConstants;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Subclass all WebSphere Virtual Enterprise panels from this fragment. This class is where common
 * methods are placed to help code reuse.
 */
public abstract class ZVEWizardFragment extends ZWizardFragment {

	/**
	 * Creates a new instance of this class.
	 * 
	 * @param name
	 *            class of the ZWizardFragment that will be loaded to build the
	 *            panel.
	 */
	public ZVEWizardFragment(String name) {
		super(name);
	}

	
	protected ZVEWizardFragment(String name, String title,
			ImageDescriptor imageDescriptor) {
		super(name, title, imageDescriptor);
	}

	/**
	 * Returns the value for the specified String key from the WVE
	 * ResourceBundle, or the key itself if it cannot be looked up.
	 * 
	 * @param key
	 * @return
	 */
	protected String getValue(String key) {
		String value = null;

		try {
			value = ZVEConstants.wvebundle
					.getString(key);
		} catch (Throwable e) {
			// Any Throwable, including a failure to initialize ZVEConstants, ends here. A missing
			// label then shows its key instead of stopping the panel from being built.
			value = key;
		}

		return value;
	}

}
