/*
 * Supplies the settings a download request handler reads: where file data is written, whether an
 * existing target file is overridden or resumed, whether progress and redirect listeners are
 * enabled, and that content is wanted on error.
 */
package com.cytavex.hss;

import android.content.Context;

import com.cytavex.tools.requests.handlers.RequestFilePolicies;

import unnamed.BaseRequestSettings;

public class HSSDownloadRequestSettings extends BaseRequestSettings {

	/**
	 * base path for file data
	 */
	public String dataDirPath;

	/**
	 * true if, in case file is present at target location it will be overwritten
	 */
	public boolean overrideExisting = true;

	/**
	 * reports progress
	 */
	public boolean progressListenerEnabled = false;

	/**
	 * reports redirection
	 */
	public boolean redirectListenerEnabled = false;

	public HSSDownloadRequestSettings(Context context, int maxThreads, String dataDirPath, boolean overrideExisting,
			boolean progressListenerEnabled, boolean redirectListenerEnabled) {

		super(context, maxThreads);
		this.dataDirPath = dataDirPath;
		this.overrideExisting = overrideExisting;
		this.progressListenerEnabled = progressListenerEnabled;
		this.redirectListenerEnabled = redirectListenerEnabled;
	}

	@Override
	public String getDataDirPath() {

		// A null directory is returned as an empty string, so this getter never returns null.
		return this.dataDirPath != null ? this.dataDirPath : "";
	}

	@Override
	public RequestFilePolicies getExistingFilePolicy() {

		// Any false value selects RESUME, including when no data directory is set.
		return overrideExisting ? RequestFilePolicies.OVERRIDE : RequestFilePolicies.RESUME;
	}

	@Override
	public boolean keepDataInMemory() {

		// Tied to the same field: constructing with a null dataDirPath makes getDataDirPath return
		// an empty string and keeps data in memory instead.
		return dataDirPath == null;
	}

	@Override
	public boolean getContentOnError() {

		return true;
	}

	@Override
	public boolean isProgressListenerEnabled() {

		return this.progressListenerEnabled;
	}

	@Override
	public boolean isRedirectListenerEnabled() {

		return this.redirectListenerEnabled;
	}
}
