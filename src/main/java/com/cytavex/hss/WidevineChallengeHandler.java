/*
 * Requests an offline Widevine license for a download, or provisions the device first when the DRM
 * reports that it is not provisioned. It takes a MediaDrm from DrmLevelManager on the main thread,
 * attaches a key status listener on API 23 and later, and builds the key request or provisioning
 * request along with its URL and headers. The request is offered to the application through
 * HSSAgent.handleRequest, or else enqueued on manager.requestSender and recorded in
 * manager.pendingRequests. The answer reaches a WidevineLicenseResponseHandler that shares this
 * handler's session, DRM and listener. Each failure notifies licenseCompletionHandler with false,
 * clears it, and fails the download through HSSDownloadManager.failDownload.
 */
package com.cytavex.hss;

import android.media.MediaDrm;
import android.media.NotProvisionedException;
import android.os.Build;
import android.os.Looper;

import com.cytavex.hss.downloads.HSSDownloadError;
import com.cytavex.tools.security.utils.ByteUtils;

import java.util.HashMap;

import unnamed.DrmLevelManager;

class WidevineChallengeHandler implements ParameterRunnable
{

	/**
	 * Supplies mainHandler, eventHandler, requestSender and pendingRequests, and is passed to
	 * failDownload.
	 */
	final HSSDownloadManager manager;
	final HSSDownload download;
	/**
	 * PSSH data given to getKeyRequest; the response handler reads it again to match key IDs and
	 * to key the LicenseStore entry.
	 */
	final byte[] initData;

	public WidevineChallengeHandler(HSSDownloadManager manager, HSSDownload download, byte[] initData)
	{
		this.manager = manager;
		this.download = download;
		this.initData = initData;
	}

	@Override
	public void run(Object param)
	{
		byte[] sessionId = null;
		byte[] keyRequestData = null;

		try
		{

			// A non-null param is treated as an earlier failure: its toString becomes
			// nserror_description and the download fails with error 20 before any DRM work is
			// done.
			if (param != null)
			{
				// The handler is run with false and then nulled, so it fires at most once per
				// download; every failure path below repeats this.
				if (download.licenseCompletionHandler != null) {
					download.licenseCompletionHandler.run(false);
					download.licenseCompletionHandler = null;
				}

				String errorDescription = "license retrieval canceled in onDownloadLicenseChallengeReady";
				HSSDownloadError error = new HSSDownloadError(20, errorDescription);
				error.addString("drm", "widevine");
				if (download.getWidevineLicenseUrl() != null) {
					error.addString("url", download.getWidevineLicenseUrl());
				} else if (download.getLicenseUrl() != null) {
					error.addString("url", download.getLicenseUrl());
				}
				if (download.getWidevineCustomData() != null) {
					error.addString("drm_custom_data", download.getWidevineCustomData());
				} else if (download.getLicenseCustomData() != null) {
					error.addString("drm_custom_data", download.getLicenseCustomData());
				}
				error.addString("nserror_description", param.toString());
				HSSDownloadManager.failDownload(manager, download, 8L, error);
				return;
			}

			MediaDrm drm;
			final MediaDrm[] drmHolder = new MediaDrm[1];

			// DrmLevelManager is accessed on the main thread
			if (Looper.myLooper() == Looper.getMainLooper()) {
				// Already on the main thread, so the call is made directly; posting and then
				// waiting here would block the looper that has to run the posted runnable.
				drmHolder[0] = DrmLevelManager.getInstance().getDrm();
			} else {
				final Object lock = new Object();
				// The lock is held before posting, so the runnable's notifyAll cannot happen
				// before wait begins; wait releases the lock, which lets the runnable enter its
				// own synchronized block.
				synchronized(lock) {
					manager.mainHandler.post(new Runnable() {
						@Override
						public void run() {
							drmHolder[0] = DrmLevelManager.getInstance().getDrm();
							synchronized(lock) {
								lock.notifyAll();
							}
						}
					});
					try {
						lock.wait();
					} catch(Exception e) {}
				}
			}
			drm = drmHolder[0];

			HSSLog.d("HSSDownloadManager", "widevine_deviceModel: " + Build.MODEL);
			Object licenseKeyChangeListener = null;
			// The listener is passed on to the response handler; below API 23 it stays null and
			// the key ID check there is skipped.
			if (Build.VERSION.SDK_INT >= 23) {
				HSSLog.d("HSSDownloadManager", "widevine: setOnKeyStatusChangeListener");
				HSSDownloadManager.WidevineKeyStatusListener listener = new HSSDownloadManager.WidevineKeyStatusListener(download);
				drm.setOnKeyStatusChangeListener(listener, manager.eventHandler);
				licenseKeyChangeListener = listener;
			}

			try
			{
				boolean doProvisioning = false;
				String licenseUrl = null;

				try
				{
					sessionId = drm.openSession();
					// An offline key type is requested because the response handler rejects
					// licenses whose PersistAllowed is not true.
					MediaDrm.KeyRequest kr = drm.getKeyRequest(sessionId, initData, "video/avc", MediaDrm.KEY_TYPE_OFFLINE, null);
					keyRequestData = kr.getData();
					licenseUrl = download.getWidevineLicenseUrl() != null ? download.getWidevineLicenseUrl() : download.getLicenseUrl();

				}
				catch (NotProvisionedException e)
				{
					// The device needs provisioning; if openSession itself threw, sessionId stays
					// null, and the response handler uses that null to recognise a provisioning
					// reply.
					doProvisioning = true;
					licenseUrl = null;
				} catch (Exception e) {
					// log the init data before rethrowing
					HSSLog.e("HSSDownloadManager",
							"widevine: could not generate key request, headerData: " +
							(initData != null ? ByteUtils.encode(initData) : "null"));
					// Any other failure goes to the outer catch of this block, which reports error
					// 11 with the exception message.
					throw e;
				}

				if (doProvisioning)
				{
					HSSLog.e("HSSDownloadManager", "widevine: must provision device");
					MediaDrm.ProvisionRequest provReq = drm.getProvisionRequest();
					// A provisioning request has an empty body; the signed request is carried in
					// the URL query instead.
					keyRequestData = "".getBytes();
					String defaultUrl = provReq.getDefaultUrl();
					licenseUrl = defaultUrl + "&signedRequest=" + new String(provReq.getData());
				}

				// add custom headers
				HashMap<String, String> headers = new HashMap<String, String>();
				if (download.getCustomHTTPHeaders() != null) {
					headers.putAll(download.getCustomHTTPHeaders());
				}
				if (download.getUserAgent() != null) {
					headers.put("User-Agent", download.getUserAgent());
				}

				if (doProvisioning)
					headers.put("Content-Type", "application/x-www-form-urlencoded");
				else
					headers.put("Content-Type", "application/octet-stream");

				// Only non-empty Widevine-specific custom data is sent as a header; the generic
				// license custom data appears only in error reports.
				if (download.getWidevineCustomData() != null && download.getWidevineCustomData().length() > 0)
					headers.put("customdata", download.getWidevineCustomData());

				final WidevineLicenseResponseHandler responseHandler = new WidevineLicenseResponseHandler(this, sessionId, drm, licenseKeyChangeListener);
				WidevineRequestCallback callback = new WidevineRequestCallback(this, responseHandler);

				// give opportunity for application to handle request
				if (sessionId != null && !HSSAgent.handleRequest(doProvisioning ? 1 : 2, keyRequestData, null, download.getMainUrl(), licenseUrl, headers, callback)) {
                    HSSLog.d("HSSDownloadManager", "license request handled by the application");
                } else {
					HSSDownloadRequest request = new HSSDownloadRequest(HSSDownloadRequest.RequestType.RequestTypeLicense, download, responseHandler);
					HSSLog.d("HSSDownloadManager", "launch widevine request ourselves to url: " + licenseUrl + ", with data size " + (keyRequestData != null ? keyRequestData.length : "null"));
					// The enqueue and the map insert share one lock, so code that holds
					// pendingRequests never sees a request ID without its entry.
					synchronized (manager.pendingRequests) {
						int requestId = manager.requestSender.enqueue(doProvisioning ? "provision" : "license", licenseUrl, 1,
								keyRequestData, 0, headers);
						manager.pendingRequests.put(requestId, request);
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();

				if (download.licenseCompletionHandler != null) {
					download.licenseCompletionHandler.run(false);
					download.licenseCompletionHandler = null;
				}

				String errorDescription = "could not generate challenge: " + e.getMessage();
				HSSDownloadError error = new HSSDownloadError(11, errorDescription);
				error.addString("drm", "widevine");
				if (download.getWidevineLicenseUrl() != null) {
					error.addString("url", download.getWidevineLicenseUrl());
				} else if (download.getLicenseUrl() != null) {
					error.addString("url", download.getLicenseUrl());
				}
				if (download.getWidevineCustomData() != null) {
					error.addString("drm_custom_data", download.getWidevineCustomData());
				} else if (download.getLicenseCustomData() != null) {
					error.addString("drm_custom_data", download.getLicenseCustomData());
				}
				error.addString("nserror_description", e.getMessage());
				HSSDownloadManager.failDownload(manager, download, 8L, error);
				return;
			}
		}
		catch (Exception e)
		{
			// Catches failures before the request is built, such as getDrm or
			// setOnKeyStatusChangeListener throwing, and reports them as error 11 as well.
			e.printStackTrace();
			if (download.licenseCompletionHandler != null) {
				download.licenseCompletionHandler.run(false);
				download.licenseCompletionHandler = null;
			}

			String errorDescription = "could not generate challenge: " + e.getMessage();
			HSSDownloadError error = new HSSDownloadError(11, errorDescription);
			error.addString("drm", "widevine");
			if (download.getWidevineLicenseUrl() != null) {
				error.addString("url", download.getWidevineLicenseUrl());
			} else if (download.getLicenseUrl() != null) {
				error.addString("url", download.getLicenseUrl());
			}
			if (download.getWidevineCustomData() != null) {
				error.addString("drm_custom_data", download.getWidevineCustomData());
			} else if (download.getLicenseCustomData() != null) {
				error.addString("drm_custom_data", download.getLicenseCustomData());
			}
			error.addString("nserror_description", e.getMessage());
			HSSDownloadManager.failDownload(manager, download, 8L, error);
			return;
		}
	}
}
