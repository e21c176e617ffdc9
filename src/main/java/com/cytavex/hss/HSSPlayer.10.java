package com.cytavex.hss;
import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaDrm;
import android.media.MediaPlayer;
import android.media.NotProvisionedException;
import android.view.SurfaceHolder;

import com.google.protobuf.ByteString;
import com.evvivia.hss.utils.WidevineCencHeaderOuterClass;
import com.cytavex.hss.listeners.HSSDownloadListener;
import com.cytavex.hss.listeners.HSSRequestListener;
import com.cytavex.player.LgyPlayer;
import com.cytavex.splayer.SPlayerModuleInitHandler;
import com.cytavex.tools.security.utils.HexUtils;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.UUID;

import unnamed.HSSPlayerCallbacks;
import unnamed.LicenseStore;
import unnamed.MessageBuilder;
import unnamed.PlayerEngine;
import unnamed.PlayerListener;
import unnamed.RequestCallback;
import unnamed.RequestManager;

public class HSSPlayer implements HSSDownloadListener, PlayerListener,
        HSSRequestListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        SPlayerModuleInitHandler, HSSPlayerCallbacks, LgyPlayer.AdaptiveStreamingListener, MediaPlayer.OnBufferingUpdateListener,
        LgyPlayer.ExtraInfoListener, MediaPlayer.OnVideoSizeChangedListener {

    // Widevine DRM system id
    public static UUID widevineUuid = UUID.fromString("edef8ba9-79d6-4ace-a3c8-27dcd51d21ed");
    public static boolean canDecrypt = false;
    public int playerMode = 0;
    public int refreshInterval = 250;
    public boolean autoPlay = true;
    public Context context = null;
    public PlayerEngine engine = null;
    public PlayerState state = PlayerState.INITIALIZED;
    public HSSDownload download = null;
    public SurfaceHolder surfaceHolder = null;
    public MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener = null;
    public String mediaUrl = null;
    public String contentId = null;
    public String licenseUrl = null;
    public byte[] licenseData = null;
    public String widevineLicenseUrl = null;
    public String customData = null;
    // notified whenever a license request ends
    public Object drmLock = new Object();
    public HashMap<String, String> defaultParams = new HashMap<>();
    public HashMap<String, String> customHttpHeaders = null;
    /**
     * Key type used for non-offline requests.
     */
    public int keyRequestType = 1;
    public byte[] currentKeyId = null;
    public boolean playbackStarted = false;
    /**
     * Set to 14 when no license URL is configured or the license request fails.
     */
    public int licenseErrorCode = 0;
    public boolean stopped = false;

    // callback for handling widevine key requests through MediaDrm
    @TargetApi(18)
    public class DrmEventListener implements MediaDrm.OnEventListener, RequestCallback {

        public RequestManager requestManager = null;

        /**
         * Pending license requests keyed by requestManager id, each holding a state array.
         */
        public HashMap<Integer, Object[]> pendingLicenseRequests = new HashMap<Integer, Object[]>();
        public HashMap<Integer, Object[]> pendingProvisionRequests = new HashMap<Integer, Object[]>();

        public boolean enabled = true;

        /**
         * Builds the Widevine key request for a session and sends it to the license server. Every
         * failure path wakes drmLock waiters.
         */
        public void handleKeyRequest(MediaDrm m, byte[] sessionId, byte[] data, boolean provisioning) {
            byte[] psshData = data;
            try {
                // request key
                HSSLog.d("HSSPlayer", "launch key request, data size is "+(data == null?"null":data.length));
                // retrieve license URL
                String url = widevineLicenseUrl != null ? widevineLicenseUrl : licenseUrl;
                // With no license URL, the waiters are woken with code 14 and the player is not
                // reset.
                if(url == null) {
                    HSSLog.e("HSSPlayer", "Widevine license url required, but none provided");
                    licenseErrorCode = 14;
                    synchronized (drmLock) {
                        drmLock.notifyAll();
                    }
                    return;
                }

                // extract KID values declared in media header
                byte[] keyId = null;
                // A parse failure is only logged. keyId then stays null, the request still goes
                // out, and no key id cache entry is written later.
                try {
                    HSSLog.d("HSSPlayer", "pssh data: "+HexUtils.toHexString(data));

                    // workaround for pssh in box format, not in pure pssh data
                    if (data.length > 8 && data[4] == 'p' && data[5] == 's' && data[6] == 's' && data[7] == 'h'){
                        HSSLog.w("HSSPlayer", "workaroung pssh format, length is "+data.length);
                        // The data is a whole ISO BMFF pssh box rather than its payload. In a
                        // version 0 box the payload comes after 32 bytes: size (4), "pssh" type
                        // (4), version and flags (4), system id (16) and data size (4). A 72-byte
                        // box therefore leaves 40 bytes, and the key request gets this stripped
                        // form.
                        psshData = Arrays.copyOfRange(data,32, data.length);
                        HSSLog.w("HSSPlayer", "workaroung pssh format, new length: "+psshData.length);
                    }
                    // the widevine data is stored in protobuf format
                    WidevineCencHeaderOuterClass.WidevineCencHeader header = WidevineCencHeaderOuterClass.WidevineCencHeader.parseFrom(psshData);
                    HSSLog.d("HSSPlayer", "widevine: "+header.getKeyIdCount()+" KID declared in PSSH");
                    for (int i = 0; i < header.getKeyIdCount(); i++) {
                        ByteString bs = header.getKeyId(i);
                        // only the first KID is kept
                        if (i == 0) {
                            keyId = bs.toByteArray();
                            // Only the first declared KID is converted and stored as the current
                            // key id.
                            currentKeyId = convertKeyId(keyId);
                        }
                        HSSLog.d("HSSPlayer", "widevine: one KID is " + HexUtils.toHexString(keyId) + ", declared size " + bs.size());
                    }
                } catch (Exception ignored) {
                	ignored.printStackTrace();
                }
                final byte[] requestKeyId = keyId;

                HSSLog.d("HSSPlayer", "widevine: will get key request for sessionId: " + (sessionId == null ? "null" : HexUtils.toHexString(sessionId)));
                // The request is offline whenever a download exists that does not defer its
                // license. Otherwise keyRequestType is used, and its default 1 is
                // MediaDrm.KEY_TYPE_STREAMING.
                MediaDrm.KeyRequest request = m.getKeyRequest(sessionId, psshData, "video/avc",
                        download != null && ! download.retrieveLicenseLater() ? MediaDrm.KEY_TYPE_OFFLINE : keyRequestType, null);
                // notify UI that we are in license request
                onInfo(null, 512, 0);
                // retrieve default http headers
                HashMap<String, String> httpHeaders = new HashMap<String, String>();
                httpHeaders.put("Content-Type","application/octet-stream");
                if(defaultParams.containsKey("user_agent")) {
                    httpHeaders.put("User-Agent", defaultParams.get("user_agent"));
                }
                // add availables DRM data
                byte[] data2send = licenseData;
                // customData takes precedence over licenseData. Either one is sent back as a
                // String in the customdata header.
                if(customData != null) {
                    data2send = customData.getBytes();
                }
                if(data2send != null && data2send.length > 0) {
                    try {
                        httpHeaders.put("customdata", new String(data2send));
                    } catch (Exception e) {}
                }
                // Custom headers are added last, so they override Content-Type, User-Agent and
                // customdata.
                if(customHttpHeaders != null) {
                    httpHeaders.putAll(customHttpHeaders);
                }
                if (requestKeyId != null) {
                    HexUtils.toHexString(requestKeyId);
                }

                // Runs with the raw license response. The finally block wakes drmLock waiters on
                // every path, including early returns.
                ParameterRunnable callback = new ParameterRunnable(){
                    @Override
                    public void run(Object rawData) {
                        try {
                            HSSLog.d("HSSPlayer", "will store key for widevine (1): " + DrmEventListener.isEnabled(DrmEventListener.this)+", session_id:"+HexUtils.toHexString(sessionId));
                            // abort any process if stopped
                            if (isStopRequested(HSSPlayer.this)) {
                                HSSLog.d("HSSPlayer", "will store key for widevine (1): player was stopped, abort");
                                synchronized (getDrmLock(HSSPlayer.this)) {
                                    getDrmLock(HSSPlayer.this).notifyAll();
                                }
                                return;
                            }

                            // A null response only ends processing when a stop state is already
                            // set. With a stop state of 0, the null goes on to provideKeyResponse.
                            if (rawData == null) {
                                HSSLog.w("HSSPlayer", "widevine license is null");
                                if (getStopState(HSSPlayer.this) != 0) {
                                    // Provisioning-stage requests never reset the player or report
                                    // errors. Only regular key requests do.
                                    if (!provisioning) {
                                        HSSLog.w("HSSPlayer", "no valid license, reset player");
                                        reset();
                                        if (!isStopRequested(HSSPlayer.this)) {
                                            HSSLog.e("HSSPlayer", "send onError, no DRM rights");
                                            forwardPlayerEvent(HSSPlayer.this, null, 8, getStopState(HSSPlayer.this));
                                        }
                                    }
                                    return;
                                }
                            }
                            // check that the notified MediaDrm is still the registered one
                            Object registeredDrm = getMediaDrms(HSSPlayer.this).get(widevineUuid);
                            // This is an identity check against the MediaDrm currently registered
                            // for Widevine. A response for a replaced instance is dropped without
                            // an error, and the finally block still wakes the waiters.
                            if (registeredDrm != m) {
                                HSSLog.w("HSSPlayer", "received a license for a different media session!");
                                return;
                            }

                            // provide key to MediaDrm Engine
                            byte[] keysetId;
                            try {
                                keysetId = m.provideKeyResponse(sessionId, (byte[]) rawData);
                                // The keysetId becomes the player's license data only when
                                // MediaDrm returns one.
                                if (keysetId != null)
                                {
                                    // store keysetId
                                    setLicenseData(HSSPlayer.this, keysetId);
                                    HSSLog.d("HSSPlayer", "widevine: received a license with a keysetID: "+ HexUtils.toHexString(keysetId));
                                }
                            } catch (Exception e) {
                                HSSLog.e("HSSPlayer", "exception when providing key response : " + (rawData != null ? HexUtils.toHexString((byte[]) rawData) : "empty") + ", " + e.getMessage());
                                e.printStackTrace();
                                setStopState(HSSPlayer.this, 10);
                                if (!provisioning) {
                                    HSSLog.w("HSSPlayer", "no valid license, reset player");
                                    reset();
                                    if (!isStopRequested(HSSPlayer.this)) {
                                        HSSLog.e("HSSPlayer", "send onError, no DRM rights");
                                        forwardPlayerEvent(HSSPlayer.this, null, 8, 10);
                                    }
                                }
                                return;
                            }

                            // notify that we store the license
                            onInfo(null, 515, 0);
                            // extract license duration and set licenseEndDate
                            HashMap<String, String> infos = m.queryKeyStatus(sessionId);
                            String sPlaybackDuration = infos.get("PlaybackDurationRemaining");
                            String sPlayAllowed = infos.get("PlayAllowed");
                            String sRenewAllowed = infos.get("RenewAllowed");
                            String sLicenseDuration = infos.get("LicenseDurationRemaining");
                            String sLicenseType = infos.get("LicenseType");
                            String sPersistAllowed = infos.get("PersistAllowed");
                            String sRenewServerUrl = infos.get("RenewalServerUrl");

                            for (String key: infos.keySet())
                            {
                                HSSLog.d("HSSPlayer", "widevine_"+key+": "+infos.get(key));
                            }
                            // if license does not allow to play, notify for forbidden
                            if (sPlayAllowed != null && sPlayAllowed.equalsIgnoreCase("false")) {
                                onInfo(null, 513, 22);
                               setStopState(HSSPlayer.this, 11);
                                if (!provisioning) {
                                    HSSLog.w("HSSPlayer", "no valid license, reset player");
                                    reset();
                                    if (!isStopRequested(HSSPlayer.this)) {
                                        HSSLog.e("HSSPlayer", "send onError, no DRM rights");
                                        forwardPlayerEvent(HSSPlayer.this, null, 8, 11);
                                    }
                                }
                                return;
                            }
                            // compute remaining time
                            long remainingDuration = (sPlaybackDuration != null ? (int) Long.parseLong(sPlaybackDuration) : -1);
                            long remainingLicenseDuration = (sLicenseDuration != null ? (int) Long.parseLong(sLicenseDuration) : -1);
                            long min = remainingLicenseDuration > 0 && remainingDuration > 0 ? Math.min(remainingLicenseDuration, remainingDuration) : Math.max(remainingLicenseDuration, remainingDuration);
                            HSSLog.d("HSSPlayer", "widevine playback: " + remainingDuration + ", duration: " + remainingLicenseDuration + ", retained: " + min);
                            if(min > 0) {
                                try {
                                    long now = System.currentTimeMillis();
                                    // For example, min = 600 puts the end date 600000 ms after
                                    // now.
                                    setLicenseEndDate(HSSPlayer.this, now + min * 1000);
                                    // The license is persisted only when PersistAllowed is "true"
                                    // and a non-empty keysetId came back. It is keyed by the
                                    // unstripped init data.
                                    if (sPersistAllowed != null && sPersistAllowed.equalsIgnoreCase("true") && keysetId != null && keysetId.length > 0) {
                                        HSSLog.i("HSSPlayer", "widevine: license is persistent, store it");
                                        LicenseStore.storeLicense(data, keysetId, now, getLicenseEndTime(HSSPlayer.this));
                                    }
                                    // notify that we have a new license
                                    onInfo(null, 514, 0);
                                } catch (Exception e) {
                                    // nothing, dates cannot be persisted
                                    setLicenseEndDate(HSSPlayer.this, -1);
                                    // notify that we have a new license anyway
                                    onInfo(null, 514, 0);
                                }
                            } else {
                                // With no positive duration, the end date is -1 and the license is
                                // treated as having no expiry.
                                setLicenseEndDate(HSSPlayer.this, -1);
                                HSSLog.d("HSSPlayer", "no remaining duration available, always valid");
                                // notify that we have a new license
                                onInfo(null, 514, 0);
                            }
                            // A key id is cached only after its license was accepted and its dates
                            // were processed.
                            if (requestKeyId != null) {
                                getKeyIdCache(HSSPlayer.this).put(keyIdCacheKey(HSSPlayer.this, requestKeyId), Boolean.TRUE);
                            }
                        } catch (Exception e) {
                            HSSLog.e("HSSPlayer", "error while providing widevine response: " + e.getMessage());
                            onInfo(null, 513, 23);
                            e.printStackTrace();
                            setStopState(HSSPlayer.this, 10);
                            if (!provisioning) {
                                reset();
                                if (!isStopRequested(HSSPlayer.this)) {
                                    HSSLog.e("HSSPlayer", "send onError, no DRM rights");
                                    forwardPlayerEvent(HSSPlayer.this, null, 8, 10);
                                }
                            }
                        } finally {
                            HSSLog.d("HSSPlayer", MessageBuilder.newBuilder("finally for key request complete: ").append(DrmEventListener.isEnabled(DrmEventListener.this)).toString());
                            try {
                                synchronized (getDrmLock(HSSPlayer.this)) {
                                    getDrmLock(HSSPlayer.this).notifyAll();
                                }
                            } catch (Exception e) {}
                        }
                    }
                };
                // validates the license url
                new URL(url);

                // If HSSAgent.handleDrmRequest returns false, the method returns here and nothing
                // is queued in requestManager.
                synchronized (this) {
                    // send the license request through HSSAgent
                    if (!HSSAgent.handleDrmRequest(2, request.getData(), requestKeyId, contentId, url, httpHeaders, callback)) {
                        return;
                    }
                }

                synchronized (pendingLicenseRequests) {
                    int reqid = requestManager.addRequest("key_request", url, 1, request.getData(), 0, httpHeaders);
                    Object[] requestsVars;
                    // Positional state for the pending request: MediaDrm, session, provisioning
                    // flag, the unstripped init data and the first KID.
                    requestsVars = new Object[]{m, sessionId, provisioning, data, requestKeyId};
                    // ajout de la requete de laicense au tableau d'objets
                    pendingLicenseRequests.put(reqid, requestsVars);
                    return;
                }
            } catch (NotProvisionedException e) {
                // playback not started, this is provisionning stage
                if (!playbackStarted) {
                    // Before playback starts, a missing provisioning triggers a provisioning
                    // request for the same session and data. After playback has started, the
                    // waiters are only woken.
                    e.printStackTrace();
                    HSSLog.w("HSSPlayer", "need to provision device before retrieving keys");
                    sendProvisionRequest(m, sessionId, data);
                } else {
                    e.printStackTrace();
                    HSSLog.e("HSSPlayer", "could not provision device");
                    synchronized (drmLock) {
                        drmLock.notifyAll();
                    }
                }
            } catch (Exception e) {
                // Any other failure lands here, including a license URL rejected by java.net.URL.
                // The error code is 14, waiters are woken, and regular requests reset the player
                // and report error 8/22 unless it is stopped.
                e.printStackTrace();
                HSSLog.e("HSSPlayer", "could not request license");
                licenseErrorCode = 14;
                synchronized (drmLock) {
                    drmLock.notifyAll();
                }
                if (!provisioning) {
                    reset();
                    if (!stopped) {
                        HSSLog.e("HSSPlayer", "send onError, no DRM rights");
                        dispatchError(null, 8, 22);
                    }
                }
            }
        }
    }

}
