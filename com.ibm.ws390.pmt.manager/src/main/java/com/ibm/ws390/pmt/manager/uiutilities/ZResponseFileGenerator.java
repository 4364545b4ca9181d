/*
 * Builds a profile-creation response file from ISPF-style variable text. ispf2Property parses
 * "NAME value" lines into Properties, which the caller stores with setIspfVarsAsProperties.
 * createResponseFile then picks a sorted key list and a key-to-variable mapping for the requested
 * action, looks up each key's variable value, converts flag codes with convert, and writes
 * "key=value" lines after a "create" header. Keys with no mapping or no usable value are still
 * written, prefixed with "# ". newInstance always hands out one shared instance, so the variables,
 * key list and mapping persist between calls, and the variables must be set before
 * createResponseFile runs.
 */
package com.ibm.ws390.pmt.manager.uiutilities;

import com.ibm.ws.install.configmanager.logging.LogUtils;
import com.ibm.ws.install.configmanager.logging.LoggerFactory;
import com.ibm.ws390.config.ZProfileConstants;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.logging.Logger;

/**
 * The constructor is private, so the only way to get an instance is newInstance, and every caller
 * shares its fields.
 */
public class ZResponseFileGenerator {
    
    private static final String CLASS_NAME = ZResponseFileGenerator.class.getName();
    private static final Logger LOGGER = LoggerFactory.createLogger(ZResponseFileGenerator.class);

    /**
     * Set by setResponseFilePath, which replaces null with an empty string; createResponseFile
     * takes its target path as a parameter instead.
     */
    String responseFilePath = null;
    /**
     * The literal text of two double-quote characters, meaning an explicitly empty value; a
     * variable holding it is written as a commented-out key with nothing after "=".
     */
    private static final String S_NONE_VALUE = "\"\"";
    /**
     * Prefix that turns a key line into a comment, used for keys that have no variable mapping or
     * no usable value.
     */
    private static final String S_COMMENT_CHAR = "# ";
    /**
     * Every line in the file, header included, ends with CR LF regardless of the host platform.
     */
    private static final String S_NEW_LINE_CHARACTER = "\r\n";
    /**
     * Minimum buffer size: createResponseFile refuses to write when the buffer is 80 characters or
     * fewer.
     */
    private static final int N_CHARACTER_LIMIT = 80;
    /**
     * Action names are compared with equals, so they must match exactly, lower case included.
     */
    private static final String S_DMGR_ACTION = "dmgr";
    private static final String S_APPSVR_ACTION = "appserver";
    private static final String S_FEDERATE_ACTION = "federate";
    private static final String S_MANAGED_ACTION = "managed";
    /**
     * First line of every generated file, 8 characters long including its CR LF.
     */
    private static final String S_RESPONSE_FILE_HEADER = "create"+S_NEW_LINE_CHARACTER;
    /**
     * Created lazily by newInstance and then reused for the life of the class.
     */
    private static ZResponseFileGenerator singleton;
    /**
     * ISPF variable name to value. It stays null until setIspfVarsAsProperties is called, and
     * createResponseFile dereferences it without a null check.
     */
    private Properties ispfVarsAsProperties;
    
    /**
     * Maps each response-file key to the ISPF variable name holding its value; createResponseFile
     * replaces it for each known action.
     */
    private Properties theResponseFileProperties;
    
    /**
     * Keys in the order they are written; createResponseFile fills it from one of the sorted
     * get...VarKeyList methods.
     */
    private List keyList;
    
    /**
     * Outcome of the last createResponseFile call. It is set to true only after write succeeds,
     * and reset to false on every failure path.
     */
    private boolean isResponseFileCreated = false;
    
    private ZResponseFileGenerator(){
        
        final String methodName = "Constructor";
        LOGGER.entering(CLASS_NAME, methodName);        
        
        LOGGER.exiting(CLASS_NAME, methodName);
    }
    
    /**
     * Returns the shared instance, creating it on the first call; later calls return that same
     * object, whose state reflects earlier calls.
     */
    public static ZResponseFileGenerator newInstance()
    {
        
        final String methodName = "newInstance";
        LOGGER.entering(CLASS_NAME, methodName);
        
        if(singleton == null)
        {
            singleton = new ZResponseFileGenerator();
        }
        
        LOGGER.exiting(CLASS_NAME, methodName, singleton);
        
        return singleton;
    }
    
    /**
     * Generates the file for one action and returns true. Every failure, including an existing
     * target file, surfaces as an IOException, so the method returns only with true. Precondition:
     * setIspfVarsAsProperties must have been called, or the lookup loop fails as soon as it
     * reaches a mapped key.
     */
    public boolean createResponseFile(String action, String responseFileName)
            throws IOException, Exception 
    {        
        final String methodName = "createResponseFile";
        LOGGER.entering(CLASS_NAME, methodName, new Object[] { action, responseFileName });
        
        String responseKey = null;
        String responseValue = null;
        String ispfVarName = null;
               
        // The buffer starts with the header, so even a run with no keys has 8 characters and fails
        // the size check below.
        StringBuffer responseBuffer = new StringBuffer(S_RESPONSE_FILE_HEADER);
        
        File responseFile = new File(responseFileName);
        LOGGER.finer("responseFileName = "+ responseFileName);
        
        // If the action matches none of the four names, no branch runs, and the key list and
        // mapping left by an earlier call or setter stay in use.
        if(action.equals(S_DMGR_ACTION))
        {    
            setKeyList( getDmgrVarKeyList() );
            setTheResponseFileProperties(ZProfileConstants.CELL_RESPONSE_PROPERTIES);
        }
        else if(action.equals(S_APPSVR_ACTION))
        {    
            setKeyList( getAppSvrVarKeyList() );
            setTheResponseFileProperties(ZProfileConstants.APPSERVER_RESPONSE_PROPERTIES);
        }
        else if(action.equals(S_FEDERATE_ACTION))
        {    
            setKeyList( getFederateVarKeyList() );
            setTheResponseFileProperties(ZProfileConstants.FEDERATE_RESPONSE_PROPERTIES);
        }
        else if(action.equals(S_MANAGED_ACTION))
        {    
            setKeyList( getCustomVarKeyList() );
            setTheResponseFileProperties(ZProfileConstants.CUSTOM_RESPONSE_PROPERTIES);
        }
        
        // A null or empty key list writes nothing but the header.
        if(keyList!= null &&  keyList.size()>0 )
        {              
            for( int i=0; i< keyList.size(); i++)
            {                
                // Keys are trimmed before lookup and output, so surrounding blanks in a list entry
                // do not reach the file.
                responseKey = ((String)keyList.get(i)).trim();   
                LOGGER.finest("responseKey = "+responseKey);
                if(responseKey != null && responseKey.length()>0)
                {                
                    // The mapping translates a response key into the ISPF variable name; a key
                    // with no mapping falls through to the commented branch.
                    ispfVarName = theResponseFileProperties.getProperty(responseKey);
                    LOGGER.finest("ispfVarName = "+ispfVarName);
                    // All three checks must pass: the key has a non-empty variable name and that
                    // variable was present in the parsed ISPF text.
                    if( ispfVarName != null && ispfVarName.length()>0 && ispfVarsAsProperties.containsKey( ispfVarName ) )
                    {
                        // The variable's value is trimmed; ispf2Property already trims, but values
                        // supplied through the setter may not be.
                        responseValue = (ispfVarsAsProperties.getProperty( ispfVarName )).trim();
                        
                        LOGGER.finest("responseValue = "+responseValue);
                        // An empty value or the two-quote marker produces a commented line with
                        // nothing after "=". Any other value goes through convert, e.g. "Y"
                        // becomes "true".
                        if(responseValue != null && responseValue.length()>0 && !responseValue.equals(S_NONE_VALUE))
                        {
                            responseValue = convert(responseValue);    
                        }
                        else
                        {
                            // Keys without a usable value are written commented out
                            responseValue = "";
                            responseKey = S_COMMENT_CHAR.concat(responseKey);
                        }
                        // Produces "key=value" plus CR LF, for example "zProductHlq=true" for a
                        // mapped variable holding "y", or "# key=" when the value was unusable.
                        responseBuffer.append(responseKey.concat("=" + responseValue + S_NEW_LINE_CHARACTER));
                    }
                    else
                    {
                        // Keys without a mapped variable, or whose variable is missing from the
                        // ISPF text, are kept in the file as "# key=" so every listed key appears.
                        responseBuffer.append(S_COMMENT_CHAR.concat(responseKey + "=" + S_NEW_LINE_CHARACTER));          
                    }
                     
                }
                
            }
            
        }
        
        try
        {
            // Refuses to write if the buffer holds 80 characters or fewer, or if the target
            // already exists, so an existing file is never overwritten. Example: the header (8)
            // plus one line "# zProductHlq=" with CR LF (16) is 24 characters and is rejected. The
            // thrown exception is caught just below and replaced.
            if(responseBuffer.length() <= N_CHARACTER_LIMIT || responseFile.exists()){
                isResponseFileCreated = false;
                throw new IOException( "The response file is empty!" );
            }
            
            // write either returns true or throws, so reaching the next line means the content was
            // saved.
            isResponseFileCreated = write( responseFileName , responseBuffer.toString() );
            
            isResponseFileCreated = true;
            
        }
        catch(IOException ioException)
        {
            // Every IOException from the checks above or from write ends here. It is logged with
            // its own message first, then replaced by a generic one, so callers see only the
            // replacement text.
            isResponseFileCreated = false;
            LogUtils.logException(LOGGER, ioException);
            throw new IOException( "Response file has not created!" );
        }
        
        
        LOGGER.exiting(CLASS_NAME, methodName, isResponseFileCreated);
        return isResponseFileCreated;
    }
    
    /**
     * A null argument becomes an empty Properties, which avoids a null failure later but makes
     * every key in the response file come out commented.
     */
    public void setIspfVarsAsProperties(Properties props) {      
      
        final String methodName = "setIspfVarsAsProperties";
        LOGGER.entering(CLASS_NAME, methodName, props);
        
        if( props!=null )
        {
            ispfVarsAsProperties = props;
        }
        else
        {
            ispfVarsAsProperties = new Properties();
        }
        
        LOGGER.exiting(CLASS_NAME, methodName);
    }
    
    /**
     * A null argument becomes an empty Properties, so every key then lacks a mapping and is
     * written commented. createResponseFile overwrites this value for each of its four known
     * actions.
     */
    public void setTheResponseFileProperties(Properties props) {      
      
        final String methodName = "setTheResponseFileProperties";
        LOGGER.entering(CLASS_NAME, methodName, props);
                
        if( props!=null )
        {
            theResponseFileProperties = props;
        }
        else
        {
            theResponseFileProperties = new Properties();
        }
        
        LOGGER.exiting(CLASS_NAME, methodName);
    }
    
    /**
     * Stores the caller's list reference as is, without copying, so later changes to that list
     * show up in the next createResponseFile call; null is accepted and yields a header-only
     * buffer.
     */
    public void setKeyList(List list) {      
      
        final String methodName = "setKeyList";
        LOGGER.entering(CLASS_NAME, methodName, list);
                
        keyList = list;
        
        LOGGER.exiting(CLASS_NAME, methodName);
    }
    
    public void setResponseFilePath(String path) {      
      
        final String methodName = "setResponseFilePath";
        LOGGER.entering(CLASS_NAME, methodName, path);
        
        if( path!=null )
        {
            responseFilePath = path;
        }
        else
        {
            responseFilePath = "";
        }
        
        LOGGER.exiting(CLASS_NAME, methodName);
    }
    
    /**
     * Parses ISPF variable text into Properties. Each line not starting with "*" yields one entry
     * whose key is the text before the first blank and whose value is the trimmed rest, e.g. "ABC
     * some value" gives ABC = "some value".
     */
    public Properties ispf2Property(String ispfString) throws IOException, FileNotFoundException {
                
        
        final String methodName = "ispf2Property";
        LOGGER.entering(CLASS_NAME, methodName, ispfString);
        
        int lineNumber = 1;
        String tLine = null;
        String key = null;
        String value = null;
        String startSign = null;
        
        // StringTokenizer skips empty tokens, so blank lines between entries produce no
        // properties. A trailing CR on a line is removed by the trim calls.
        StringTokenizer tokens = new StringTokenizer(ispfString, "\n");
        Properties props = new Properties();
        
        while (tokens.hasMoreTokens()) {
            tLine = tokens.nextToken();
            
            LOGGER.fine("Line " + lineNumber + " = "+ tLine);
            
            startSign = "*";
            
            // Lines beginning with an asterisk are comments and are skipped. A line with a leading
            // blank is not skipped and yields an empty key.
            if(!tLine.startsWith(startSign))
            {                
                // Appending a blank guarantees indexOf finds one: for "ABC" alone the index is 3,
                // so the key is "ABC" and the value is the empty string.
                int index = (tLine + " ").indexOf(" "); // a variable without a value has no blank
                key = tLine.substring(0, index).trim();                
                value = tLine.substring(index, tLine.length()).trim();
                
                // A name that appears twice keeps the value from its last line, since put
                // overwrites the earlier entry.
                props.put(key, value);
                
                LOGGER.fine("Property " + lineNumber + ":"+"  "+key+" = "+value );
                
                // Counts only non-comment lines and is used only in the log messages.
                lineNumber ++;

            }
        }
        
        LOGGER.exiting(CLASS_NAME, methodName, props);
        
        return props; 
    }
    
    
    /**
     * Writes the whole content to the named file. It returns true on success; on an IOException it
     * logs the original and throws a generic "File can not be saved." instead.
     */
    private boolean write(String fileName, String content)
        throws IOException {
        
        final String methodName = "write";
        LOGGER.entering(CLASS_NAME, methodName, new Object[] { fileName, content });
        
        BufferedWriter writer = null;
        
        boolean isSaved = false;
        
        try {
            
            // FileWriter creates the file or truncates an existing one and encodes with the
            // platform default charset. createResponseFile only calls this after checking that the
            // file does not exist.
            writer = new BufferedWriter(new FileWriter(fileName));

            writer.write(content);
            writer.flush();

            isSaved = true;
            
        } catch (IOException ioExc) {
            isSaved = false;
            
            LogUtils.logException(LOGGER, ioExc);
            throw new IOException( "File can not be saved." );
            
        } finally {
            // The writer is closed on both paths; close itself can also throw an IOException,
            // which then propagates to createResponseFile.
            if (writer != null) {
                writer.close();
            }
        }
        
        LOGGER.exiting(CLASS_NAME, methodName, "isSaved");
        return isSaved;
    }
    
    /**
     * Maps the panel's flag codes to response-file words, case-insensitively: N to false, Y to
     * true, NS to none, ZS to websphereForZos, FS to websphereFamily. The two-quote marker becomes
     * empty, null becomes "None", and anything else is returned unchanged.
     */
    public String convert( String value){
        
        final String methodName = "convert";
        LOGGER.entering(CLASS_NAME, methodName, value);
        
        if(value!=null){
            
            // The checks run in sequence on the possibly already replaced value. None of the
            // replacement words matches a later code, so at most one mapping applies, e.g. "n"
            // becomes "false" and stays so.
            if (value.equalsIgnoreCase("N"))
            {
                value = "false";
            }
            
            if (value.equalsIgnoreCase("Y"))
            {
                value = "true";
            }
            
            if (value.equalsIgnoreCase("NS"))//PMT String value
            {
                value = "none";
            }
            
            if (value.equalsIgnoreCase("ZS"))//PMT String value
            {
                value = "websphereForZos";
            }
            
            if (value.equalsIgnoreCase("FS"))//PMT String value
            {
                value = "websphereFamily";
            }
            
            // This comparison is exact, not case-insensitive. createResponseFile never sends this
            // marker here, because it diverts such values to a commented line first.
            if (value.equals(S_NONE_VALUE))//PMT String value
            {
                value = "";
            }
        }
        else{
            value = "None";    
        }
        
        LOGGER.exiting(CLASS_NAME, methodName, value);
        
        return value;
    }

        
    /**
     * Returns a new sorted list of the keys written for the federate action, so callers may modify
     * it freely; the list is rebuilt on every call.
     */
    public List getFederateVarKeyList(){
        
        final String methodName = "getFederateVarKeyList";
        LOGGER.entering(CLASS_NAME, methodName);
          
        List keyList = new ArrayList();
        //--------------------------------------------------------------
        // Generic variables (general install settings)
        //--------------------------------------------------------------
        keyList.add("zProductHlq");
        keyList.add("zTargetHLQ");
        keyList.add("zBboexecName");
        keyList.add("zConfigMountPoint");
        //--------------------------------------------------------------
        // Cell settings
        //--------------------------------------------------------------
        keyList.add("zNodeGroupName");
        keyList.add("zWasServerDir");
        keyList.add("zJobStatement1");
        keyList.add("zJobStatement2");
        keyList.add("zJobStatement3");
        keyList.add("zJobStatement4");
        keyList.add("zConfigurationGroupGID");
        keyList.add("zHFSOwnerUID");
        //--------------------------------------------------------------
        // Application server-based customization 
        //--------------------------------------------------------------
        //Server security
        keyList.add("zFederateAppServerSecurity");
        keyList.add("zFederateAppServerSecurityUserID");
        keyList.add("zFederateAppServerSecurityPassword");
        //Target dmgr node
        keyList.add("zFederateDmaNodeHostName");
        keyList.add("zFederateDmaJmxSoapPort");
        keyList.add("zFederateDmaSecurity");
        keyList.add("zFederateDmaSecurityUserID");
        keyList.add("zFederateDmaSecurityPassword");
        //Ports
        keyList.add("zFederateIncludeApps");
        keyList.add("zFederateNodeAgentAfterFederation");
        keyList.add("zFederateAppServerOrbPort");
        keyList.add("zFederateOrbListenerHostName"); 
        keyList.add("zFederateOrbPortName");
        keyList.add("zFederateOrbSslPortName");
        keyList.add("zFederateJmxSoapConnectorPort");
        keyList.add("zFederateNodeDiscoveryPort");
        keyList.add("zFederateNodeMulticastDiscoveryPort");
        keyList.add("zFederateNodeIPv6MulticastDiscoveryPort");
        keyList.add("zFederateHamCommPort");
        //Servers
        keyList.add("zFederateServerShortName");
        keyList.add("zFederateServerName");
        //Fedrating as sib
        keyList.add("zFederateFederateSib");
        
        
        // Natural String order compares UTF-16 values, so all-lowercase keys such as
        // "webServerCheck" would sort before every key starting with "z", and "zBBOMSGName" sorts
        // before "zBbolpaName" because 'B' precedes 'b'. This order is the line order in the file.
        Collections.sort(keyList);//SORT
        
        LOGGER.exiting(CLASS_NAME, methodName, keyList);
        
        return keyList;        
    }
    
    
    /**
     * Returns a new sorted list of the keys written for the managed action. It adds daemon, group
     * and federation port keys but no admin-console or well-known port keys.
     */
    public List getCustomVarKeyList(){
          
        final String methodName = "getCustomVarKeyList";
        LOGGER.entering(CLASS_NAME, methodName);
        
        List keyList = new ArrayList();
        //--------------------------------------------------------------
        // Generic variables (general install settings)
        //--------------------------------------------------------------
        keyList.add("zProductHlq");
        keyList.add("zTargetHLQ");
        keyList.add("zSystemName");
        keyList.add("zSysplexName");
        keyList.add("zProclibName");
        keyList.add("zBbolpaName");
        keyList.add("zBboloadName");
        keyList.add("zBbgloadName");
        keyList.add("zBbolod2Name");
        keyList.add("zBboexecName");
        keyList.add("zBBOMSGName");
        keyList.add("zSmpePath");
        keyList.add("zRunWasFromSteplib");
        keyList.add("zConfigMountPoint");
       //=============================================================================================
        //Z/OS filesystem data sets and mount point informtion
        //=============================================================================================
        keyList.add("zConfigHfsName");
        keyList.add("zConfigHfsVolume");
        keyList.add("zConfigHfsPrimaryCylinders");
        keyList.add("zConfigHfsSecondaryCylinders");
        //=============================================================================================
        keyList.add("zFilesystemType");
        keyList.add("zErrorLogstreamName");
        keyList.add("zCtraceParmlibSuffix");
        //--------------------------------------------------------------
        // Cell settings
        //--------------------------------------------------------------
        keyList.add("zCellShortName");
        keyList.add("cellName");
        keyList.add("zNodeShortName");
        keyList.add("nodeName");
        keyList.add("zNodeGroupName");
        keyList.add("zWasServerDir");
        keyList.add("zAdminAsynchProcName");
        keyList.add("zAdminAsynchTaskUserid");
        keyList.add("zAdminAsynchTaskUid");
        keyList.add("zControlProcName");
        keyList.add("zControlUserid");
        keyList.add("zControlUid");
        keyList.add("zServantProcName");
        keyList.add("zServantUserid");
        keyList.add("zServantUid");
        keyList.add("zAdjunctProcName");
        keyList.add("zAdjunctUserid");
        keyList.add("zAdjunctUid");
        keyList.add("hostName");
        
        //==============================
        //Daemon server data
        //==============================
        keyList.add("zDaemonHomePath");
        keyList.add("zDaemonJobName");
        keyList.add("zDaemonProcName");
        keyList.add("zDaemonUserid");
        keyList.add("zDaemonUid");
        //=============================================================================================
        keyList.add("zCaKeylabel");
        keyList.add("zCaAuthorityExpirationDate");
        keyList.add("zDefaultSAFKeyringName");
        //-----------------------------------------------------------
        // Security information
        //-----------------------------------------------------------
        keyList.add("zAdminSecurityType");
        //-----------------------------------------------------------
        keyList.add("zJobStatement1");
        keyList.add("zJobStatement2");
        keyList.add("zJobStatement3");
        keyList.add("zJobStatement4");
        //-----------------------------------------------------------------------------------
        keyList.add("zConfigurationGroup");
        keyList.add("zConfigurationGroupGID");
        keyList.add("zHFSOwnerUserID");
        keyList.add("zHFSOwnerUID");
        keyList.add("zServantGroup");
        keyList.add("zServantGroupGID");
        keyList.add("zLocalUserGroup");
        keyList.add("zLocalUserGroupGID");
        keyList.add("zUserIDHomeDirectory");
       //Federation settings
        //Target dmgr node
        keyList.add("zFederateDmaNodeHostName");
        keyList.add("zFederateDmaJmxSoapPort");
        keyList.add("zFederateDmaSecurity");
        //Ports
        keyList.add("zFederateNodeAgentAfterFederation");
        keyList.add("zFederateOrbListenerHostName");
        keyList.add("zFederateOrbPortName");
        keyList.add("zFederateOrbSslPortName");
        keyList.add("zFederateJmxSoapConnectorPort");
        keyList.add("zFederateNodeDiscoveryPort");
        keyList.add("zFederateNodeMulticastDiscoveryPort");
        keyList.add("zFederateNodeIPv6MulticastDiscoveryPort");
        keyList.add("zFederateHamCommPort");
        //Servers
        keyList.add("zFederateServerShortName");
        keyList.add("zFederateServerName");
        
        
        
        // After sorting, the lowercase-initial keys "cellName", "hostName" and "nodeName" come
        // first, ahead of all keys starting with "z".
        Collections.sort(keyList);//SORT
        
        LOGGER.exiting(CLASS_NAME, methodName, keyList);
        
        return keyList;        
    } 
  
        
    /**
     * Returns a new sorted list of the keys written for the dmgr action, covering the install,
     * cell, well-known port, daemon and security settings.
     */
    public List getDmgrVarKeyList(){
        
        final String methodName = "getDmgrVarKeyList";
        LOGGER.entering(CLASS_NAME, methodName);
        
        List keyList = new ArrayList();
        //--------------------------------------------------------------
        // Generic variables (general install settings)
        //--------------------------------------------------------------
        keyList.add("zProductHlq");
        keyList.add("zTargetHLQ");
        keyList.add("zSystemName");
        keyList.add("zSysplexName");
        keyList.add("zProclibName");
        keyList.add("zBbolpaName");
        keyList.add("zBboloadName");
        keyList.add("zBbgloadName");
        keyList.add("zBbolod2Name");
        keyList.add("zBboexecName");
        keyList.add("zBBOMSGName");
        keyList.add("zSmpePath");
        keyList.add("zRunWasFromSteplib");
        keyList.add("zConfigMountPoint");
       //=============================================================================================
        //Z/OS filesystem data sets and mount point informtion
        //=============================================================================================
        keyList.add("zConfigHfsName");
        keyList.add("zConfigHfsVolume");
        keyList.add("zConfigHfsPrimaryCylinders");
        keyList.add("zConfigHfsSecondaryCylinders");
        //=============================================================================================
        keyList.add("zFilesystemType");
        keyList.add("zErrorLogstreamName");
        keyList.add("zCtraceParmlibSuffix");
        //--------------------------------------------------------------
        // Cell settings
        //--------------------------------------------------------------
        keyList.add("zCellShortName");
        keyList.add("cellName");
        keyList.add("zNodeShortName");
        keyList.add("nodeName");
        keyList.add("zServerShortName");
        keyList.add("serverName");
        keyList.add("zWasServerDir");
        keyList.add("zClusterTransitionName");
        keyList.add("zInstallAdminConsole");
        keyList.add("zControlProcName");
        keyList.add("zControlUserid");
        keyList.add("zControlUid");
        keyList.add("zServantProcName");
        keyList.add("zServantUserid");
        keyList.add("zServantUid");
        keyList.add("hostName");
        
        keyList.add("zSoapPort");
        //==============================
        //Wellknow ports (cell discovery, ORB listener, security, and admin console)
        //==============================
        keyList.add("zCellDiscoveryPort");
        keyList.add("zOrbListenerHostName");
        keyList.add("zOrbListenerPort");
        keyList.add("zOrbListenerSslPort");
        keyList.add("zHttpTransportHostName");
        keyList.add("zHighAvailManagerPort");
        keyList.add("zAdminConsolePort");
        keyList.add("zAdminConsoleSecurePort");
        //==============================
        //Daemon server data
        //==============================
        keyList.add("zDaemonHomePath");
        keyList.add("zDaemonJobName");
        keyList.add("zDaemonProcName");
        keyList.add("zDaemonUserid");
        keyList.add("zDaemonUid");
        keyList.add("zDaemonIPName");
        keyList.add("zDaemonListenIP");
        keyList.add("zDaemonPort");
        keyList.add("zDaemonSslPort");
        //=============================================================================================
        // Daemon WLM registration data
        //=============================================================================================
        keyList.add("zDaemonRegisterWlmDns");
        keyList.add("zCaKeylabel");
        keyList.add("zGenerateCaCertificate");
        keyList.add("zCaAuthorityExpirationDate");
        keyList.add("zDefaultSAFKeyringName");
        keyList.add("zEnableSslOnDaemon");
        //-----------------------------------------------------------
        // Security information
        //-----------------------------------------------------------
        keyList.add("zAdminSecurityType");
        keyList.add("zSecurityDomainId");
        keyList.add("zAdminUserid");
        keyList.add("zAdminUid");
        keyList.add("zAdminUnauthenticatedUserid");
        keyList.add("zAdminUnauthenticatedUid");
        //-----------------------------------------------------------
        keyList.add("zJobStatement1");
        keyList.add("zJobStatement2");
        keyList.add("zJobStatement3");
        keyList.add("zJobStatement4");
        //-----------------------------------------------------------------------------------
        keyList.add("zConfigurationGroup");
        keyList.add("zConfigurationGroupGID");
        keyList.add("zHFSOwnerUserID");
        keyList.add("zHFSOwnerUID");
        keyList.add("zServantGroup");
        keyList.add("zServantGroupGID");
        keyList.add("zLocalUserGroup");
        keyList.add("zLocalUserGroupGID");
        keyList.add("zUserIDHomeDirectory");
       
        // Sorting puts "cellName", "hostName", "nodeName" and "serverName" first, in that order,
        // before the "z" keys.
        Collections.sort(keyList);//SORT
        
        LOGGER.exiting(CLASS_NAME, methodName, keyList);
        
        return keyList;        
    }
    
    /**
     * Returns a new sorted list of the keys written for the appserver action, the largest of the
     * four, including HTTP, service integration and web server keys.
     */
    public List getAppSvrVarKeyList(){
        
        final String methodName = "getAppSvrVarKeyList";
        LOGGER.entering(CLASS_NAME, methodName);
        
        List keyList = new ArrayList();
        //--------------------------------------------------------------
        // Generic variables (general install settings)
        //--------------------------------------------------------------
        keyList.add("zProductHlq");
        keyList.add("zTargetHLQ");
        keyList.add("zSystemName");
        keyList.add("zSysplexName");
        keyList.add("zProclibName");
        keyList.add("zBbolpaName");
        keyList.add("zBboloadName");
        keyList.add("zBbgloadName");
        keyList.add("zBbolod2Name");
        keyList.add("zBboexecName");
        keyList.add("zBBOMSGName");
        keyList.add("zSmpePath");
        keyList.add("zRunWasFromSteplib");
        keyList.add("zConfigMountPoint");
       //=============================================================================================
        //Z/OS filesystem data sets and mount point informtion
        //=============================================================================================
        keyList.add("zConfigHfsName");
        keyList.add("zConfigHfsVolume");
        keyList.add("zConfigHfsPrimaryCylinders");
        keyList.add("zConfigHfsSecondaryCylinders");
        //=============================================================================================
        keyList.add("zFilesystemType");
        keyList.add("zErrorLogstreamName");
        keyList.add("zCtraceParmlibSuffix");
        //--------------------------------------------------------------
        // Cell settings
        //--------------------------------------------------------------
        keyList.add("zCellShortName");
        keyList.add("cellName");
        keyList.add("zNodeShortName");
        keyList.add("nodeName");
        keyList.add("zServerShortName");
        keyList.add("serverName");
        keyList.add("zWasServerDir");
        keyList.add("zClusterTransitionName");
        keyList.add("zAdminAsynchProcName");
        keyList.add("zAdminAsynchTaskUserid");
        keyList.add("zAdminAsynchTaskUid");
        keyList.add("zInstallSamples");
        keyList.add("zInstallDefaultApp");
        keyList.add("zInstallAdminConsole");
        keyList.add("zControlProcName");
        keyList.add("zControlUserid");
        keyList.add("zControlUid");
        keyList.add("zServantProcName");
        keyList.add("zServantUserid");
        keyList.add("zServantUid");
        keyList.add("zAdjunctProcName");
        keyList.add("zAdjunctUserid");
        keyList.add("zAdjunctUid");
        keyList.add("hostName");
        
        keyList.add("zSoapPort");
        //==============================
        //Wellknow ports (ORB listener, HTTP transport, security, admin console and service integration)
        //==============================
        keyList.add("zOrbListenerHostName");
        keyList.add("zOrbListenerPort");
        keyList.add("zOrbListenerSslPort");
        keyList.add("zHttpTransportHostName");
        keyList.add("zHttpTransportPort");
        keyList.add("zHttpTransportSslPort");
        keyList.add("zHighAvailManagerPort");
        keyList.add("zAdminConsolePort");
        keyList.add("zAdminConsoleSecurePort");
        keyList.add("zServiceIntegrationPort");
        keyList.add("zServiceIntegrationSecurePort");
        keyList.add("zServiceIntegrationMqPort");
        keyList.add("zServiceIntegrationSecureMqPort");
        keyList.add("zSessionInitiationPort");
        keyList.add("zSessionInitiationSecurePort");
        //==============================
        //Daemon server data
        //==============================
        keyList.add("zDaemonHomePath");
        keyList.add("zDaemonJobName");
        keyList.add("zDaemonProcName");
        keyList.add("zDaemonUserid");
        keyList.add("zDaemonUid");
        keyList.add("zDaemonIPName");
        keyList.add("zDaemonListenIP");
        keyList.add("zDaemonPort");
        keyList.add("zDaemonSslPort");
        //=============================================================================================
        // Daemon WLM registration data
        //=============================================================================================
        keyList.add("zDaemonRegisterWlmDns");
        keyList.add("zCaKeylabel");
        keyList.add("zGenerateCaCertificate");
        keyList.add("zCaAuthorityExpirationDate");
        keyList.add("zDefaultSAFKeyringName");
        keyList.add("zEnableSslOnDaemon");
        //-----------------------------------------------------------
        // Security information
        //-----------------------------------------------------------
        keyList.add("zAdminSecurityType");
        keyList.add("zSecurityDomainId");
        keyList.add("zAdminUserid");
        keyList.add("zAdminUid");
        keyList.add("zAdminUnauthenticatedUserid");
        keyList.add("zAdminUnauthenticatedUid");
        //-----------------------------------------------------------
        keyList.add("zJobStatement1");
        keyList.add("zJobStatement2");
        keyList.add("zJobStatement3");
        keyList.add("zJobStatement4");
        //-----------------------------------------------------------------------------------
        keyList.add("zConfigurationGroup");
        keyList.add("zConfigurationGroupGID");
        keyList.add("zHFSOwnerUserID");
        keyList.add("zHFSOwnerUID");
        keyList.add("zServantGroup");
        keyList.add("zServantGroupGID");
        keyList.add("zLocalUserGroup");
        keyList.add("zLocalUserGroupGID");
        keyList.add("zUserIDHomeDirectory");
        //Federate dmgr
        keyList.add("zFederateFederateSib");
        keyList.add("webServerCheck");
        keyList.add("zFederateDmaSecurity");
        keyList.add("zFederateIncludeApps");
        keyList.add("zFederateNodeAgentAfterFederation");
        //---------------
        //Web server     
        //---------------
        keyList.add("webServerType");
        keyList.add("webServerOS");
        keyList.add("webServerName");
        keyList.add("webServerHostname");
        keyList.add("webServerPort");
        keyList.add("webServerPluginPath");
        
        // The lowercase "webServer..." keys sort after "serverName" but before every key starting
        // with "z", so they appear near the top of the file.
        Collections.sort(keyList);//SORT
        
        LOGGER.exiting(CLASS_NAME, methodName, keyList);
        
        return keyList;        
    }


}
