package com.cytavex.hss;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaDrm;
import android.media.MediaPlayer;
import android.media.MediaRouter;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.widget.FrameLayout;
import com.cytavex.hss.listeners.HSSDownloadListener;
import com.cytavex.hss.listeners.HSSRequestListener;
import com.cytavex.player.HardwareCodec;
import com.cytavex.player.LgyPlayer;
import com.cytavex.splayer.SPlayerModuleInitHandler;
import com.cytavex.tools.security.utils.ByteUtils;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import unnamed.AudioOutput;
import unnamed.DrmLevelManager;
import unnamed.GlobalConfig;
import unnamed.HSSPlayerCallbacks;
import unnamed.HSSSecurityManager;
import unnamed.LgyEngine;
import unnamed.MessageBuilder;
import unnamed.PlayerEngine;
import unnamed.PlayerListener;

/**
 * Main player class for HSS. Requires an initialized HSSAgent.
 *
 */
public class HSSPlayer implements HSSDownloadListener, PlayerListener, HSSRequestListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, SPlayerModuleInitHandler, HSSPlayerCallbacks, LgyPlayer.AdaptiveStreamingListener, MediaPlayer.OnBufferingUpdateListener, LgyPlayer.ExtraInfoListener, MediaPlayer.OnVideoSizeChangedListener
{
	/**
	 * Logs each key ID and its status when a MediaDrm session's keys change; it never alters
	 * player state. Requires API 23, where MediaDrm.OnKeyStatusChangeListener first appears.
	 */
	@TargetApi(23)
	public class KeyStatusListener implements MediaDrm.OnKeyStatusChangeListener
	{
		@Override
		public void onKeyStatusChange(MediaDrm mediaDrm, byte[] sessionId, List<MediaDrm.KeyStatus> keyInfo, boolean hasNewUsableKey)
		{
			HSSLog.d("HSSPlayer", "onKeyStatusChange, hasNewUsableKey: " + hasNewUsableKey);
			// Any exception while formatting the log is swallowed so it never reaches the MediaDrm
			// callback thread.
			try
			{
				if (keyInfo != null)
				{
					for (MediaDrm.KeyStatus entry : keyInfo)
					{
						HSSLog.d("HSSPlayer", "onKeyStatusChange, one KID is " + ByteUtils.toHexString(entry.getKeyId()) + ", status is " + entry.getStatusCode());
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	public static interface OnPlayerCreatedListener
	{
		void OnPlayerCreated(Object playerObject, HSSPlayerType playerType);
	}

	static public enum HSSPlayerType
	{
		TYPE_LGYPLAYER,
		TYPE_LGYSDRMPLAYER,
		TYPE_NATIVEPLAYER,
		TYPE_EXOPLAYER,
	}

	public static enum PlayerState
	{
		UNINITIALIZED,
		INITIALIZED,
		ERROR,
		OPENING,
		OPENED,
		COMPLETED,
		PLAYING,
		SEEKING,
		BUFFERING
	}

	private static final int HANDLER_CHECK_DRM = 100;
	private static final int HANDLER_GET_DRM = 101;
	private static final int HANDLER_CREATE_DRMS = 102;
	private static final int HANDLER_DELETE_DRMS = 103;
	public static boolean debugLogging = false;
	public static boolean drmWarningShown = false;

	public int nPollIntervalMS = 250;
	public boolean bAutoAdjustBluetooth = true;

	public Context context = null;
	public PlayerEngine engine = null;
	public PlayerState state = PlayerState.INITIALIZED;
	public HSSDownload download = null;
	public SurfaceHolder surfaceHolder = null;
	public FrameLayout videoContainer = null;
	public Surface surface = null;
	public boolean audioSessionActive = false;
	public ArrayList<MediaPlayer.OnInfoListener> infoListeners = new ArrayList<MediaPlayer.OnInfoListener>();
	public MediaPlayer.OnErrorListener errorListener = null;
	public ArrayList<MediaPlayer.OnPreparedListener> preparedListeners =  new ArrayList<MediaPlayer.OnPreparedListener>();
	public LgyPlayer.OnSubtitleEventListener subtitleListener = null;
	public OnPlayerCreatedListener playerCreatedListener = null;
	public Handler handler;
	public HandlerThread handlerThread;
	public long playStartTime = 0;
	public long startPosition = 0;
	public long endPosition = 0;
	public boolean autoRetry = true;
	public HSSRequestManager requestManager = null;
	public boolean opening = false;
	public int displayWidth = 0, displayHeight = 0, displayMode = 0;
	public long seekOffset = -1;
	public byte[] drmRequestData;
	public String token = null, contentId = null, licenseUrl = null;
	public byte[] licenseData = null;
	public String localSourcePath = null;
	public String widevineLicenseUrl = null, playreadyLicenseUrl = null;
	public String certificateUrl = null;
	public int moduleHandle = -1;
	public String externalObjectId = null;
	public boolean contentReady = false;
	public MediaRouter mediaRouter = null;
	public List<Integer> drmSchemeIds = null;
	public int bufferState = 0;
	public long bitrateStartTime = 0;
	public long bufferEndTime = 0;
	public int bufferPercent = 100;
	public long bufferingStartPosition = 0;
	public int drmScheme2 = -1;
	public Boolean drmPending = null;
	public HashMap<Long, Long> bufferingTimes = new HashMap<Long, Long>();
	public HashMap<Long, Long> bufferTimes = new HashMap<Long, Long>();
	public String cdnIp = null;
	public int droppedFrames = 0;
	public int audioLevelIndex = 0;
	public long drmTimestamp = 0;
	public HashMap<UUID, MediaDrm> mediaDrms = new HashMap<UUID, MediaDrm>();
	public HashMap<UUID, DrmEventListener> drmEventListeners = new HashMap<UUID, DrmEventListener>();
    public HashMap<UUID, KeyStatusListener> keyStatusListenerMap = new HashMap<UUID, KeyStatusListener>();
	public Object drmLock = new Object();
	public HashMap<String, String> defaultParams = new HashMap<String, String>();
	public HashMap<String, String> customStats = null;
	public boolean statsDisabled = false;
	public String maxBufferLength = "35000";
	public boolean isPrepared = false;
	public boolean extraFileLoaded = false;
	public volatile boolean running = true;
	public boolean playbackStarted = false;
	public boolean drmRequested = false;
	public int licenseErrorCode = 0;
	public boolean stopped = false;

	public HSSPlayer(Context context, OnPlayerCreatedListener listener)
	{
		if (HSSAgent.isInitialized() == false)
		{
			throw new IllegalStateException("HSSAgent is not initialized");
		}

		// Set before the GlobalConfig defaults so a "max_buffer_length" entry there replaces this
		// value. If reading the defaults fails, only this entry remains.
		defaultParams.put("max_buffer_length", maxBufferLength);
		try
		{
			defaultParams.putAll(GlobalConfig.instance.getDefaults());
		}
		catch (Exception ignored)
		{
		}
		for (String key : defaultParams.keySet())
		{
			HSSLog.d("HSSPlayer", "default param " + key + ": " + defaultParams.get(key));
		}
		this.context = context;
		this.playerCreatedListener = listener;
		this.requestManager = HSSRequestManager.sInstance;
		// The static flag means the native library is loaded once per process, whichever player is
		// created first.
		if (drmWarningShown == false)
		{
			System.loadLibrary("lgyhss");
			drmWarningShown = true;
		}

		this.autoRetry = true;
		try
		{
			boolean tvOutputAllowed = HSSAgent.getInstance().isTVOutputAllowed();
			// Automatic retry is on unless TV output is allowed; if that query throws, it stays
			// on.
			this.autoRetry = !tvOutputAllowed;
		}
		catch (Exception ignored)
		{
		}

		// Context.MEDIA_ROUTER_SERVICE exists only from API 16, so mediaRouter stays null on older
		// devices.
		if (Build.VERSION.SDK_INT >= 16)
		{
			mediaRouter = (MediaRouter)context.getSystemService(Context.MEDIA_ROUTER_SERVICE);
		}

		HSSSecurityManager securityManager = HSSSecurityManager.instance;
		// Checked before the handler thread is started, so a failure here leaves no thread
		// running.
		if (securityManager == null)
		{
			HSSLog.e("HSSPlayer", "HSSSecurityManager not initialized");
			throw new IllegalStateException("HSSSecurityManager not initialized");
		}
		securityManager.players.put(this, this);

		// Scheme IDs in this order: 3 (Widevine), 1 (PlayReady), 4 (Marlin), following the mapping
		// used in reportPlayStats.
		drmSchemeIds = new ArrayList<Integer>();
		drmSchemeIds.add(3);
		drmSchemeIds.add(1);
		drmSchemeIds.add(4);

		createHandlerThread();

		if (engine == null)
		{
			createEngine();
		}
	}

	public static boolean isStopped(HSSPlayer player)
	{
		return player.stopped;
	}

	public static int getLicenseErrorCode(HSSPlayer player)
	{
		return player.licenseErrorCode;
	}

	public final void createEngine()
	{
		try
		{
			engine = new LgyEngine(context, this);
			// Display and surface set before the engine existed are reapplied here, so callers may
			// set them before or after creation.
			if (surfaceHolder != null)
			{
				engine.setDisplay(surfaceHolder, displayWidth, displayHeight, displayMode);
			}
			if (surface != null)
			{
				engine.setSurface(surface);
			}

			engine.setOnInfoListener(this);
			engine.setErrorListener(this);
			engine.setCompletionListener(this);
			engine.setBufferingListener(this);
			engine.setAdaptiveListener(this);
			engine.setVideoSizeListener(this);
			engine.setPreparedListener(this);
			engine.setHardwareDecoding(isPrepared);
			engine.setSubtitleListener(subtitleListener);
			engine.setExtraInfoListener(this);
			engine.setExtraListener(this);
			engine.setVideoContainer(videoContainer);
			engine.setAutoAdjust(bAutoAdjustBluetooth, nPollIntervalMS);
			// Every default parameter is pushed as an engine option, including the GlobalConfig
			// overrides.
			for (String key : defaultParams.keySet())
			{
				engine.setOption(key, defaultParams.get(key));
			}

			if (playerCreatedListener != null)
			{
				playerCreatedListener.OnPlayerCreated(engine.getPlayer(), HSSPlayerType.TYPE_LGYSDRMPLAYER);
			}
		}
		catch (Exception e)
		{
			HSSLog.e("HSSPlayer", "exception when trying to load the Cytavex player : " + e.getMessage() + "\n");
			e.printStackTrace();
			opening = false;
			HSSLog.e("HSSPlayer", "send onError, no device ID available");
			this.dispatchError(null, 273, 0);
		}
	}

	public final void createHandlerThread()
	{
		// Safe to call more than once; openStreamURL calls it again after release().
		if (handlerThread != null)
		{
			return;
		}

		handlerThread = new HandlerThread("HSSPlayerHandler");
		// Daemon, so this thread never keeps the process alive on its own.
		handlerThread.setDaemon(true);
		handlerThread.start();
		handler = new Handler(handlerThread.getLooper())
		{
			@TargetApi(18)
			@Override
			public void handleMessage(Message msg)
			{
				switch (msg.what)
				{
				case HANDLER_GET_DRM:
					try
					{
						// setDrmReady runs on its own thread so it cannot block the handler, which
						// must stay free to serve HANDLER_CREATE_DRMS.
						Thread listener = new Thread(new Runnable()
						{
							@Override
							public void run()
							{
								setDrmReady(HSSPlayer.this, true);
							}
						});
						listener.setDaemon(true);
						listener.start();

					}
					catch (Exception ex)
					{
						// wait and try again
						handler.removeMessages(HANDLER_GET_DRM);
						handler.sendEmptyMessageDelayed(HANDLER_GET_DRM, 2000);
					}
					catch (java.lang.OutOfMemoryError ex)
					{
						// wait and try again
						handler.removeMessages(HANDLER_GET_DRM);
						handler.sendEmptyMessageDelayed(HANDLER_GET_DRM, 2000);
					}
					break;

				case HANDLER_CHECK_DRM:
					isDrmReady(HSSPlayer.this);
					break;

				case HANDLER_CREATE_DRMS:
					// At most one MediaDrm per UUID: an existing instance is kept and only waiters
					// are woken.
					synchronized (drmLock)
					{
						MediaDrm drm = mediaDrms.get((UUID) msg.obj);
						if (drm == null)
						{
							try
							{
								if (surface != null)
								{
									DrmLevelManager.getInstance().reset();
								}
								HSSLog.d("HSSPlayer", "widevine: create MediaDrm (inside handler)");
								drm = DrmLevelManager.getInstance().createMediaDrm();
								DrmEventListener listener = new DrmEventListener();
								drm.setOnEventListener(listener);
								if (Build.VERSION.SDK_INT >= 23)
								{
									HSSLog.d("HSSPlayer", "widevine: attach onKeyStatusChangeListener");
                                    KeyStatusListener keyStatusListener = new KeyStatusListener();
                                    // Key status callbacks are delivered on this handler's thread.
                                    Handler handler = HSSPlayer.this.handler;
                                    drm.setOnKeyStatusChangeListener(keyStatusListener, handler);
                                    keyStatusListenerMap.put((UUID)msg.obj, keyStatusListener);
								}
								// The maps are filled only after every step above has succeeded,
								// so a failed creation leaves no entry for the UUID.
								mediaDrms.put((UUID) msg.obj, drm);
								drmEventListeners.put((UUID) msg.obj, listener);
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
						}
						// Called even when creation failed, so threads waiting on drmLock always
						// wake; they must check mediaDrms for the UUID again.
						drmLock.notifyAll();
					}
					break;

				case HANDLER_DELETE_DRMS:
					try
					{
						HSSLog.d("HSSPlayer", "widevine: delete MediaDrm");
						MediaDrm drm = mediaDrms.remove((UUID)msg.obj);
						if (drm != null)
						{
							DrmLevelManager.getInstance().releaseMediaDrm(drm);
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					break;

				default:
					break;
				}
			}
		};
	}

	public final void openCurrentStream()
	{
		HSSLog.i("HSSPlayer", "opening : " + contentId);
		HSSLog.i("HSSPlayer", "custom url for license (deprecated): " + licenseUrl);
		HSSLog.i("HSSPlayer", "playready url: " + playreadyLicenseUrl);
		HSSLog.i("HSSPlayer", "widevine url: " + widevineLicenseUrl);
		if (licenseData != null && licenseData.length > 0)
		{
			HSSLog.d("HSSPlayer", "we have custom data");
		}

		if (engine == null)
		{
			createEngine();
		}

		// Cleared before openSource so a stopPlayback during the open can be told apart
		// afterwards.
		stopped = false;
		contentReady = false;
		if (Build.VERSION.SDK_INT >= 16)
		{
			HardwareCodec.clearCodecs();
		}

		if (certificateUrl != null)
		{
			certificateUrl.getBytes();
		}
		if (engine != null)
		{
			engine.setOption("max_buffer_length", maxBufferLength);
			bufferEndTime = System.currentTimeMillis();
			// -1 marks buffering before any position is known; reportPlayStats writes that key as
			// -1 rather than dividing it.
			bufferingStartPosition = -1;
			int ret = engine.openSource(contentId, false);
			if (ret != 0)
			{
				// An error from openSource is not reported if playback was stopped while it ran.
				if (stopped == false)
				{
					dispatchError(null, ret, 0);
				}
			}
		}
	}

	public final void reportPlayStats()
	{
		if (statsDisabled)
		{
			return;
		}

		// Stats are sent only for a session whose start time is set; playStartTime is always
		// cleared on the way out.
		if (playStartTime > 0)
		{
			String objectId = null;
			String playToken = token;
			String url = contentId;
			if (download != null)
			{
				objectId = download.getExternalObjectId();
			}
			// For downloads, the token and main URL replace the streaming values; externalObjectId
			// is used only when there is no download.
			if (download != null)
			{
				playToken = download.getToken();
			}
			if (download != null)
			{
				url = download.getMainUrl();
			}
			else if (externalObjectId != null)
			{
				objectId = externalObjectId;
			}
			String type = download != null ? "download" : "streaming";

			HashMap<String, String> stats = MessageBuilder.mapOf("e", "player", "m", "play");
			stats.put("status", "ok");
			stats.put("code", "0");
			stats.put("v", "5.0.32(a38f94e)");
			stats.put("type", type);

			// 1: PlayReady, 3 and 769: Widevine, 4: Marlin
			if (drmScheme2 != -1)
			{
				if (drmScheme2 != 1)
				{
					if (drmScheme2 != 769 && drmScheme2 != 3)
					{
						if (drmScheme2 != 4)
						{
							stats.put("drm", "UNKNOWN");
						}
						else
						{
							stats.put("drm", "MARLIN");
						}
					}
					else
					{
						if (DrmLevelManager.getInstance().isLevel1())
						{
							stats.put("drm", "WL1");
						}
						else
						{
							stats.put("drm", "WL3");
						}
						byte[] deviceUid = DrmLevelManager.getInstance().getDeviceUniqueId();
						if (deviceUid != null)
						{
							stats.put("widevine_device_uid", ByteUtils.toHexString(deviceUid));
						}
						byte[] provisioningUid = DrmLevelManager.getInstance().getProvisioningUniqueId();
						if (provisioningUid != null)
						{
							stats.put("widevine_provisioning_uid", ByteUtils.toHexString(provisioningUid));
						}
					}
				}
				else
				{
					int playreadyLevel = getPlayreadyLevel();
					if (playreadyLevel == 150)
					{
						stats.put("drm", "PR150");
					}
					else if (playreadyLevel == 2000)
					{
						stats.put("drm", "PR2000");
					}
					else
					{
						stats.put("drm", "PR");
					}
				}
			}
			else
			{
				if (drmPending == null)
				{
					// No scheme chosen: null means unknown, true means the DRM is still pending,
					// false means no DRM.
					stats.put("drm", "UNKNOWN");
				}
				else if (drmPending)
				{
					stats.put("drm", "PENDING");
				}
				else
				{
					if (HSSAgent.getInstance().skipStatsWithoutDrm())
					{
						return;
					}
					stats.put("drm", "NONE");
				}
			}

			if (download != null)
			{
				if (download.getPlaylists() != null && download.getPlaylists().size() > 0)
				{
					String redirectedUri = ((HSSDownloadPlaylist) download.getPlaylists().get(0)).redirectedUri;
					if (redirectedUri != null)
					{
						stats.put("url_redirected", redirectedUri);
					}
					else
					{
						stats.put("url_redirected", url);
					}
				}
				else
				{
					stats.put("url_redirected", url);
				}
			}
			else
			{
				String redirectedUrl;
				if (engine != null)
				{
					redirectedUrl = engine.getRedirectedUrl();
				}
				else
				{
					redirectedUrl = "";
				}
				// Falls back to the original URL when the engine gives no redirect or there is no
				// engine.
				stats.put("url_redirected", redirectedUrl == null || redirectedUrl.length() <= 0 ? url : redirectedUrl);
			}

			if (!TextUtils.isEmpty(url))
			{
				stats.put("url", url);
			}
			else
			{
				stats.put("url", "");
			}
			if (!TextUtils.isEmpty(playToken))
			{
				stats.put("t", playToken);
			}
			else
			{
				stats.put("t", "");
			}
			if (!TextUtils.isEmpty(objectId))
			{
				stats.put("c", objectId);
			}
			else
			{
				stats.put("c", "");
			}
			stats.put("detail", "");

			if (playStartTime != 0)
			{
				stats.put("play-duration", String.valueOf((System.currentTimeMillis() - playStartTime) / 1000));
			}
			else
			{
				stats.put("play-duration", "0");
			}
			if (engine != null)
			{
				stats.put("content-duration", String.valueOf(engine.getDuration() / 1000));
			}
			else
			{
				stats.put("content-duration", "");
			}
			stats.put("play-start-position", String.valueOf(startPosition / 1000));
			stats.put("play-end-position", String.valueOf(endPosition / 1000));

			// Flushes the time of the current profile into bufferTimes before they are listed.
			updateProfileTime(bufferState);
			if (bufferTimes.size() > 0)
			{
				StringBuilder builder = new StringBuilder();
				List<Long> keys = new ArrayList<Long>(bufferTimes.keySet());
				Collections.sort(keys);
				for (Long key : keys)
				{
					if (builder.length() > 0)
					{
						builder.append(',');
					}
					builder.append(key);
					builder.append(':');
					builder.append((long) Math.ceil(bufferTimes.get(key).longValue() / 1000.0));
				}
				stats.put("profileuse", builder.toString());
			}
			else
			{
				stats.put("profileuse", "");
			}

			if (bufferEndTime > 0)
			{
				endBuffering();
			}
			if (bufferingTimes.size() > 0)
			{
				StringBuilder builder = new StringBuilder();
				List<Long> keys = new ArrayList<Long>(bufferingTimes.keySet());
				Collections.sort(keys);
				for (Long key : keys)
				{
					if (builder.length() > 0)
					{
						builder.append(',');
					}
					long position = -1;
					if (key.longValue() != -1)
					{
						position = key / 1000;
					}
					builder.append(position);
					builder.append(':');
					builder.append((long) Math.ceil(bufferingTimes.get(key).longValue() / 1000.0));
				}
				stats.put("buffering", builder.toString());
			}
			else
			{
				stats.put("buffering", "");
			}

			if (cdnIp != null)
			{
				stats.put("play-cdn-ip", cdnIp);
			}
			else
			{
				stats.put("play-cdn-ip", "");
			}
			stats.put("play-session", String.valueOf(drmTimestamp));
			// Frames lost since the previous report: 120 dropped now and 100 at the last report
			// gives 20; audioLevelIndex then takes the new total.
			stats.put("frameloss", String.valueOf(droppedFrames - audioLevelIndex));
			if (customStats != null)
			{
				// Added last, so custom entries replace any computed key with the same name.
				stats.putAll(customStats);
			}
			audioLevelIndex = droppedFrames;
			HSSStatsManager.sInstance.addLineToStats(2, stats);

			// Resets the per-session counters so the next report starts fresh; bitrateStartTime
			// restarts now.
			playStartTime = 0;
			startPosition = 0;
			endPosition = 0;
			bufferTimes.clear();
			bufferingTimes.clear();
			bufferEndTime = 0;
			bufferingStartPosition = 0;
			bitrateStartTime = System.currentTimeMillis();
		}
		playStartTime = 0;
	}

	public final int stopPlayback()
	{
		HSSLog.d("HSSPlayer", "stop called");
		try
		{
			// stopped and running are cleared and both monitors notified first, so threads blocked
			// on this player or on drmLock wake and see the stop.
			stopped = true;
			running = false;
			synchronized (this)
			{
				notify();
			}
			// licenseErrorCode 2 with both flags true release waiters during the stop; they are
			// cleared again once engine.stop() returns.
			licenseErrorCode = 2;
			drmRequested = true;
			playbackStarted = true;
			synchronized (drmLock)
			{
				drmLock.notifyAll();
			}
			if (engine != null)
			{
				// Stats are sent while the engine still reports the live position.
				if (playStartTime > 0)
				{
					endPosition = engine.getPosition();
					reportPlayStats();
				}
				if (audioSessionActive)
				{
					AudioOutput.setOutputMode(0);
					audioSessionActive = false;
				}
				if (bufferPercent < 100)
				{
					updateBufferPercent((MediaPlayer) null, 100);
				}
				opening = false;
				int ret = engine.stop();
				licenseErrorCode = 0;
				drmRequested = false;
				playbackStarted = false;
				return ret;
			}
			// Returns -1 when there is no engine or when stopping throws.
			opening = false;
			return -1;
		}
		catch (Exception e)
		{
			return -1;
		}
	}

	public synchronized void openStreamURL(String sUrl, String privateKey, byte[] licenseData) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException
	{
		this.openStreamURL(sUrl, privateKey, licenseData, null);
	}

	public static int setLicenseErrorCode(HSSPlayer player, int code)
	{
		player.licenseErrorCode = code;
		return code;
	}

	public static byte[] setDrmRequestData(HSSPlayer player, byte[] data)
	{
		player.drmRequestData = data;
		return data;
	}

	@SuppressLint("NewApi")
	public synchronized void openStreamURL(String sUrl, String privateKey, byte[] licenseData, String sourcePath) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException
	{
		this.setState(PlayerState.OPENING);

		this.notifyInfo(null, 1280, 0);

		if (HSSAgent.isInitialized() == false)
		{
			// Error codes here: 322 agent not initialized, 320 restricted config, 9 null or empty
			// URL.
			dispatchError(null, 322, HSSAgent.getInitializeFailedReason());
			return;
		}

		if (GlobalConfig.instance.restricted)
		{
			dispatchError(null, 320, 0);
			return;
		}

		if (sUrl != null && sUrl.isEmpty() == false)
		{
			// The previous session's stats are sent before its engine is released.
			if (engine != null && playStartTime > 0)
			{
				endPosition = engine.getPosition();
				reportPlayStats();
			}
			if (engine != null)
			{
				HSSLog.d("HSSPlayer", "openStreaming, release player first (wrong type)");
				release();
			}
			else if (engine != null)
			{
				try
				{
					HSSLog.d("HSSPlayer", "openStreaming, stop player first");
					stopPlayback();
				}
				catch (Exception ignored)
				{
				}
			}

			// Makes sure the handler thread exists before the new stream is opened.
			createHandlerThread();

			bitrateStartTime = 0;
			cdnIp = null;
			// The open time becomes the play-session value reported in stats.
			drmTimestamp = System.currentTimeMillis();
			droppedFrames = 0;
			this.audioLevelIndex = 0;
			startPosition = 0;
			opening = true;
			download = null;
			token = null;
			externalObjectId = null;
			contentReady = false;
			extraFileLoaded = false;
			licenseErrorCode = 0;
			drmRequested = false;
			playbackStarted = false;
			drmScheme2 = -1;
			drmPending = null;
			seekOffset = 0;
			localSourcePath = sourcePath;
			moduleHandle = 3;
			contentId = sUrl;
			this.licenseUrl = privateKey;
			this.licenseData = licenseData;
			localSourcePath = sourcePath;

			openCurrentStream();
			return;
		}

		dispatchError(null, 9, 0);
	}

	public static byte[] accessParseKey(HSSPlayer player, byte[] data)
	{
		return player.parseKey(data);
	}

}
