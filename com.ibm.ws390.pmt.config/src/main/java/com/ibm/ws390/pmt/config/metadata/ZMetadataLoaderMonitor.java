package com.ibm.ws390.pmt.config.metadata;

/**
 * Progress sink of a metadata build: ZMetadataLoader reports each finished
 * installment of the build (in percent of the whole build).
 */
public interface ZMetadataLoaderMonitor {

	/**
	 * One more installment of the metadata build is complete.
	 * @param percent the part of the whole build that the installment took
	 */
	public void setInstallmentComplete(int percent);
}
