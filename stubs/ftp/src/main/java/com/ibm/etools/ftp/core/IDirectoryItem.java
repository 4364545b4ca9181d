/*
 * Stand-in for IBM's etools FTP core IDirectoryItem (com.ibm.etools.ftp.core): the one member the
 * z/OS PMT calls. Here an item is one raw line of a LIST reply.
 */
package com.ibm.etools.ftp.core;

public interface IDirectoryItem {

	/** Returns the whole line of the directory listing. */
	String getName();
}
