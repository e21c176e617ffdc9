package com.cytavex.hss;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaDrm;
import android.media.MediaDrm.CryptoSession;
import android.media.MediaDrm.KeyStatus;
import android.media.MediaDrm.OnKeyStatusChangeListener;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnVideoSizeChangedListener;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import com.cytavex.hss.data.HSSError;
import com.cytavex.hss.downloads.HSSDownloadState;
import com.cytavex.hss.listeners.HSSDownloadListener;
import com.cytavex.hss.listeners.HSSRequestListener;
import com.cytavex.player.LgyPlayer.AdaptiveStreamingListener;
import com.cytavex.player.LgyPlayer.ExtraInfoListener;
import com.cytavex.player.LgyPlayer.OnSubtitleEventListener;
import com.cytavex.splayer.SPlayerModuleInitHandler;
import com.cytavex.tools.security.utils.ByteUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import unnamed.LicenseStore;
import unnamed.MessageBuilder;
import unnamed.PlayerListener;
import unnamed.FingerprintManager;
import unnamed.HSSPlayerCallbacks;
import unnamed.NativePlayerEngine;
import unnamed.PlayerConfig;
import unnamed.PlayerEngine;

public class HSSPlayer implements HSSDownloadListener, PlayerListener, HSSRequestListener, OnPreparedListener,
		OnCompletionListener, OnErrorListener, OnInfoListener, SPlayerModuleInitHandler, HSSPlayerCallbacks,
		AdaptiveStreamingListener, OnBufferingUpdateListener, ExtraInfoListener, OnVideoSizeChangedListener {


	// interface to get new instance when creating a player
	public interface OnPlayerCreatedListener {
		void OnPlayerCreated(Object player, HSSPlayerType playerType);
	}

	// to get player type/instance
	public OnPlayerCreatedListener playerCreatedListener = null;

    /**
     * Widevine's DRM system UUID, and also the key under which its MediaDrm is cached in
     * mediaDrms.
     */
    public static UUID widevineUuid = UUID.fromString("edef8ba9-79d6-4ace-a3c8-27dcd51d21ed");
    public static boolean drmWarningShown = false;
	public static boolean debugLogging;

	public Handler handler;

	public int pollIntervalMs = 250;

	public Context context = null;

	// underlying player engine
	public PlayerEngine engine = null;

	// player engine type
	public enum HSSPlayerType { TYPE_LGYPLAYER, TYPE_LGYSDRMPLAYER, TYPE_NATIVEPLAYER, TYPE_EXOPLAYER};


	// player's current state
	public enum PlayerState { UNINITIALIZED, INITIALIZED, ERROR, OPENING, OPENED, COMPLETED, PLAYING, SEEKING, BUFFERING };
	public PlayerState state = PlayerState.INITIALIZED;

	// download item to play
	public HSSDownload download = null;

	// request handle
	public int activeHandle = -1;

	public SurfaceHolder surfaceHolder = null;
	public ExtraInfoListener extraInfoListener = null;
	public ArrayList<ExtraInfoListener> extraInfoListeners = new ArrayList<ExtraInfoListener>();
	public OnPreparedListener preparedListener = null;
	public ArrayList<OnPreparedListener> preparedListeners = new ArrayList<OnPreparedListener>();
	public OnCompletionListener completionListener = null;
	public ArrayList<OnCompletionListener> completionListeners = new ArrayList<OnCompletionListener>();
	public OnSubtitleEventListener subtitleListener = null;
	public AdaptiveStreamingListener adaptiveListener = null;
	public ArrayList<AdaptiveStreamingListener> adaptiveListeners = new ArrayList<AdaptiveStreamingListener>();
	public OnVideoSizeChangedListener videoSizeListener = null;
	public ArrayList<OnVideoSizeChangedListener> videoSizeListeners = new ArrayList<OnVideoSizeChangedListener>();

	public long playStartTime = 0;
	public long startPosition = 0;
	public long endPosition = 0;			// position reported when playback stops


	// are we trying to open the stream ?
	public boolean opening = false;

	// stored for the player to be able to update the surface at any time
	public int displayWidth = 0;
	public int displayHeight = 0;
	public int displayMode = 0;

	public long lastKeyErrorTime = -1;

    public String token = null;

	// current media params
	public String contentId = null;
	public String licenseUrl = null;
	public byte[] licenseData = null;
	public String localSourcePath = null;

    /**
     * onHSSRequestComplete and onHSSRequestError act only while this is 1. open() sets it to 3,
     * and onLibraryStatusChanged treats -1 as no longer opening.
     */
    public int moduleHandle = -1;
	public String externalObjectId = null;
    public boolean contentReady = false;
	public long bitrateStartTime = 0;
	public long bufferEndTime = 0;
	public int bufferPercent = 100;
	public long bufferingStartPosition = 0;

	public int drmScheme2 = -1;
	/**
	 * Tri-state: null until the engine sends info 1536, then true only when that info's extra is
	 * 1. open() resets it to null.
	 */
	public Boolean drmPending = null;
	public boolean drmInitialized = false;
	public String cdnIp = null;
	public int droppedFrames = 0;
	public int audioLevelIndex = 0;
	public long drmTimestamp = 0;

    // cache widevine mediadrm objects
    public HashMap<UUID, MediaDrm> mediaDrms = new HashMap<UUID, MediaDrm>();
    public byte[] keyIds = null;
    public byte[] keysetId = null;
    public float playbackSpeed = 1;

	public boolean isPrepared = false;
	public boolean extraFileLoaded = false;

	/**
	 * volatile because fingerprint and library callbacks write it, and readers on other threads
	 * must see the latest value.
	 */
	public volatile boolean running = true;

	public boolean isBuffering = false;

	public boolean playbackStarted = false;

	public boolean drmRequested = false;
	public int licenseErrorCode = 0;

	public boolean stopped = false;

	/**
	 * Needs API 23, where MediaDrm key status callbacks exist. It only logs each key ID and status
	 * and changes no state.
	 */
	@TargetApi(23)
	public class KeyStatusListener implements OnKeyStatusChangeListener {
		@Override
		public void onKeyStatusChange(MediaDrm arg0, byte[] arg1, List<KeyStatus> arg2, boolean arg3) {
			HSSLog.d("HSSPlayer", "onKeyStatusChange, hasNewUsableKey: " + arg3);
			if (arg2 != null) {
			   // Exceptions while formatting are printed and dropped, so they never leave the
			   // MediaDrm callback.
			   try {
	 	   		  	for (KeyStatus ks : arg2) {
	 	   		  		HSSLog.d("HSSPlayer", "onKeyStatusChange, one KID is " + ByteUtils.toHex(ks.getKeyId()) + ", status is " + ks.getStatusCode());
	 	   		  	}
			   } catch (Exception e) {
				   e.printStackTrace();
			   }
			}
		}
	}

	//////////////////////////////////////////////////////////////////////////////////
	// engine calls
	//////////////////////////////////////////////////////////////////////////////////

	public boolean isComplete() {
		// Before an engine exists, these queries answer false rather than throwing.
		if (engine != null) {
			return engine.isComplete();
		} else {
			return false;
		}
	}

	public boolean isLive() {
		if (engine != null) {
			return engine.isLive();
		} else {
			return false;
		}
	}

	// true if paused
	public boolean isPaused() {
		if (engine != null) {
			return engine.isPaused();
		} else {
			return false;
		}
	}

	// true if playing
	public boolean isPlaying() {
		if (engine != null) {
			return engine.isPlaying();
		} else {
			return false;
		}
	}


	///////////////////////////////////////////////////////////////////////////////////
	// DRM
	///////////////////////////////////////////////////////////////////////////////////

	// helper method for decryption
    @TargetApi(18)
	public byte[] mediaDrmDecrypt(MediaDrm md, byte[] sessionId, byte[] kid, byte[] data, byte[] iv) {
		byte[] out = null;
		try {
			md.getPropertyString("algorithms");
			String algorithm = md.getPropertyString("algorithms");
			String[] algs = algorithm.split(",");
			CryptoSession cs = md.getCryptoSession(sessionId, algs[0], algs[1]);
			HSSLog.d("HSSPlayer", "will decrypt packet with KID " + ByteUtils.toHex(kid) + ", IV size is " + iv.length + ", data size is " + data.length);
			// An 8-byte IV becomes 16 bytes, keeping its 8 bytes and zeroing bytes 8 to 15. Other
			// lengths pass through unchanged.
			if (iv.length == 8) {
				// pad an 8-byte IV with zeros up to 16 bytes
				byte[] tmpIv = new byte[16];
				System.arraycopy(iv, 0, tmpIv, 0, 8);
				for (int i=8 ; i<16 ; i++) {
					tmpIv[i] = 0;
				}
				iv = tmpIv;
			}
			out = cs.decrypt(kid, data, iv);
		} catch (Exception ex) {
			HSSLog.e("HSSPlayer", "could not decrypt widevine packet");
			ex.printStackTrace();
			// Only a MediaDrmStateException, matched by class name, ends playback. Any other
			// failure just returns null.
			if (ex.getClass().getName().contains("MediaDrmStateException")) {
				HSSLog.e("HSSPlayer", "Could not init MediaCodec properly, cannot use direct buffer decryption, fail");
				// Goes through onError, so the same remapping and reporting as engine errors
				// applies.
				onError(null, 8, 3);
				stopPlayback();
			}
		}

		return out;
	}


	///////////////////////////////////////////////////////////////////////////////////
	// methods for MediaPlayer listeners
	///////////////////////////////////////////////////////////////////////////////////

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// 0 or below means buffering, and 100 or above means playing. Values in between leave the
		// state as it is.
		if (percent <= 0) {
			setState(PlayerState.BUFFERING);
		} else if (percent >= 100) {
			setState(PlayerState.PLAYING);
		}

		// bufferEndTime is nonzero while a stall is being timed, so later updates under 100 keep
		// the first timestamp and position.
		if (percent < 100 && bufferEndTime == 0) {
			bufferEndTime = System.currentTimeMillis();
			bufferingStartPosition = engine != null ? engine.getCurrentPosition() : 0;
		} else if (percent > 100 && bufferEndTime > 0) {
			flushPlayTime();
		}

		this.bufferPercent = percent;

		// forward to external listeners
		dispatchBufferingUpdate(mp, percent);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		HSSLog.d("HSSPlayer", "onCompletion");

		setState(PlayerState.COMPLETED);

		// On completion, stats are sent only if play time was being measured, with the full
		// duration as the end position.
		if (playStartTime > 0) {
			endPosition = engine.getDuration();
			reportPlayStats();
		}

		// call user callback
		try {
			// Any exception, including one from a null completionListener, is swallowed so the
			// list below still runs.
			completionListener.onCompletion(mp);
		} catch (Exception ex) {
		}

		// Iterating over a copy lets a listener add or remove listeners during the callback.
		for (OnCompletionListener l : new ArrayList<MediaPlayer.OnCompletionListener>(completionListeners)) {
			try {
				l.onCompletion(mp);
			} catch (Exception ex) {

			}
		}
	}

	//////////////////////////////////////////////////////////////////////////////////
	// download callbacks
	//////////////////////////////////////////////////////////////////////////////////

	@Override
	public void onDownloadStateChanged(HSSDownload changed, HSSDownloadState state1) {
		// check current download
		if (download != null && changed.getId() == download.getId() && state1 == HSSDownloadState.REMOVING) {
			release();
		}
	}
	

	/////////////////////////////////////////////////////////////////////////////////////////
	// methods for events listeners

    @TargetApi(18)
	@Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
		HSSLog.e("HSSPlayer", "onError from player, what=" + what + " and extra=" + extra);

		// Once stopped, errors are consumed without being dispatched or reported.
		if (stopped) {
			HSSLog.e("HSSPlayer", "Player stopped, ignore error");
			return true;
		}

		// Codes -5 and 2 are reported as 23 while the connection manager says we are offline.
		if ((what == -5 || what == 2) && !HSSConnectionManager.getInstance().isConnected()) {
			HSSLog.e("HSSPlayer", "onError, we are offline, change to ERROR_OFFLINE");
			what = 23;
		}

		// For what == 8, some extra codes are translated into other what codes and have their
		// extra cleared to 0.
		if (what == 8) {
			switch (extra) {
				case 13:
					if (drmInitialized) {
						what = 272;
						extra = 0;
					}
					break;
				case 20:
					// Under drmScheme2 3, a KID mismatch within 15 s of the last key error is
					// reported as extra 11 instead. For a key error at t, a mismatch at t+10000 ms
					// becomes 11, while at t+20000 ms the keys are removed. lastKeyErrorTime must
					// be positive, and open() sets it to 0.
					if (drmScheme2 == 3 && lastKeyErrorTime > 0 && (Math.abs(System.currentTimeMillis() - lastKeyErrorTime) < 15000)) {
						HSSLog.d("HSSPlayer", "onError with ERROR_DRM_LICENSE_KID_MISMATCH, but it is actually a key expiration");
						extra = 11;
					} else if (keyIds != null) {
						HSSLog.d("HSSPlayer", "onError with ERROR_DRM_LICENSE_KID_MISMATCH, remove keys");

						// The keyset is removed from storage before the session keys. Any failure
						// here is only logged, and the error is still dispatched below.
						try {
							MediaDrm md = mediaDrms.get(widevineUuid);
							// remove keyset from Widevine's decryptor
							if (keysetId != null) {
								HSSLog.d("HSSPlayer", "remove widevine keyset from storage");
								LicenseStore.removeKeyset(keysetId, md);
							}
							md.removeKeys(keyIds);
						} catch (Exception ex) {
							HSSLog.d("HSSPlayer", "onError with ERROR_DRM_LICENSE_KID_MISMATCH, error removing keys");
						}
					}
					break;
				case 18:
					if (FingerprintManager.instance.isSupported()) {
						what = 320;
					} else {
						what = 321;
					}
					extra = 0;
					break;
				case 16:
					what = 288;
					extra = 0;
					break;
				default:
					break;
			}

			// Set after any what == 8 error, so a later 8/13 error is reported as 272 with extra
			// 0.
			drmInitialized = true;
		}

		// react to errors
		dispatchError(mp, what, extra);

		// Captured before reporting, so the error report carries the position where playback
		// stopped. It is 0 without an engine.
		endPosition = engine != null ? engine.getCurrentPosition() : 0;
		reportPlayError(what, String.valueOf(extra), null);


		return true;
    }

	@Override
	public void onExtraInfo(int modeType, int arg2, Object o) {
		HSSLog.d("HSSPlayer", "got extra info of type: " + modeType);

		switch (modeType) {
			case 512:
				droppedFrames = arg2;
				break;
			case 256:
				cdnIp = (String) o;
				break;

			default:
				break;
		}


		// call user callback
		if (extraInfoListener != null) {
			extraInfoListener.onExtraInfo(modeType, arg2, o);
		}

		for (ExtraInfoListener l : new ArrayList<ExtraInfoListener>(extraInfoListeners)) {
			try {
				l.onExtraInfo(modeType, arg2, o);
			} catch (Exception ex) {
				// catch to avoid one listener to kill everything
			}
		}
	}

	@Override
	public void onFingerprintCompleted(boolean success) {
		// If the manager is ready, or on the first call while running, this only clears running. A
		// not-ready result arriving after running is already false stops playback, reports 8/0 and
		// releases.
		if (FingerprintManager.instance.isReady()) {
			running = false;
		} else {
			if (running) {
				running = false;
			} else {
				stopPlayback();
				onError(null, 8, 0);
				release();
			}
		}
	}

	@Override
	public void onHSSRequestComplete(int handle, byte[] response, String error) {
		// check if we asked
		if (handle != activeHandle) {
			return;
		} else if (stopped || moduleHandle != 1) {
			HSSLog.e("HSSPlayer", "received url but not opening: " + stopped);
			return;
		}

		// no longer active
		activeHandle = -1;

		String streamUrl = null;
		String newLicenseServerUrl = null;
		String newLicenseData = null;

		// get response string
		try {

			String s = new String(response);
			String[] splName = s.split("\n");

			if (splName.length >= 1 && "ok".equalsIgnoreCase(splName[0])) {
				if (splName.length > 1) {
					streamUrl = splName[1];
				} else {
					streamUrl = null;
				}

				if (splName.length > 4) {
					newLicenseServerUrl = splName[4];
				}
				if (splName.length > 5) {
					newLicenseData = splName[5];
				}

				if (splName.length > 6) {
					externalObjectId = splName[6];
				}
			} else {
				final int errorCode;
				if (splName.length > 0 && splName[0].startsWith("E")) {
					int code;
					try {
						// "E42" gives 42, "E0" gives -1 and an unparsable code gives 0, so 0 means
						// no usable code.
						code = Integer.parseInt(splName[0].substring(1), 10);
						if (code == 0) {
							code = -1;
						}
					} catch (Exception e) {
						code = 0;
					}
					errorCode = code;
				} else {
					errorCode = 0;
				}

				// Nothing was played, so the reported end position is the start position.
				endPosition = startPosition;
				reportPlayError(256, String.valueOf(errorCode), "playback error");

			    stopPlayback();
				dispatchError(null, 256, errorCode);
				return;
			}

		} catch (final Exception ex) {
			ex.printStackTrace();

			endPosition = startPosition;

			reportPlayError(256, "-1", MessageBuilder.start("playback error : ").append(ex.getMessage()).toString());

			stopPlayback();

			// The extra code sent with 256 tells the failing step apart: 0 is a parse failure, 1
			// an empty URL and 3 a request error.
			handler.post(new Runnable() {
				@Override
				public void run() {
					forwardPlayerEvent(HSSPlayer.this, null, 256, 0);
				}
			});
		}

		if (TextUtils.isEmpty(streamUrl)) {
			HSSLog.e("HSSPlayer", "error getting streaming url");

			endPosition = startPosition;

			stopPlayback();
			reportPlayError(256, "-1", "playback error : stream url is empty");

			handler.post(new Runnable() {
					@Override
					public void run() {
						forwardPlayerEvent(HSSPlayer.this, null, 256, 1);
					}
				});
		} else {
				HSSLog.i("HSSPlayer", "custom url for license: " + newLicenseServerUrl);
				HSSLog.i("HSSPlayer", "opening : " + streamUrl);


				// store license attributes
				contentId = streamUrl;
				licenseUrl = newLicenseServerUrl;
				licenseData = newLicenseData != null ? newLicenseData.getBytes() : null;

				// and open
				openCurrentStream();

		}
	}

	@Override
	public void onHSSRequestError(int handle, HSSError error) {
		// Only the outstanding request clears activeHandle.
		if (handle == activeHandle) {
			activeHandle = -1;
		} else {
			return;
		}

		// still for us ?
		if (moduleHandle != 1 || stopped) {
			HSSLog.d("HSSPlayer", "openToken: no longer playing");
			return;
		}

		endPosition = startPosition;

		stopPlayback();

		HSSLog.e("HSSPlayer", "error when asking url for streaming");

		reportPlayError(256, String.valueOf(error.what), "hss request error");

		handler.post(new Runnable() {
			@Override
			public void run() {
				forwardPlayerEvent(HSSPlayer.this, null, 256, 3);
			}
		});
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		HSSLog.d("HSSPlayer", "onInfo: what=" + what + ", extra=" + extra);

		switch (what) {
			// 515 and 513 report license success and failure to reportLicense, with extra as the
			// failure code.
			case 515:
				// inform library
				reportLicense(true, 0);
				break;
			case 513:
				// inform library
				reportLicense(false, extra);
				break;
			case 1536:
				drmPending = (extra == 1);
				break;
			case 514:
				HSSLog.d("HSSPlayer", MessageBuilder.start("found a valid license with end date: ").append(getLicenseEndDate()).toString());

				// refetch rights for the asset
				if (download != null && download.isProtected() && download.getRights() != null) {
					HSSDownloadManager.getInstance().forceCheckRights(download);
				}

				getLicenseEndDate();
				checkDrmValidity();

				break;
			default:
				break;
		}


		notifyInfo(mp, what, extra);

		// Always false, whatever was handled above.
		return false;
	}

	@Override
	public void onLibraryStatusChanged(int status, Object data) {
		// Status 3 with all libraries present is success. Status 4, or 3 with libraries missing,
		// is failure. The listener is removed in both cases, so each open sees one result.
		if (status == 3 && HSSLibraryManager.getInstance().hasAllLibs2()) {
			HSSLog.i("HSSPlayer", "fingerprint/libs complete");

			HSSLibraryManager.getInstance().removeStatusListener(this);

			if (moduleHandle == -1) {
				HSSLog.e("HSSPlayer", "fingerprint/libs complete but no longer opening");
				return;
			}

			isBuffering = true;
			running = false;
		} else if (status == 4 || status == 3) {
			HSSLog.e("HSSPlayer", "could not retrieve libs or do fingerprint");

			HSSLibraryManager.getInstance().removeStatusListener(this);

			if (moduleHandle == -1) {
				return;
			}

			running = false;
		}
	}

	@Override
	public void onNewAudioLevelSelected(int newLevel, int reason) {
		// call user callback
		if (adaptiveListener != null) {
			try {
				adaptiveListener.onNewAudioLevelSelected(newLevel, reason);
			} catch (Exception ex) {
				// catch to avoid one listener to kill everything
			}
		}

		for (AdaptiveStreamingListener l : new ArrayList<AdaptiveStreamingListener>(adaptiveListeners)) {
			try {
				l.onNewAudioLevelSelected(newLevel, reason);
			} catch (Exception ex) {
				// catch to avoid one listener to kill everything
			}
		}
	}

	@Override
	public void onNewVideoLevelSelected(int newLevel, int reason) {
		setBitrate(reason);

		// call user callback
		if (adaptiveListener != null) {
			try {
				adaptiveListener.onNewVideoLevelSelected(newLevel, reason);
			} catch (Exception ex) {
				// catch to avoid one listener to kill everything
			}
		}

		for (AdaptiveStreamingListener l : new ArrayList<AdaptiveStreamingListener>(adaptiveListeners)) {
			l.onNewVideoLevelSelected(newLevel, reason);
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// The first prepare of an item with an extra file or a local source only swaps the source.
		// extraFileLoaded lets the next prepare reach OPENED and the listeners. The extra file
		// takes precedence over localSourcePath.
		if (download != null && download.extraFileUrl() != null && download.extraFileUrl().length() > 0 && !extraFileLoaded) {

			extraFileLoaded = true;

			// reload using extra file
			engine.setLocalSource(HSSDownloadManager.getInstance().getExtraFilePathForDownload(download));

			// nothing else
			return;
		} else if (localSourcePath != null && localSourcePath.length() > 0 && !extraFileLoaded) {
			extraFileLoaded = true;
			engine.setLocalSource(localSourcePath);
			return;
		}

		HSSLog.d("HSSPlayer", "HSS player is prepared");
		setState(PlayerState.OPENED);

		if (engine != null) {
			engine.setPlaybackSpeed(playbackSpeed);
		}

		flushPlayTime();

		// call user callback
		if (preparedListener != null) {
			try {
				// Listeners receive null rather than the MediaPlayer.
				preparedListener.onPrepared(null);
			} catch (Exception ex) {

			}
		}

		for (OnPreparedListener l : new ArrayList<MediaPlayer.OnPreparedListener>(preparedListeners)) {
			try {
				l.onPrepared(null);
			} catch (Exception ex) {

			}
		}
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		try {
			if (videoSizeListener != null) {
				videoSizeListener.onVideoSizeChanged(mp, width, height);
			}
		} catch (Exception ex) {

		}

		for (OnVideoSizeChangedListener l : new ArrayList<MediaPlayer.OnVideoSizeChangedListener>(videoSizeListeners)) {
			l.onVideoSizeChanged(mp, width, height);
		}
	}

	/**
	 * Checked in order: agent initialized (322), not restricted (320), non-empty url (9). Each
	 * failure is dispatched and returns before any state changes.
	 */
	public void open(String url) {
		if (!HSSAgent.isInitialized()) {
			dispatchError(null, 322, HSSAgent.getInitializeFailedReason());
			return;
		}

		if (PlayerConfig.instance.restricted) {
			dispatchError(null, 320, 0);
			return;
		}

		if (url == null || url.isEmpty()) {
			dispatchError(null, 9, 0);
			return;
		}

		// reset source if any
		token = null;
		download = null;
		externalObjectId = null;

		contentReady = false;
		licenseErrorCode = 0;
		drmRequested = false;

		playbackStarted = false;
		moduleHandle = 3;
		extraFileLoaded = false;
		lastKeyErrorTime = 0;

		localSourcePath = null;

		// The previous item's stats are sent with its current position before the engine is
		// released or reset.
		if (engine != null && playStartTime > 0) {
			// send play stats
			endPosition = engine.getCurrentPosition();
			reportPlayStats();
		}

		// release player if it is not a native one
		if (engine != null && !(engine instanceof NativePlayerEngine)) {
			release();
		}

		drmScheme2 = -1;
		drmPending = null;

		createHandlerThread();

		bitrateStartTime = 0;

		cdnIp = null;
		drmTimestamp = System.currentTimeMillis();
		droppedFrames = 0;
		audioLevelIndex = 0;
		startPosition = 0;

		// Listeners are attached only to a newly created engine. A reused one keeps those set when
		// it was created.
		if (engine == null) {
			try {
				engine = new NativePlayerEngine();

				if (surfaceHolder != null) {
					engine.setDisplay(surfaceHolder, displayWidth, displayHeight, displayMode);
				}

                engine.setOnPreparedListener(this);
                engine.setOnCompletionListener(this);
                engine.setOnErrorListener(this);
                engine.setOnExtraInfoListener(this);
                engine.setOnAdaptiveListener(this);

				// With isPrepared set, the new engine starts paused.
				engine.setStartPaused(isPrepared);

				engine.setSubtitleListener(subtitleListener);
				engine.setOnVideoSizeChangedListener(this);

				if (playerCreatedListener != null) {
					playerCreatedListener.OnPlayerCreated(engine.getPlayer(), HSSPlayerType.TYPE_NATIVEPLAYER);
				}
			} catch (Exception ex) {
				opening = false;
				dispatchError(null, 273, 0);
			}
		} else {
			engine.reset();
		}
		
		engine.setDataSource(url, false);
		
	}


}
