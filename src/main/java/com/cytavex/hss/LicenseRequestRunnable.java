/*
 * Builds and sends the DRM license request for a download, starting from the DRM header bytes it
 * was built with. run fails the download at once when handed a non-null argument. Otherwise it
 * generates a challenge from the header and custom data and sets the SOAP request headers. It
 * picks the license URL in this order: specific, generic, then the one returned with the
 * challenge. It then offers the challenge to the application through HSSAgent. Unless the
 * application handles it, the challenge is sent through the manager's requestManager and the
 * request is stored in pendingRequests under the returned id. Any payload the application returns
 * goes to the LicenseResponseRunnable created here.
 */
package com.cytavex.hss;

import com.cytavex.hss.downloads.HSSDownloadError;
import com.cytavex.tools.security.utils.ByteUtils;

import java.util.HashMap;

/**
 * Runnable to request a license
 */
public class LicenseRequestRunnable implements ParameterRunnable {

	private static final String TAG = "HSSDownloadManager";

	public final HSSDownloadManager manager;
	public final byte[] initialDrmData;
	public byte[] drmData;
	public final HSSDownload download;

	public LicenseRequestRunnable(HSSDownloadManager manager, byte[] drmData, HSSDownload download) {
		this.manager = manager;
		this.initialDrmData = drmData;
		this.download = download;
		this.drmData = initialDrmData;
	}

	@Override
	public void run(Object drmIn) {

		// check if a drm was given by onDownloadLicenseChallengeReady
		// if not use the one parsed automatically.
		if (drmIn != null) {
			// the license request is canceled and the download fails
			HSSDownloadError error = new HSSDownloadError(20,
					"license request canceled by onDownloadLicenseChallengeReady");
			// The error details prefer the specific license URL and custom data over the generic
			// ones, checking only for null; every failure path repeats this pattern.
			if (download.getPlayreadyLicenseUrl() != null) {
				error.addString("url", download.getPlayreadyLicenseUrl());
			} else if (download.getLicenseUrl() != null) {
				error.addString("url", download.getLicenseUrl());
			}
			error.addString("drm", "playready");
			if (download.getPlayreadyCustomData() != null) {
				error.addString("drm_custom_data", download.getPlayreadyCustomData());
			} else if (download.getLicenseCustomData() != null) {
				error.addString("drm_custom_data", download.getLicenseCustomData());
			}
			HSSDownloadManager.failDownload(manager, download, 8L, error);
			return;
		}

		// check that drm headers were retrieved
		if (drmData != null) {
			HSSLog.d(TAG, "retrieveLicense runnable, has drm data");
		} else {
			HSSLog.w(TAG, "retrieveLicense runnable, no drm data available");
		}
		try {

			StringBuffer playreadyUrl = new StringBuffer();
			String customData = null;
			// Custom data must be non-empty to be used, so an empty specific value falls back to
			// the generic one, and both empty means none is sent.
			if (download.getPlayreadyCustomData() != null && download.getPlayreadyCustomData().length() > 0) {
				customData = download.getPlayreadyCustomData();
			} else if (download.getLicenseCustomData() != null && download.getLicenseCustomData().length() > 0) {
				customData = download.getLicenseCustomData();
			}
			// playreadyUrl is an out-parameter filled by generateChallenge; its text is the last
			// fallback for the license URL below.
			String challenge = PK12DRMHandler.instance.generateChallenge(drmData,
					customData != null ? customData.getBytes() : null, playreadyUrl);

			HashMap<String, String> headers = new HashMap<String, String>();
			headers.put("Content-Type", "text/xml; charset=utf-8");
			headers.put("SOAPAction", "http://schemas.microsoft.com/DRM/2007/03/protocols/AcquireLicense");
			// Custom headers are merged after the SOAP headers, so they can replace Content-Type
			// or SOAPAction; User-Agent is set afterwards and wins over any custom value.
			if (download.getCustomHTTPHeaders() != null) {
				headers.putAll(download.getCustomHTTPHeaders());
			}
			if (download.getUserAgent() != null) {
				// add user agent
				headers.put("User-Agent", download.getUserAgent());
			}

			// get license url
			String url = download.getPlayreadyLicenseUrl();
			if (url == null || url.length() == 0) {
				// no specific PR url, or empty one, so using generic one
				url = download.getLicenseUrl();
			}

			// For example, an empty specific URL and a null generic URL leave the URL returned
			// with the challenge; if that buffer is also empty, url becomes an empty string.
			if (url == null || url.length() == 0) {
				// no generic url, using the one returned with the challenge
				url = playreadyUrl.toString();
			}

			ParameterRunnable responseRunnable = new LicenseResponseRunnable(this, url, challenge);
			HSSLog.d(TAG, "challenge is: " + challenge);
			if (drmData == null) {
				HSSLog.w(TAG, "WMDRM header null");
			} else {
				HSSLog.d(TAG, "WMDRM header: " + ByteUtils.toDisplayString(drmData));
			}

			// the application only returns the payload, passed on without a response
			ParameterRunnable drmCallback = new ParameterRunnable() {

				@Override
				public void run(Object param) {
					// The null second slot stands for no HTTP response, so LicenseResponseRunnable
					// skips its status check for payloads returned by the application.
					responseRunnable.run(new Object[] { param, null });
				}
			};

			// returns false when the application handles the license request itself
			if (HSSAgent.notifyLicenseChallengeReady(0, challenge.getBytes(), null, download.getMainUrl(), url, headers,
					drmCallback)) {

				// http request for drm challenge
				HSSDownloadRequest request = new HSSDownloadRequest(HSSDownloadRequest.RequestType.RequestTypeLicense, download,
						null);
				// Sending and recording share one lock on pendingRequests, so other code that also
				// locks the map cannot see the request id before it is stored.
				synchronized (manager.pendingRequests) {
					int requestId = manager.requestManager.request("license", url,

							1, challenge.getBytes(), 0, headers);

					manager.pendingRequests.put(requestId, request);

					HSSLog.d(TAG, "launchLicenseForDownload " + download.getId() + ", license sent with request ID " + requestId);
				}
			} else {
				HSSLog.d(TAG, "license request handled by the application");
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The completion handler is told of the failure and cleared before the download is
			// failed, so this path runs it at most once.
			if (download.licenseCompletionHandler != null) {
				download.licenseCompletionHandler.run(false);
				download.licenseCompletionHandler = null;
			}
			HSSDownloadError error = new HSSDownloadError(11, "could not generate challenge");
			if (download.getPlayreadyLicenseUrl() != null) {
				error.addString("url", download.getPlayreadyLicenseUrl());
			} else if (download.getLicenseUrl() != null) {
				error.addString("url", download.getLicenseUrl());
			}
			error.addString("nserror_description", e.getMessage());
			error.addString("drm", "playready");
			if (download.getPlayreadyCustomData() != null) {
				error.addString("drm_custom_data", download.getPlayreadyCustomData());
			} else if (download.getLicenseCustomData() != null) {
				error.addString("drm_custom_data", download.getLicenseCustomData());
			}
			HSSDownloadManager.failDownload(manager, download, 8L, error);
		}
	}
}
