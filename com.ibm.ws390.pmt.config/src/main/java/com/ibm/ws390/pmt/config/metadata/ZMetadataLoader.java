package com.ibm.ws390.pmt.config.metadata;

import com.ibm.ws.install.configmanager.logging.LogUtils;
import com.ibm.ws.install.configmanager.logging.LoggerFactory;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URL;
import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Properties;
import java.util.Vector;
import java.util.jar.JarOutputStream;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;

/**
 * Builds the metadata folder from the configPlugin contributions. checkMetadata must run first: it
 * sets the root directory, config data type, plug-in list and updateRequired. loadMetadata writes
 * nothing unless updateRequired is true. One instance is shared through getInstance.
 */
public class ZMetadataLoader {

	private static final String CLASS_NAME = ZMetadataLoader.class.getName();
	
	/**
	 * Not final, so getInstance can create the logger again if it is null.
	 */
	private static Logger LOGGER = LoggerFactory.createLogger(ZMetadataLoader.class);
	
	private static final String CONFIG_CLASSNAME_PREFIX = "com/ibm/ws390/config";
	
	private static final String CONFIG_JARFILE_NAME = "zwasconfig.jar";
	private static final String DEFAULTER_JARFILE_NAME = "ZDefaulters.jar";
	private static final String VALIDATOR_JARFILE_NAME = "ZValidators.jar";
	private static final String RESOURCE_BUNDLE_JARFILE_NAME = "resource.jar";

	public static final String PROFILE_TEMPLATES_DIR_NAME = "profileTemplates";
	public static final String PROFILES_DIR_NAME = "profiles";
	private static final String DEFAULT_PROFILE_RELATIVE_PATHNAME = 
		PROFILES_DIR_NAME + File.separatorChar + "default";
	
	public static final String PROPERTIES_DIR_NAME = "properties";
	public static final String PROFILE_DEFINITIONS_RELATIVE_PATHNAME =
		PROPERTIES_DIR_NAME + File.separatorChar + "profileDefinitions";
	private static final String FSDB_RELATIVE_PATHNAME = 
		PROPERTIES_DIR_NAME + File.separatorChar + "fsdb";
	private static final String PROPERTIES_WAS_PROFILE_DEFAULT_RELATIVE_PATHNAME =
		FSDB_RELATIVE_PATHNAME + File.separatorChar + "_was_profile_default";

		
	private static final String LIB_DIR_NAME = "lib";
	private static final String DEFAULTERS_DIR_NAME = "defaulters";
	private static final String VALIDATORS_DIR_NAME = "validators";
	private static final String ZPMT_PROPERTIES_FILE_NAME = "zpmt.properties";
	private static final String ZPMT_TEMPLATE_FILES_DIR_NAME = "zpmtTemplateFiles";
	private static final String LOG_DIR_NAME = "logs";
	public static final String WASPROFILE_LOG_DIR_RELATIVE_PATH_NAME = LOG_DIR_NAME + 
		File.separatorChar + "manageprofiles";

	/**
	 * Each of the five progress steps in loadMetadata reports 20, so a full build adds up to 5 x
	 * 20 = 100.
	 */
	private static final int PERCENT_COMPLETE = 20;
	
	private static ZMetadataLoader instance = null;

	private String zpmtPathname = null;
	
	private Vector<ZMetadataFile> rootMetafilesVector = null;
	private Vector<ZMetadataFile> configJarVector = null;
	private Vector<ZMetadataFile> defaultersDirVector = null;
	private Vector<ZMetadataFile> validatorsDirVector = null;
	private Vector<ZMetadataFile> defaultersJarVector = null;
	private Vector<ZMetadataFile> validatorsJarVector = null;
	private Vector<ZMetadataFile> resourceBundleJarVector = null;
	private Vector<ZMetadataFile> zpmtPropertiesVector = null;
	private Vector<ZMetadataFile> zpmtTemplateFilesVector = null;
	
	private boolean updateRequired = false;	
	private String metadataRootDirPathname = null;
	private String configDataType = null;
	
	private ZMetadataLoaderMonitor monitor = null;
	
	private Vector plugins = null;
	
	private boolean linuxOS = false;
	private boolean zOS = false;
	
	/**
	 * The instance is created on the first call and reused afterwards.
	 */
	public static ZMetadataLoader getInstance() {
		if (LOGGER == null) {
			LOGGER = LoggerFactory.createLogger(ZMetadataLoader.class);
		}
		LOGGER.entering(CLASS_NAME, "getInstance");
		if (instance == null) {
			instance = new ZMetadataLoader();
		}
		
		LOGGER.exiting(CLASS_NAME, "getInstance", instance);
		return instance;
	}
	private ZMetadataLoader() {
		LOGGER.entering(CLASS_NAME, "<init>");
		// Both flags stay false on any other system, which then gets the .bat forms of the default
		// scripts.
		String OSname = System.getProperty("os.name");
		if ("Linux".equalsIgnoreCase(OSname)) {
			linuxOS = true;
		}
		else if ("z/OS".equalsIgnoreCase(OSname)) {
			zOS = true;
		}
		LOGGER.exiting(CLASS_NAME, "<init>");
	}
	
	public void setMonitor(ZMetadataLoaderMonitor monitor) {
		LOGGER.entering(CLASS_NAME, "setMonitor", monitor);
		this.monitor = monitor;
		LOGGER.exiting(CLASS_NAME, "setMonitor");
	}
	
	/**
	 * Load all the metadata files in the specified metadata root directory.
	 */
	public void loadMetadata() {
		LOGGER.entering(CLASS_NAME, "loadMetadata");
		
		LOGGER.finest("zpmtPathname = " + zpmtPathname);
		// Fresh vectors on every call, so a second load does not copy the files of the first one
		// again.
		rootMetafilesVector = new Vector<ZMetadataFile>();
		configJarVector = new Vector<ZMetadataFile>();
		defaultersDirVector = new Vector<ZMetadataFile>();
		validatorsDirVector = new Vector<ZMetadataFile>();
		defaultersJarVector = new Vector<ZMetadataFile>();
		validatorsJarVector = new Vector<ZMetadataFile>();
		resourceBundleJarVector = new Vector<ZMetadataFile>();
		zpmtPropertiesVector = new Vector<ZMetadataFile>();
		zpmtTemplateFilesVector = new Vector<ZMetadataFile>();
		
		try {
			if (updateRequired) {
				//Clean up the metadata directories.
				deleteMetadataFiles();

				if (monitor != null) {
					monitor.setInstallmentComplete(PERCENT_COMPLETE);
				}
				
				//Collect the metadata files.
				for (int i=0; i<plugins.size(); i++) {
					ZConfigPlugin plugin = (ZConfigPlugin)plugins.elementAt(i);
					
					boolean isConfigType = false;
					// A plug-in without a type attribute compares as unequal, so it never
					// contributes profileTemplates files.
					if (configDataType.equalsIgnoreCase(plugin.getType())) {
						isConfigType = true;
					}
					
					collectUrlMetadataFiles(plugin, isConfigType);
				}
				
				if (monitor != null) {
					monitor.setInstallmentComplete(PERCENT_COMPLETE);
				}
				
				//Write all the metadata files in the root directory.
				
				//Copy the metadata files from extension points 
				//that are in the root directory.
				copyMetaFiles(metadataRootDirPathname, rootMetafilesVector);

				if (monitor != null) {
					monitor.setInstallmentComplete(PERCENT_COMPLETE);
				}
				
				//Build the lib directory.
				File libDir = new File(metadataRootDirPathname + File.separatorChar +
						LIB_DIR_NAME);
				LOGGER.finest("libDir pathname = " + libDir.getAbsolutePath());
				// mkdirs returns false when the directory already exists; the result is only
				// logged.
				boolean libDirCreated = libDir.mkdirs();
				LOGGER.finest("libDirCreated = " + libDirCreated);
				// zwasconfig.jar holds the com/ibm/ws390/config entries of all plug-ins. Two
				// plug-ins with the same entry name make the JAR build fail.
				buildJarFile(libDir, CONFIG_JARFILE_NAME, configJarVector);
				
				//Build the logs directory.
				File logDir = new File(metadataRootDirPathname + File.separatorChar +
						WASPROFILE_LOG_DIR_RELATIVE_PATH_NAME);
				LOGGER.finest("logDir pathname = " + logDir.getAbsolutePath());
				if (!logDir.exists()) {
					boolean logDirCreated = logDir.mkdirs();
					LOGGER.finest("logDirCreated = " + logDirCreated);
				}
				
				if (monitor != null) {
					monitor.setInstallmentComplete(PERCENT_COMPLETE);
				}
				
				//Write data to the profileTemplates folders.
				buildTemplateCommonDirectories();
				
				//Write data to the properties folder, including the 
				//zConfigWizard.properties file.
				buildConfigPropertiesFile();
				
				if (monitor != null) {
					monitor.setInstallmentComplete(PERCENT_COMPLETE);
				}
				
				// On z/OS no default profile, profileRegistry.xml or default scripts are written.
				if (!zOS) {
					//Build the default profile directory.
					buildDefaultProfileDirectory();

					//Write data to the profileRegistry.xml file.
					String profileRegistryFilePathname = metadataRootDirPathname +
					File.separatorChar + PROPERTIES_DIR_NAME + 
					File.separatorChar + "profileRegistry.xml";
					String profileRegistryData = buildProfileRegistryData();
					writeData(profileRegistryData, profileRegistryFilePathname);

					//Write data to the _was_profile_default/default.bat/.sh file.
					String wasProfileDefaultFilePathname = metadataRootDirPathname +
					File.separatorChar + 
					PROPERTIES_WAS_PROFILE_DEFAULT_RELATIVE_PATHNAME +
					File.separatorChar + "default.";
					
					String data = buildDefaultScript();

					// Any system that is not Linux gets the .bat name; z/OS does not reach here.
					String suffix = "bat";
					if (linuxOS) {
						suffix = "sh";
					}
					wasProfileDefaultFilePathname += suffix;
					writeData(data, wasProfileDefaultFilePathname);

					//Write data to the fsdb/default.bat/.sh file.
					String defaultFilePathname = metadataRootDirPathname +
					File.separatorChar + FSDB_RELATIVE_PATHNAME 
					+ File.separatorChar + "default.";
					
					defaultFilePathname += suffix;
					// The same script text goes to both the _was_profile_default and the fsdb
					// directories.
					writeData(data, defaultFilePathname);
					
				}
			}
		}
		catch (Throwable exc) {
			// Any failure, including an Error, ends the build as a RuntimeException; files written
			// before it stay in place.
			LogUtils.logException(LOGGER, exc);
			throw new RuntimeException(exc);
		}
		
		LOGGER.exiting(CLASS_NAME, "loadMetadata");
	}

	/**
	 * "Clean-up" and delete all of the subdirectories in the metadata directory,
	 * except the logs, profiles and properties directories.
	 * @throws IOException
	 */
	private void deleteMetadataFiles() throws IOException {
		LOGGER.entering(CLASS_NAME, "deleteMetadataFiles");

		// Nothing is deleted unless the root path contains all three names; e.g.
		// <workspace>/.metadata/.plugins/com.ibm.ws390.pmt.config passes.
		if ((metadataRootDirPathname.indexOf(".metadata") != -1) &&
			(metadataRootDirPathname.indexOf(".plugins") != -1) &&
			(metadataRootDirPathname.indexOf("com.ibm.ws390") != -1)) {
			//OK - a metadata directory pathname.
		}
		else {
			throw new IOException("Invalid metadata pathname: " + metadataRootDirPathname);
		}
		
		//Get the files in the metadata root directory.
		File rootDir = new File(metadataRootDirPathname);
		// Only top-level directories are removed; plain files in the root stay and are overwritten
		// by the copy that follows.
		File files[] = rootDir.listFiles();
		
		if (files != null) {
			DeleteFilesInDirectory dfid = new DeleteFilesInDirectory();
			for (int i=0; i<files.length; i++) {
				if (files[i].isDirectory()) {
					if (!files[i].getName().equals(LOG_DIR_NAME) &&
						!files[i].getName().equals(PROFILES_DIR_NAME) &&
						!files[i].getName().equals(PROPERTIES_DIR_NAME)) {
						//Recursively delete the files in the directory.
						LOGGER.finest("deleting metadata files in directory: " + files[i].getAbsolutePath());
						dfid.deleteFiles(files[i]);
						// The delete result is ignored, so a directory that still holds a file
						// that could not be deleted remains.
						files[i].delete();
					}
					//else don't delete the logs, profiles and properties directories.
				}
				//else don't do anything as this is not a metadata directory.
			}
		}
		
		LOGGER.exiting(CLASS_NAME, "deleteMetadataFiles");
	}
	
	/**
	 * Recursive "delete files in the directory" implementation.
	 */
	public static class DeleteFilesInDirectory {
		/**
		 * Children are deleted before their parent, since File.delete removes only an empty
		 * directory.
		 */
		public void deleteFiles(File dir) {
			LOGGER.entering(CLASS_NAME, "deleteFiles", dir);
			
			File files[] = dir.listFiles();
			if (files != null) {
				for (int i=0; i<files.length; i++) {
					if (files[i].isDirectory()) {
						new DeleteFilesInDirectory().deleteFiles(files[i]);
					}
					files[i].delete();
				}
			}
			
			LOGGER.exiting(CLASS_NAME, "deleteFiles");
		}
	};
		
	/**
	 * The purpose of this method is to determine if the metadata files for the
	 * configuration plug-ins are consistent with the metadata files in the .metadata
	 * folder, so that the .metadata folder does not have to be rebuilt on every start.
	 * To determine if the plug-ins are consistent with the data in the .metadata
	 * folder, the product builds the zConfigWizard.properties file during a 
	 * metadata build. On subsequent restarts, the plug-ins are checked to 
	 * determine if the set is the same and if the version/level values are
	 * the same as saved earlier in the zConfigWizard.properties file. If they
	 * are, there is no effect on metadata and the .metadata folder is reused.
	 * If any plug-in is added,  deleted, or updated, the build method is called,
	 * and the metadata folder is rebuilt or updated.
	 * 
	 * @param metadataRootDirPathname
	 * @param configDataType 
	 * @return true if the metadata must be rebuilt
	 */
	public boolean checkMetadata(String metadataRootDirPathname, String configDataType) {
		LOGGER.entering(CLASS_NAME, "checkMetadata", new Object[]{metadataRootDirPathname,configDataType});
		
		// loadMetadata uses these fields, so this call must come before it.
		this.metadataRootDirPathname = metadataRootDirPathname;
		this.configDataType = configDataType;
		
		plugins = getConfigPlugins();
		
		// Reset on every call; each branch below decides it anew.
		updateRequired = false;
		String propertyFilePathname = metadataRootDirPathname
										+ File.separatorChar + PROPERTIES_DIR_NAME
										+ File.separatorChar + "zConfigWizard.properties";
		LOGGER.finest("propertyPathname = " + propertyFilePathname);
		boolean propertyFileExists = new File(propertyFilePathname).exists();
		LOGGER.finest("propertyFileExists = " + propertyFileExists);
		if (propertyFileExists) {
			try {
				Properties properties = new Properties();
				try (FileInputStream in = new FileInputStream(propertyFilePathname)) {
					properties.load(in);
				}

				//Collect the version properties and see if any have 
				//been deleted - that is, the cPlugin no longer exists.
				HashSet<String> versionKeys = new HashSet<String>();
				Enumeration<Object> keyEnum = properties.keys();
				while (keyEnum.hasMoreElements()) {
					String key = (String)keyEnum.nextElement();
					if (key.endsWith(".version")) {
						versionKeys.add(key);
					}
				}
				LOGGER.finest("versionKeys = " + versionKeys);
				
				//Make sure the plugins and the associated version element
				//in the zConfigWizard.properties file are consistent.
				//If not, an update is required. 
				for (int i=0; (i<plugins.size()) && !updateRequired; i++) {
					ZConfigPlugin cPlugin = (ZConfigPlugin)plugins.elementAt(i);
					LOGGER.finest("cPlugin = " + cPlugin);
					String pluginVersion = cPlugin.getVersion();
					String pluginLevel = cPlugin.getLevel();
					String identifier = cPlugin.getPrefix();

					String propertiesVersion = properties.getProperty(identifier + ".version");
					LOGGER.finest("propertiesVersion = " + propertiesVersion);
					String propertiesLevel = properties.getProperty(identifier + ".level");
					LOGGER.finest("propertiesLevel = " + propertiesLevel);
					// The plug-in's version and level must be non-null here. A plug-in with no
					// entry in the file reads null, differs, and forces a rebuild.
					if (!pluginVersion.equals(propertiesVersion) ||
						!pluginLevel.equals(propertiesLevel)) {
						updateRequired = true;
					}
					//Remove the version key that has a value, if any.
					String pluginsKey = identifier + ".version";
					if (versionKeys.contains(pluginsKey)) {
						versionKeys.remove(pluginsKey);
					}
				}
				//If there is a remaining key in the version properties, 
				//this indicates that one or more zConfigPlugins were deleted.
				if (versionKeys.size() > 0) {
					LOGGER.warning("One or more config plugins deleted; " + versionKeys);
					updateRequired = true;
				}
			}
			catch (IOException exc) {
				// An unreadable file counts as inconsistent and forces a rebuild.
				LogUtils.logException(LOGGER, exc);
				updateRequired = true;
			}
		}
		else {
			// No file means there was no earlier build.
			updateRequired = true;
		}
		
		LOGGER.exiting(CLASS_NAME, "checkMetadata", updateRequired + "");

		return updateRequired;
	}
	
	/**
	 * This method returns the config plug-ins from the specified extension point,
	 * with the primary config plug-in first.
	 * 
	 * @return Vector<ZConfigPlugin>
	 */
	private Vector<ZConfigPlugin> getConfigPlugins() {
		LOGGER.entering(CLASS_NAME, "getConfigPlugins");
		
		Vector<ZConfigPlugin> vector = new Vector<ZConfigPlugin>();
		IExtensionRegistry extensionRegistry = Platform.getExtensionRegistry();
		IConfigurationElement[] configurationElements = 
			extensionRegistry.getConfigurationElementsFor(
				"com.ibm.ws390.pmt.config",
				"configPlugin");
		for (int j=0; j<configurationElements.length; j++) {
			ZConfigPlugin cPlugin = new ZConfigPlugin(configurationElements[j]);
			LOGGER.info("configuration metadata plugin: " 
					+ cPlugin.getNamespace()
					+ " (version=" + cPlugin.getVersion()
					+ ",level=" + cPlugin.getLevel()
					+ ",prefix=" + cPlugin.getPrefix()
					+ ")");
			// The primary config plug-in goes first, so files of the same name from other plug-ins
			// are copied after it and win.
			if (cPlugin.getNamespace().equals("com.ibm.ws390.pmt.config")) {
				vector.add(0, cPlugin);
			}
			else {
				vector.add(cPlugin);
			}
		}
		
		LOGGER.exiting(CLASS_NAME, "getConfigPlugins", vector);
		return vector;
	}

	/**
	 * This method collects the metadata files in a URL.
	 * @param plugin
	 * @param isConfigType 
	 * @throws IOException 
	 */
	private void collectUrlMetadataFiles(ZConfigPlugin plugin, boolean isConfigType) 
		throws IOException {
		LOGGER.entering(CLASS_NAME, "collectUrlMetadataFiles", 
				new Object[]{plugin, isConfigType + ""});

		//Get the bundle prefixes necessary as this method uses them.
		String defaulterPrefix = plugin.getDefaulterPrefix();
		String validatorPrefix = plugin.getValidatorPrefix();
		String resourceBundlePrefix = plugin.getResourceBundlePrefix();
		
		Bundle bundle = Platform.getBundle(plugin.getNamespace());
		LOGGER.fine("bundle = " + bundle);
		// Recurses through the whole bundle and also returns directory entries, which the branches
		// below skip.
		Enumeration bundleEnum = bundle.findEntries("/", "*", true);
		while (bundleEnum.hasMoreElements()) {
			URL url = (URL)bundleEnum.nextElement();
			String entryName = ZUrlMetadataFile.getPathname(url);
			LOGGER.finest("entryName = " + entryName);
			// The first matching prefix wins, so the order of these branches matters.
			// profileTemplates entries are taken only from the plug-in of the config data type;
			// those of other plug-ins fall through to the checks below.
			if (entryName.startsWith(PROFILE_TEMPLATES_DIR_NAME) &&
				isConfigType) {
				//Allow these files only from the plug-in of the config data type.
				
				//Skip directory entries; only files are collected.
				if (!ZUrlMetadataFile.isDirectory(entryName)) {
					ZUrlMetadataFile urlMetaFile = new ZUrlMetadataFile(url);
					rootMetafilesVector.add(urlMetaFile);
					LOGGER.finest(entryName + " added to rootMetafilesVector");
					
					//Capture the zpmt.properties metadata file entry for later use.
					if (entryName.endsWith(ZPMT_PROPERTIES_FILE_NAME)) {
						zpmtPropertiesVector.add(urlMetaFile);
						LOGGER.finest(entryName + " added to zpmtPropertiesVector");
					}
				}
			}
			else if (entryName.startsWith(PROPERTIES_DIR_NAME)) {
				//Skip directory entries; only files are collected.
				if (!ZUrlMetadataFile.isDirectory(entryName)) {
					ZUrlMetadataFile urlMetaFile = new ZUrlMetadataFile(url);
					rootMetafilesVector.add(urlMetaFile);
					LOGGER.finest(entryName + " added to rootMetafilesVector");
				}
			}
			else if (entryName.startsWith(CONFIG_CLASSNAME_PREFIX)) {
				//Skip directory entries; only files are collected.
				if (!ZUrlMetadataFile.isDirectory(entryName)) {
					ZUrlMetadataFile urlMetaFile = new ZUrlMetadataFile(url);
					configJarVector.add(urlMetaFile);
					LOGGER.finest(entryName + " added to configJarVector");
				}
			}
			else if (entryName.startsWith(DEFAULTERS_DIR_NAME)) {
				//Skip directory entries; only files are collected.
				if (!ZUrlMetadataFile.isDirectory(entryName)) {
					ZUrlMetadataFile urlMetaFile = new ZUrlMetadataFile(url);
					defaultersDirVector.add(urlMetaFile);
					LOGGER.finest(entryName + " added to defaultersDirVector");
				}
			}
			else if (entryName.startsWith(VALIDATORS_DIR_NAME)) {
				//Skip directory entries; only files are collected.
				if (!ZUrlMetadataFile.isDirectory(entryName)) {
					ZUrlMetadataFile urlMetaFile = new ZUrlMetadataFile(url);
					validatorsDirVector.add(urlMetaFile);
					LOGGER.finest(entryName + " added to validatorsDirVector");
				}
			}
			else if ((defaulterPrefix != null) &&
					 (entryName.startsWith(defaulterPrefix))) {
				//Skip directory entries; only files are collected.
				if (!ZUrlMetadataFile.isDirectory(entryName)) {
					ZUrlMetadataFile urlMetaFile = new ZUrlMetadataFile(url);
					defaultersJarVector.add(urlMetaFile);
					LOGGER.finest(entryName + " added to defaultersJarVector");
				}
			}
			else if ((validatorPrefix != null) &&
  					 (entryName.startsWith(validatorPrefix))) {
				//Skip directory entries; only files are collected.
				if (!ZUrlMetadataFile.isDirectory(entryName)) {
					ZUrlMetadataFile urlMetaFile = new ZUrlMetadataFile(url);
					validatorsJarVector.add(urlMetaFile);
					LOGGER.finest(entryName + " added to validatorsJarVector");
				}
			}
			else if ((resourceBundlePrefix != null) &&
					 (entryName.startsWith(resourceBundlePrefix))) {
				//Skip directory entries; only files are collected.
				if (!ZUrlMetadataFile.isDirectory(entryName)) {
					ZUrlMetadataFile urlMetaFile = new ZUrlMetadataFile(url);
					resourceBundleJarVector.add(urlMetaFile);
					LOGGER.finest(entryName + " added to resourceBundleJarVector");
				}
			}
			else if (entryName.startsWith(ZPMT_TEMPLATE_FILES_DIR_NAME)) {
				//Skip directory entries; only files are collected.
				if (!ZUrlMetadataFile.isDirectory(entryName)) {
					ZUrlMetadataFile urlMetaFile = new ZUrlMetadataFile(url);
					zpmtTemplateFilesVector.add(urlMetaFile);
					LOGGER.finest(entryName + " added to zpmtTemplateFilesVector");
				}
			}
			//else don't save this file anywhere for later use.
		}
		
		//Process each zpmt.properties metadata file.
		for (int i=0; i<zpmtPropertiesVector.size(); i++) {
			ZMetadataFile zpmtPropertiesFile = zpmtPropertiesVector.elementAt(i);
			
			ZTemplateBuilder zpmtBuilder = new ZTemplateBuilder(zpmtPropertiesFile,
																zpmtTemplateFilesVector);
			ZMetadataFile zpmtMetadataFile = zpmtBuilder.getActionRegistryFile();
			if (zpmtMetadataFile != null) {
				rootMetafilesVector.add(zpmtMetadataFile);
				LOGGER.finest(zpmtMetadataFile.getName() + " added to rootMetafilesVector");
			}
			zpmtMetadataFile = zpmtBuilder.getConfigActionFile();
			if (zpmtMetadataFile != null) {
				rootMetafilesVector.add(zpmtMetadataFile);
				LOGGER.finest(zpmtMetadataFile.getName() + " added to rootMetafilesVector");
			}
			zpmtMetadataFile = zpmtBuilder.getTemplateMetadataFile();
			if (zpmtMetadataFile != null) {
				rootMetafilesVector.add(zpmtMetadataFile);
				LOGGER.finest(zpmtMetadataFile.getName() + " added to rootMetafilesVector");
			}
			zpmtMetadataFile = zpmtBuilder.getFeaturePackJobFile();
			if (zpmtMetadataFile != null) {
				rootMetafilesVector.add(zpmtMetadataFile);
				LOGGER.finest(zpmtMetadataFile.getName() + " added to rootMetafilesVector");
				// The sysout job is added only together with a feature pack job.
				ZMetadataFile sysoutJclJob = zpmtBuilder.getSysoutJobFile();
				rootMetafilesVector.add(sysoutJclJob);
				LOGGER.finest(sysoutJclJob.getName() + " added to rootMetafilesVector");
			}
		}
		
		LOGGER.exiting(CLASS_NAME, "collectUrlMetadataFiles");
	}
	
	
	/**
	 * Build the subdirectories in the profileTemplates directory.
	 * The profileTemplates folder has several template folders in it
	 * (for example, zos-dmgr and zos-appserver).
	 * Each of those folders gets a lib directory with the defaulter,
	 * validator and resource bundle jars, plus the defaulters/validators files.
	 * @throws IOException
	 */
	private void buildTemplateCommonDirectories() throws IOException {
		LOGGER.entering(CLASS_NAME, "buildTemplateCommonDirectories");
		
		String profileTemplateDirPathname = metadataRootDirPathname + 
											File.separatorChar + PROFILE_TEMPLATES_DIR_NAME;
		File ptDir = new File(profileTemplateDirPathname);
		LOGGER.finest("profile templates directory pathname = " + ptDir.getAbsolutePath());
		// null when the directory does not exist, in which case no template gets a lib directory.
		File ptdirFiles[] = ptDir.listFiles();
		if (ptdirFiles != null) { //There are some files to iterate.
			for (int i=0; i<ptdirFiles.length; i++) {
				if (ptdirFiles[i].isDirectory()) {
					String templateRootDirPathname = ptdirFiles[i].getAbsolutePath();
					LOGGER.finest("templateRootDirPathname = " + templateRootDirPathname);
					
					//Build the lib directory for this template folder.
					File templateLibDir = new File(templateRootDirPathname + File.separatorChar +
							LIB_DIR_NAME);
					LOGGER.finest("templateLibDir pathname = " + templateLibDir.getAbsolutePath());
					boolean templateLibDirCreated = templateLibDir.mkdirs();
					LOGGER.finest("dirCreated = " + templateLibDirCreated);
					// The defaulter JAR is written only when there are defaulter entries. The
					// validator and resource bundle JARs are always written, with no entries if
					// none were collected.
					if (defaultersJarVector.size() > 0) {		
						buildJarFile(templateLibDir, 
								DEFAULTER_JARFILE_NAME, 
								defaultersJarVector);
					}
					//Always build validators and resource bundle jars. 
					buildJarFile(templateLibDir, 
							VALIDATOR_JARFILE_NAME, 
							validatorsJarVector);
					buildJarFile(templateLibDir, 
							RESOURCE_BUNDLE_JARFILE_NAME, 
							resourceBundleJarVector);
					
					//Copy the defaulters metadata files from extension points 
					//into the template folder.
					
					boolean isZOS = false;
					// Compared case-sensitively here, unlike the constructor, which ignores case.
					String OSname = System.getProperty("os.name");
					if ("z/OS".equals(OSname)) {
						isZOS = true;
					}
					
					// On z/OS, defaulter and validator files are converted from UTF-8 to the
					// platform charset.
					copyMetaFiles(templateRootDirPathname, defaultersDirVector, isZOS);

					//Copy the validators metadata files from extension points 
					//into the template folder.
					copyMetaFiles(templateRootDirPathname, validatorsDirVector, isZOS);
				}
			}
		}
		
		LOGGER.exiting(CLASS_NAME, "buildTemplateCommonDirectories");
	}
	
	
	/**
	 * Build the zConfigWizard.properties file which is used to trigger
	 * metadata build/rebuilds.
	 * Also builds the properties, fsdb, _was_profile_default, and profileDefinitions
	 * directories if they don't exist.
	 * @throws IOException
	 */
	private void buildConfigPropertiesFile() throws IOException {
		LOGGER.entering(CLASS_NAME, "buildConfigPropertiesFile");
		
		File propertiesDirFile = new File(metadataRootDirPathname + 
				File.separatorChar + PROPERTIES_DIR_NAME);
		LOGGER.finest("properties directory pathname = " + propertiesDirFile.getAbsolutePath());
		if (!propertiesDirFile.exists()) {
			boolean propertiesDirCreated = propertiesDirFile.mkdirs();
			LOGGER.finest("propertiesDirCreated = " + propertiesDirCreated);
		}

		//Make the profileDefinitions directory.
		File profileDefinitionsDirFile = new File(metadataRootDirPathname + 
				File.separatorChar + PROFILE_DEFINITIONS_RELATIVE_PATHNAME);
		LOGGER.finest("profile def directory pathname = " + profileDefinitionsDirFile.getAbsolutePath());
		if (!profileDefinitionsDirFile.exists()) {
			boolean profileDefinitionsDirCreated = profileDefinitionsDirFile.mkdirs();
			LOGGER.finest("profileDefinitionsDirCreated = " + profileDefinitionsDirCreated);
		}

		//Make the properties/fsdb/_was_profile_default directory.
		File wasProfileDefaultDirFile = new File(metadataRootDirPathname + 
				File.separatorChar + PROPERTIES_WAS_PROFILE_DEFAULT_RELATIVE_PATHNAME);
		LOGGER.finest("_was_profile_default directory pathname = " + wasProfileDefaultDirFile.getAbsolutePath());
		if (!wasProfileDefaultDirFile.exists()) {
			boolean wasProfileDefaultDirCreated = wasProfileDefaultDirFile.mkdirs();
			LOGGER.finest("wasProfileDefaultDirCreated = " + wasProfileDefaultDirCreated);
		}
		
		StringBuffer sb = new StringBuffer();
		// The header lines start with #, so Properties.load skips them; only the version and level
		// pairs are read back.
		sb.append("# File: zConfigWizard.properties" + "\n");

        Date now = new Date();
        DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);
		String line = "# Date: " + df.format(now) + "\n";
		sb.append(line);
		
		DateFormat tf = DateFormat.getTimeInstance(DateFormat.SHORT);
		line = "# Time: " + tf.format(now) + "\n";
		sb.append(line);
		
		setConfigProperties(sb);
		
		File propertyFile = new File(propertiesDirFile.getAbsolutePath() + 
				File.separatorChar + "zConfigWizard.properties");
		// FileWriter uses the platform's default encoding.
		FileWriter fw = new FileWriter(propertyFile);
		fw.write(sb.toString());
		fw.close();

		LOGGER.exiting(CLASS_NAME, "buildConfigPropertiesFile");
	}
	
	private void setConfigProperties(StringBuffer buffer) {
		LOGGER.entering(CLASS_NAME, "setConfigProperties", buffer);

		for(int i=0; i< plugins.size(); i++) {
			ZConfigPlugin cPlugin = (ZConfigPlugin)plugins.elementAt(i);
			String prefix = cPlugin.getPrefix();
			// For a prefix p with version 6.1 and level 2, this writes p.version=6.1 and
			// p.level=2.
			String line = "\n" + prefix + ".version" + "=" + cPlugin.getVersion() + "\n";
			buffer.append(line);
			line = prefix + ".level" + "=" + cPlugin.getLevel() + "\n";
			buffer.append(line);
		}
		
		LOGGER.exiting(CLASS_NAME, "setConfigProperties");
	}

	
	/**
	 * Copy the Vector of ZMetadataFile objects to the specified directory.
	 * @param directoryPathname
	 * @param metafiles
	 * @param isZOS
	 * @throws IOException
	 */
	private void copyMetaFiles(String directoryPathname, Vector<ZMetadataFile> metafiles, boolean isZOS)
		throws IOException {
		LOGGER.entering(CLASS_NAME, "copyMetaFiles",
				new Object[]{directoryPathname, metafiles});
		
		for (int i=0; i<metafiles.size(); i++) {
			ZMetadataFile metafile = metafiles.elementAt(i);
			// The name keeps its '/' separators; java.io.File accepts them on Windows too.
			String pathname = directoryPathname + File.separatorChar + metafile.getName();
			metafile.copyToFile(pathname, isZOS);
		}
		
		LOGGER.exiting(CLASS_NAME, "copyMetaFiles");
	}

	/**
	 * Copy the Vector of ZMetadataFile objects to the specified directory.
	 * @param directoryPathname
	 * @param metafiles
	 * @throws IOException
	 */
	private void copyMetaFiles(String directoryPathname, Vector<ZMetadataFile> metafiles)
		throws IOException {
		
		//Call to the above method using false for isZOS;
		copyMetaFiles(directoryPathname, metafiles, false);
	}
	
	
	/**
	 * Write the JAR file containing the files contained in the Vector of 
	 * ZMetadataFile objects to the specified JAR file.
	 * @param dir
	 * @param jarFileName
	 * @param jarMetaFilesVector
	 * @throws IOException
	 */
	private void buildJarFile(File dir, String jarFileName, 
							  Vector<ZMetadataFile> jarMetaFilesVector)
		throws IOException {
		LOGGER.entering(CLASS_NAME, "buildJarFile",
				new Object[]{ dir, jarFileName, jarMetaFilesVector });
		
		String newJarFilePathname = dir.getAbsolutePath() + File.separatorChar + jarFileName;
		LOGGER.finest("newJarFilePathname = " + newJarFilePathname);
		// An existing JAR is replaced; an empty vector still yields a JAR with no entries.
		JarOutputStream jarOutputStream = new JarOutputStream(
				new BufferedOutputStream(
						new FileOutputStream(newJarFilePathname)));
		for (int i=0; i<jarMetaFilesVector.size(); i++) {
			ZMetadataFile metaFile = jarMetaFilesVector.elementAt(i);
			metaFile.copyToJarEntry(jarOutputStream);
		}
		jarOutputStream.flush();
		jarOutputStream.close();
		
		LOGGER.exiting(CLASS_NAME, "buildJarFile");
	}
	
	/**
	 * Build the default profile directory if not existing.
	 *
	 */
	private void buildDefaultProfileDirectory(){
		LOGGER.entering(CLASS_NAME, "buildDefaultProfileDirectory");
		
		File defaultProfileDirFile = new File(metadataRootDirPathname + 
				File.separatorChar + DEFAULT_PROFILE_RELATIVE_PATHNAME);
		LOGGER.finest("default profile directory pathname = " + defaultProfileDirFile.getAbsolutePath());
		if (!defaultProfileDirFile.exists()) {
			boolean defaultProfileDirCreated = defaultProfileDirFile.mkdirs();
			LOGGER.finest("defaultProfileDirCreated = " + defaultProfileDirCreated);
		}
		
		LOGGER.exiting(CLASS_NAME, "buildDefaultProfileDirectory");
	}
	
	/**
	 * Build the data for the profileRegistry.xml file.
	 *
	 */
	private String buildProfileRegistryData(){
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + "\n");
		sb.append("<profiles>" + "\n");
		// Registers profiles/default as the default profile, based on the zos-appserver template.
		sb.append("    " + 
				"<profile isAReservationTicket=\"false\" isDefault=\"true\" name=\"default\" path=\"" +
				metadataRootDirPathname + File.separatorChar +
				DEFAULT_PROFILE_RELATIVE_PATHNAME + "\"" + 
				" template=\"" + metadataRootDirPathname + File.separatorChar +
				PROFILE_TEMPLATES_DIR_NAME + File.separatorChar + 
				"zos-appserver" + "\"/>" +
				"\n");
		sb.append("</profiles>");
		
		String data = sb.toString();
		LOGGER.exiting(CLASS_NAME, "buildProfileRegistryData", data);
		
		return data;
	}

	/**
	 * Build the data for the default.bat/.sh script files.
	 *
	 */
	private String buildDefaultScript() {
		LOGGER.entering(CLASS_NAME, "buildDefaultScript");
		
		StringBuffer sb = new StringBuffer();
		if (linuxOS) {
			// The Linux script sets WAS_USER_SCRIPT to the default profile's setupCmdLine.sh and
			// exports it; the other form uses set and setupCmdLine.bat.
			sb.append("#!/bin/sh" + "\n");
			sb.append("WAS_USER_SCRIPT=" + metadataRootDirPathname + File.separatorChar +
				DEFAULT_PROFILE_RELATIVE_PATHNAME + File.separatorChar +
				"bin" + File.separatorChar + "setupCmdLine." + "sh"); 
			sb.append("\n");
			sb.append("export WAS_USER_SCRIPT");
		}
		else {
			sb.append("set ");
			sb.append("WAS_USER_SCRIPT=" + metadataRootDirPathname + File.separatorChar +
				DEFAULT_PROFILE_RELATIVE_PATHNAME + File.separatorChar +
				"bin" + File.separatorChar + "setupCmdLine." + "bat"); 
		}
		
		String data = sb.toString();
		LOGGER.exiting(CLASS_NAME, "buildDefaultScript", data);
		
		return data;
	}
	
	private void writeData(String data, String fileName) throws IOException {
		LOGGER.entering(CLASS_NAME, "writeData", new Object[]{data, fileName});
		
		// false means the file is overwritten, not appended to.
		PrintWriter pw = new PrintWriter(new FileWriter(fileName, false));
		pw.print(data);
		pw.flush();
		pw.close();
		
		LOGGER.exiting(CLASS_NAME, "writeData");
	}
}
