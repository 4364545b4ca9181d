package com.ibm.ws390.pmt.config.metadata;

import com.ibm.ws.install.configmanager.logging.LoggerFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.logging.Logger;

/**
 * One file of the metadata folder. Its name is the path of the file relative to the
 * root of the config plug-in that ships it (for example profileTemplates/zos-dmgr/zpmt.properties
 * or com/ibm/ws390/config/ZProfileConstants.class); the file is written with that name
 * under a directory of the metadata folder or as an entry of a JAR file.
 */
public abstract class ZMetadataFile {

	private static final String CLASS_NAME = ZMetadataFile.class.getName();
	
	private static final Logger LOGGER = LoggerFactory.createLogger(ZMetadataFile.class);
	
	private String name = null;
	
	protected ZMetadataFile(String name) {
		this.name = name;
	}
	
	/**
	 * @return the path of the file relative to the root of its plug-in, with '/' separators
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * @return a new stream on the content of the file; the caller closes it
	 * @throws IOException
	 */
	protected abstract InputStream getInputStream() throws IOException;
	
	/**
	 * @return the content of the file
	 * @throws IOException
	 */
	protected byte[] getBytes() throws IOException {
		// Reads the whole file into memory and closes the stream even when a read fails.
		InputStream is = getInputStream();
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int count = is.read(buffer);
			while (count != -1) {
				bytes.write(buffer, 0, count);
				count = is.read(buffer);
			}
			return bytes.toByteArray();
		}
		finally {
			is.close();
		}
	}
	
	/**
	 * Write the file, creating its parent directories.
	 * @param pathname the file to write
	 * @param isZOS true on z/OS: the (UTF-8) text is written in the platform's encoding
	 * @throws IOException
	 */
	public void copyToFile(String pathname, boolean isZOS) throws IOException {
		LOGGER.entering(CLASS_NAME, "copyToFile", new Object[]{name, pathname, isZOS + ""});
		
		File file = new File(pathname);
		File parentDir = file.getParentFile();
		// The mkdirs result is only logged; if the directory could not be made, opening the file
		// below throws.
		if (parentDir != null && !parentDir.exists()) {
			boolean parentDirCreated = parentDir.mkdirs();
			LOGGER.finest("parentDirCreated = " + parentDirCreated);
		}
		byte[] bytes = getBytes();
		if (isZOS) {
			// Decodes as UTF-8 and re-encodes in the default charset. Bytes that are not valid
			// UTF-8 turn into replacement characters, so binary files must be copied with isZOS
			// false.
			bytes = new String(bytes, StandardCharsets.UTF_8).getBytes(Charset.defaultCharset());
		}
		// An existing file is overwritten.
		OutputStream os = new FileOutputStream(file);
		try {
			os.write(bytes);
		}
		finally {
			os.close();
		}
		
		LOGGER.exiting(CLASS_NAME, "copyToFile");
	}
	
	/**
	 * Write the file as the JAR entry of its name.
	 * @param jos the JAR file being written
	 * @throws IOException
	 */
	public void copyToJarEntry(JarOutputStream jos) throws IOException {
		LOGGER.entering(CLASS_NAME, "copyToJarEntry", name);
		
		// The name is used as the entry name unchanged, keeping its '/' separators. A name already
		// written to the same JAR makes putNextEntry throw a ZipException.
		jos.putNextEntry(new JarEntry(name));
		jos.write(getBytes());
		jos.closeEntry();
		
		LOGGER.exiting(CLASS_NAME, "copyToJarEntry");
	}
	
	public String toString() {
		return name;
	}
}
