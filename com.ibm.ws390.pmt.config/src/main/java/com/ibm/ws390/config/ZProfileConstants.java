package com.ibm.ws390.config;

import java.util.Properties;

/**
 * Profile data constants of the z/OS configuration data.
 * 
 * The *_DEFAULT_PROPERTIES hold the default value of a data key per create
 * template type (the wizard panels fall back to them when the template's
 * defaulters give no value): CELL_ before DMGR_ for the cell template, DMGR_ for the
 * deployment manager template, MANAGED_ for the managed node template and 
 * DEFAULT_PROPERTIES last for every template.
 * 
 * The *_RESPONSE_PROPERTIES map a response file key to the name of the ISPF
 * variable of the z/OS customization dialog that holds its value (used to turn a
 * downloaded ISPF variables data set into a response file). The ISPF variable name
 * of a key is built by one rule: the leading lower case "z" is dropped, a "_" is put
 * where a lower case letter or digit is followed by an upper case letter, and the
 * result is upper case (zConfigHfsName -> CONFIG_HFS_NAME, cellName -> CELL_NAME).
 */
public class ZProfileConstants {

	/**
	 * The last fallback of ZProfileConstantsDefaulter for every template; a key here is looked up
	 * only after the template's own table gives null.
	 */
	public static final Properties DEFAULT_PROPERTIES = new Properties();
	public static final Properties CELL_DEFAULT_PROPERTIES = new Properties();
	public static final Properties DMGR_DEFAULT_PROPERTIES = new Properties();
	public static final Properties MANAGED_DEFAULT_PROPERTIES = new Properties();

	public static final Properties CELL_RESPONSE_PROPERTIES = new Properties();
	public static final Properties APPSERVER_RESPONSE_PROPERTIES = new Properties();
	public static final Properties FEDERATE_RESPONSE_PROPERTIES = new Properties();
	public static final Properties CUSTOM_RESPONSE_PROPERTIES = new Properties();

	//The response file keys of the z/OS customization dialog that the templates share.
	private static final String[] COMMON_KEYS = {
		"zProductHlq", "zTargetHLQ", "zBboexecName", "zConfigMountPoint", "zWasServerDir",
		"zJobStatement1", "zJobStatement2", "zJobStatement3", "zJobStatement4", 
		"zConfigurationGroupGID", "zHFSOwnerUID" };
	
	//The keys of the server templates (cell/dmgr, appserver and managed).
	private static final String[] SERVER_KEYS = {
		"zSystemName", "zSysplexName", "zProclibName", "zBbolpaName", "zBboloadName", 
		"zBbgloadName", "zBbolod2Name", "zBBOMSGName", "zSmpePath", "zRunWasFromSteplib",
		"zConfigHfsName", "zConfigHfsVolume", "zConfigHfsPrimaryCylinders", 
		"zConfigHfsSecondaryCylinders", "zFilesystemType", "zErrorLogstreamName", 
		"zCtraceParmlibSuffix", "zCellShortName", "cellName", "zNodeShortName", "nodeName",
		"zControlProcName", "zControlUserid", "zControlUid", "zServantProcName", 
		"zServantUserid", "zServantUid", "hostName", "zDaemonHomePath", "zDaemonJobName", 
		"zDaemonProcName", "zDaemonUserid", "zDaemonUid", "zCaKeylabel", 
		"zCaAuthorityExpirationDate", "zDefaultSAFKeyringName", "zAdminSecurityType",
		"zConfigurationGroup", "zHFSOwnerUserID", "zServantGroup", "zServantGroupGID",
		"zLocalUserGroup", "zLocalUserGroupGID", "zUserIDHomeDirectory" };
	
	//The keys of the servers the dialog creates (dmgr and appserver).
	private static final String[] NEW_SERVER_KEYS = {
		"zServerShortName", "serverName", "zClusterTransitionName", "zInstallAdminConsole",
		"zSoapPort", "zOrbListenerHostName", "zOrbListenerPort", "zOrbListenerSslPort", 
		"zHttpTransportHostName", "zHighAvailManagerPort", "zAdminConsolePort", 
		"zAdminConsoleSecurePort", "zDaemonIPName", "zDaemonListenIP", "zDaemonPort", 
		"zDaemonSslPort", "zDaemonRegisterWlmDns", "zGenerateCaCertificate", 
		"zEnableSslOnDaemon", "zSecurityDomainId", "zAdminUserid", "zAdminUid", 
		"zAdminUnauthenticatedUserid", "zAdminUnauthenticatedUid" };
	
	/**
	 * Only the cell response file gets this key; the appserver response file takes APPSERVER_KEYS
	 * instead.
	 */
	private static final String[] DMGR_KEYS = { "zCellDiscoveryPort" };
	
	/**
	 * Some keys here also appear in FEDERATION_KEYS or FEDERATE_KEYS. A repeat is harmless because
	 * the ISPF name depends on the key alone, so a second setProperty stores the same value.
	 */
	private static final String[] APPSERVER_KEYS = {
		"zAdminAsynchProcName", "zAdminAsynchTaskUserid", "zAdminAsynchTaskUid", 
		"zAdjunctProcName", "zAdjunctUserid", "zAdjunctUid", "zInstallSamples", 
		"zInstallDefaultApp", "zHttpTransportPort", "zHttpTransportSslPort", 
		"zServiceIntegrationPort", "zServiceIntegrationSecurePort", 
		"zServiceIntegrationMqPort", "zServiceIntegrationSecureMqPort", 
		"zSessionInitiationPort", "zSessionInitiationSecurePort", "zFederateFederateSib",
		"webServerCheck", "zFederateDmaSecurity", "zFederateIncludeApps", 
		"zFederateNodeAgentAfterFederation", "webServerType", "webServerOS", 
		"webServerName", "webServerHostname", "webServerPort", "webServerPluginPath" };
	
	//The federation keys of the managed node (custom) and federate templates.
	private static final String[] FEDERATION_KEYS = {
		"zNodeGroupName", "zFederateDmaNodeHostName", "zFederateDmaJmxSoapPort", 
		"zFederateDmaSecurity", "zFederateNodeAgentAfterFederation", 
		"zFederateOrbListenerHostName", "zFederateOrbPortName", "zFederateOrbSslPortName",
		"zFederateJmxSoapConnectorPort", "zFederateNodeDiscoveryPort", 
		"zFederateNodeMulticastDiscoveryPort", "zFederateNodeIPv6MulticastDiscoveryPort",
		"zFederateHamCommPort", "zFederateServerShortName", "zFederateServerName" };
	
	/**
	 * The same six keys as the start of APPSERVER_KEYS, used for the custom (managed node)
	 * response file.
	 */
	private static final String[] MANAGED_KEYS = {
		"zAdminAsynchProcName", "zAdminAsynchTaskUserid", "zAdminAsynchTaskUid", 
		"zAdjunctProcName", "zAdjunctUserid", "zAdjunctUid" };
	
	/**
	 * Used only by the federate response file, which takes neither SERVER_KEYS nor
	 * NEW_SERVER_KEYS.
	 */
	private static final String[] FEDERATE_KEYS = {
		"zFederateAppServerSecurity", "zFederateAppServerSecurityUserID", 
		"zFederateAppServerSecurityPassword", "zFederateDmaSecurityUserID", 
		"zFederateDmaSecurityPassword", "zFederateIncludeApps", "zFederateAppServerOrbPort",
		"zFederateFederateSib" };

	static {
		//Defaults of every template.
		DEFAULT_PROPERTIES.setProperty("zSystemName", "SY1");
		DEFAULT_PROPERTIES.setProperty("zSysplexName", "PLEX1");
		DEFAULT_PROPERTIES.setProperty("zProclibName", "SYS1.PROCLIB");
		DEFAULT_PROPERTIES.setProperty("zProductHlq", "BBO610");
		DEFAULT_PROPERTIES.setProperty("zTargetHLQ", "WAS61.CONFIG");
		DEFAULT_PROPERTIES.setProperty("zCellShortName", "ZCELL");
		DEFAULT_PROPERTIES.setProperty("cellName", "zcell");
		DEFAULT_PROPERTIES.setProperty("zNodeShortName", "ZNODE");
		DEFAULT_PROPERTIES.setProperty("nodeName", "znode");
		DEFAULT_PROPERTIES.setProperty("zServerShortName", "ZSRV01");
		DEFAULT_PROPERTIES.setProperty("serverName", "server1");
		DEFAULT_PROPERTIES.setProperty("zConfigHfsVolume", "VOL001");
		// Cylinder counts are kept as strings, like every Properties value; callers parse them if
		// they need numbers.
		DEFAULT_PROPERTIES.setProperty("zConfigHfsPrimaryCylinders", "420");
		DEFAULT_PROPERTIES.setProperty("zConfigHfsSecondaryCylinders", "100");
		DEFAULT_PROPERTIES.setProperty("zFilesystemType", "HFS");
		DEFAULT_PROPERTIES.setProperty("zSmpePath", "/usr/lpp/zWebSphere/V6R1");
		DEFAULT_PROPERTIES.setProperty("zWasServerDir", "AppServer");
		// Spells out the cellName, nodeName and zWasServerDir defaults as one fixed string, so
		// changing one of those does not change this path.
		DEFAULT_PROPERTIES.setProperty("zWasHome", "/WebSphere/V6R1/zcell/znode/AppServer");
		DEFAULT_PROPERTIES.setProperty("zAdminAsynchProcName", "BBOW6SHR");
		DEFAULT_PROPERTIES.setProperty("zAdminAsynchTaskUserid", "WSADMSH");
		DEFAULT_PROPERTIES.setProperty("zInstallAdminConsole", "true");
		DEFAULT_PROPERTIES.setProperty("zInstallDefaultApp", "true");
		DEFAULT_PROPERTIES.setProperty("zInstallSamples", "false");
		DEFAULT_PROPERTIES.setProperty("zFederateAppServerSecurity", "false");
		DEFAULT_PROPERTIES.setProperty("zFederateDmaSecurity", "false");
		DEFAULT_PROPERTIES.setProperty("zFederateDmaJmxSoapPort", "8879");
		DEFAULT_PROPERTIES.setProperty("zFederateAppServerOrbPort", "2809");
		DEFAULT_PROPERTIES.setProperty("zNodeGroupName", "DefaultNodeGroup");
		DEFAULT_PROPERTIES.setProperty("zFederateOrbListenerHostName", "*");
		DEFAULT_PROPERTIES.setProperty("zFederateOrbPortName", "2810");
		DEFAULT_PROPERTIES.setProperty("zFederateOrbSslPortName", "0");
		
		//Deployment manager (also the cell's deployment manager).
		DMGR_DEFAULT_PROPERTIES.setProperty("zNodeShortName", "ZDMNODE");
		DMGR_DEFAULT_PROPERTIES.setProperty("nodeName", "zdmnode");
		DMGR_DEFAULT_PROPERTIES.setProperty("zServerShortName", "ZDMGR");
		DMGR_DEFAULT_PROPERTIES.setProperty("serverName", "dmgr");
		DMGR_DEFAULT_PROPERTIES.setProperty("zWasServerDir", "DeploymentManager");
		
		//The cell's application server node.
		CELL_DEFAULT_PROPERTIES.setProperty("zSameDataSetNames", "true");
		// These repeat the DEFAULT_PROPERTIES values of the matching keys without AppServer, so
		// keep the two tables in step when editing either one.
		CELL_DEFAULT_PROPERTIES.setProperty("zAppServerProductHlq", "BBO610");
		CELL_DEFAULT_PROPERTIES.setProperty("zAppServerNodeShortName", "ZNODE");
		CELL_DEFAULT_PROPERTIES.setProperty("appServerNodeName", "znode");
		CELL_DEFAULT_PROPERTIES.setProperty("zAppServerConfigHfsVolume", "VOL001");
		CELL_DEFAULT_PROPERTIES.setProperty("zAppServerConfigHfsPrimaryCylinders", "420");
		CELL_DEFAULT_PROPERTIES.setProperty("zAppServerConfigHfsSecondaryCylinders", "100");
		CELL_DEFAULT_PROPERTIES.setProperty("zAppServerFilesystemType", "HFS");
		CELL_DEFAULT_PROPERTIES.setProperty("zAppServerSmpePath", "/usr/lpp/zWebSphere/V6R1");
		
		//Managed node.
		MANAGED_DEFAULT_PROPERTIES.setProperty("zNodeShortName", "ZMNODE");
		MANAGED_DEFAULT_PROPERTIES.setProperty("nodeName", "zmnode");
		
		//Response file key -> ISPF variable name per response file type.
		addResponseKeys(CELL_RESPONSE_PROPERTIES, 
				new String[][]{ COMMON_KEYS, SERVER_KEYS, NEW_SERVER_KEYS, DMGR_KEYS });
		addResponseKeys(APPSERVER_RESPONSE_PROPERTIES, 
				new String[][]{ COMMON_KEYS, SERVER_KEYS, NEW_SERVER_KEYS, APPSERVER_KEYS });
		addResponseKeys(CUSTOM_RESPONSE_PROPERTIES, 
				new String[][]{ COMMON_KEYS, SERVER_KEYS, FEDERATION_KEYS, MANAGED_KEYS });
		// The federate response file has no SERVER_KEYS, so the system, node and server names are
		// absent from it.
		addResponseKeys(FEDERATE_RESPONSE_PROPERTIES, 
				new String[][]{ COMMON_KEYS, FEDERATION_KEYS, FEDERATE_KEYS });
	}
	
	/**
	 * A later list may repeat a key of an earlier one. The overwrite stores the same ISPF name, so
	 * list order does not matter. An empty list adds nothing.
	 */
	private static void addResponseKeys(Properties responseProperties, String[][] keyLists) {
		for (int i=0; i<keyLists.length; i++) {
			for (int j=0; j<keyLists[i].length; j++) {
				String key = keyLists[i][j];
				responseProperties.setProperty(key, getIspfVariableName(key));
			}
		}
	}
	
	/**
	 * The ISPF variable name of a response file key (see the class comment).
	 */
	private static String getIspfVariableName(String key) {
		// Worked examples: zFederateNodeIPv6MulticastDiscoveryPort ->
		// FEDERATE_NODE_IPV6_MULTICAST_DISCOVERY_PORT (the 6 before M gets an underscore),
		// webServerOS -> WEB_SERVER_OS, zJobStatement1 -> JOB_STATEMENT1.
		StringBuffer name = new StringBuffer();
		int start = 0;
		// Any key that starts with a lower case z loses it, and only one z is dropped. Keys
		// without it, such as cellName, keep their first letter.
		if (key.startsWith("z")) {
			start = 1;
		}
		for (int i=start; i<key.length(); i++) {
			char c = key.charAt(i);
			// The test i > start keeps the first kept letter from getting a leading underscore.
			// The previous-char test keeps a run of capitals together: zHFSOwnerUID ->
			// HFSOWNER_UID, zBBOMSGName -> BBOMSGNAME.
			if (i > start && Character.isUpperCase(c) && 
				!Character.isUpperCase(key.charAt(i-1))) {
				name.append('_');
			}
			name.append(Character.toUpperCase(c));
		}
		return name.toString();
	}
}
