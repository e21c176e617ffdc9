/*
 * Handles the server's answer to a request started by WidevineChallengeHandler, either a
 * provisioning reply or an offline license. A provisioning reply is fed to the DRM and the license
 * request is retried. A license is installed with provideKeyResponse. On API 23 and later, its key
 * IDs are then checked against the PSSH, and its key status is read to decide whether it may be
 * played and persisted. Valid licenses become HSSDownloadRights and a LicenseStore entry and
 * complete the download; every other outcome fails it. The session is closed and the MediaDrm is
 * released on every path, with two paths doing this themselves before returning early.
 */
package com.cytavex.hss;

import android.media.MediaDrm;
import android.os.Build;

import com.cytavex.hss.downloads.HSSDownloadError;
import com.cytavex.tools.security.utils.ByteUtils;

import java.util.HashMap;

import unnamed.DrmLevelManager;
import unnamed.LicenseStore;
import unnamed.ServerResponse;

class WidevineLicenseResponseHandler implements ParameterRunnable
{

	/**
	 * Source of the manager, download and PSSH init data used throughout.
	 */
	private final WidevineChallengeHandler challengeHandler;
	/**
	 * Null means the pending request was a provisioning request, not a license request.
	 */
	private final byte[] sessionId;
	private final MediaDrm drm;
	private final Object keyListener; // key status listener, null below API 23

	public WidevineLicenseResponseHandler(WidevineChallengeHandler challengeHandler, byte[] sessionId, MediaDrm drm, Object keyListener)
	{
		this.challengeHandler = challengeHandler;
		this.sessionId = sessionId;
		this.drm = drm;
		this.keyListener = keyListener;
	}

	@Override
	public void run(Object param)
	{
		// decode response
		byte[] response = (byte[]) ((Object[]) param)[0];
		ServerResponse request = (ServerResponse) ((Object[]) param)[1];

		// A missing ServerResponse counts as success. For example, status 200 is accepted, while
		// 403 or a null body goes to the error branch at the end.
		if (response != null && (request == null || request.getStatusCode() < 300))
		{
			try
			{
				if (sessionId == null)
				{
					// could be a provisioning request
					HSSLog.d("HSSDownloadManager", "widevine, received provision response");
					drm.provideProvisionResponse(response);
					// The DRM is released before the retry, and the early return skips the close
					// and release at the end of run.
					DrmLevelManager.getInstance().release(drm);
					challengeHandler.download.clearCurrent(64L);
					HSSDownloadManager.retryLicenseRequest(challengeHandler.manager, challengeHandler.download);
					return;
				}

				HSSLog.d("HSSDownloadManager", "got license for download " + challengeHandler.download.getId() + " with widevine session: " + ByteUtils.encode(sessionId));

				// The returned ID identifies the stored offline license; it is logged and later
				// stored in the rights.
				byte[] licenseId = drm.provideKeyResponse(sessionId, response);
				try {
					HSSLog.d("HSSDownloadManager", "result of widevine provideKeyResponse: " + ByteUtils.encode(licenseId) + " for download " + challengeHandler.download.getId());
				} catch (Exception ignored) {
				}

				// check if the keys match our download
				if (Build.VERSION.SDK_INT >= 23 && keyListener != null) {
					HSSDownloadManager.WidevineKeyStatusListener ksListener = (HSSDownloadManager.WidevineKeyStatusListener) keyListener;
					HSSLog.d("HSSDownloadManager", "widevine: wait for KID");
					// Blocks until the listener set up in WidevineChallengeHandler reports the key
					// IDs of this session.
					ksListener.awaitKeyIds();
					HSSLog.d("HSSDownloadManager", "widevine: got KID(s): " + (ksListener.keyIds != null ? ksListener.keyIds.size() : "none"));
					HSSLog.d("HSSDownloadManager", "widevine: pssh is: " + ByteUtils.encode(challengeHandler.initData));
					boolean found = false;
					for (byte[] kid: ksListener.keyIds) {
						HSSLog.d("HSSDownloadManager", "widevine: one KID is: " + ByteUtils.encode(kid));
						try {
							// -1 means this KID does not occur in the PSSH; one match anywhere is
							// enough to accept the license.
							int index = HSSDownloadManager.findKidInPssh(challengeHandler.manager, challengeHandler.initData, kid);
							if (index != -1) {
								HSSLog.d("HSSDownloadManager", "widevine: found kid in license inside PSSH");
								found = true;
							}
						} catch (Exception e) {
							e.printStackTrace();
							HSSLog.e("HSSDownloadManager", "exception when processing kid");
							// a kid that could not be checked is not treated as a mismatch
							found = true;
						}
					}

					// An empty key ID list is not treated as a mismatch.
					if (!found && ksListener.keyIds.size() > 0) {
						HSSLog.d("HSSDownloadManager", "widevine: KID not found in license");
						if (challengeHandler.download.licenseCompletionHandler != null) {
							challengeHandler.download.licenseCompletionHandler.run(false);
							challengeHandler.download.licenseCompletionHandler = null;
						}
						String errorDescription = "received widevine license is for a different content";
						HSSDownloadError error = new HSSDownloadError(21, errorDescription);
						error.addString("drm", "widevine");
						if (challengeHandler.download.getWidevineLicenseUrl() != null) {
							error.addString("url", challengeHandler.download.getWidevineLicenseUrl());
						} else if (challengeHandler.download.getLicenseUrl() != null) {
							error.addString("url", challengeHandler.download.getLicenseUrl());
						}
						if (challengeHandler.download.getWidevineCustomData() != null) {
							error.addString("drm_custom_data", challengeHandler.download.getWidevineCustomData());
						} else if (challengeHandler.download.getLicenseCustomData() != null) {
							error.addString("drm_custom_data", challengeHandler.download.getLicenseCustomData());
						}
						error.addPayload(response);
						error.addRequest(request);
						// stop the download
						HSSDownloadManager.failDownload(challengeHandler.manager, challengeHandler.download, 8L, error);
						// This path returns, so it closes the session and releases the DRM here
						// instead of at the end of run.
						if (sessionId != null)
						{
							try
							{
								HSSLog.d("HSSDownloadManager", "close widevine session for download " + challengeHandler.download.getId());
								drm.closeSession(sessionId);
							}
							catch (Exception e)	{ }
						}
						DrmLevelManager.getInstance().release(drm);
						return;
					}
				}

				HashMap<String, String> licenseInfo = drm.queryKeyStatus(sessionId);

				String playbackDuration = licenseInfo.get("PlaybackDurationRemaining");
				String playAllowed = licenseInfo.get("PlayAllowed");
				String renewAllowed = licenseInfo.get("RenewAllowed");
				String licenseDuration = licenseInfo.get("LicenseDurationRemaining");
				String licenseType = licenseInfo.get("LicenseType");
				String persistAllowed = licenseInfo.get("PersistAllowed");
				String renewalServerUrl = licenseInfo.get("RenewalServerUrl");

				for(String k : licenseInfo.keySet())
					HSSLog.d("HSSDownloadManager", "widevine_" + k +  ": " + licenseInfo.get(k));

				// analyse result
				if (licenseId != null && playAllowed != null && playAllowed.equalsIgnoreCase("true") && persistAllowed != null && persistAllowed.equalsIgnoreCase("true"))
				{
					long durationLimit = -1;
					long downloadExpirationEpoch;
					long licenseStartEpoch;

					// a malformed value is rejected here
					if (playbackDuration != null)
						Long.parseLong(playbackDuration);

					if (licenseDuration != null) {
						// The value is treated as seconds; for example, "3600" gives an expiry of
						// now plus 3,600,000 ms. Negative values and Long.MAX_VALUE become -1,
						// which means no expiry, and 0 also leads to -1 below.
						durationLimit = Long.parseLong(licenseDuration);
						if (durationLimit < 0 || durationLimit == Long.MAX_VALUE)
							durationLimit = -1;	
					}

					licenseStartEpoch = System.currentTimeMillis();
					downloadExpirationEpoch = durationLimit > 0 ? licenseStartEpoch + (durationLimit * 1000) : -1;

					// store expiration date in rights
					HSSDownloadRights hssDownloadRights = new HSSDownloadRights(-1, -1, downloadExpirationEpoch, ByteUtils.encode(licenseId), playbackDuration != null);
					// The fifth argument records whether a playback duration was reported.
					challengeHandler.download.setRights(hssDownloadRights);
					HSSLog.d("HSSDownloadManager", "widevine license retrieved:\n" + hssDownloadRights.toString());
					challengeHandler.manager.notifyRightsUpdated();

					// store in our download license storage
					LicenseStore.store(challengeHandler.initData, licenseId, licenseStartEpoch, durationLimit <= 0 ? -1 : licenseStartEpoch + (durationLimit * 1000));

					// The protection type, property flag and cleared flag are set before the
					// caller is notified, so the handler sees the download's final state.
					challengeHandler.download.setInstalledProtectionType(5);
					challengeHandler.download.setProperty(8192L);
					challengeHandler.download.clearCurrent(64L);
					
					// notify caller
					if (challengeHandler.download.licenseCompletionHandler != null) {
						// An exception thrown by the caller's handler is logged and swallowed, so
						// completeLicense still runs.
						try {
							challengeHandler.download.licenseCompletionHandler.run(true);
						} catch (Exception e) {
							e.printStackTrace();
							HSSLog.e("HSSDownloadManager", "exception in download.licenseCompletionHandler: " + e.getMessage());
						}
						challengeHandler.download.licenseCompletionHandler = null;
					}
					challengeHandler.manager.completeLicense(challengeHandler.download);
				}
				else
				{
					// A missing ID, or play or persist not being allowed, fails the download with
					// error 12.
					HSSLog.w("HSSDownloadManager", "invalid widevine license retrieved");
					if (challengeHandler.download.licenseCompletionHandler != null) {
						challengeHandler.download.licenseCompletionHandler.run(false);
						challengeHandler.download.licenseCompletionHandler = null;
					}

					String errorDescription = "license is not valid or not persistent";
					HSSDownloadError error = new HSSDownloadError(12, errorDescription);
					error.addString("drm", "widevine");
					if (challengeHandler.download.getWidevineLicenseUrl() != null) {
						error.addString("url", challengeHandler.download.getWidevineLicenseUrl());
					} else if (challengeHandler.download.getLicenseUrl() != null) {
						error.addString("url", challengeHandler.download.getLicenseUrl());
					}
					if (challengeHandler.download.getWidevineCustomData() != null) {
						error.addString("drm_custom_data", challengeHandler.download.getWidevineCustomData());
					} else if (challengeHandler.download.getLicenseCustomData() != null) {
						error.addString("drm_custom_data", challengeHandler.download.getLicenseCustomData());
					}
					error.addPayload(response);
					error.addRequest(request);
					HSSDownloadManager.failDownload(challengeHandler.manager, challengeHandler.download, 8L, error);
				}
			}
			catch (Exception e)
			{
				// Parse errors from the duration fields and DRM exceptions such as a rejected key
				// response land here as error 12.
				e.printStackTrace();
				HSSLog.e("HSSDownloadManager", "invalid widevine license received for download " + challengeHandler.download.getId());
				try {
					HSSLog.e("HSSDownloadManager", "received license was: " + ByteUtils.encode(response));
				}
				catch (Exception eb) {
					// base64 string
					HSSLog.e("HSSDownloadManager", "received license was (base64 encoded): " + ByteUtils.encode(response));
				}
				if (challengeHandler.download.licenseCompletionHandler != null) {
					challengeHandler.download.licenseCompletionHandler.run(false);
					challengeHandler.download.licenseCompletionHandler = null;
				}
				
				String errorDescription = "an exception occurred: " + e.getMessage();
				HSSDownloadError error = new HSSDownloadError(12, errorDescription);
				error.addString("drm", "widevine");
				if (challengeHandler.download.getWidevineLicenseUrl() != null) {
					error.addString("url", challengeHandler.download.getWidevineLicenseUrl());
				} else if (challengeHandler.download.getLicenseUrl() != null) {
					error.addString("url", challengeHandler.download.getLicenseUrl());
				}
				if (challengeHandler.download.getWidevineCustomData() != null) {
					error.addString("drm_custom_data", challengeHandler.download.getWidevineCustomData());
				} else if (challengeHandler.download.getLicenseCustomData() != null) {
					error.addString("drm_custom_data", challengeHandler.download.getLicenseCustomData());
				}
				error.addString("nserror_description", e.getMessage());
				error.addPayload(ByteUtils.toPayload(response));
				error.addRequest(request);
				HSSDownloadManager.failDownload(challengeHandler.manager, challengeHandler.download, 8L, error);
			}
		}
		else
		{
			// Only a known request type other than "license" is reported as provisioning; a null
			// request or type counts as a license.
			String requestType = (request != null && request.getType() != null && !request.getType().equals("license")) ? "provisioning" : "license";
			HSSLog.e("HSSDownloadManager", "no response or error when retrieving a widevine " + requestType + " for download " + challengeHandler.download.getId());
			if (challengeHandler.download.licenseCompletionHandler != null) {
				challengeHandler.download.licenseCompletionHandler.run(false);
				challengeHandler.download.licenseCompletionHandler = null;
			}

			int error_type;
			// A failed provisioning request is reported as error 15, a failed license request as
			// error 20.
			if (requestType.equals("provisioning")) {
				error_type = 15;
			}
			else {
				error_type = 20;
			}

			HSSDownloadError error = new HSSDownloadError(error_type);
			error.addString("drm", "widevine");
			if (challengeHandler.download.getWidevineLicenseUrl() != null) {
				error.addString("url", challengeHandler.download.getWidevineLicenseUrl());
			} else if (challengeHandler.download.getLicenseUrl() != null) {
				error.addString("url", challengeHandler.download.getLicenseUrl());
			}
			if (challengeHandler.download.getWidevineCustomData() != null) {
				error.addString("drm_custom_data", challengeHandler.download.getWidevineCustomData());
			} else if (challengeHandler.download.getLicenseCustomData() != null) {
				error.addString("drm_custom_data", challengeHandler.download.getLicenseCustomData());
			}
			error.addPayload(response);
			error.addRequest(request);
			HSSDownloadManager.failDownload(challengeHandler.manager, challengeHandler.download, 8L, error);
		}

		// Reached by every path except the provisioning and mismatch returns, so the session
		// opened for the key request is always closed.
		if (sessionId != null)
		{
			try
			{
				HSSLog.d("HSSDownloadManager", "close widevine session for download " + challengeHandler.download.getId());
				drm.closeSession(sessionId);
			}
			catch (Exception e)	{ }
		}

		// Gives the MediaDrm back to DrmLevelManager; the provisioning and key ID mismatch paths
		// release it before returning.
		DrmLevelManager.getInstance().release(drm);
	}
}
