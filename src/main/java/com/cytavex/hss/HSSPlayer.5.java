package com.cytavex.hss;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaDrm;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.widget.FrameLayout;
import com.cytavex.hss.downloads.HSSDownloadState;
import com.cytavex.hss.listeners.HSSDownloadListener;
import com.cytavex.hss.listeners.HSSRequestListener;
import com.cytavex.player.HardwareCodec;
import com.cytavex.player.LgyPlayer;
import com.cytavex.player.LgyTrack;
import com.cytavex.splayer.SPlayerModuleInitHandler;
import com.cytavex.tools.data.utils.FileUtils;
import com.cytavex.tools.security.utils.KeyIdUtils;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import unnamed.HSSPlayerCallbacks;
import unnamed.MessageBuilder;
import unnamed.PlayerEngine;
import unnamed.PlayerListener;
import unnamed.ProtectionState;
import unnamed.ScreenWakeLock;

/**
 * The main class for playing streams or downloaded media.
 * <p>
 * This class follows as much as possible the API of the {@link MediaPlayer} class.
 * </p>
 * <p>
 * This class needs {@link HSSAgent} to be initialized before being used.
 * </p>
 */
public class HSSPlayer implements HSSDownloadListener, PlayerListener, LgyPlayer.AdaptiveStreamingListener,
        HSSRequestListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnBufferingUpdateListener, SPlayerModuleInitHandler, HSSPlayerCallbacks, LgyPlayer.ExtraInfoListener {
    
    /**
     * Static, so it is shared by every HSSPlayer instance.
     */
    public static boolean debugLogging;
    /**
     * audioDelay, pollIntervalMs and autoAdjustBluetooth keep the last set values even with no
     * engine. The setters forward them only to a live engine.
     */
    public int audioDelay = 0;
    public int pollIntervalMs = 250;
    public boolean autoAdjustBluetooth = true;

    /**
     * The application context
     */
    public Context context = null;

    /**
     * An instance of PlayerEngine which is used by the class
     */
    public PlayerEngine engine = null;

    /**
     * The PlayerState indicates the state of the engine
     */
    public PlayerState state = PlayerState.INITIALIZED;

    /**
     * The current HSSDownload object if we are playing a downloaded media
     */
    public HSSDownload download = null;

    /**
     * The current handle of the last request done to the API's server
     */
    public int activeHandle = -1;

    /**
     * The SurfaceHolder needed to display the media
     */
    public SurfaceHolder surfaceHolder = null;

    /**
     * The container needed to display the media's subtitles
     */
    public FrameLayout videoContainer = null;
    
    /**
	 * The Surface who receive the picture
	 */
	public Surface surface = null;
    
    /**
     * Indicates if the current audio session is active with any player or not
     */
    public boolean audioSessionActive = false;

    /**
     * Will be called when info about the player state are sent by the engine, like buffering progress, buffering start/stop etc.
     */
    public MediaPlayer.OnInfoListener infoListener = null;
    /**
     * The lists are kept alongside the single listeners; the register methods skip duplicates.
     */
    public ArrayList<MediaPlayer.OnInfoListener> infoListeners = new ArrayList<MediaPlayer.OnInfoListener>();
    
    /**
     * Will be called when extra info are sent by the engine.
     */
    public LgyPlayer.ExtraInfoListener extraInfoListener = null;
    public ArrayList<LgyPlayer.ExtraInfoListener> extraInfoListeners = new ArrayList<LgyPlayer.ExtraInfoListener>();

    /**
     * Will be called when an error is sent by the engine
     */
    public MediaPlayer.OnErrorListener errorListener = null;
    public ArrayList<MediaPlayer.OnErrorListener> errorListeners = new ArrayList<MediaPlayer.OnErrorListener>();


    /**
     * Will be called when the player is ready to start playing
     */
    public MediaPlayer.OnPreparedListener preparedListener = null;
    public ArrayList<MediaPlayer.OnPreparedListener> preparedListeners = new ArrayList<MediaPlayer.OnPreparedListener>();

    /**
     * Will be called when the player ended reading the stream
     */
    public MediaPlayer.OnCompletionListener completionListener = null;
    public ArrayList<MediaPlayer.OnCompletionListener> completionListeners = new ArrayList<MediaPlayer.OnCompletionListener>();

    /**
     * Will be called on buffering updates
     */
    public MediaPlayer.OnBufferingUpdateListener bufferingListener = null;
    public ArrayList<MediaPlayer.OnBufferingUpdateListener> bufferingListeners = new ArrayList<MediaPlayer.OnBufferingUpdateListener>();

    /**
     * Unlike the other single listeners, this one is also passed straight to a live engine when
     * set.
     */
    public LgyPlayer.OnSubtitleEventListener subtitleListener = null;
    
    /**
     * Will be called when the data is received, to compute the real bitrate
     */
    public LgyPlayer.AdaptiveStreamingListener adaptiveListener = null;
    public ArrayList<LgyPlayer.AdaptiveStreamingListener> adaptiveListeners = new ArrayList<LgyPlayer.AdaptiveStreamingListener>();
    
    /**
     * Will be called when the video size has changed
     */
    public MediaPlayer.OnVideoSizeChangedListener videoSizeListener = null;
    public ArrayList<MediaPlayer.OnVideoSizeChangedListener> videoSizeListeners = new ArrayList<MediaPlayer.OnVideoSizeChangedListener>();

    /**
     * Will be called when the player is created
     */
    public OnPlayerCreatedListener playerCreatedListener = null;

    /**
     * The bonus time that is allowed for DRM validation (in ms)
     */
    public long bonusDRMTime = 24 * 60 * 60 *1000;

    /**
     * The time at which we started playing
     */
    public long playStartTime = 0;

    /**
     * The position at which we started playing
     */
    public long startPosition = 0;
    
    /**
     * The position at which we ended playing
     */
    public long endPosition = 0;

    /**
     * Contains the HSSRequestManager used to manage HTTP requests
     */
    public HSSRequestManager requestManager = null;

    /**
     * Indicates if we are in the opening process
     */
    public boolean opening = false;

    /**
     * Contains the display width for playing video
     */
    public int displayWidth = 0;

    /**
     * Contains the display height for playing video
     */
    public int displayHeight = 0;

    /**
     * Contains the display mode for playing video
     */
    public int displayMode = 0;

    /**
     * Contains the last requested position
     */
    public long lastPosition = -1;

    /**
     * The token used by the streaming request
     */
    public String token = null;

    /**
     * The URL of the license server
     */
    public String licenseUrl = null;

    /**
     * The license custom data as bytes
     */
    public byte[] licenseData = null;

    /**
     * The local source path
     */
    public String localSourcePath = null;

    /**
     * The URL of the Widevine license server
     */
    public String widevineLicenseUrl = null;

    /**
     * The Widevine license custom data as a string
     */
    public String customData = null;

    /**
     * The Playready license server URL
     */
    public String playreadyLicenseUrl = null;

    /**
     * The Playready license custom data as a string
     */
    public String certificateUrl = null;

    /**
     * The Marlin license token
     */
    public String drmScheme = null;

    /**
     * The type of the opened source: 1 for a token, 2 for a download, or -1 if not known
     */
    public int sourceType = -1;
    
    /**
     * The content id if present
     */
    public String externalObjectId = null;
    
    /**
     * Indicates if we can start playing the content or not
     */
    public boolean contentReady = false;
    
    /**
     * The DRM preferences, in order of priority
     */
    public List<Integer> drmPreferences = null;
    
    /**
     * Both open methods reset this to 0.
     */
    public long bitrateStartTime = 0;
    
    /**
     * The selected bitrate
     */
    public int selectedBitrate = -1;
    
    /**
     * Boxed so it can also hold null; both open methods reset it to null.
     */
    public Boolean drmPending = null;
    
    /**
     * The IP on which the media is being streamed
     */
    public String cdnIp = null;
    
    /**
     * The number of dropped frames since last stats
     */
    public int droppedFrames = 0;
    
    /**
     * The index of the audio level playing
     */
    public int audioLevelIndex = 0;
    
    /**
     * The time at which the content was opened
     */
    public long drmTimestamp = 0;
    
    /**
     * The default parameters used for each playback
     */
    public HashMap<String, String> defaultParams = new HashMap<String, String>();
    
    /**
     * Custom stats we want in play stats like user id, profile name, etc 
     */
    public HashMap<String, String> customStats = null;
    
    /**
     * True if the streams stats are disabled, false otherwise
     */
    public boolean statsDisabled = false;
    
    /**
     * Contains the custom HTTP headers if sets, or null 
     */
    public HashMap<String, String> customHttpHeaders = null;
    
    /**
     * The playback volume
     */
    public float playbackSpeed = 1.0f;
    
    
    /**
     * the type indicating the type of key request for widevine
     */
    public int keyRequestType = 1;
    
    /**
     * the max buffer length in ms to use for playing
     */
    public String maxBufferLength = "35000";

    /**
     * Indicates if the screen should stay on while playing
     */
    public boolean screenOnWhilePlaying = false;


    /**
     * The created player is passed as a plain Object together with its HSSPlayerType.
     */
    public static interface OnPlayerCreatedListener {
        void OnPlayerCreated(Object player, HSSPlayerType type);
    }
    
    
    /**
     * Contains the different player states
     */
    public enum PlayerState {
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

    /**
     * Logs the status of each key when the key statuses of a DRM session change
     */
    @TargetApi(23)
    public class KeyStatusChangeListener implements MediaDrm.OnKeyStatusChangeListener {

        private KeyStatusChangeListener() {
        }

        @Override
        public void onKeyStatusChange(MediaDrm drm, byte[] sessionId, List<MediaDrm.KeyStatus> keyInformation, boolean hasNewUsableKey) {

            HSSLog.d("HSSPlayer", "onKeyStatusChange, hasNewUsableKey: " + hasNewUsableKey);

            // With a null key list, only hasNewUsableKey is logged.
            if (keyInformation != null) {

                // Any exception while formatting key ids is caught and printed, so it does not
                // propagate back into the MediaDrm callback.
                try {

                    for (MediaDrm.KeyStatus status : keyInformation) {

                        HSSLog.d("HSSPlayer", "onKeyStatusChange, one KID is " + KeyIdUtils.toHex(status.getKeyId())
                                + ", status is " + status.getStatusCode());
                    }

                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * is prepared ? otherwise will prepare after setting the media
     */
    public boolean isPrepared = false;

    /**
     * Both open methods reset this to false.
     */
    public boolean extraFileLoaded = false;

    /**
     * volatile so a false written by reset() is seen by other threads that read it.
     */
    public volatile boolean running = true;
    
    /**
     * Indicates if the streaming has started or not since the last start
     */
    public boolean playbackStarted = false;
    
    /**
     * Contains the last error received during the DRM reading process
     */
    public int licenseErrorCode = 0;
    
    /**
     * Is the current player stopped by an user-side action ?
     */
    public boolean stopped = false;

    /**
     * Opens the content identified by the given token by contacting the API servers
     * and get the streaming URL and the needed parameters to play the content.
     * <p>
     * In case an error occurred, the {@link #setOnErrorListener(MediaPlayer.OnErrorListener) OnErrorListener}
     * listener will be called, to allow you to know what happened.
     * <p/>
     *  A {@link #setOnPreparedListener(MediaPlayer.OnPreparedListener) OnPreparedListerner} listener has to be set to
     *  know when the content has been completely loaded and is ready to be played.
     * @param token the token identifying the stream in the API
     */
    public synchronized void openToken(String token) throws IOException, IllegalArgumentException,
            SecurityException, IllegalStateException {

    	// The state becomes OPENING and info 1280 is sent before any check, so listeners see the
    	// open attempt even when it fails immediately below.
    	this.setState(PlayerState.OPENING);
    	this.notifyInfo(null, 1280, 0);

    	// Each early exit reports through dispatchError and returns before the current engine or
    	// playback is touched.
    	if(HSSAgent.isInitialized() == false) {
    		
    		this.dispatchError(null, 322, HSSAgent.getInitializeFailedReason());
    		return;
    		
    	}
    	
    	if (ProtectionState.instance.flagged) {
    		
    		this.dispatchError(null, 320, 0);
    		return;
    	}

    	// A null or empty token is rejected with error 9 before any running playback is stopped.
    	if (token == null || token.isEmpty()) {
    		
    		this.dispatchError(null, 9, 0);
    		return;
    	}
    	
    	// Reads the end position and reports stats for the previous content while its engine is
    	// still in place, before release() below.
    	if (engine != null && playStartTime > 0) {

    		endPosition = engine.getCurrentPosition();
    		reportPlayStats();
    	}
    	
    	// With an engine present it is released. Without one, stopPlayback is still attempted and
    	// any exception it throws is ignored, so the open never fails at this step.
    	if (engine != null) {
    		
    		release();
    		
    	} else {
    		
    		HSSLog.d("HSSPlayer", "openToken, stop player first");
    		try {
    			
    			this.stopPlayback();
    			
    		} catch (Exception e) {
    			
    			
    		}
    	}
    	
    	createHandlerThread();
    	
    	// Per-playback values are cleared before the new token is stored, so values from the
    	// previous content are not carried into this request or its stats.
    	this.externalObjectId = null;
		this.bitrateStartTime = 0;
		this.cdnIp = null;
		this.drmTimestamp =  System.currentTimeMillis();
		this.droppedFrames = 0;
		this.audioLevelIndex = 0;
    	this.startPosition = 0;
    	
    	this.download = null;
    	this.contentReady = false;
    	this.localSourcePath = null;
    	this.extraFileLoaded = false;
    	this.licenseErrorCode = 0;
    	this.isPrepared = false;
    	this.playbackStarted = false;
    	this.selectedBitrate = -1;
    	this.drmPending = null;
    	this.lastPosition = 0;
    	
    	this.token = token;
    	// sourceType 1 marks a token source; opening stays true while the service request is
    	// pending.
    	this.sourceType = 1;
    	this.opening = true;
    	
    	this.stopped = false;
    	
    	// reset stream infos
    	onBufferingUpdate(null, 0);

		// Registers for request callbacks before issuing the request.
		this.requestManager.registerListener(this);
		HashMap <String, String> params = new HashMap <String, String>();
		HashMap <String, String> headers = new HashMap <String, String>();
        // The ROM id from HSSAuthentManager is sent as a header with every play request.
        headers.put("X-Lgy-Hss-Rom-Id", HSSAuthentManager.instance.getRomId());

		// perform request
		params.put("delivery", "streaming");
		// "t" carries the token; "m" and "e" are both set to "play".
		params.put("t", this.token);
		params.put("m", "play");
        params.put("e", "play");

		this.onInfo(null, 257, 0);
		// Calls the "play" service at path "play/tsr"; the returned handle replaces activeHandle
		// as the current request.
		this.activeHandle = this.requestManager.addServiceRequest("play", "play/tsr", null, params, headers, null);
    }

    /**
     * Opens a stream URL
     * @param url the URL of the stream
     */
    public synchronized void openStreamURL(String url) throws IllegalArgumentException, SecurityException,
            IllegalStateException, IOException {

        openStreamURL(url, null, null, null);
    }

    /**
     * Opens a stream URL with external subtitles
     * @param url the URL of the stream
     * @param subtitlesUrl the URL of the external subtitles
     */
    public synchronized void openStreamURLWithExternalSubtitles(String url, String subtitlesUrl) throws IllegalArgumentException,
            SecurityException, IllegalStateException, IOException {

        openStreamURL(url, null, null, subtitlesUrl);
    }

    /**
     * Opens a configured downloaded media
     * <p>
     * In case an error occurred, the {@link #setOnErrorListener(MediaPlayer.OnErrorListener) OnErrorListener}
     * listener will be called, to allow you to know what happened.
     * <p/>
     *  A {@link #setOnPreparedListener(MediaPlayer.OnPreparedListener) OnPreparedListerner} listener has to be set to
     *  know when the content has been completely loaded and is ready to be played.
     * @param downloadId the identifier obtained after adding a media to the {@link HSSDownloadManager}
     */
    @SuppressLint("NewApi") 
    public synchronized boolean openDownload(long downloadId) {
    	
    	this.setState(PlayerState.OPENING);
    	this.notifyInfo(null, 1280, 0);
    	
    	if(HSSAgent.isInitialized() == false) {
    		
    		this.dispatchError(null, 322, HSSAgent.getInitializeFailedReason());
    		return (false);
    	}
    	
    	if (ProtectionState.instance.flagged) {
    		
    		this.dispatchError(null, 320, 0);
    		return (false);
    	}

        // Unlike openToken, a second call while opening is still true throws
        // IllegalStateException. The state has already been set to OPENING by then.
        if (this.opening) {
        	
        	throw(new IllegalStateException("Already opening a content"));
        }

        HSSLog.d("HSSPlayer", "opening download : " + downloadId);
        
        if (engine != null && playStartTime > 0) {

    		endPosition = engine.getCurrentPosition();
    		reportPlayStats();
    	}
    	
    	if (engine != null) {
    		
    		release();
    		
    	} else {
    	
	    	if (engine != null) {
	        	
	            try {
	            	
	                stopPlayback();
	    		
	            } catch (Exception e) {

	            }
	        }
    	}
    	
    	createHandlerThread();
    	
        this.contentReady = false;
        this.licenseErrorCode = 0;
        this.isPrepared = false;
        this.localSourcePath = null;
        this.playbackStarted = false;
        this.selectedBitrate = -1;
        this.drmPending = null;
        this.lastPosition = 0;
        this.extraFileLoaded = false;
        this.externalObjectId = null;
        this.token = null;
        this.bitrateStartTime = 0;
		this.cdnIp = null;
		this.drmTimestamp =  System.currentTimeMillis();
		this.droppedFrames = 0;
		this.audioLevelIndex = 0;
		this.startPosition = 0;
		this.licenseUrl = null;
		this.licenseData = null;
        
        // get download entity
        this.download = HSSDownloadManager.getInstance().getDownload(downloadId);

        // An unknown id returns false without an error being dispatched from this method, and the
        // fields above are already cleared.
        if(this.download == null) {

            return(false);
        }
        
        // check DRM validity
        if (!checkDrmValidity()) {

        	// Returning here happens before opening is set, so a later open is not blocked by the
        	// opening check.
        	return(false);
        }

        // From here the method returns true even when it dispatches an error. Later failures reach
        // callers only through the error listener.
        opening = true;
        sourceType = 2;
        token = download.getToken();
        externalObjectId = download.getCID();
		this.widevineLicenseUrl = download.getWidevineLicenseUrl();
		this.drmScheme = download.getMarlinLicenseToken();
		this.playreadyLicenseUrl = download.getPlayreadyLicenseUrl();
		// certificateUrl receives the download's license custom data, the same string stored as
		// bytes in licenseData below.
		this.certificateUrl = download.getLicenseCustomData();
		this.licenseUrl = download.getLicenseUrl();
		// getBytes() encodes with the platform default charset. Null custom data leaves
		// licenseData null.
		this.licenseData = (download.getLicenseCustomData() != null) ? download.getLicenseCustomData().getBytes() : null;

        if (opening) {

            if(engine == null) {

                createEngine();

            } else {

            	stopPlayback();
            }	            

            // clearCodecs is only called from API 16 on, the level at which Android's MediaCodec
            // is available.
            if (Build.VERSION.SDK_INT >= 16) {

                HardwareCodec.clearCodecs();
            }

            stopped = false;
            this.contentReady = false;

            // createEngine can leave engine null. That case is reported as error 5 and the method
            // still returns true.
            if (engine == null) {

                dispatchError(null, 5, 0);
                return (true);

            } else {

            	HSSLog.d("HSSPlayer", "player ready, setting params now");

                // Downloads with property 2 get the native io callback and need the "s" file in
                // the download folder. Any other download sets the callback to 0 instead.
                if (download.hasProperty(2L)) {

                	long io_callback = jni_get_io_callback();
                	engine.setIoCallback(io_callback);
                	HSSLog.d("HSSPlayer", "io callback is : " + io_callback);
                	
                    // A missing "s" file is reported as error 2 before anything is opened.
                    if (!FileUtils.exists(HSSDownloadManager.getInstance().getFilePath(download.getDownloadFolder(), "s"))) {
                    	HSSLog.e("HSSPlayer", "slice file missing");
                    	dispatchError(null, 2, 0);
                    	return (true);
                    }

                } else {
                	
                	engine.setIoCallback(0L);
                }

                // While the download is not DONE, the player listens to download events and caps
                // max_buffer_length at 15000 ms.
                if (download.getState() != HSSDownloadState.DONE) {
                    
                    HSSDownloadManager.getInstance().registerDownloadListener(this);
                }
                
                if (download.getState() != HSSDownloadState.DONE) {
                	
                	// The 15000 also goes into defaultParams, so it remains there after this
                	// playback unless setParam replaces it.
                	defaultParams.put("max_buffer_length", "15000");
                	engine.setParam("max_buffer_length", "15000");
                }

                // build the global path to the local resource
                String fullUrl = HSSDownloadManager.getInstance().getLocalPath(download);

                // Fragmentation type 0 opens the local path directly and needs the "m" file. The
                // cache folder and forced levels are set to null here, whereas the fragmented
                // branch sets them.
                if(download.getFragmentationType() == 0) {
                	
                	if (!FileUtils.exists(HSSDownloadManager.getInstance().getFilePath(download.getDownloadFolder(), "m"))) {
                    	HSSLog.e("HSSPlayer", "main file missing");
                    	dispatchError(null, 2, 0);
                    	return (true);
                    }
                    
                    engine.setParam("cache_folder", null);
                    engine.setParam("force_video_level", null);
                    engine.setParam("force_audio_level", null);

                } else {
                	
                	// Other types need the "pls" playlist file. The URL becomes "local" followed
                	// by the main URL, the cache folder is the download folder, the video level is
                	// the download's forced level, and the audio level is forced to 0.
                	String playlistPath = HSSDownloadManager.getInstance().getFilePath(download.getDownloadFolder(), "pls");
                	
                	if (!FileUtils.exists(playlistPath)) {
                    	HSSLog.e("HSSPlayer", "playlist file missing: " + playlistPath);
                    	dispatchError(null, 2, 0);
                    	return (true);
                    }

                	fullUrl = MessageBuilder.of("local").append(download.getMainUrl()).toString();
                	
                	HSSLog.d("HSSPlayer", "using url for download: " + fullUrl + ", with forced video level=" + download.getForcedVideoLevel());
                	HSSLog.d("HSSPlayer", "cache folder is " + download.getDownloadFolder());
                	
                	engine.setParam("cache_folder", download.getDownloadFolder());
                	engine.setParam("force_video_level", MessageBuilder.of("").append(download.getForcedVideoLevel()).toString());
                	engine.setParam("force_audio_level", "0");
                }

                MessageBuilder.logDebug("opening url ", fullUrl, "HSSPlayer");
                int r = engine.open(fullUrl, false);

                // opening goes false right after open, whatever the result. A nonzero result is
                // forwarded as the error code.
                opening = false;

                if (r != 0) {

                	dispatchError(null, r, 0);
                }

            }
        }

        return (true);
    }


    /**
     * Selects a specific track from the list of tracks
     * <p>
     * This method must be called in the {@link #setOnPreparedListener(MediaPlayer.OnPreparedListener) OnPreparedListerner} event only,
     * as all data will be still available for you at this point. In other events, you run the
     * risk of getting no tracks at all or empty ones.
     * <p/>
     * @param tracktype the selected track category
     * @param index the position of the selected track in the array
     * @return true if a track has been selected, false otherwise
     */
    public boolean selectTrack(LgyTrack.TrackType tracktype, int index) {
        // Returns false when there is no engine.
        if(engine != null) {
        	return(this.engine.selectTrack(tracktype, index));
        	
        }
        return(false);
    }

    /**
     * Sets the surface holder, needed to display the video
     * @param holder a valid SurfaceHolder object
     */
    public void setDisplay(SurfaceHolder holder, int width, int height, int mode) {

    	if (holder != null) {
    		
	    	// A holder whose surface is not valid is replaced by null. The engine then receives
	    	// null, while the width, height and mode are still stored.
	    	if (!holder.getSurface().isValid()) {
	    		
	    		HSSLog.e("HSSPlayer", "setDisplay called with invalid surface, ignore");
	    		
	    		holder = null;
	    	}
    	}
    	
        surfaceHolder = holder;
        this.displayWidth = width;
        this.displayHeight = height;
        this.displayMode = mode;

        HSSLog.d("HSSPlayer", "setDisplay called");
        if(engine != null) {

        	engine.setDisplay(surfaceHolder, width, height, mode);
        }
    }
    
	/**
	 * Sets the surface 
	 * @param surface a valid Surface object
	 */
    public void setSurface(Surface surface) {
    	
    	// Stored even with no engine; forwarded only to a live engine.
    	this.surface = surface;

    	if(this.engine != null) {
    		
    		this.engine.setSurface(surface);
    	}
    }

    /**
     * Sets the container used to display the subtitles
     * @param container a valid FrameLayout object
     */
    public void setSubtitlesContainer(FrameLayout container) {

        // Stored even with no engine; forwarded only to a live engine.
        videoContainer = container;

        if (engine != null) {

        	engine.setSubtitlesContainer(container);
        }
    }

    /**
     * Sets the desired volume
     */
    public void setVolume(float value) {

    	// The volume value is stored in playbackSpeed.
    	playbackSpeed = value;
    	if(this.engine != null) {
			
    		this.engine.setVolume(value);
		}
    	
    }
    
    /**
     * Sets the audio delay in milliseconds to have lips-sync
     * @param ms the audio delay
     */
    public void setAudioDelay(int ms) {
    	
    	this.audioDelay = ms;
    	if (this.engine != null) {
    		
    		this.engine.setAudioDelay(ms);
    	}
    }
    
    /**
     * Sets auto adjust for bluetooth audio delay
     * @param autoAdjust true to adjust the delay automatically
     * @param pollIntervalMs the poll interval in milliseconds
     */
    public void setAutoAdjustBluetoothDelay(boolean autoAdjust, int pollIntervalMs) {
    	
    	this.autoAdjustBluetooth = autoAdjust;
    	this.pollIntervalMs = pollIntervalMs;
    	
    	if (this.engine != null) {
    		
    		this.engine.setAutoAdjustBluetoothDelay(autoAdjust, pollIntervalMs);
    	}
    	
    }
    

    /**
     * Starts the media playback
     * @return 0 if everything went fine
     */
    public int start() {
    	
        // Returns -1 with no engine, before any state or info change.
        if (engine == null) {

            return(-1);
        }
        
        // The state, the 1281 info event, the wake lock and audioSessionActive are set before the
        // DRM check. When the check fails, -1 is returned with them left set.
        setState(PlayerState.PLAYING);
        notifyInfo(null, 1281, 0);
    
        ScreenWakeLock.set(300);
        audioSessionActive = true;
    	
    	if (!checkDrmValidity()) {
    		
    		return(-1);
    	}

        int result = engine.start();
        if(result == 0) {
        	
        	// playStartTime is set only on a successful start. Pause, seek and new opens report
        	// stats only when it is above 0.
        	playStartTime = System.currentTimeMillis();
        }

        return(result);
    }

    /**
     * Stops the media playback
     * @return 0 if everything went fine
     */
    public int stop() {

    	// The 1284 info event is sent before stopPlayback runs.
    	notifyInfo(null, 1284, 0);

    	return(stopPlayback());
    }

    /**
     * Pauses the media playback
     * @return 0 if everything went fine
     */
    public int pause() {
    	
    	// Returns -1 with no engine and sends no info event.
    	if (engine == null) return(-1);
    	
        notifyInfo(null, 1282, 0);
        
        // Stats are reported only once playback has started. playStartTime is not reset here.
        if(playStartTime > 0) {
        
        	endPosition = engine.getCurrentPosition();

        	reportPlayStats();
        }
        
        // The wake lock is cleared only while a session is marked active, so repeated pauses clear
        // it once.
        if(audioSessionActive) {
        
        	ScreenWakeLock.set(0);
            audioSessionActive = false;
        }

        return(engine.pause());
    }

    /**
     * Releases the player
     */
    public void release() {

        releaseEngine(true);
    }

    /**
     * Resets the player
     */
    public void reset() {

        // stopped and running are cleared even when there is no engine. Only with an engine is it
        // released, passing false where release() passes true, and opening cleared.
        stopped = true;
        running = false;

        if (engine == null) {

            return;
        }

        releaseEngine(false);
        opening = false;
    }

    /**
     * Sets the media playback head position.
     * Also do a seek action
     * @param fromMs the new position (in ms)
     * @return true if the seek action has been ordered to the player
     */
    public boolean setPosition(long fromMs) {
    	
        // Returns false with no engine, before the state changes to SEEKING.
        if (engine == null) {
            return false;
        }
        
        HSSLog.d("HSSPlayer", "ask seek to " + fromMs);

        setState(PlayerState.SEEKING);
        notifyInfo(null, 1283, 0);

        // Only the seek target is capped by getMaximumPosition. With a maximum of 60,000 and
        // fromMs of 90,000, the engine seeks to 60,000 while startPosition below records 90,000.
        long targetMs = Math.min(getMaximumPosition(), fromMs);

        // when seeking, save playback time
        if(playStartTime > 0) {

        	// The position is read before the seek so the stats cover the segment played up to
        	// here. playStartTime is then restarted so the next report counts from the seek.
        	endPosition = engine.getCurrentPosition();

        	reportPlayStats();

        	playStartTime = System.currentTimeMillis();
        }

        startPosition = fromMs;

        HSSLog.d("HSSPlayer", "will seek to " + fromMs);
        return(engine.seekTo(targetMs));
    }

    /**
     * Sets the player position when streaming live events
     * @param fromTimeOffset the time offset
     * @return the result of the engine, or false if there is no engine
     */
    public boolean setLivePosition(long fromTimeOffset) {
	    
	    // Returns false when there is no engine.
	    if (engine != null) {
	        
	        return engine.setLivePosition(fromTimeOffset);
	    }
	    return(false);
	}
    
    /**
     * Sets the license token if using Marlin
     * @param token the license token
     */
    public void setMarlinLicenseToken(String token) {
    	
        // The Marlin token is stored in drmScheme.
        this.drmScheme = token;
    }
    
    /**
     * Sets the license server url if using Widevine
     * @param url the license URL
     */
    public void setWidevineLicenseUrl(String url) {
    	
        this.widevineLicenseUrl = url;
    }
    
    /**
     * Sets the CUSTOM_DATA header if using Widevine
     * @param data the default CUSTOM_DATA header
     */
    public void setWidevineCustomData(String data) {
    	
        // Stored in customData, separate from the Playready custom data kept in certificateUrl.
        this.customData = data;
    }

    /**
     * Sets the license server url and the custom data if using Playready
     * @param licenseUrl the license URL
     * @param customData the custom data
     */
    public void setPlayreadyLicenseUrlAndCustomData(String licenseUrl, String customData) {
    	
        this.playreadyLicenseUrl = licenseUrl;
        // The Playready custom data is stored in certificateUrl.
        this.certificateUrl = customData;
    }
	    
    /**
     * Sets the type of key request to use
     */
    public void setWidevineLicenseRequestType(int type) {
    	
    	// The default value is 1.
    	this.keyRequestType = type;
    }

    /**
     * Sets the DRM preferences
     * @param list the list of preferences, in the required order (first has the highest priority)
     */
    public void setDRMPreferences(List<Integer> list) {
    	
    	// The list is kept by reference; its order sets the priority.
    	this.drmPreferences = list;
    }
    
    /**
     * Sets the bonus DRM time
     * @param time the bonus time in milliseconds (default is 24 hours)
     */
    public void setBonusDRMTime(long time) {
    	
    	// Clamps to the range 0 to 86,400,000 ms (24 hours). For example, 90,000,000 becomes
    	// 86,400,000, -5 becomes 0, and 3,600,000 is kept as is.
    	if (time > (24 * 60 * 60 * 1000)) {
    		
    		bonusDRMTime = 24 * 60 * 60 * 1000;
    		
    	} else if (time < 0) {
    		
    		bonusDRMTime = 0;
    		
    	} else {
    		
    		bonusDRMTime = time;
    	}
    }

	    /**
	     * A null key or value is ignored. Values go only to defaultParams, not to a live engine;
	     * max_buffer_length is also copied to maxBufferLength.
	     */
	    public void setParam(String key, String value) {

	        if (key != null) {

	            if (value != null) {

	            	if(key.equals("max_buffer_length")) {
	            		
	            		maxBufferLength = value;
	            	}
	            	
	                defaultParams.put(key, value);

	            }
	        }
	    }

    /**
     * Sets custom HTTP headers sent with the player's requests, or removes them if null
     * @param headers the headers
     */
    public void setCustomHTTPHeaders(HashMap<String, String> headers) {

        // The map is kept by reference, but the header string is built once. Later changes to the
        // map do not reach "headers" until this is called again.
        customHttpHeaders = headers;

        if (headers != null) {

            // Each entry becomes "key: value\r\n", so {"A": "1"} gives "A: 1\r\n". Order follows
            // HashMap iteration and is unspecified. An empty map yields an empty string rather
            // than a removal.
            StringBuilder builder = new StringBuilder();

            for (String key : headers.keySet()) {

                builder.append(key);
                builder.append(": ");
                builder.append(headers.get(key));
                builder.append("\r\n");
            }

            defaultParams.put("headers", builder.toString());

            if (engine != null) {

                engine.setParam("headers", builder.toString());
            }

        } else {

            // Null removes the headers from the defaults and sets the engine parameter to null.
            defaultParams.remove("headers");

            if (engine != null) {

                engine.setParam("headers", null);
            }
        }
    }

    /**
     * Sets the HTTP headers to filter, or removes them if null
     * @param headers the header names
     */
    public void setFilteredHTTPHeaders(ArrayList<String> headers) {

        if (headers != null) {

            StringBuilder builder = new StringBuilder();

            // Each name is followed by "\r\n", so ["A", "B"] gives "A\r\nB\r\n". An empty list
            // yields an empty string.
            for (String header : headers) {

                builder.append(header);
                builder.append("\r\n");
            }

            defaultParams.put("filtered_headers", builder.toString());

            if (engine != null) {

                engine.setParam("filtered_headers", builder.toString());
            }

        } else {

            defaultParams.remove("filtered_headers");

            if (engine != null) {

                engine.setParam("filtered_headers", null);
            }
        }
    }

    /**
     * Sets custom stats
     * @param stats the custom stats
     */
    public void setCustomStats(HashMap<String, String> stats) {

        // The map is kept by reference.
        customStats = stats;
    }

    /**
     * Disables or enables the streams stats
     * @param disabled true to disable the stats
     */
    public void setStatsDisabled(boolean disabled) {

        statsDisabled = disabled;
    }

    /**
     * Sets whether the screen should stay on while playing
     * @param screenOn true to keep the screen on
     */
    public void setScreenOnWhilePlaying(boolean screenOn) {

        screenOnWhilePlaying = screenOn;

        if (engine != null) {

            engine.setScreenOnWhilePlaying(screenOn);
        }
    }

    /**
     * Registers an Info Listener.
     * Every event from the player is looked at by this method.
     * @param listener The info listener
     */
    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        // Replaces only the single info listener; listeners added with registerOnInfoListener are
        // kept.
        infoListener = listener;
    }
    
    /**
     * Registers an Extra Info Listener.
     * When an extra info event occurs, it is sent to this Listener
     * @param listener The info listener
     */
    public void setExtraInfoListener(LgyPlayer.ExtraInfoListener listener) {
        extraInfoListener = listener;
    }

    /**
     * Registers an Error Listener.
     * Any error from the player will be sent to this listener
     * @param listener The error listener
     */
    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        errorListener = listener;
    }

    /**
     * Registers a Prepared Listener.
     * This method is called when the player is ready to play the media.
     * @param listener The prepared listener
     */
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    /**
     * Registers a Completion Listener.
     * This method is called when the player reaches the end of the stream or file.
     * @param listener The completion listener
     */
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

	/**
	 * Registers an Buffering Listener.
	 * @param listener The buffering listener
	 */
    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
        bufferingListener = listener;
    }
    
    /**
     * Registers a subtitle Listener.
     * This method is called every time the player launches an event about subtitles (new line, end of line, etc).
     * @param listener The subtitle listener
     */
    public void setOnSubtitleEventListener(LgyPlayer.OnSubtitleEventListener listener) {
    	
        subtitleListener = listener;
        if (engine != null) engine.setOnSubtitleEventListener(listener);
    }
    
    /**
     * Registers an adaptive streaming Listener.
     * It reports values about the download speed, for instance to build graphs about current data rate.
     * @param listener The adaptive streaming listener
     */
    public void setAdaptiveStreamingListener(LgyPlayer.AdaptiveStreamingListener listener) {
        
    	// Replaces only the single adaptive listener; registered ones are kept.
    	adaptiveListener = listener;
    }
    
    /**
     * Registers an Video Size Listener.
     * This method is called every time the video size changes.
     * @param listener The video size listener
     */
    public void setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener listener) {
        videoSizeListener = listener;
    }
    
    /**
     * Registers an OnPlayerCreatedListener listener.
     * Will be called when the player is initialized
     * @param listener The listener for player creation
     */
    public void setOnPlayerCreatedListener(OnPlayerCreatedListener listener) {
    	
    	this.playerCreatedListener = listener;
    }
    
    /**
     *  registers a new info listener, useful if you need two modules to listen to the player events
     * @param listener the listener to add
     */
    public void registerOnInfoListener(MediaPlayer.OnInfoListener listener) {
    	// Duplicates by equals are skipped. The single listener set via setOnInfoListener is
    	// separate from this list.
    	if (!infoListeners.contains(listener)) infoListeners.add(listener);
    }
    
    /**
     * unregisters a registered info listener
     * @param listener the listener to remove
     */
    public void unregisterOnInfoListener(MediaPlayer.OnInfoListener listener) {
    	infoListeners.remove(listener);
    }
    
    /**
     *  registers a new extra info listener, useful if you need two modules to listen to the player info messages
     * @param listener the listener to add
     */
    public void registerExtraInfoListener(LgyPlayer.ExtraInfoListener listener) {
    	if (!extraInfoListeners.contains(listener)) extraInfoListeners.add(listener);
    }
    
    /**
     * unregisters a registered extra info listener
     * @param listener the listener to remove
     */
    public void unregisterExtraInfoListener(LgyPlayer.ExtraInfoListener listener) {
    	extraInfoListeners.remove(listener);
    }
    
    /**
     *  registers a new error listener, useful if you need two modules to listen to the player events
     * @param listener the listener to add
     */
    public void registerErrorListener(MediaPlayer.OnErrorListener listener) {
    	if (!errorListeners.contains(listener)) errorListeners.add(listener);
    }
    
    /**
     * unregisters a registered error listener
     * @param listener the listener to remove
     */
    public void unregisterErrorListener(MediaPlayer.OnErrorListener listener) {
    	errorListeners.remove(listener);
    }
    
    /**
     *  registers a new prepared listener, useful if you need two modules to listen to the player events
     * @param listener the listener to add
     */
    public void registerOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
    	if (!preparedListeners.contains(listener)) preparedListeners.add(listener);
    }
    
    /**
     * unregisters a registered prepared listener
     * @param listener the listener to remove
     */
    public void unregisterOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
    	preparedListeners.remove(listener);
    }
    
    /**
     *  registers a new completion listener, useful if you need two modules to listen to the player events
     * @param listener the listener to add
     */
    public void registerOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		if (!completionListeners.contains(listener)) completionListeners.add(listener);
	}
	
    /**
     * unregisters a registered completion listener
     * @param listener the listener to remove
     */
	public void unregisterOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		completionListeners.remove(listener);
	}
	
    /**
     *  registers a new buffering listener, useful if you need two modules to listen to the player events
     * @param listener the listener to add
     */
    public void registerOnBufferingListener(MediaPlayer.OnBufferingUpdateListener listener) {
    	if (!bufferingListeners.contains(listener)) bufferingListeners.add(listener);
    }
    
    /**
     * unregisters a registered buffering listener
     * @param listener the listener to remove
     */
    public void unregisterOnBufferingListener(MediaPlayer.OnBufferingUpdateListener listener) {
    	bufferingListeners.remove(listener);
    }
    
    /**
     *  registers a new adaptive listener, useful if you need two modules to listen to the player events
     * @param listener the listener to add
     */
    public void registerAdaptiveStreamingListener(LgyPlayer.AdaptiveStreamingListener listener) {
    	if (!adaptiveListeners.contains(listener)) adaptiveListeners.add(listener);
    }
    
    /**
     * unregisters a registered adaptive streaming listener
     * @param listener the listener to remove
     */
    public void unregisterAdaptiveStreamingListener(LgyPlayer.AdaptiveStreamingListener listener) {
    	adaptiveListeners.remove(listener);
    }

    /**
     *  registers a new video size listener, useful if you need two modules to listen to the player events
     * @param listener the listener to add
     */
    public void registerOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener listener) {
    	if (!videoSizeListeners.contains(listener)) videoSizeListeners.add(listener);
    }
    
    /**
     * unregisters a registered video size listener
     * @param listener the listener to remove
     */
    public void unregisterOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener listener) {
    	videoSizeListeners.remove(listener);
    }
}
