/*
 * Supplies request settings in which an existing file is overwritten by a new download, returned
 * data is kept in memory unless switched off, and cookies live in a store held only in memory.
 */
package com.cytavex.hss;

import android.content.Context;

import com.cytavex.tools.requests.handlers.RequestFilePolicies;
import com.cytavex.tools.security.CryptoManager;

import org.apache.http.impl.client.BasicCookieStore;

import unnamed.BaseRequestSettings;

public class HSSDefaultRequestSettings extends BaseRequestSettings {

	public static final String COOKIE_FILE = "hss_default_cookies";
	/**
	 * Constructor.
	 *
	 * @param context   Application context (must not be null).
	 */
	public HSSDefaultRequestSettings(Context context, int algo) {
		super(context, algo);
		
		CryptoManager.getInstance();
		// Each settings object gets its own new store, and because saveCookies is empty these
		// cookies last only as long as this object.
		mBasicCookieStore = new BasicCookieStore();
	}

	@Override
	public RequestFilePolicies getExistingFilePolicy() {
		// when downloading a non complete file replace it
		return RequestFilePolicies.OVERRIDE;
	}
	
	@Override
	public boolean keepDataInMemory() {
		return keepInMemory;
	}
	
	/**
	 * Starts true, so data stays in memory until setKeepInMemory(false) is called;
	 * keepDataInMemory reports the current value.
	 */
	public boolean keepInMemory = true;
	public void setKeepInMemory(boolean keep) {
		this.keepInMemory = keep;
	}

	@Override
	public String getDataDirPath() {
		return "";
	}

	@Override
	public boolean useCookieStore() {
		return true;
	}
	
	// cookies are not persisted
	@Override
	public synchronized void saveCookies() {
	}
}
