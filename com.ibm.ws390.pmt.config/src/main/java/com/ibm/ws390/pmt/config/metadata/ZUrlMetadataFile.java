package com.ibm.ws390.pmt.config.metadata;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * A metadata file that is an entry of a config plug-in, as found by
 * Bundle.findEntries (for example bundleentry://12.fwk1/profileTemplates/zos-dmgr/zpmt.properties).
 */
public class ZUrlMetadataFile extends ZMetadataFile {

	private URL url = null;
	
	public ZUrlMetadataFile(URL url) {
		// The super constructor call must come first, so the pathname is taken from the URL before
		// the field is set. For example, a URL path of
		// "/profileTemplates/zos-dmgr/zpmt.properties" gives the name
		// "profileTemplates/zos-dmgr/zpmt.properties".
		super(getPathname(url));
		this.url = url;
	}
	
	/**
	 * @return the path of the bundle entry without the leading '/'
	 * (directory entries end with '/')
	 */
	public static String getPathname(URL url) {
		String pathname = url.getPath();
		// Only one leading slash is removed. A trailing slash is kept, so "/lib/" becomes "lib/"
		// and isDirectory still sees it.
		if (pathname.startsWith("/")) {
			pathname = pathname.substring(1);
		}
		return pathname;
	}
	
	/**
	 * @return true if the entry name is the name of a directory entry
	 */
	public static boolean isDirectory(String entryName) {
		return entryName.endsWith("/");
	}

	protected InputStream getInputStream() throws IOException {
		return url.openStream();
	}
}
