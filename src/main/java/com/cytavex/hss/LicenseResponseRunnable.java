/*
 * Handles the result of a license request set up by LicenseRequestRunnable. The result arrives as
 * a response payload plus a DownloadResponse that may be null. A null payload or an HTTP status of
 * 400 or more fails the download, with the challenge, payload and response attached to the error.
 * Otherwise the payload goes to HSSDownloadManager.processLicenseResponse. On either failure path,
 * including an exception from that processing, the download's license completion handler is given
 * false and cleared before failDownload runs.
 */
package com.cytavex.hss;

import com.cytavex.hss.downloads.HSSDownloadError;

import unnamed.DownloadResponse;

/**
 * Runnable to process a license (or playready license) response
 */
public class LicenseResponseRunnable implements ParameterRunnable {

	private static final String TAG = "HSSDownloadManager";

	public final LicenseRequestRunnable requestRunnable;
	public final String fallbackUrl;
	public final String drmChallenge;

	public LicenseResponseRunnable(LicenseRequestRunnable reqRunnable, String fallbackUrl, String challenge) {
		this.requestRunnable = reqRunnable;
		this.fallbackUrl = fallbackUrl;
		this.drmChallenge = challenge;
	}

	@Override
	public void run(Object result) {
		HSSLog.i(TAG, "got PR response");
		// Precondition: result is an Object[] of at least two elements, a byte[] then a
		// DownloadResponse or null. Any other shape throws here, outside the try below.
		Object results[] = (Object[]) result;
		byte[] payload = (byte[]) results[0];
		DownloadResponse resp = (DownloadResponse) results[1];
		// A null response, as passed by the application callback, skips the status check, so a
		// non-null payload alone counts as success. A response with status 403 fails even with a
		// payload, while 200 goes on to processing.
		if (payload == null || (resp != null && resp.getStatusCode() >= 400)) {
			if (requestRunnable.download.licenseCompletionHandler != null) {
				requestRunnable.download.licenseCompletionHandler.run(false);
				requestRunnable.download.licenseCompletionHandler = null;
			}
			HSSDownloadError error = new HSSDownloadError(20, "license request failed");
			if (requestRunnable.download.getPlayreadyLicenseUrl() != null) {
				error.addString("url", requestRunnable.download.getPlayreadyLicenseUrl());
			} else if (requestRunnable.download.getLicenseUrl() != null) {
				error.addString("url", requestRunnable.download.getLicenseUrl());
			} else {
				error.addString("url", fallbackUrl);
			}
			error.addString("drm_challenge", drmChallenge);
			error.addPayload(payload);
			error.addRequest(resp);
			error.addString("drm", "playready");
			if (requestRunnable.download.getPlayreadyCustomData() != null) {
				error.addString("drm_custom_data", requestRunnable.download.getPlayreadyCustomData());
			} else if (requestRunnable.download.getLicenseCustomData() != null) {
				error.addString("drm_custom_data", requestRunnable.download.getLicenseCustomData());
			}
			HSSDownloadManager.failDownload(requestRunnable.manager, requestRunnable.download, 8L,
					error);
		} else {
			// process license response
			try {
				HSSDownloadManager.processLicenseResponse(requestRunnable.manager, requestRunnable.download, payload, resp);
			} catch (Exception e) {
				HSSLog.e(TAG, "exception in process PR license for download");
				e.printStackTrace();
				HSSDownloadError error = new HSSDownloadError(12, "an exception occurred");
				if (requestRunnable.download.getPlayreadyLicenseUrl() != null) {
					error.addString("url", requestRunnable.download.getPlayreadyLicenseUrl());
				} else if (requestRunnable.download.getLicenseUrl() != null) {
					error.addString("url", requestRunnable.download.getLicenseUrl());
				} else {
					error.addString("url", fallbackUrl);
				}
				error.addString("drm_challenge", drmChallenge);
				error.addPayload(payload);
				error.addRequest(resp);
				error.addString("nserror_description", e.getMessage());
				error.addString("drm", "playready");
				if (requestRunnable.download.getPlayreadyCustomData() != null) {
					error.addString("drm_custom_data", requestRunnable.download.getPlayreadyCustomData());
				} else if (requestRunnable.download.getLicenseCustomData() != null) {
					error.addString("drm_custom_data", requestRunnable.download.getLicenseCustomData());
				}
				// Here the handler is notified after the error is assembled, but still before
				// failDownload, matching the order of the failed-response branch.
				if (requestRunnable.download.licenseCompletionHandler != null) {
					requestRunnable.download.licenseCompletionHandler.run(false);
					requestRunnable.download.licenseCompletionHandler = null;
				}
				HSSDownloadManager.failDownload(requestRunnable.manager, requestRunnable.download, 8L,
						error);
			}
		}
	}
}
