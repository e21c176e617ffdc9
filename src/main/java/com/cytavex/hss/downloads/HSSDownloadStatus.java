package com.cytavex.hss.downloads;

/**
 * possible states of data of a HSSDownload object 
 *
 */
public enum HSSDownloadStatus {
	/**
	 * Download is empty
	 */
	STATUS_INIT,
	/**
	 * Download manifest is retrieved
	 */
	STATUS_RETRIEVING_INFOS,
	/**
	 * Download meta data (DRM, ...) are retrieving
	 */
	STATUS_PREPARING,
	/**
	 * Download segments are retrieving
	 */
	STATUS_DOWNLOADING,
	/**
	 * Download is retrieving finished
	 */
	STATUS_FINISHING,
	/**
	 * Download is complete
	 */
	STATUS_FINISHED
}
