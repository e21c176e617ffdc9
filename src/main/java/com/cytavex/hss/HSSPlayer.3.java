package com.cytavex.hss;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaDrm;
import android.media.MediaPlayer;
import android.media.NotProvisionedException;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.widget.FrameLayout;

import com.google.protobuf.ByteString;
import com.evvivia.hss.utils.WidevineCencHeaderOuterClass;
import com.cytavex.drm.Constraints;
import com.cytavex.hss.listeners.HSSDownloadListener;
import com.cytavex.hss.listeners.HSSRequestListener;
import com.cytavex.hss.utils.HSSUtils;
import com.cytavex.player.LgyPlayer;
import com.cytavex.splayer.SPlayerModuleInitHandler;
import com.cytavex.tools.security.utils.EncodingUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.UUID;
import unnamed.DownloadEngine;
import unnamed.DrmUtils;
import unnamed.FingerprintManager;
import unnamed.LibraryStatusListener;
import unnamed.SecurityStatusListener;
import unnamed.WidevineManager;

/**
 * Entry point for a DRM session: initModule checks the device and environment, then sets up
 * Marlin, Widevine or the PK12 wrapper, and returns 0 or a nonzero status code.
 */
public class HSSPlayer implements HSSDownloadListener, LibraryStatusListener, HSSRequestListener,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnInfoListener, SPlayerModuleInitHandler, SecurityStatusListener,
		LgyPlayer.AdaptiveStreamingListener, MediaPlayer.OnBufferingUpdateListener,
		LgyPlayer.ExtraInfoListener, MediaPlayer.OnVideoSizeChangedListener {

	public static boolean debugLogging;
	
	public static UUID widevineUuid = UUID
			.fromString("edef8ba9-79d6-4ace-a3c8-27dcd51d21ed");

	public Handler handler;
	
	public int updateInterval = 250;

	public Context context = null;
	
	public DownloadEngine engine = null;

	// state
	public PlayerState state = PlayerState.INITIALIZED;	
	
	public HSSDownload download = null;
	
	public int selectedIndex = -1;
	
	public SurfaceHolder surfaceHolder = null;
	public FrameLayout videoContainer = null;

	public MediaPlayer.OnCompletionListener completionListener = null;

	public ArrayList<MediaPlayer.OnCompletionListener> completionListeners = new ArrayList<MediaPlayer.OnCompletionListener>();

	public MediaPlayer.OnBufferingUpdateListener bufferingListener = null;

	/**
	 * Stays -1 when no end is known or a branch finds no limit.
	 */
	public long licenseEnd = -1;
	public String licenseUrl = null;
	public byte[] licenseData = null;
	public PK12Wrapper pk12Wrapper = null;
	
	public String playreadyLicenseUrl = null;
	public String certificateUrl = null;
	public String drmScheme = null;
	
	public boolean contentReady = false;
	public boolean ready = true;
	public int drmScheme2 = -1;
	public boolean drmInitialized = false;
	
	/**
	 * At most one MediaDrm per scheme UUID. A missing entry makes initModule create one.
	 */
	public HashMap<UUID, MediaDrm> mediaDrms = new HashMap<UUID, MediaDrm>();
	public MediaDrm activeMediaDrm = null;
	public byte[] keyIds = null;
	/**
	 * Every session id opened by initModule is added here. The L3 fallback only runs while this
	 * holds a single id.
	 */
	public ArrayList<byte[]> openSessionIds = new ArrayList<byte[]>();
	public byte[] keysetId = null;
	public HashMap<UUID, DrmEventListener> drmEventListeners = new HashMap<UUID, DrmEventListener>();
	/**
	 * Monitor for handing work to the handler thread. The caller posts while holding it, so the
	 * posted notifyAll cannot run before the caller's wait() has released it.
	 */
	public Object drmLock = new Object();
	
	public byte[] keyId = null;
	public HashMap<Long, byte[]> keyCache = new HashMap<Long, byte[]>();
	public HashMap<byte[], Boolean> offlineKeys = new HashMap<byte[], Boolean>();
	
	/**
	 * Volatile because the waiting threads poll it while another thread clears it.
	 */
	public volatile boolean running = true;
	public boolean isBuffering = false;
	public boolean drmCouldNotPersonalize = false;
	public boolean drmRequested = false;
	public int licenseErrorCode = 0;
	// used to prevent when the reset gets called before the initModule returns
	public boolean stopped = false;
	/**
	 * The waiting thread notifies on this monitor once running turns false.
	 */
	public Object libraryLock = new Object();

	@Override
	@SuppressLint({"NewApi", "WrongConstant"})
	@TargetApi(18)
	public int initModule(int drmType, byte[] data, long[] handle) {
		
		String scheme = null;
		
		if(download != null)
			scheme = null;
		else scheme = licenseUrl;

		HSSLog.d("HSSPlayer", "initModule " + drmType + " - start");
		
		// Per-call failure flags are reset first. The Widevine branch reads them at the end to
		// choose a return code.
		drmScheme2 = drmType;
		drmInitialized = false;
		licenseErrorCode = 0;
		drmRequested = false;
		drmCouldNotPersonalize = false;
		
		contentReady = true;

		if(HSSAgent.instance == null){
			
			HSSLog.e("HSSPlayer", "HSSAgent not initialized");
			
			return 2;
		}
		
		// player not ready
		if (!ready)
			return 6;
		
		if(stopped){
			
			HSSLog.d("HSSPlayer", "initModule " + drmType + " - player was stopped, return ERROR_DRM_OPEN_SESSION");
			
			return 2;
		}
		
		// Refreshes fingerprints when they are missing or stale. It blocks only while connected;
		// offline, the recheck below decides.
		if(!FingerprintManager.getInstance().hasValidFingerprints() || FingerprintManager.getInstance().needsRefresh()){
			// wait for the fingerprint check, only while connected
		
			if (HSSConnectionManager.getInstance().isConnected()) {
				
				running = true;

				Thread t = new Thread() {

					@Override
					public void run() {

						while (running) {

							try {
								
								HSSLog.d("HSSPlayer", "waiting for libs/fingerprint");
								
								Thread.sleep(500);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}

						HSSLog.w("HSSPlayer", "will notify");

						synchronized (libraryLock) {
							HSSLog.w("HSSPlayer", "will notify 2");
							libraryLock.notify();
						}
					}
				};
				
				HSSLog.d("HSSPlayer", "will start waiting thread");
				
				// The thread is started and the refresh is launched while libraryLock is held. Its
				// notify therefore cannot fire until wait() has released the lock, so the wakeup
				// is not lost.
				synchronized (libraryLock) {

					t.setDaemon(true);
					t.start();

					FingerprintManager.getInstance().refresh();

					try {

						libraryLock.wait();

					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}

				} // synchronized
			}
		}
		
		HSSLog.d("HSSPlayer", 
				"init_module: android_tv_allowed=" + HSSAgent.is_android_tv_allowed() +
				", android_tv_box_allowed=" + HSSAgent.is_android_tv_box_allowed() +
				", android_emulator_allowed=" + HSSAgent.is_android_emulator_allowed());
		
		// Checked again after any refresh, because the refresh may still have failed.
		if(!FingerprintManager.getInstance().hasValidFingerprints()){
			
			HSSLog.w("HSSPlayer", "canProceedWithModule: fingerprints not valid");
			
			return 18;
		}
		
		try{
			// A missing native method counts as a failed check and returns the same code as a
			// refused device.
			if(!HSSAgent.is_android_tv_allowed() && HSSAgent.isAndroidTV(context)){

				HSSLog.d("HSSPlayer", "initModule: android TV is not allowed");

				return 24;
			}

		}
		catch(UnsatisfiedLinkError e){

			HSSLog.e("HSSPlayer", "initModule: android TV check unsatisfied");

			return 24;
		}
		
		try{
			if(!HSSAgent.is_android_tv_box_allowed() && HSSAgent.isAndroidTVBox(context)){

				HSSLog.d("HSSPlayer", "initModule: android TV Box is not allowed");

				return 25;
			}
		}
		catch(UnsatisfiedLinkError e){
			
			HSSLog.d("HSSPlayer", "initModule: android TV Box check unsatisfied");
			
			return 25;
		}
		
		try{
			if(!HSSAgent.is_android_emulator_allowed() && HSSAgent.isEmulator()){

				HSSLog.d("HSSPlayer", "initModule: android Emulator is not allowed");

				return 26;
			}
		}
		catch(UnsatisfiedLinkError e){
			
			HSSLog.d("HSSPlayer", "initModule: android Emulator check unsatisfied");
			
			return 26;
		}
		
		// check TV output; skipped for Widevine when TV output is allowed for L1 and L1 is available
		try{
			
			boolean skipTvOutputCheck = false;
			
			if(drmType == 3 || drmType == 769){
				skipTvOutputCheck = HSSAgent.is_tv_output_allowed_for_widevineL1()
						&& WidevineManager.getInstance().isL1();
			}
			
			if(!skipTvOutputCheck && !checkTvOutput(false)){
				
				// drmInitialized is set only on this failure path, not on success.
				drmInitialized = true;
				
				HSSLog.d("HSSPlayer", "initModule " + drmType + " failed because TV output is ON");

				return 13;
			}
		}
		catch(UnsatisfiedLinkError e){

			HSSLog.d("HSSPlayer", "initModule " + drmType + " failed because TV output check unsatisfied");

			return 13;
		}
		
		// If the fingerprint check fails later, this callback raises the error and posts reset()
		// to the handler thread. Nothing happens once the player was stopped.
		if(!FingerprintManager.getInstance().canProceedWithModule(new ParameterRunnable() {
			
			@Override
			public void run(Object param) {
				
				if((Boolean) param){

					HSSPlayer player = HSSPlayer.this;
					
					// send a security error only if the user really started a media
					if(!player.stopped){
						try{
							player.dispatchError(null, 8, 16);
						}
						catch (Exception e) {
						}

						HSSPlayer.this.handler.post(new Runnable() {

							@Override
							public void run() {
								HSSPlayer.this.reset();
							}
						});
					}
				}				
			}
		})){
			
			return 16;
		}

		if (drmType == 4) {

			HSSLog.d("HSSPlayer", "will init Marlin");
			
			if (drmScheme != null)
				scheme = drmScheme;
			
			try {
				Class<?> runtimeClass = Class
						.forName("com.intertrust.wasabi.Runtime");

				Method isPersonalizedMethod = runtimeClass
						.getMethod("isPersonalized");

				// debugLogging is set only after initialize succeeds. If initialize throws, the
				// catch returns 7 with drmRequested set. Once initialized, a later failure such as
				// personalize returns 15.
				if (!debugLogging) {
					Method initMethod = runtimeClass.getMethod("initialize",
							new Class[] { String.class });
					initMethod.invoke(
							null,
							new Object[] { context.getFilesDir()
									.getAbsolutePath() });
					debugLogging = true;
				}

				// Personalizes only when the runtime is not personalized yet, and reports the
				// start and end through onInfo.
				if (!((Boolean) isPersonalizedMethod.invoke(null, (Object[]) null))) {
					
					HSSLog.d("HSSPlayer", "will personalize Marlin");
					
					onInfo(null, 256, 0);

					Method personalizeMethod = runtimeClass
							.getMethod("personalize");
					personalizeMethod.invoke(null, (Object[]) null);
				}

				onInfo(null, 336, 0);
				
				HSSLog.d("HSSPlayer", "Marlin OK");

			} catch (Exception e) {
				
				e.printStackTrace();

				HSSLog.e("HSSPlayer", "could not initialize Marlin: "
						+ e.getMessage());

				if (debugLogging) {
					drmCouldNotPersonalize = true;
					return 15;
				} else {
					drmRequested = true;
					return 7;
				}

			}

			boolean autoConfirm = false;
			if(HSSAgent.instance != null)
				autoConfirm = HSSAgent.instance.mParams.appendKIDToMarlinMS3Url;
			int res = marlin_init_module(data, scheme, handle, autoConfirm);

			if (res == 0) {
				try {
					String kidStr = marlin_get_kid(handle[0]);
					
					HSSLog.d("HSSPlayer", "KID for content: " + kidStr);
					
					Class<?> storeClass = Class
							.forName("com.intertrust.wasabi.licensestore.LicenseStore");

					Class<?> licenseClass = Class
							.forName("com.intertrust.wasabi.licensestore.License");

					Object store = storeClass.newInstance();

					Method getLicensesMethod = storeClass.getMethod(
							"findLicensesByContentIds", new Class[] { String[].class });

					Object[] licenses = (Object[]) getLicensesMethod.invoke(store,
							new Object[] { new String[] { kidStr } });

					if (licenses == null || licenses.length == 0) {
						
						licenseEnd = -1;
					
					}

					int expiration = 0;

					Method licenseExpirationMethod = licenseClass
							.getMethod("getExpirationData");

					for (Object l : licenses) {

						Integer minLicenseExpiration = (Integer) licenseExpirationMethod
								.invoke(l);

						// An expiration of -1 wins over any finite value and stops the scan.
						// Otherwise the largest value is kept. Example: [30, 120] gives 120.
						if (minLicenseExpiration == -1) {
							
							expiration = -1;
							break;
						
						} else {
							
							if (minLicenseExpiration > expiration)
								expiration = minLicenseExpiration;
						}
					}

					final int expirationFinal = expiration;

					if (expirationFinal < 0) {

						licenseEnd = -1;

					} else {
						
						// The 60L keeps the product in long arithmetic. Example: 120 gives
						// 7,200,000.
						licenseEnd = expiration * 60L * 1000L;
					}
					
					onInfo(null, 514, 0);

				} catch (Exception e) {

					HSSLog.e("HSSPlayer", "could not get license information for Marlin");
					e.printStackTrace();
				}

			} else {

				HSSLog.e("HSSPlayer", "could not init marlin: " + res);
				
				// This native result also records licenseErrorCode; every other failure returns 9
				// alone.
				if(res == -100614)
					licenseErrorCode = 9;

				return 9;
			}

			// Always 0 here, since nonzero results returned above.
			return res;

		} else if (drmType == 3 || drmType == 769) {
			
			if(drmType == 769){
				
				HSSLog.d("HSSPlayer", "initModule: Widevine from Playready");
				
				// The header text starts at byte offset 10 and is read as UTF-16, so at least 11
				// bytes are required.
				if( data != null && data.length > 10) {
					
					try {
						String mspr = new String(data, 10, data.length - 1, Charset.forName("UTF-16"));
						HSSLog.i("HSSPlayer", "trying to use Widevine with a Playready header: " + mspr);
					
						int start = mspr.indexOf("<KID>") + 5;		
						String b64 = mspr.substring(start, start + 20);
						byte[] escapedKeyId = EncodingUtils.decodeBase64(b64);
						
						// Builds replacement init data from a fixed four-byte prefix and 16 key id
						// bytes. Bytes 0 to 3 are reversed, bytes 4/5 and 6/7 are swapped, and
						// bytes 8 to 15 are copied in order. Example: A B C D E F G H … becomes D
						// C B A F E H G ….
						ByteArrayOutputStream bos = new ByteArrayOutputStream(20);
						bos.write(0x08);
						bos.write(0x01);
						bos.write(0x12);
						bos.write(0x10);
						
						bos.write(escapedKeyId[3]);
						bos.write(escapedKeyId[2]);
						bos.write(escapedKeyId[1]);
						bos.write(escapedKeyId[0]);
						
						bos.write(escapedKeyId[5]);
						bos.write(escapedKeyId[4]);
						
						bos.write(escapedKeyId[7]);
						bos.write(escapedKeyId[6]);
						
						bos.write(escapedKeyId[8]);
						bos.write(escapedKeyId[9]);
						
						bos.write(escapedKeyId[10]);
						bos.write(escapedKeyId[11]);
						bos.write(escapedKeyId[12]);
						bos.write(escapedKeyId[13]);
						bos.write(escapedKeyId[14]);
						bos.write(escapedKeyId[15]);
						
						// Data is replaced only on success. Any exception leaves the original
						// bytes in place.
						data = bos.toByteArray();
						
					} catch (Exception e) {
						HSSLog.e("HSSPlayer", "could not use Widevine with Playready Header");
					}
				}
			}

			HSSLog.d("HSSPlayer", "initModule: Widevine - start");
			
			boolean createdDrm = false;
			
			// Creation is requested through handler message 102, and this thread blocks on drmLock
			// until notified.
			if (mediaDrms.get(widevineUuid) == null) {

				HSSLog.d("HSSPlayer", "widevine: create MediaDrm");

				synchronized (drmLock) {
					
					handler.sendMessage(handler.obtainMessage(102, widevineUuid));

					try {
						drmLock.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					createdDrm = true;
				}				
			}
			
			// Read again after the wait, because creation may have failed and left no entry.
			activeMediaDrm = mediaDrms.get(widevineUuid);

			if (activeMediaDrm == null) {
				
				HSSLog.e("HSSPlayer", "could not get MediaDrm for Widevine");

				return 7;
			}
			
			try{
				
				HSSLog.d("HSSPlayer", "widevine_SecurityLevel: " + activeMediaDrm.getPropertyString("securityLevel"));
			}
			catch (Exception e) {
				
			}
			try{
				
				HSSLog.d("HSSPlayer", "widevine_SystemId: " + activeMediaDrm.getPropertyString("systemId"));
			}
			catch (Exception e) {
				
			}
			
			try {

				HSSLog.d("HSSPlayer", "mWidevineDrm widevine: open session (" + keyIds + ")");

				boolean needProvisionRequest = false;
				try {
					// openSession returns the session id, which is kept in keyIds and recorded in
					// openSessionIds.
					keyIds = activeMediaDrm.openSession();
					openSessionIds.add(keyIds);
					
					HSSLog.d("HSSPlayer", "mWidevineDrm widevine: open session done: " + EncodingUtils.toHexString(keyIds));
				
				} catch (NotProvisionedException e) {
					
					HSSLog.d("HSSPlayer", "mWidevineDrm widevine: must provision device first: " + e.getMessage());

					needProvisionRequest = true;

				}

				// Provisioning runs on the handler thread. Without a listener, setDrmFlag runs and
				// the waiter is woken.
				if (needProvisionRequest) {
					
					synchronized (drmLock) {
					
						final byte[] licenseUrlFinal = data;
						
						handler.post(new Runnable() {

							@Override
							public void run() {

								DrmEventListener listener = drmEventListeners
										.get(widevineUuid);

								if (listener != null) {

									listener.sendProvisionRequest(
											activeMediaDrm, null, licenseUrlFinal);
									
								} else {
									
									HSSPlayer.setDrmFlag(HSSPlayer.this, true);

									synchronized (drmLock) {
										drmLock.notifyAll();
									}
								}
							}
						});

						try {
							
							// Blocks only when this call created the MediaDrm; a reused one
							// continues at once.
							if(createdDrm)
								drmLock.wait();
							
							HSSLog.d("HSSPlayer", "mWidevineDrm widevine may have been provisioned now?");
						
						} catch (InterruptedException e) {
							
							e.printStackTrace();
						}
					}
				}				
				
				// keysetId keeps the untrimmed data, header included.
				keysetId = data;
				
				byte[] origData = data;
				
				byte[] rawKeyId = null;
				
				try {
					
					HSSLog.d("HSSPlayer", "pssh data: " + EncodingUtils.toHexString(data));
					
					// workaround for PSSH data that still holds its 32-byte box header
					if (data.length > 8 && data[4] == 0x70 && data[5] == 0x73
							&& data[6] == 0x73 && data[7] == 0x68) {
						
						HSSLog.w("HSSPlayer", "workaroung pssh format, length is " + data.length);
						
						// Drops the 32 header bytes so the protobuf parse sees only the payload.
						// Example: 80 bytes become 48.
						origData = Arrays.copyOfRange(data, 32, data.length);
						
						HSSLog.w("HSSPlayer", "workaroung pssh format, new length: " + origData.length);
					}
					
					WidevineCencHeaderOuterClass.WidevineCencHeader header = WidevineCencHeaderOuterClass.WidevineCencHeader
							.parseFrom(origData);

					HSSLog.d("HSSPlayer", "widevine: " + header.getKeyIdCount()
							+ " KID declared in PSSH");

					for (int j = 0; j < header.getKeyIdCount(); ++j) {

						ByteString keyIdStr = header.getKeyId(j);

						// Only the first declared key id is kept in keyId; the rest are only
						// logged.
						if (j == 0) {
							
							rawKeyId = keyIdStr.toByteArray();
							
							keyId = parseKey(rawKeyId);
						}

						HSSLog.d("HSSPlayer", "widevine: one KID is " + 
								EncodingUtils.toHexString(rawKeyId)
								+ ", declared size " + keyIdStr.size());
					}

				} catch (Exception e) {
					
					// A parse failure is swallowed. keyId keeps its earlier value, and origData is
					// still used below.
					e.printStackTrace();
				}
				
				if (!drmCouldNotPersonalize) {
					
					boolean keysReady = false;
					
					// Offline key sets are looked up and removed by the trimmed data, not the full
					// box.
					byte[] offlineKeySetId = DrmUtils.getOfflineKeySetId(origData, activeMediaDrm);
					
					if (offlineKeySetId != null) {
						
						HSSLog.d("HSSPlayer", "mWidevineDrm widevine: offline keys available, session: " +
								EncodingUtils.toHexString(keyIds) + ", keyset: " +									
								EncodingUtils.toHexString(offlineKeySetId));
						
						boolean restored = false;
						
						try{
							
							activeMediaDrm.restoreKeys(keyIds, offlineKeySetId);
							
							restored = true;
						}
						catch (Exception e) {

							e.printStackTrace();

							boolean isL1 = WidevineManager.getInstance().isL1();
							
							HSSLog.d("HSSPlayer", "can't restore keys, are we L1 now ? " + WidevineManager.getInstance().isL1());
							
							// The stored license is dropped without retry when not on L1 or when
							// other sessions are open.
							if(!isL1 || openSessionIds.size() > 1){
								
								HSSLog.d("HSSPlayer", "can't restore keys, remove stored license");
								
								DrmUtils.removeOfflineLicense(origData, activeMediaDrm);
							}
							else{
								// with L1 and a single session, retry the restore on L3
								
								HSSLog.d("HSSPlayer", "can't restore keys, try with L3");
								
								// The session is closed, the MediaDrm released and the map entry
								// removed before switching to L3. The next createMediaDrm then
								// yields a fresh L3 instance.
								activeMediaDrm.closeSession(keyIds);
								
								keyIds = null;
								
								openSessionIds.clear();
								
								WidevineManager.getInstance().releaseMediaDrm(activeMediaDrm);
								
								mediaDrms.remove(widevineUuid);
								
								WidevineManager.getInstance().switchToL3();
								
								// MediaDrm must be created on the main thread
								if(android.os.Looper.getMainLooper() == android.os.Looper.myLooper()){

									activeMediaDrm = WidevineManager.getInstance().createMediaDrm();
								}
								else{
									synchronized (drmLock) {

										handler.post(new Runnable() {

											@Override
											public void run() {

												activeMediaDrm = WidevineManager.getInstance().createMediaDrm();

												synchronized (drmLock) {

													drmLock.notifyAll();
												}
											}
										});
										
										try{
											drmLock.wait();
										}
										catch (Exception e1) {
											
										}
									}
								}
								
								
								if(activeMediaDrm != null){
									mediaDrms.put(widevineUuid, activeMediaDrm);
									
									try{
										keyIds = activeMediaDrm.openSession();
										
										HSSLog.d("HSSPlayer", "can't restore keys - open new session: " + EncodingUtils.toHexString(keyIds));
										
										openSessionIds.add(keyIds);
										
										activeMediaDrm.restoreKeys(keyIds, offlineKeySetId);
										
										HSSLog.d("HSSPlayer", "can't restore keys, succeeded with L3");
										
										restored = true;
									}
									catch (Exception e1) {
										
										HSSLog.d("HSSPlayer", "can't restore keys, switch back to L1 and remove stored license");
										
										// keyIds may hold the L3 session opened above, or still be
										// null if openSession threw.
										if(keyIds != null)
											activeMediaDrm.closeSession(keyIds);
										
										DrmUtils.removeOfflineLicense(origData, activeMediaDrm);
										
										// State is cleared only when an L3 session was opened,
										// leaving activeMediaDrm null for the L1 rebuild below.
										if(keyIds != null){
											
											openSessionIds.clear();
											
											keyIds = null;
											
											WidevineManager.getInstance().releaseMediaDrm(activeMediaDrm);
											
											activeMediaDrm = null;
											
											mediaDrms.remove(widevineUuid);
										}
									}
								}
								
								// may still be null here if switch from L3 -> L1 fails 
								if(activeMediaDrm == null){
									
									HSSLog.d("HSSPlayer", "can't restore keys, recreate L1 session");
									
									WidevineManager.getInstance().switchToL1();

									// MediaDrm must be created on the main thread
									if(android.os.Looper.getMainLooper() == android.os.Looper.myLooper()){

										activeMediaDrm = WidevineManager.getInstance().createMediaDrm();
									}
									else{
										synchronized (drmLock) {

											handler.post(new Runnable() {

												@Override
												public void run() {

													activeMediaDrm = WidevineManager.getInstance().createMediaDrm();

													synchronized (drmLock) {

														drmLock.notifyAll();
													}
												}
											});
											
											try{
												drmLock.wait();
											}
											catch (Exception e1) {
												
											}
										}										
									}
									
									// A rebuilt L1 session has no restored keys, so restored stays
									// false and an online key request follows.
									if(activeMediaDrm != null){
										mediaDrms.put(widevineUuid, activeMediaDrm);
										
										keyIds = activeMediaDrm.openSession();
										
										openSessionIds.add(keyIds);
										
										HSSLog.d("HSSPlayer", "can't restore keys, L1 session restored: " + EncodingUtils.toHexString(keyIds));
									}
								}
							}
						}
						
						if(restored){
							
							try {
								HSSLog.d("HSSPlayer", "widevine: offline keys restored");
								
								HashMap<String, String> keyStatus = activeMediaDrm
										.queryKeyStatus(keyIds);

								String playAllowed = keyStatus.get("PlayAllowed");
								
								if (playAllowed != null && playAllowed.equalsIgnoreCase("true")) {
									
									// keys count as ready once playing is allowed, even if the durations can't be read
									keysReady = true;

									String playbackDurationRemainingMillis = keyStatus
											.get("PlaybackDurationRemaining");

									String renewAllowed = keyStatus
											.get("RenewAllowed");
									String licenseDurationRemainingMillis = keyStatus
											.get("LicenseDurationRemaining");
									String licenseType = keyStatus
											.get("LicenseType");
									String persistAllowed = keyStatus
											.get("PersistAllowed");
									String renewalServerUrl = keyStatus
											.get("RenewalServerUrl");

									for (String k : keyStatus.keySet())
										
										HSSLog.d("HSSPlayer", "widevine_" + k + ": " + keyStatus.get(k));

									// Negative values and Long.MAX_VALUE both become -1, meaning
									// no limit.
									long pdr = -1;
									if (playbackDurationRemainingMillis != null) {

										pdr = Long
												.parseLong(playbackDurationRemainingMillis);

										if (pdr < 0 || pdr == Long.MAX_VALUE)
											pdr = -1;
									}

									long ldr = -1;
									if (licenseDurationRemainingMillis != null) {
										ldr = Long
												.parseLong(licenseDurationRemainingMillis);

										if (ldr < 0 || ldr == Long.MAX_VALUE)
											ldr = -1;
									}

									// Takes the smaller of the limits that are set. Example: pdr
									// 3600 and ldr -1 give 3600. Equal values leave -1.
									long remaining = -1;
									if (ldr != pdr) {
										if (ldr == -1)
											remaining = pdr;
										else if (pdr == -1)
											remaining = ldr;
										else if (pdr < ldr)
											remaining = pdr;
										else
											remaining = ldr;
									}

									// Example: remaining 3600 gives now + 3,600,000.
									if (remaining >= 0)
										licenseEnd = remaining * 1000
												+ System.currentTimeMillis();
									else
										licenseEnd = remaining;

									onInfo(null, 514, 0);
								}
								
								offlineKeys.put(keyId, Boolean.TRUE);
								
							} catch (Exception e) {
								e.printStackTrace();
								
								HSSLog.e("HSSPlayer", "widevine: Error restoring keys, drop them");

								// Any failure while reading key status drops the stored license.
								// keysReady keeps whatever value it had reached.
								DrmUtils.removeOfflineLicense(origData,
										activeMediaDrm);
							}
						}
					}
					
					// Runs when there are no offline keys, they failed to restore, or PlayAllowed
					// was not "true". The request uses the untrimmed data.
					if (!keysReady) {
						
						HSSLog.d("HSSPlayer", "mWidevineDrm widevine: ready to launch key request now");
						
						final byte[] licenseDataFinal = data;
						
						synchronized (drmLock) {
						
							handler.post(new Runnable() {

								@Override
								public void run() {

									DrmEventListener drmListener = drmEventListeners
											.get(widevineUuid);

									if (drmListener != null) {

										DrmEventListener.setEnabled(drmListener, true);
										drmListener.handleKeyRequest(
												activeMediaDrm,
												keyIds,
												licenseDataFinal,
												true);
										
									} else {
										
										HSSLog.w("HSSPlayer", "mWidevineDrm widevine: ready to launch key request now, no MediaDrmListener");
										
										// A nonzero licenseErrorCode makes the end check fail and
										// becomes the return value.
										licenseErrorCode = 2;
										
										synchronized (drmLock) {
											drmLock.notifyAll();
										}										
									}
								}
							});							
							
							// don't wait if we reused an existing session
							if(createdDrm){
								try {
									HSSLog.d("HSSPlayer", "initModule: Widevine - wait for key request");
									drmLock.wait();
									HSSLog.d("HSSPlayer", "initModule: Widevine - wait for key request - done");
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}
					}
				}
				
				HSSLog.d("HSSPlayer", "initModule: Widevine, end, mDRMCouldNotPersonalize=" + drmCouldNotPersonalize + ", mDRMCouldNotInit=" + drmRequested
						+ ", mDRMCouldNotGetLicense=" + licenseErrorCode);
				
				// Succeeds only when none of the three failure flags were set during this call.
				if (!drmCouldNotPersonalize && !drmRequested && licenseErrorCode == 0) {
					
					HSSLog.d("HSSPlayer", "DRM widevine session opened: " + (keyIds != null ? EncodingUtils.toHexString(keyIds) : "null"));

					// Level 1 is passed only when WidevineManager reports L1.
					int widevineLevel = 1;
					
					// security level 3 when L1 is not available
					if (!WidevineManager.getInstance().isL1())
						widevineLevel = 3;
					
					// The native call fills handle[0], which then keys the KID cache.
					int ret = widevine_init_module(activeMediaDrm,
							keyIds, handle, widevineLevel);

					if (keyId != null){
						
						HSSLog.d("HSSPlayer", "DRM widevine session with handle " + 
								handle[0] + " has KID: "
								+ HSSUtils.getHexString(keyId));
						
						keyCache.put(handle[0], keyId);
					}

					return ret;

				} else {
					
					if (keyIds != null && activeMediaDrm != null) {

						try {
							HSSLog.d("HSSPlayer", "initModule: Widevine - failed - close session");
							
							activeMediaDrm.closeSession(keyIds);
							
							// The session is closed first, then handler message 103 is sent for
							// this scheme.
							handler.sendMessage(handler.obtainMessage(103, widevineUuid));
						
						} catch (Exception e) {
						}
					}
					
					HSSLog.e("HSSPlayer", "DRM widevine session failed");
					
					// Order matters: drmRequested is reported before drmCouldNotPersonalize, then
					// licenseErrorCode, then -1.
					if (drmRequested)
						return 7;
					else if (drmCouldNotPersonalize)
						return 15;
					
					if(licenseErrorCode != 0)
						return licenseErrorCode;
					
					return -1;
				}
			} catch (Exception e) {

				HSSLog.e("HSSPlayer", "exception when trying to init Widevine: " + e.getMessage());
				
				if (keyIds != null && activeMediaDrm != null) {

					try {
						activeMediaDrm.closeSession(keyIds);
						handler.sendMessage(handler.obtainMessage(103, widevineUuid));
						
					} catch (Exception e2) {
					}
				}

				e.printStackTrace();

				// Any unexpected exception closes the open session and returns 7.
				return 7;
			}
			
		} else if (drmType == 1) {

			HSSLog.d("HSSPlayer", "will init Playready");
			
			if(!HSSLibraryManager.getInstance().hasAllLibs2()){
 
				onInfo(null, 256, 0);
	
				running = true;
				// isBuffering is cleared before the wait. After it, true lets the load continue
				// and false returns 15.
				isBuffering = false;
	
				HSSLibraryManager.getInstance().addStatusListener(this);
				HSSLibraryManager.getInstance().launchLibs();
	
				Thread t = new Thread() {
	
					@Override
					public void run() {
	
						while (running) {
	
							try {
								
								HSSLog.d("HSSPlayer", "waiting for libs/fingerprint");
								Thread.sleep(500);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
	
						HSSLog.w("HSSPlayer", "will notify");
	
						synchronized (libraryLock) {
							HSSLog.w("HSSPlayer", "will notify 2");
							libraryLock.notify();
						}
					}
				};
				
				HSSLog.d("HSSPlayer", "will start waiting thread");
				
				// The thread starts while libraryLock is held, so its notify cannot run before
				// wait().
				synchronized (libraryLock) {
	
					t.setDaemon(true);
					t.start();
	
					try {
	
						libraryLock.wait();
	
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
	
				} // synchronized
	
				onInfo(null, 336, 0);
	
				HSSLog.w("HSSPlayer", "will return " + isBuffering);
	
				if (isBuffering) {
	
					// Creates the drm directory under the files dir before loading the native
					// library.
					new File(context.getFilesDir().toString() + "/drm").mkdirs();
	
					try {
						DrmUtils.loadLibrary("lgymsdrm");
					} catch (Exception e) {
						return 19;
					}
	
					if(!checkTvOutput(false)){
						drmInitialized = true;
						return 13;
					}
					
				} else {
					
					return 15;
				}
				
			}

			// Use PK to get right handle
			try {

				HSSLog.d("HSSPlayer", "creating PK12 wrapper");
				pk12Wrapper = new PK12Wrapper(context);
				HSSLog.d("HSSPlayer", "opening PK header");
				int res = pk12Wrapper.open(data);

				// Every failure below releases the wrapper and nulls pk12Wrapper, so no open
				// wrapper outlives a failed call.
				if (res != 0) {

					pk12Wrapper.release();
					pk12Wrapper = null;

					return 2;
				}

				Constraints c = new Constraints();
				HSSLog.d("HSSPlayer", "checking PK rights");
				res = pk12Wrapper.checkRights(c);

				if (res != 0) {
					
					HSSLog.e("HSSPlayer", "could not check PK rights");

					pk12Wrapper.release();
					pk12Wrapper = null;

					return 2;
				}
				
				// licenseEnd is taken from the constraints even when the rights are not valid.
				licenseEnd = c.getEnd();
				
				if (c.isValid()) {

					HSSLog.d("HSSPlayer", "rights valid, prepare handle");
					
					onInfo(null, 514, 0);
					
					if (pk12Wrapper.prepareHandle(handle) != 0) {

						HSSLog.e("HSSPlayer", "could not get PK handle");
						
						pk12Wrapper.release();
						pk12Wrapper = null;

						return 2;
					}

				} else {

					HSSLog.d("HSSPlayer", "no rights, generate challenge");
					
					onInfo(null, 512, 0);

					byte[] certUrl = null;
					// The certificate URL is preferred, then licenseData. An empty certificateUrl
					// counts as unset.
					if (certificateUrl != null && certificateUrl.length() > 0)
						certUrl = certificateUrl.getBytes();

					if (certUrl == null && licenseData != null)
						certUrl = licenseData;

					String licenseUrl2 = null;
					// The license URL comes from playreadyLicenseUrl, then licenseUrl, then the
					// URL returned with the challenge.
					if (playreadyLicenseUrl != null
							&& playreadyLicenseUrl.length() > 0)
						licenseUrl2 = playreadyLicenseUrl;

					if (licenseUrl2 == null)
						licenseUrl2 = licenseUrl;
					StringBuffer challenge = new StringBuffer();
					StringBuffer sbLicenseUrl = new StringBuffer();

					res = pk12Wrapper.generateChallenge(certUrl, challenge,
							sbLicenseUrl, null);

					if (res != 0) {
						
						HSSLog.e("HSSPlayer", "could not generate PK challenge");

						pk12Wrapper.release();
						pk12Wrapper = null;

						return 2;
					}

					// fall back to the license URL returned with the challenge
					if (licenseUrl2 == null)
						licenseUrl2 = sbLicenseUrl.toString();

					StringBuffer response = new StringBuffer();

					HSSLog.d("HSSPlayer", "sending PK challenge");

					acquireLicense(challenge.toString(), licenseUrl2.toString(),
							response);

					if (response.length() == 0) {
						
						HSSLog.e("HSSPlayer", "empty PK response, probably connection error");
						
						// Uses a nonzero licenseErrorCode if one is set, otherwise 10.
						int errCode = licenseErrorCode;

						if (errCode == 0)
							errCode = 10;

						onInfo(null, 513, errCode);

						pk12Wrapper.release();
						pk12Wrapper = null;

						return errCode;
					}

					// Only a response containing "<License>" is installed.
					if (!response.toString().contains("<License>")) {

						HSSLog.e("HSSPlayer", "invalid PK response");
						
						pk12Wrapper.release();
						pk12Wrapper = null;

						onInfo(null, 513, 10);

						return 10;
					}

					StringBuffer inst = new StringBuffer();

					HSSLog.d("HSSPlayer", "installing PK response");
					
					res = pk12Wrapper.installLicense(response.toString()
							.getBytes(), inst);

					if (res != 0) {
						
						HSSLog.e("HSSPlayer", "install PK license failed");

						onInfo(null, 513, 21);

						pk12Wrapper.release();
						pk12Wrapper = null;

						return 21;
					}
					
					HSSLog.d("HSSPlayer", "PK response installed");
					
					onInfo(null, 515, 0);

					HSSLog.d("HSSPlayer", "preparing PK handle");
										
					res = pk12Wrapper.prepareHandle(handle);

					if (res != 0) {

						HSSLog.e("HSSPlayer", "could not get PK handle");
						
						pk12Wrapper.release();
						pk12Wrapper = null;

						return 2;
					}

					// Rights are checked again after install so licenseEnd reflects the new
					// license.
					Constraints rights = new Constraints();
					HSSLog.d("HSSPlayer", "checking PK rights");
					res = pk12Wrapper.checkRights(rights);

					if (res != 0) {
						
						HSSLog.e("HSSPlayer", "could not check PK rights");

						pk12Wrapper.release();
						pk12Wrapper = null;

						return 2;
					}
					
					licenseEnd = rights.getEnd();
					
					onInfo(null, 514, 0);
					
					HSSLog.d("HSSPlayer", "PK ready");
				}

				return 0;

			} catch (Exception e) {
				
				HSSLog.e("HSSPlayer", "Could not init PK wrapper");
				
				return 7;
			}
		}

		else {
			// Any other drmType is unsupported.
			return 5;
		}
	}

	
}
