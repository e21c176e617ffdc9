package com.cytavex.hss;
import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaDrm;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import com.cytavex.hss.listeners.HSSDownloadListener;
import com.cytavex.hss.listeners.HSSRequestListener;
import com.cytavex.player.LgyPlayer;
import com.cytavex.splayer.SPlayerModuleInitHandler;
import com.cytavex.tools.requests.handlers.RequestErrors;
import com.cytavex.tools.security.utils.ByteUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.apache.http.Header;

import unnamed.PlayerListener;
import unnamed.RequestCallback;
import unnamed.RequestManager;
import unnamed.LicenseStore;
import unnamed.HSSPlayerCallbacks;
import unnamed.PlayerEngine;

/**
  * Class used to read the Hss content.
  */
public class HSSPlayer implements HSSDownloadListener, PlayerListener,
		HSSRequestListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, SPlayerModuleInitHandler,
		HSSPlayerCallbacks, LgyPlayer.AdaptiveStreamingListener, MediaPlayer.OnBufferingUpdateListener, LgyPlayer.ExtraInfoListener, MediaPlayer.OnVideoSizeChangedListener {

	public static boolean globalFlag;

	/**
	 * This is the well-known Widevine DRM system UUID used to create MediaDrm instances.
	 */
	public static UUID widevineUuid = UUID.fromString("edef8ba9-79d6-4ace-a3c8-27dcd51d21ed");

	public byte[] drmRequestData;

	public int mode = 0;

	public int updateInterval = 250;

	public boolean active = true;

	public Context context = null;
	
	public PlayerEngine engine = null;

	public PlayerState state = PlayerState.INITIALIZED;

	public SurfaceHolder surfaceHolder = null;

	public MediaPlayer.OnBufferingUpdateListener bufferingListener = null;
	/**
	 * -1 means no known end, as set when both remaining durations are non-positive.
	 */
	public long licenseEndTime = -1L;

	public String contentId = null;
	public String licenseUrl = null;
	public String widevineLicenseUrl = null;

	public byte[] keyIds = null;
	public ArrayList<byte[]> openSessionIds = new ArrayList<byte[]>();
	
	public Object drmLock = new Object();

	public HashMap<String, String> defaultParams = new HashMap<String, String>();
	public HashMap<String, String> customHttpHeaders = null;
	public HashMap<byte[], Boolean> keyIdCache = new HashMap<byte[], Boolean>();

	public boolean ready = false;
	public int licenseErrorCode = 0;
	public boolean stopped = false;
	
	@TargetApi(18)
	public class DrmEventListener implements MediaDrm.OnEventListener, RequestCallback {
		
		public RequestManager requestManager = null;

		public boolean enabled = true;

		public HashMap<Integer, Object[]> pendingLicenseRequests = new HashMap<Integer, Object[]>();
		public HashMap<Integer, Object[]> pendingProvisionRequests = new HashMap<Integer, Object[]>();

		@Override
		public void onRequestComplete(int requestId, final byte[] response, String responseUrl, Header[] headers) {

			Object[] params;
			HashMap<Integer, Object[]> map = pendingLicenseRequests;
			synchronized(map) {
				// Removing the entry under the map lock means each license response is handled at
				// most once. Entries hold the MediaDrm, the scope passed to provideKeyResponse and
				// queryKeyStatus, a Boolean that suppresses reset and error dispatch, the session
				// id used for storage, and the key id.
				params = map.remove(Integer.valueOf(requestId));
			}
			
			if (params != null) {
				
				MediaDrm drm = (MediaDrm) params[0];
				byte[] sessionId = (byte[]) params[3];
				byte[] keyId = (byte[]) params[4];

				try {
					if (!stopped) {
						HSSLog.d("HSSPlayer", "will store key for widevine (2): "+enabled+", data: "+(params[1] ==null?"empty" : ByteUtils.bytesToString((byte[])params[1])));
						byte[] keysetId = drm.provideKeyResponse((byte[])params[1], response);
						if (keysetId != null) {
							drmRequestData = keysetId;
							HSSLog.d("HSSPlayer", "widevine: received a license with a keysetID: "+ByteUtils.bytesToString(keysetId));
						}
						onInfo(null, 515, 0);

						HashMap<String, String> infos = (HashMap<String, String>) drm.queryKeyStatus((byte[])params[1]);		
						String remainingDuration = infos.get("PlaybackDurationRemaining");
						String isPlayAllowed = infos.get("PlayAllowed");
						String isRenewAllowed = infos.get("RenewAllowed");
						String licenseRemaining = infos.get("LicenseDurationRemaining");
						String licenseType = infos.get("LicenseType");
						String persistableAllowed = infos.get("PersistAllowed");
						String renewUrl = infos.get("RenewalServerUrl");
						for (String key : infos.keySet()) {
							HSSLog.d("HSSPlayer", "widevine_"+key+": "+infos.get(key));
						}

						// Only an explicit "false" blocks playback; a missing PlayAllowed entry is
						// treated as allowed.
						if (isPlayAllowed != null && isPlayAllowed.equalsIgnoreCase("false")) {
							onInfo(null, 513, 22);

							// 11 marks a refused license, 10 an exception while handling one.
							licenseErrorCode = 11;
							
							// When the flag is true, the failure is recorded in licenseErrorCode
							// but the player is neither reset nor errored.
							if (!(Boolean)params[2]) {
								HSSLog.w("HSSPlayer", "no valid license, reset player");
								reset();

								if (!stopped) {
									HSSLog.e("HSSPlayer", "send onError, no DRM rights");
									dispatchError(null, 8, licenseErrorCode);
								}
							}
							
						}
						else {
							HSSLog.d("HSSPlayer", "widevine license infos "+remainingDuration+"  "+licenseRemaining);
							if (remainingDuration != null && licenseRemaining != null) {
								try {
									// Durations are seconds, since the end time multiplies by
									// 1000. For example, playback 3600 and license 7200 gives min
									// 3600, so the license ends one hour from now.
									long playbackDuration = (int)Long.parseLong(remainingDuration);
									long licenseDuration = (int)Long.parseLong(licenseRemaining);
									long relevantDuration;

									// A non-positive side does not limit: playback 0 with license
									// 7200 yields 7200. If both are non-positive, licenseEndTime
									// becomes -1.
									if(playbackDuration > 0 && licenseDuration > 0){
										relevantDuration = Math.min(playbackDuration, licenseDuration);
									} else {
										relevantDuration = Math.max(playbackDuration, licenseDuration);
									}
									
									HSSLog.d("HSSPlayer", "widevine playback: "+playbackDuration+", license: "+licenseDuration+", relevent: "+relevantDuration);
									long curDate = System.currentTimeMillis();
									licenseEndTime = relevantDuration <= 0 ? -1L : (relevantDuration * 1000L + curDate);

									// Stored only when the key status allows persistence and the
									// keyset id is non-empty. The end time is the one computed
									// just above, possibly -1.
									if (persistableAllowed != null && persistableAllowed.equalsIgnoreCase("true") && keysetId != null && keysetId.length > 0) {
										HSSLog.i("HSSPlayer", "widevine: license is persistent, store it");
										LicenseStore.storeLicense(sessionId, keysetId, curDate, licenseEndTime);
									}
									else {
										HSSLog.i("HSSPlayer", "widevine: license is not persistent");
									}
									onInfo(null, 514, 0);
								}
								catch (Exception e) {
									// A parse failure reports the same info code as success,
									// leaving licenseEndTime unchanged.
									e.printStackTrace();
									HSSLog.w("HSSPlayer", "exception when handling license end date: "+e.getMessage());
									onInfo(null, 514, 0);
								}
							}
							else {
								// Without both durations, licenseEndTime keeps its previous value.
								HSSLog.d("HSSPlayer", "no remaining duration available, always valid");
								onInfo(null, 514, 0);
							}

							if (keyId != null) {
								keyIdCache.put(parseKey(keyId), true);
							}
						}

					} else {
						HSSLog.d("HSSPlayer", "will store key for widevine (1): player was stopped, abort");
						try {
							synchronized (HSSPlayer.this.drmLock) {
								HSSPlayer.this.drmLock.notifyAll();
							}
						}
						catch (Exception e) {
						}
					}
				} catch (Exception e) {
					onInfo(null, 513, 23);
					HSSLog.w("HSSPlayer", "exception when handling license: "+e.getMessage());
					e.printStackTrace();

					licenseErrorCode = 10;

					if (!(Boolean)params[2]) {
						HSSLog.w("HSSPlayer", "exception when handling license, stop player");
						reset();

						if (!stopped) {
							HSSLog.e("HSSPlayer", "send onError, no DRM rights");
							dispatchError(null, 8, licenseErrorCode);
						}
					}
				}
				finally {
					HSSLog.d("HSSPlayer", "finally for key request complete: "+enabled);
					try {
						synchronized (HSSPlayer.this.drmLock) {
							HSSPlayer.this.drmLock.notifyAll();
						}
					}
					catch (Exception e) {
					}
				}
			}
			else {
				//check provision requests
				
				HashMap<Integer, Object[]> provisionMap = pendingProvisionRequests;
				synchronized(provisionMap) {
					params =  provisionMap.remove(Integer.valueOf(requestId));
				};
				
				if (params != null) {
					MediaDrm drm = (MediaDrm) params[0];
					byte[] sessionId = (byte[]) params[1];
					byte[] data = (byte[]) params[2];

					try {
						HSSLog.d("HSSPlayer", "will store provision certificate for widevine, received data size: "+ (data ==null ? "null" : data.length));
						drm.provideProvisionResponse(response);
						// A session is opened only if none exists yet, and every opened session id
						// is tracked in openSessionIds.
						if (keyIds == null) {
							HSSLog.d("HSSPlayer", "stored provision certificate for widevine, open session");
							keyIds = drm.openSession();
							HSSLog.d("HSSPlayer", "stored provision certificate for widevine, session opened: "+ByteUtils.bytesToString(keyIds));
							openSessionIds.add(keyIds);
						}
					} catch (Exception e) {
						e.printStackTrace();
						HSSLog.e("HSSPlayer", "exception when opening widevine session or providing certificate response: "+e.getMessage());
						// Each provisioning failure path sets this flag before waking waiters.
						HSSPlayer.setDrmRequested(HSSPlayer.this, true);
						try {
							synchronized (HSSPlayer.this.drmLock) {
								HSSPlayer.this.drmLock.notifyAll();
							}
						}
						catch (Exception e2) {
						}
						return;
					}
					try {
						synchronized (HSSPlayer.this.drmLock) {
							HSSPlayer.this.drmLock.notifyAll();
						}
					}
					catch (Exception e) {
					}
				}
			}
		}

		@Override
		public void onRequestError(int requestId, RequestErrors error, String instanceName, byte[] data, Header[] headers) {
			Object[] params;
			HashMap<Integer, Object[]> map = pendingLicenseRequests;
			synchronized(map) {
				params = map.remove(Integer.valueOf(requestId));
			}
			if (params != null) {
				
				// An HTTP status error gives 9; any other request failure gives 8.
				licenseErrorCode = error == RequestErrors.HTTP_ERROR_CODE ? 9 : 8;
				
				// Waiters are woken before reset and error dispatch.
				try {
					synchronized (HSSPlayer.this.drmLock) {
						HSSPlayer.this.drmLock.notifyAll();
					}
				}
				catch (Exception e) {
				}			

				if (!(Boolean)params[2]) {
					reset();

					if (!stopped) {
						HSSLog.e("HSSPlayer", "send onError, no DRM rights");
						dispatchError(null, 8, licenseErrorCode);
					}
				}
			}
			else {
				//check provision requests
				
				HashMap<Integer, Object[]> provisionMap = pendingProvisionRequests;
				synchronized(provisionMap) {
					params =  provisionMap.remove(Integer.valueOf(requestId));
				}
				
				if (params != null) {
					HSSPlayer.setDrmRequested(HSSPlayer.this, true);
					try {
						synchronized (HSSPlayer.this.drmLock) {
							HSSPlayer.this.drmLock.notifyAll();
						}
					}
					catch (Exception e) {
					}
				}
			}
		}

		public void sendProvisionRequest(final MediaDrm drm, final byte[] sessionId, byte[] data) {
			try {
				HSSLog.d("HSSPlayer", "launch provision request");
				// The Widevine URL is preferred over the generic license URL. Both are replaced
				// when the provisioning request carries its own default URL, which gets the
				// request data appended.
				String provisioningServerUrl = widevineLicenseUrl != null ? widevineLicenseUrl : licenseUrl;
				MediaDrm.ProvisionRequest request = drm.getProvisionRequest();
				if (request.getDefaultUrl() != null) {
					provisioningServerUrl = request.getDefaultUrl() + "&signedRequest=" + new String(request.getData());
					HSSLog.d("HSSPlayer", "should send provision request to url: "+provisioningServerUrl);
				}

				// With no URL at all, the flag is set, waiters are woken, and no request is made.
				if (provisioningServerUrl == null) {
					HSSLog.e("HSSPlayer", "Widevine license url required, but none provided");

					HSSPlayer.setDrmRequested(HSSPlayer.this, true);
					synchronized (HSSPlayer.this.drmLock) {
						HSSPlayer.this.drmLock.notifyAll();
					}
					return;
				}

				HSSPlayer.this.onInfo(null, 256, 0);

				// This task repeats the provision branch of onRequestComplete for a response
				// delivered to it directly.
				ParameterRunnable postInitTask = new ParameterRunnable() {

					@Override
					public void run(Object param) {
						byte[] data = (byte[]) param;
						try {
							HSSLog.d("HSSPlayer", "will store provision certificate for widevine: "+ (data ==null ? 0 : data.length));
							drm.provideProvisionResponse(data);
							if (keyIds == null) {
								HSSLog.d("HSSPlayer", "provision certificate stored, open session now");
								keyIds = drm.openSession();
								openSessionIds.add(keyIds);
							}
						} catch (Exception e) {
							e.printStackTrace();
							HSSPlayer.setDrmRequested(HSSPlayer.this, true);
							try {
								synchronized (HSSPlayer.this.drmLock) {
									HSSPlayer.this.drmLock.notifyAll();
								}
							}
							catch (Exception e2) {
							}
							return;
						}
						try {
							synchronized (HSSPlayer.this.drmLock) {
								HSSPlayer.this.drmLock.notifyAll();
							}
						}
						catch (Exception e) {
						}
					}
				};

				byte[] emptyData = new byte[0];
				// this header map is built but not passed to the request
				HashMap<String, String> headers = new HashMap<String, String>();
				if (defaultParams.containsKey("user_agent")) {
					headers.put("User-Agent", defaultParams.get("user_agent"));
				}

				synchronized (this) {
					// When this returns false, nothing is sent or registered here. The method
					// returns without waking waiters.
					if (!HSSAgent.shouldSendRequest(1, emptyData, null, contentId, provisioningServerUrl, customHttpHeaders, postInitTask)) {
						return;
					}
				}

				// sendRequest and put run under the same lock that the callbacks take before
				// remove. A response arriving on another thread therefore waits until its entry is
				// registered.
				synchronized (pendingProvisionRequests) {
					// The request body is always empty. The MediaDrm, session and data are kept so
					// the callback can finish provisioning.
					int rid = requestManager.sendRequest("provision_request", provisioningServerUrl, 1, emptyData, 0, customHttpHeaders);
					Object[] params = new Object[] {drm, sessionId, data};
					pendingProvisionRequests.put(Integer.valueOf(rid), params);
				}

			} catch (Exception e) {
				e.printStackTrace();
				// Any unexpected failure while building the request ends like a missing URL: the
				// flag is set and waiters are woken.
				HSSPlayer.setDrmRequested(HSSPlayer.this, true);
				synchronized (HSSPlayer.this.drmLock) {
					HSSPlayer.this.drmLock.notifyAll();
				}
			}
		}
	}
	

}
