package com.cytavex.hss;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.media.MediaDrm;
import android.media.MediaDrm.OnEventListener;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnVideoSizeChangedListener;
import android.media.MediaRouter;
import android.os.Handler;
import com.cytavex.hss.downloads.HSSDownloadError;
import com.cytavex.hss.downloads.HSSDownloadStatus;
import com.cytavex.hss.listeners.HSSDownloadListener;
import com.cytavex.hss.listeners.HSSRequestListener;
import com.cytavex.hss.utils.HSSUtils;
import com.cytavex.player.LgyPlayer.AdaptiveStreamingListener;
import com.cytavex.player.LgyPlayer.ExtraInfoListener;
import com.cytavex.splayer.SPlayerModuleInitHandler;
import com.cytavex.tools.requests.handlers.RequestErrors;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.UUID;

import org.apache.http.Header;

import unnamed.HSSPlayerCallbacks;
import unnamed.MessageBuilder;
import unnamed.PlayerEngine;
import unnamed.PlayerListener;
import unnamed.RequestCallback;
import unnamed.RequestManager;
import unnamed.TvOutDetector;

/**
 * This class is the main Player. It plays HSS content and handles the DRM
 * involved with it.
 */

public class HSSPlayer implements
HSSDownloadListener, PlayerListener, HSSRequestListener,
OnPreparedListener, OnCompletionListener,
OnErrorListener, OnInfoListener, SPlayerModuleInitHandler, HSSPlayerCallbacks,
OnVideoSizeChangedListener, AdaptiveStreamingListener,
OnBufferingUpdateListener, ExtraInfoListener
{
	
	/**
	 * Enumeration with all possible states of the player, to be exchanged with
	 * the application
	 */
	public static enum PlayerState {
		/**
		 * Initial state. The player is not initialized yet.
		 */
		UNINITIALIZED,
		
		/**
		 * The player is initialized but no media is opened yet.
		 */
		INITIALIZED,
		
		/**
		 * There was a critical error during playback.
		 * 
		 * @see MediaPlayer.OnErrorListener#onError(MediaPlayer, int, int)
		 */
		ERROR,
		
		/**
		 * The player is opening the media.
		 */
		OPENING,
		
		/**
		 * The player is ready to start playing the media.
		 */
		OPENED,
		
		/**
		 * The player has played the media until its end.
		 */
		COMPLETED,
		
		/**
		 * The player is playing the media.
		 */
		PLAYING,
		
		/**
		 * The player is seeking to the selected position.
		 */
		SEEKING,
		
		BUFFERING
	};
	
	/// Unique identifier for Widevine DRM
	public static UUID widevineUuid = UUID.fromString("edef8ba9-79d6-4ace-a3c8-27dcd51d21ed");
	
	public static boolean debugLogging = false;
	
	
	public int audioDelay = 0;
	
	public int pollIntervalMs = 250;
	
	public boolean autoAdjustBluetooth = true;
	
	public Context context = null;
	
	public PlayerEngine engine = null;
	
	public PlayerState state = PlayerState.INITIALIZED;
	
	public int activeHandle = -1;
	
	public OnInfoListener infoListener = null;
	public ExtraInfoListener extraInfoListener = null;
	
	public OnErrorListener errorListener = null;
	public ArrayList<OnErrorListener> errorListeners = new ArrayList<OnErrorListener>();
	
	public OnBufferingUpdateListener bufferingListener = null;
	public ArrayList<OnBufferingUpdateListener> bufferingListeners = new ArrayList<OnBufferingUpdateListener>();
	
	public Handler handler;
	
	public boolean autoRetry = true;
	
	public String token = null;
	public String contentId = null;
	
	public MediaRouter mediaRouter = null;
	
	public int bufferState = 0;
	public long bitrateStartTime = 0;
	public int drmScheme2 = -1;
	
	public HashMap<Long, Long> bufferTimes = new HashMap<Long, Long>();
	
	public HashMap<String,String> defaultParams = new HashMap<String, String>();
	
	public HashMap<String, String> customHttpHeaders = null;
	
	public HashMap<Integer, ParameterRunnable> pendingCallbacks = new HashMap<Integer, ParameterRunnable>();
	
	public boolean drmRequested = false;
	public int licenseErrorCode = 0;
	
	public boolean stopped = false;
	
	public Object libraryLock = new Object();
	
	/** Checks whether the video goes to an external output (cast route, car or desk UI mode,
	 * desktop mode, TV out or HDMI).
	 * @param sendError dispatches an error if such an output is on
	 * @return false if such an output is on
	 */
	@SuppressLint("NewApi")
	public final boolean checkTvOutput(final boolean sendError) {
		
		// With autoRetry off, no check runs and output is always reported as allowed.
		if (autoRetry) {
			
			final int DEVICE_OUTPUT_TYPE_CHROMECAST = 1;
			final int DEVICE_OUTPUT_TYPE_HDMI = 3;
			final int DEVICE_OUTPUT_TYPE_TV = 4;
			
			boolean tv_out_on = false;
			int outputType = -1;
			
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
				
				// check android >= 4.3 Chromecast-like output
				MediaRouter.RouteInfo rInfo = mediaRouter.getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_VIDEO);
				
				// A live-video route that has a presentation display counts as external output.
				if (rInfo != null && rInfo.getPresentationDisplay() != null) {
					
					HSSLog.d("HSSPlayer", "checkTvOutput: chromecast is ON");
					tv_out_on = true;
					outputType = DEVICE_OUTPUT_TYPE_CHROMECAST;
					
				}
				
			}
			
			// check UiMode and desktop mode
			if (!tv_out_on) {
				
				UiModeManager uiMode = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
				int curModeType = uiMode.getCurrentModeType();
				if (curModeType == Configuration.UI_MODE_TYPE_CAR || curModeType == Configuration.UI_MODE_TYPE_DESK) {
					
					tv_out_on = true;
					outputType = DEVICE_OUTPUT_TYPE_TV;
					
				}
				
				else {
					
					Configuration config = context.getResources().getConfiguration();
					
					try {
						
						Class<?> cls = config.getClass();
						// Compares the static constant with this configuration's field, and equal
						// values mean desktop mode is on. If either field is absent, the exception
						// leaves the output off.
						int enabled = cls.getField("SEM_DESKTOP_MODE_ENABLED").getInt(cls);
						int enabled2 = cls.getField("semDesktopModeEnabled").getInt(config);
						
						if (enabled == enabled2) {
							
							tv_out_on = true;
							outputType = DEVICE_OUTPUT_TYPE_TV;
							
						}
						
					}
					
					catch (Exception e) {}
					
				}
				
			}
			
			// check vendor TV out and HDMI
			if (!tv_out_on) {
				
				// One detector is created lazily and then shared by every player.
				if (TvOutDetector.instance == null) {
					TvOutDetector.instance = new TvOutDetector(context);
				}
				TvOutDetector detector = TvOutDetector.instance;
				
				boolean tvOutEnabled = false;
				if (detector.manager != null) {
					try {
						if (detector.vendorType == 0) {
							tvOutEnabled = (Boolean) detector.managerClass.getMethod("isEnabled").invoke(detector.manager);
						}
					}
					catch (SecurityException | NoSuchMethodException | IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
						tvOutEnabled = false;
					}
				}
				
				boolean tvOutConnected = false;
				if (detector.manager != null) {
					try {
						if (detector.vendorType == 0) {
							tvOutConnected = (Boolean) detector.managerClass.getMethod("isTvoutCableConnected").invoke(detector.manager);
						}
					}
					catch (SecurityException | NoSuchMethodException | IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
						tvOutConnected = false;
					}
				}
				
				boolean hdmiEnabled = detector.isHdmiEnabled();
				
				boolean hdmiConnected;
				try {
					int type = detector.vendorType;
					if (type == 0) {
						hdmiConnected = (Boolean) detector.managerClass.getMethod("isHdmiCableConnected").invoke(detector.manager);
					}
					else if (type == 6) {
						hdmiConnected = (Boolean) detector.managerClass.getMethod("TvoutGetCableStatus").invoke(detector.manager);
					}
					else if (type == 4) {
						hdmiConnected = ((Integer) detector.managerClass.getMethod("nativeCheckCableConnection").invoke(detector.manager)).intValue() != 0;
					}
					else {
						// these vendor types are always considered as connected
						hdmiConnected = type == 1 || type == 2 || type == 3 || type == 5;
					}
				}
				catch (SecurityException | NoSuchMethodException | IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
					hdmiConnected = false;
				}
				
				HSSLog.d("TvOutUtils", "isTVOutputGoing: tvon=" + tvOutEnabled + ", tvcon=" + tvOutConnected
						+ ", hdmion=" + hdmiEnabled + ", hdmicon=" + hdmiConnected);
				
				// Each output must be both enabled and connected, so an enabled output with no
				// cable does not block.
				boolean isTvoutOn = (tvOutEnabled && tvOutConnected) || (hdmiEnabled && hdmiConnected);
				if (isTvoutOn) {
					// On a TV box, HDMI output blocks playback only if the box is allowed.
					if (!HSSAgent.is_android_tv_box() || HSSAgent.is_android_tv_box_allowed()) {
						HSSLog.d("HSSPlayer", "checkTvOutput: HDMI output is ON");
						outputType = DEVICE_OUTPUT_TYPE_HDMI;
						tv_out_on = true;
					}
				}
				
			}
			
			if (tv_out_on) {
				
				if (sendError) {
					
					final int otype = outputType;
					// Reset and error dispatch are posted to the handler thread. The method itself
					// returns false at once, before they run.
					handler.post(new Runnable() {
						
						public void run() {
							
							reset();
							HSSLog.e("HSSPlayer", "error: TV output ON");
							dispatchError(null, 272, otype);
							
						}
						
					});
				}
				
				return false;
				
			}
			
			else {
				
				// check again later
				handler.removeMessages(101);
				handler.sendEmptyMessageDelayed(101, 5000);
				
			}
			
		}
		
		return true;
		
	}
	
	public final void dispatchError(MediaPlayer mp, int what, int extra) {
		
		// The state becomes ERROR before any listener runs, so listeners see the error state.
		setState(PlayerState.ERROR);
		if (errorListener != null) {
			try {
				errorListener.onError(mp, what, extra);
			}
			catch (Exception e) {}
		}
		
		// Iterates over a copy, so a listener can add or remove listeners during dispatch without
		// a ConcurrentModificationException. A throwing listener does not stop the rest.
		ListIterator<OnErrorListener> li =  new ArrayList<OnErrorListener>(errorListeners).listIterator(0);
		
		while( li.hasNext() ) {
			try {
				
				li.next().onError(mp, what, extra);
				
			}
			catch (Exception e) {
			}
		}
	}
	
	public final byte[] parseKey(byte[] key) {
		
		// A 16-byte key is returned unchanged. A 32-byte key is read as hex text and decoded to 16
		// bytes. Any other length gives null, and a null key throws NullPointerException.
		if (key.length == 16)
			// binary data
			return key;
			
			else if (key.length == 32) {
				
				// hex-encoded string
				return HSSUtils.parseHexString(new String(key));
				
			}
			
			// invalid key
			return null;
			
	}
	
	public final void setBitrate(int bitrate) {
		
		// Nothing is recorded on the first call, since no bitrate is active yet.
		if (bitrateStartTime > 0 && bufferState > 0) {
			
			long diff = 0;
			// Time at a bitrate accumulates across visits. Example: 2000 ms already stored for
			// bitrate 1500000, start at 10000, now 14000, so 6000 is stored.
			if (bufferTimes.containsKey((long)bufferState))
				diff = bufferTimes.get((long)bufferState);
			diff += System.currentTimeMillis() - bitrateStartTime;
			
			HSSLog.d("HSSPlayer", "we spent "  + ((double)diff) / 1000.0d + " seconds at bitrate " + bufferState);
			
			bufferTimes.put((long)bufferState, diff);
			
		}
		else
			HSSLog.d("HSSPlayer", "setting current bitrate to " + bitrate);
		
		bitrateStartTime = System.currentTimeMillis();
		bufferState = bitrate;
		
	}
	
	
	public final void dispatchBufferingUpdate(MediaPlayer mp, int percent) {
		
		if (bufferingListener != null) {
			try {
				bufferingListener.onBufferingUpdate(mp, percent);
			}
			catch (Exception e) {}
		}
		
		// Same copy-and-isolate pattern as dispatchError.
		ListIterator<OnBufferingUpdateListener> li =  new ArrayList<OnBufferingUpdateListener>(bufferingListeners).listIterator(0);
		
		while( li.hasNext() ) {
			try {
				
				li.next().onBufferingUpdate(mp, percent);
				
			}
			catch (Exception e) {
			}
		}
	}
	
	public final boolean acquireLicense(String challengeUrl, String licenseUrl, final StringBuffer responseXml) {
		
		ParameterRunnable cb = new ParameterRunnable() {
			
			@Override
			public void run(Object response) {
				
				HSSLog.d("HSSPlayer", "in playready runnable");
				
				if (response != null) {
					byte[] result = (byte[])response;
					
					String str;
					try {
						str = new String(result, 0, result.length);
						
					}
					catch (Exception e) {
						
						e.printStackTrace();
						str = null;
						
					}
					
					responseXml.append(str);
					
				}
				
				// notify() must run while holding the monitor, or it throws
				// IllegalMonitorStateException. A null response still reaches this point, so the
				// waiting thread always wakes.
				synchronized (HSSPlayer.this) {
					HSSPlayer.this.notify();
					return;
				}
				
			}
			
		};
		
		final HashMap<String, String> headers = MessageBuilder.mapOf("SOAPAction", "http://schemas.microsoft.com/DRM/2007/03/protocols/AcquireLicense", "Content-Type", "text/xml; charset=utf-8");
		
		// default user-agent
		if (this.defaultParams.containsKey("user_agent"))
			headers.put("User-Agent", this.defaultParams.get("user_agent"));
		
		// Custom headers go in last, so they override both the SOAP headers and the default
		// User-Agent.
		if (this.customHttpHeaders != null)
			headers.putAll(this.customHttpHeaders);
		
		
		synchronized (this) {
			
			if (HSSAgent.processLicenseChallenge(0, challengeUrl.getBytes(), null, contentId, licenseUrl, headers, cb)) {
				
				HSSLog.d("HSSPlayer", "sending challenge ourselves to " + licenseUrl);
				
				int reqId;
				
				// The callback is stored under the same lock the listener uses to remove it. A
				// response that arrives before put() therefore waits and still finds its callback.
				synchronized(pendingCallbacks) {
					
					RequestManager.getInstance().addListener(new LicenseResponseListener());
					
					reqId = RequestManager.getInstance().sendRequest("license_request", licenseUrl, 1, challengeUrl.getBytes(), 0, headers);
					// store request so we know which callback gets the response
					pendingCallbacks.put(reqId, cb);
				}
				
				// wait for request to complete
				try {
					HSSLog.d("HSSPlayer", "waiting for license");
					// Waits on this object's monitor until the callback calls notify on
					// HSSPlayer.this. The request is sent while this monitor is held, so a fast
					// response blocks in the callback until wait() releases the monitor and cannot
					// notify too early.
					this.wait();
					
				}
				catch (InterruptedException e) {
					e.printStackTrace();
				}
				HSSLog.d("HSSPlayer", "should be ok now");
				HSSLog.d("HSSPlayer", "got license: " + responseXml.toString());
				
			}
			
			else {
				
				// the agent handles the challenge; the callback wakes us up
				try {
					this.wait();
				}
				catch (InterruptedException e) {
					e.printStackTrace();
				}
				
			}
		}
		
		// Always returns true. A failed request appends nothing to responseXml, so callers have to
		// inspect the buffer.
		return true;
	}
	
	private native long jni_get_io_callback();
	
	private native boolean marlin_allowed();
	
	private native int marlin_close_module(long module);
	
	private native String marlin_get_kid(long module);
	
	private native int marlin_init_module(byte[] data, String name, long[] result, boolean option);
	
	private native boolean playready_allowed();
	
	private native int widevine_close_module(long module);
	
	private native int widevine_get_level(long module);
	
	private native byte[] widevine_get_session_id(long module);
	
	private native int widevine_init_module(MediaDrm drm, byte[] data, long[] result, int option);
	
	/**
	 * Returns the version of this player
	 * @return version string
	 */
	public String getVersion() {
		return "5.0.32";
	}
	
	@Override
	public void onDownloadErrorChanged(HSSDownload download, HSSDownloadError error) {
		
	}
	
	@Override
	public void onDownloadProgressChanged(HSSDownload download, long downloaded,
			long total, double progress) {
		
	}
	
	@Override
	public void onDownloadStatusChanged(HSSDownload download, HSSDownloadStatus status) {
		
	}
	
	public class LicenseResponseListener implements RequestCallback {
		
		@Override
		public void onRequestComplete(int req_id, byte[] data, String url, Header[] headers) {
			
			HSSLog.d("HSSPlayer", "received playready license");
			
			ParameterRunnable cb = null;
			
			synchronized(pendingCallbacks) {
				cb = pendingCallbacks.remove(req_id);
			}
			
			// The listener is removed only once it has matched this request's callback. Responses
			// to other request ids are ignored and leave it registered.
			if (cb != null) {
				cb.run(data);
				RequestManager.getInstance().removeListener(this);
			}
			
		}
		
		@Override
		public void onRequestError(int req_id, RequestErrors err, String data, byte[] post_data, Header[] headers) {
			
			// An HTTP status error sets 9; every other request error sets 8.
			licenseErrorCode = (err == RequestErrors.HTTP_ERROR_CODE) ? 9 : 8;
			
			ParameterRunnable cb = null;
			
			synchronized(pendingCallbacks) {
				cb = pendingCallbacks.remove(req_id);
			}
			
			if (cb != null) {
				HSSLog.d("HSSPlayer", "playready license request failed");
				cb.run(null);
				RequestManager.getInstance().removeListener(this);
			}
			
		}
		
		@Override
		public void onRequestStarted(int req_id, String url) {

			
		}
		
	}
	
	@TargetApi(18)
	/** Handles DRM operations
	 */
	public class DrmEventListener implements OnEventListener, RequestCallback {
		
		public RequestManager requestManager = null;
		
		public HashMap<Integer, Object[]> pendingLicenseRequests = new HashMap<Integer, Object[]>();
		public HashMap<Integer, Object[]> pendingProvisionRequests = new HashMap<Integer, Object[]>();
		
		public boolean enabled = true;
		
		/**
		 * Registers with the shared RequestManager on construction, so it receives callbacks for
		 * every request.
		 */
		public DrmEventListener() {
			requestManager = RequestManager.getInstance();
			requestManager.addListener(this);
		}
		
		@Override
		public void onEvent(MediaDrm drm, byte[] sessionId, int event, int extra, byte[] data) {
			
			HSSLog.d("HSSPlayer", "MediaDrm event: " + event);
			
			switch (event) {
				// key request
				case MediaDrm.EVENT_KEY_REQUIRED:
					handleKeyRequest(drm, sessionId, data, false);
					break;
				// keys expired
				case MediaDrm.EVENT_KEY_EXPIRED:
					// Key expiry after stop() is ignored, so a stopped player raises no error.
					if(!HSSPlayer.this.stopped) {
						HSSLog.e("HSSPlayer", "send onError, no DRM rights");
						reset();
						dispatchError(null, 8, 11);
					}
					break;
				default:
					break;
			}
			
		}
		
	}

	@Override
	public void onServerPublicKeyCompleted(boolean success) {
		
	}
	
}
