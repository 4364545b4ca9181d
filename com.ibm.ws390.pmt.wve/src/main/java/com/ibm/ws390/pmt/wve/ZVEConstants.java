package com.ibm.ws390.pmt.wve;

import java.util.ResourceBundle;

/**
 * This class contains constants which used throughout the WebSphere Virtual Enterprise panels. If you
 * have constant which does not fit in this category please put it in a
 * constants class under the smallest scope of applicability.
 */
public class ZVEConstants {

		// Resource Bundle static constants
		private static final String S_WVE_RESOURCE_BUNDLE_NAME = "com.ibm.ws390.pmt.wve.resourcebundle.ZVEResourceBundle";
		/**
		 * Loaded once when the class initializes. If the bundle cannot be found, getBundle throws
		 * and the class cannot initialize.
		 */
		public static ResourceBundle wvebundle = ResourceBundle.getBundle(ZVEConstants.S_WVE_RESOURCE_BUNDLE_NAME);

}
