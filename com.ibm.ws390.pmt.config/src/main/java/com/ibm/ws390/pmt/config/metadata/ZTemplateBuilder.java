package com.ibm.ws390.pmt.config.metadata;

import com.ibm.ws.install.configmanager.logging.LoggerFactory;
import com.ibm.ws390.pmt.config.ZPMTProperties;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * Builds the generated files of one profile template from its zpmt.properties file
 * (profileTemplates/<template>/zpmt.properties) and the skeleton files of the config 
 * plug-ins (zpmtTemplateFiles/<skeleton>):
 *   profileTemplates/<template>/templateMetadata.properties    the template name and type
 *   profileTemplates/<template>/actions/actionRegistry.properties  the actions in the order they run
 *   profileTemplates/<template>/actions/zpmtConfig.action        the skeletons of the files key
 *   profileTemplates/<template>/actions/featurePackJob.action    the featurePackJob skeleton (if set)
 *   profileTemplates/<template>/actions/sysoutJob.action         the job that prints the
 *                                                               feature-pack job's output (if set)
 * An action file is a list of blocks; each block is a line "@file <path relative to the 
 * profile directory>" followed by the text of that file. The profile engine writes the
 * blocks into the profile directory, replacing each ${key} with the collected value of key.
 */
public class ZTemplateBuilder {

	private static final String CLASS_NAME = ZTemplateBuilder.class.getName();
	
	private static final Logger LOGGER = LoggerFactory.createLogger(ZTemplateBuilder.class);
	
	private static final String ZPMT_TEMPLATE_FILES_DIR_NAME = "zpmtTemplateFiles";
	private static final String ACTIONS_DIR_NAME = "actions";
	private static final String TEMPLATE_METADATA_FILE_NAME = "templateMetadata.properties";
	private static final String ACTION_REGISTRY_FILE_NAME = "actionRegistry.properties";
	private static final String CONFIG_ACTION_FILE_NAME = "zpmtConfig.action";
	private static final String FEATURE_PACK_JOB_ACTION_FILE_NAME = "featurePackJob.action";
	private static final String SYSOUT_JOB_ACTION_FILE_NAME = "sysoutJob.action";
	private static final String FILE_BLOCK_PREFIX = "@file ";
	private static final String CNTL_DIR_NAME = "cntl/";
	private static final String SYSOUT_JOB_SUFFIX = "S";
	
	private ZMetadataFile templateMetadataFile = null;
	private ZMetadataFile actionRegistryFile = null;
	private ZMetadataFile configActionFile = null;
	private ZMetadataFile featurePackJobFile = null;
	private ZMetadataFile sysoutJobFile = null;
	
	/**
	 * Build the generated files of the template of a zpmt.properties file.
	 * @param zpmtPropertiesFile profileTemplates/<template>/zpmt.properties
	 * @param zpmtTemplateFiles the skeleton files (zpmtTemplateFiles/...) of all config plug-ins
	 * @throws IOException if a file cannot be read or a skeleton named by the template is missing
	 */
	public ZTemplateBuilder(ZMetadataFile zpmtPropertiesFile, Vector<ZMetadataFile> zpmtTemplateFiles) 
		throws IOException {
		LOGGER.entering(CLASS_NAME, "<init>", new Object[]{zpmtPropertiesFile, zpmtTemplateFiles});
		
		Properties properties = new Properties();
		InputStream is = zpmtPropertiesFile.getInputStream();
		try {
			properties.load(is);
		}
		finally {
			// The stream is closed in finally so that it is released even when load throws.
			is.close();
		}
		
		String name = zpmtPropertiesFile.getName();
		// The name must contain a '/', or substring(0, -1) throws. For example,
		// "profileTemplates/dmgr/zpmt.properties" gives templateDirName "profileTemplates/dmgr"
		// and templateName "dmgr".
		String templateDirName = name.substring(0, name.lastIndexOf('/'));
		String templateName = templateDirName.substring(templateDirName.lastIndexOf('/') + 1);
		String actionsDirName = templateDirName + "/" + ACTIONS_DIR_NAME + "/";
		LOGGER.finest("templateName = " + templateName);
		
		// The template type defaults to "create" when the key is absent.
		String templateType = properties.getProperty(ZPMTProperties.TEMPLATE_TYPE, "create").trim();
		templateMetadataFile = new ZTextMetadataFile(templateDirName + "/" + TEMPLATE_METADATA_FILE_NAME,
				"templateName=" + templateName + "\n" + "templateType=" + templateType + "\n");
		
		//The config action: one block per output file of the files key.
		StringBuffer configAction = new StringBuffer();
		String files = properties.getProperty(ZPMTProperties.FILES, "");
		// StringTokenizer skips empty tokens, so doubled or trailing commas add no block. A
		// missing or empty files key yields an empty config action.
		StringTokenizer tokens = new StringTokenizer(files, ",");
		while (tokens.hasMoreTokens()) {
			String file = tokens.nextToken().trim();
			// An entry is split at its first colon only: the output path comes before it and the
			// skeleton name after it. So "cntl/JOB1:a:b" writes skeleton "a:b" to "cntl/JOB1", and
			// an output path can never hold a colon.
			int index = file.indexOf(':');
			if (index == -1) {
				throw new IOException("Invalid " + ZPMTProperties.FILES + " entry in " + name + ": " + file);
			}
			appendBlock(configAction, file.substring(0, index).trim(), 
					getSkeleton(file.substring(index + 1).trim(), zpmtTemplateFiles));
		}
		configActionFile = new ZTextMetadataFile(actionsDirName + CONFIG_ACTION_FILE_NAME, 
				configAction.toString());
		
		StringBuffer actionRegistry = new StringBuffer();
		// The config action is always registered as action.1, even when it holds no blocks.
		actionRegistry.append("action.1=" + CONFIG_ACTION_FILE_NAME + "\n");
		
		//The feature-pack job and the job that prints its output.
		String featurePackJob = properties.getProperty(ZPMTProperties.FEATURE_PACK_JOB);
		// A blank value counts as unset. The feature-pack job file and the sysout job file are
		// then both left null.
		if (featurePackJob != null && featurePackJob.trim().length() > 0) {
			featurePackJob = featurePackJob.trim();
			int index = featurePackJob.indexOf(':');
			if (index == -1) {
				throw new IOException("Invalid " + ZPMTProperties.FEATURE_PACK_JOB + " in " + name + ": " + featurePackJob);
			}
			String member = featurePackJob.substring(0, index).trim();
			StringBuffer featurePackJobAction = new StringBuffer();
			appendBlock(featurePackJobAction, CNTL_DIR_NAME + member, 
					getSkeleton(featurePackJob.substring(index + 1).trim(), zpmtTemplateFiles));
			featurePackJobFile = new ZTextMetadataFile(actionsDirName + FEATURE_PACK_JOB_ACTION_FILE_NAME,
					featurePackJobAction.toString());
			
			StringBuffer sysoutJobAction = new StringBuffer();
			// The sysout job's member and job name are the member plus "S". For example, member
			// "FPJOB" gives "cntl/FPJOBS" and job name FPJOBS.
			appendBlock(sysoutJobAction, CNTL_DIR_NAME + member + SYSOUT_JOB_SUFFIX, 
					buildSysoutJob(member));
			sysoutJobFile = new ZTextMetadataFile(actionsDirName + SYSOUT_JOB_ACTION_FILE_NAME,
					sysoutJobAction.toString());
			
			// The sysout job follows the feature-pack job as action.3, since it prints that job's
			// output.
			actionRegistry.append("action.2=" + FEATURE_PACK_JOB_ACTION_FILE_NAME + "\n");
			actionRegistry.append("action.3=" + SYSOUT_JOB_ACTION_FILE_NAME + "\n");
		}
		actionRegistryFile = new ZTextMetadataFile(actionsDirName + ACTION_REGISTRY_FILE_NAME,
				actionRegistry.toString());
		
		LOGGER.exiting(CLASS_NAME, "<init>");
	}
	
	public ZMetadataFile getTemplateMetadataFile() {
		return templateMetadataFile;
	}
	
	public ZMetadataFile getActionRegistryFile() {
		return actionRegistryFile;
	}
	
	public ZMetadataFile getConfigActionFile() {
		return configActionFile;
	}
	
	/**
	 * @return the feature-pack job action, or null if the template has no feature-pack job
	 */
	public ZMetadataFile getFeaturePackJobFile() {
		return featurePackJobFile;
	}
	
	/**
	 * @return the sysout job action; not null whenever getFeaturePackJobFile() is not null
	 */
	public ZMetadataFile getSysoutJobFile() {
		return sysoutJobFile;
	}
	
	private void appendBlock(StringBuffer action, String outputPath, String text) {
		action.append(FILE_BLOCK_PREFIX + outputPath + "\n");
		action.append(text);
		// This ends the block with a newline so that the next "@file" line starts on its own line.
		// Text that already ends in one is not given a second. Empty text adds nothing, so the
		// next header directly follows this one.
		if (text.length() > 0 && !text.endsWith("\n")) {
			action.append("\n");
		}
	}
	
	/**
	 * @return the text of zpmtTemplateFiles/<skeletonName>
	 * @throws IOException if no config plug-in ships the skeleton
	 */
	private String getSkeleton(String skeletonName, Vector<ZMetadataFile> zpmtTemplateFiles) 
		throws IOException {
		LOGGER.entering(CLASS_NAME, "getSkeleton", skeletonName);
		
		String skeletonFileName = ZPMT_TEMPLATE_FILES_DIR_NAME + "/" + skeletonName;
		for (int i=0; i<zpmtTemplateFiles.size(); i++) {
			ZMetadataFile file = zpmtTemplateFiles.elementAt(i);
			// Names must match exactly. If several plug-ins ship the same skeleton name, the first
			// one in the vector wins.
			if (file.getName().equals(skeletonFileName)) {
				// Skeletons are read as UTF-8, and getInputStream writes the generated text back
				// out as UTF-8.
				String text = new String(file.getBytes(), StandardCharsets.UTF_8);
				LOGGER.exiting(CLASS_NAME, "getSkeleton");
				return text;
			}
		}
		throw new IOException("Missing template file: " + skeletonFileName);
	}
	
	/**
	 * @return a job that prints the output of the job in the member (SDSF in batch)
	 */
	private String buildSysoutJob(String member) {
		return "//" + member + SYSOUT_JOB_SUFFIX + " JOB (ACCTNO),'SYSOUT " + member + "',CLASS=A,MSGCLASS=H\n"
			+ "//* Prints the output of job " + member + ". Submit it after " + member + " ended.\n"
			+ "//PRINT    EXEC PGM=SDSF\n"
			+ "//ISFOUT   DD SYSOUT=*\n"
			+ "//ISFIN    DD *\n"
			+ "PREFIX " + member + "\n"
			+ "ST\n"
			+ "FIND " + member + "\n"
			+ "++S\n"
			+ "PRINT\n"
			+ "END\n"
			+ "/*\n";
	}
	
	/**
	 * A generated metadata file held in memory.
	 */
	private static class ZTextMetadataFile extends ZMetadataFile {
		
		private String text = null;
		
		ZTextMetadataFile(String name, String text) {
			super(name);
			this.text = text;
		}
		
		protected InputStream getInputStream() {
			// A new stream is built on every call, so the file can be read any number of times.
			return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
		}
	}
}
