package com.cytavex.hss.downloads;

/**
 * possible states of a HSSDownload object 
 *
 */
public enum HSSDownloadState {
	/**
	 * download is waiting
	 */
	WAITING,
	/**
	 * download is started
	 */
	RUNNING,
	/**
	 * download is paused
	 */
	PAUSED,
	/**
	 * download is completed
	 */
	DONE,
	/**
	 * download is removing
	 */
	REMOVING,
	/**
	 * downloads is removed
	 */
	REMOVED
}
