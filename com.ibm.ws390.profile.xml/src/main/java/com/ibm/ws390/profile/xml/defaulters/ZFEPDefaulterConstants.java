package com.ibm.ws390.profile.xml.defaulters;

/** 
 * Constant values for zFEP defaulter values
 */
public interface ZFEPDefaulterConstants {
	//FEP Application Server
	public static final String S_FEP_APPSVR_DEFAULT_PRIMARY_CYLINDER_VALUE = "460";
}
