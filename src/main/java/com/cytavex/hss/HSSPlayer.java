/*
 * Plays streamed or downloaded media through a native engine behind a MediaPlayer-style API, and
 * runs the DRM setup that the engine asks for through callbacks. Each open call (openToken,
 * openStreamURL, openDownload, open) first reports stats for the previous play and releases or
 * stops the engine, then clears per-play state, makes sure the handler thread exists and hands a
 * URL or local path to an engine. openToken first asks the API server for the stream URL and
 * license settings and continues in onHSSRequestComplete. During opening the engine calls
 * getPreferedModule and initModule, which block the engine's thread on drmLock or libraryLock
 * while MediaDrm creation, provisioning and license requests run on the handler thread or in
 * request callbacks. Engine events pass through onInfo, onError, onPrepared and similar methods to
 * one settable listener plus a list of registered listeners. Play, error and license statistics go
 * to the stats manager on stop, pause, seek, completion and errors.
 */
package com.cytavex.hss;
import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaDrm;
import android.media.MediaPlayer;
import android.media.MediaRouter;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.widget.FrameLayout;
import com.cytavex.hss.listeners.HSSDownloadListener;
import com.cytavex.hss.listeners.HSSRequestListener;
import com.cytavex.player.LgyPlayer;
import com.cytavex.splayer.SPlayerModuleInitHandler;
import com.cytavex.tools.security.utils.ByteUtils;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import unnamed.PlayerListener;
import unnamed.HSSPlayerCallbacks;
import unnamed.PlayerEngine;
import android.annotation.SuppressLint;
import android.app.UiModeManager;
import android.content.res.Configuration;
import android.media.MediaDrm.CryptoSession;
import android.media.MediaDrm.KeyStatus;
import android.media.MediaDrm.OnEventListener;
import android.media.MediaDrm.OnKeyStatusChangeListener;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnVideoSizeChangedListener;
import android.media.NotProvisionedException;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import com.cytavex.drm.Constraints;
import com.cytavex.hss.data.HSSError;
import com.cytavex.hss.downloads.HSSDownloadError;
import com.cytavex.hss.downloads.HSSDownloadState;
import com.cytavex.hss.downloads.HSSDownloadStatus;
import com.cytavex.hss.utils.HSSUtils;
import com.cytavex.player.HardwareCodec;
import com.cytavex.player.LgyPlayer.AdaptiveStreamingListener;
import com.cytavex.player.LgyPlayer.ExtraInfoListener;
import com.cytavex.player.LgyPlayer.OnSubtitleEventListener;
import com.cytavex.player.LgyTrack;
import com.cytavex.tools.data.utils.FileUtils;
import com.cytavex.tools.requests.handlers.RequestErrors;
import com.cytavex.tools.security.CryptoManager;
import com.cytavex.tools.security.utils.EncodingUtils;
import com.cytavex.tools.security.utils.HexUtils;
import com.cytavex.tools.security.utils.SecurityUtils;
import com.evvivia.hss.utils.WidevineCencHeaderOuterClass;
import com.google.protobuf.ByteString;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.ListIterator;
import org.apache.http.Header;
import unnamed.AudioOutput;
import unnamed.DrmLevelManager;
import unnamed.DrmUtils;
import unnamed.FingerprintManager;
import unnamed.GlobalConfig;
import unnamed.HSSSecurityManager;
import unnamed.LgyEngine;
import unnamed.LibraryStatusListener;
import unnamed.LicenseStore;
import unnamed.MessageBuilder;
import unnamed.NativePlayerEngine;
import unnamed.PlayerConfig;
import unnamed.PowerHelper;
import unnamed.ProtectionState;
import unnamed.RequestCallback;
import unnamed.RequestManager;
import unnamed.ScreenWakeLock;
import unnamed.SecurityStatusListener;
import unnamed.TvOutDetector;
import unnamed.WidevineManager;

/**
 * The main class for playing streams or downloaded media.
 * <p>
 * This class follows as much as possible the API of the {@link MediaPlayer} class.
 * </p>
 * <p>
 * This class needs {@link HSSAgent} to be initialized before being used.
 * </p>
 */

public class HSSPlayer  
    implements HSSDownloadListener, PlayerListener, HSSRequestListener, 
    MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, 
    SPlayerModuleInitHandler, HSSPlayerCallbacks, LgyPlayer.AdaptiveStreamingListener, 
    MediaPlayer.OnBufferingUpdateListener, LgyPlayer.ExtraInfoListener, MediaPlayer.OnVideoSizeChangedListener,
    LibraryStatusListener, SecurityStatusListener {

    /**
     * Logs the key status changes reported by a MediaDrm
     */
    @TargetApi(23)
    public class KeyStatusChangeListener implements MediaDrm.OnKeyStatusChangeListener {
        public KeyStatusChangeListener() {}

        @Override
        public void onKeyStatusChange(MediaDrm drm, byte[] sessionId, List<MediaDrm.KeyStatus> keyInformation, boolean hasNewUsableKey) {
            HSSLog.d("HSSPlayer", "onKeyStatusChange, hasNewUsableKey: " + hasNewUsableKey);
            // keyInformation may be null, in which case only the hasNewUsableKey line is logged;
            // an exception while reading any key status ends the loop and is only printed, so a
            // bad entry hides the entries after it.
            if (keyInformation != null) {
                try {
                    for (MediaDrm.KeyStatus status : keyInformation) {
                        HSSLog.d("HSSPlayer",
                                "onKeyStatusChange, one KID is " + ByteUtils.toHex(status.getKeyId()) + ", status is "
                                + status.getStatusCode());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Callback interface to notify when the player instance is created
     *
     */
    public interface OnPlayerCreatedListener {
        /**
         * Receives the engine's own player object and the kind of engine that made it:
         * createEngine reports TYPE_LGYSDRMPLAYER and open(String) reports TYPE_NATIVEPLAYER, each
         * right after the engine has been wired.
         */
        void OnPlayerCreated(Object player, HSSPlayerType type);
    }
    
    public static boolean sLibraryChecked;
    /**
     * Key under which the Widevine MediaDrm, its DrmEventListener and its key status listener are
     * stored in the per-player maps; getSpecificData also returns it for tag 4096 of module 3.
     */
    public static UUID widevineUuid = UUID.fromString("edef8ba9-79d6-4ace-a3c8-27dcd51d21ed");
    public static boolean sNativeReady = false;
    public static boolean sHardwareChecked = false;

    static {
        // Looks up the hidden SystemProperties class once when this class loads; a
        // ClassNotFoundException is swallowed, and getChipsetName catches its own reflection
        // failures and then returns an empty string.
        try {
            Class.forName("android.os.SystemProperties");
        } catch (ClassNotFoundException e1) {
        }
    }
	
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
		
		/**
		 * Set by onBufferingUpdate when the engine reports 0 percent or less; a later update of
		 * 100 or more moves the state back to PLAYING.
		 */
		BUFFERING
	};
    
    /**
     * Created lazily by createHandlerThread, which does nothing while this is non-null; release2
     * with clean set clears it and quits the old thread, so the next open builds a fresh thread
     * and handler.
     */
    public HandlerThread handlerThread;

	// player handler
	public Handler handler;
    /**
     * Last delay passed to setAudioDelay; getAudioDelay overwrites it with the engine's value
     * whenever an engine exists, so it only matters while no engine is built.
     */
    public int audioDelay = 0;

    /**
     * Stored together with autoAdjustBluetooth by setAutoAdjustBluetoothDelay and forwarded at
     * once to a live engine.
     */
    public int pollIntervalMs = 250;
    
    public boolean autoAdjustBluetooth = true;
    
    /**
     * Error code: This indicates that no drm handler could be created
     */
    public static final int ERROR_DRM_NO_HANDLER = 1;
    /**
     * Error code: opening drm session failed
     */
    public static final int ERROR_DRM_OPEN_SESSION = 2;
    /**
     * Error code: drm decryption failed
     */
    public static final int ERROR_DRM_DECRYPT = 3;
    /**
     * Error code: too many DRM schemes were detected
     */
    public static final int ERROR_DRM_TOO_MANY_SCHEMES = 4;
    /**
     * Error code: the DRM scheme is not supported
     */
    public static final int ERROR_DRM_UNSUPPORTED_SCHEME = 5;
    /**
     * The DRM codes in this block travel as the extra value of errors whose what is 8 (ERROR_DRM);
     * onError remaps extras 13, 16, 18 and 20. Several values repeat the general codes further
     * down, so a code has to be read together with its what.
     */
    public static final int ERROR_DRM_FFMPEG_MODIFIED = 6;
    /**
     * Error code: drm agent initialization failed
     */
    public static final int ERROR_DRM_AGENT_INITIALIZATION_FAILED = 7;
    /**
     * Error code: contacting drm license server failed
     */
    public static final int ERROR_DRM_LICENSE_REQUEST_CONNECTION_FAILED = 8;
    /**
     * Error code: drm license server returned an error
     */
    public static final int ERROR_DRM_LICENSE_REQUEST_RESPONSE_ERROR = 9;
    /**
     * Error code: drm license returned from the server cannot be read (format error)
     */
    public static final int ERROR_DRM_LICENSE_FORMAT_INVALID = 10;
    /**
     * Error code: drm license is expired
     */
    public static final int ERROR_DRM_LICENSE_EXPIRED = 11;
    /**
     * Error code: drm license key doesn't match the content key
     */
    public static final int ERROR_DRM_LICENSE_KEY_MISMATCH = 12;
    /**
     * Error code: drm license constraints
     */
    public static final int ERROR_DRM_LICENSE_CONSTRAINTS = 13;
    /**
     * Error code: content has invalid init data
     */
    public static final int ERROR_DRM_INVALID_INIT_DATA = 14;
    /**
     * Error code: drm certificates are missing
     */
    public static final int ERROR_DRM_MISSING_CERTIFICATES = 15;
    /**
     * Error code: device has been rooted
     */
    public static final int ERROR_DRM_DEVICE_ROOTED = 16;
    /**
     * Error code: shared object missing
     */
    public static final int ERROR_DRM_MISSING_SHARED_OBJECT = 17;
    /**
     * Error code: blocked by fingerprinting
     */
    public static final int ERROR_DRM_BLOCKED_BY_FINGERPRINT = 18;
    /**
     * Error code: drm agent corrupted
     */
    public static final int ERROR_DRM_AGENT_CORRUPTED = 19;
    /**
     * Error code: the license key ID doesn't match the content key ID
     */
    public static final int ERROR_DRM_LICENSE_KID_MISMATCH = 20;
    /**
     * Error code: drm license installation failed
     */
    public static final int ERROR_DRM_LICENSE_INSTALL_FAILED = 21;
    
    /**
     * Error code: the device must connect
     */
    public static final int ERROR_DEVICE_MUST_CONNECT = 321;
    
    /**
     * Error code: unknown error
     */   
    public static final int ERROR_UNKNOWN = 1;    
    /**
     * Error code: file / io error
     */
    public static final int ERROR_FILE_IO = 2;    
    /**
     * Error code: content format is unknown
     */
    public static final int ERROR_FORMAT_UNKNOWN = 3;    
    /**
     * Error code: codec is unknown
     */
    public static final int ERROR_CODEC_UNKNOWN = 4;
    /**
     * Error code: not initialized
     */
    public static final int ERROR_NOT_INITIALIZED = 5;    
    /**
     * Error code: not prepared
     */
    public static final int ERROR_NOT_PREPARED = 6;    
    /**
     * Error code: no content is currently playing in the player
     */
    public static final int ERROR_NOT_PLAYING = 7;
    /**
     * Error code: drm error encountered
     */
    public static final int ERROR_DRM = 8;
    /**
     * Error code: invalid parameters
     */
    public static final int ERROR_INVALID_PARAMS = 9;
    /**
     * Error code: invalid operation
     */
    public static final int ERROR_INVALID_OPERATION = 10;
    /**
     * Error code: not enough memory
     */
    public static final int ERROR_OUT_OF_MEMORY = 11;
    /**
     * Error code: not supported
     */
    public static final int ERROR_NOT_SUPPORTED = 12;
    /**
     * Error code: a timeout occured
     */
    public static final int ERROR_TIMEOUT = 13;
    /**
     * Error code: end of the live stream
     */
    public static final int ERROR_LIVE_EOF = 24;

    /**
     * onError replaces what -5 or 2 by this value when HSSConnectionManager reports no connection,
     * so listeners see an offline error instead of a generic failure.
     */
    public static final int ERROR_OFFLINE = 23;

    /**
     * Error code: the stream is unauthorized
     */
    public static final int ERROR_STREAM_UNAUTHORIZED = 22;

    /**
     * Error code: unknown drm error
     */
    public static final int ERROR_DRM_UNKNOWN = 23;

    /**
     * Error code: no drm rights
     */
    public static final int ERROR_DRM_NO_RIGHTS = 22;

    /**
     * Error code: drm not allowed on Android TV boxes
     */
    public static final int ERROR_DRM_ANDROID_TV_BOX_NOT_ALLOWED = 25;

    /**
     * Error code: drm not allowed on Android TV
     */
    public static final int ERROR_DRM_ANDROID_TV_NOT_ALLOWED = 24;

    /**
     * Error code: drm not allowed on Android emulators
     */
    public static final int ERROR_DRM_ANDROID_EMULATOR_NOT_ALLOWED = 26;

    /**
     * Error code: the drm agent could not be initialized
     */
    public static final int ERROR_COULD_NOT_INIT_DRM_AGENT = 0x103;

    /**
     * Error code: the device ID is unavailable
     */
    public static final int ERROR_DEVICE_ID_UNAVAILABLE = 0x111;

    /**
     * Error code: the device is blocked
     */
    public static final int ERROR_DEVICE_BLOCKED = 0x140;

    /**
     * Error code: no drm agent available
     */
    public static final int ERROR_NO_DRM_AGENT_AVAILABLE = 336;

    /**
     * Error code: play code error
     */
    public static final int ERROR_PLAY_CODE = 0x100;

    /**
     * Error code: personalization failed
     */
    public static final int ERROR_PERSONALIZATION_FAILED = 0x101;

    /**
     * Error code: retrieving the URL failed
     */
    public static final int ERROR_RETRIEVING_URL = 0x100;

    /**
     * Error code: retrieving the libraries failed
     */
    public static final int ERROR_RETRIEVING_LIBRARIES = 0x101;

    /**
     * Error code: the player is not authenticated
     */
    public static final int ERROR_PLAYER_NOT_AUTHENTICATED = 0x104;

    /**
     * Error code: HSS is not initialized
     */
    public static final int ERROR_HSS_NOT_INITIALIZED = 0x142;

    /**
     * Device is rooted.
     */
    public static final int ERROR_ROOTED = 0x120;

    /**
     * TV Output is detected.
     */
    public static final int ERROR_TV_OUTPUT_ON = 0x110;

    /**
     * Screen mirroring is detected.
     */
    public static final int ERROR_TV_OUTPUT_ON_EXTRA_IS_SCREEN_MIRRORING = 2;
    /**
     * Chromecast is detected.
     */
    public static final int ERROR_TV_OUTPUT_ON_EXTRA_IS_CHROMECAST = 1;

    /**
     * HDMI is detected.
     */
    public static final int ERROR_TV_OUTPUT_ON_EXTRA_HDMI_CONNECTED = 3;

    /**
     * Desk connection is detected.
     */
    public static final int ERROR_TV_OUTPUT_ON_EXTRA_DESK_CONNECTED = 4;

    /**
     * Info indicating the libraries are being retrieved.
     */
    public static final int INFO_RETRIEVING_LIBRARIES = 0x100;

    /**
     * Info indicating the libraries have been retrieved.
     */
    public static final int INFO_RETRIEVING_LIBRARIES_DONE = 0x150;

    /**
     * Info indicating the player is retrieving media information.
     */
    public static final int INFO_RETRIEVING_MEDIA_INFORMATION = 0x101;

    /**
     * Info indicating the content is DRM protected.
     */
    public static final int INFO_CONTENT_IS_DRM_PROTECTED = 0x600;

    /**
     * Progressive download not available.
     */
    public final static int HSSPLAYER_ERROR_PROGRESSIVE_DOWNLOAD_UNAVAILABLE = 0x105;

    /**
     * Downloaded data is missing.
     */
    public final static int HSSPLAYER_ERROR_DOWNLOAD_DATA_MISSING = 0x106;


    /**
     * Info indicating the player is open.
     */
    public static final int INFO_PLAYER_OPEN = 0x500;

    /**
     * Info indicating the player is playing.
     */
    public static final int INFO_PLAYER_PLAY = 0x501;

    /**
     * Info indicating the player is paused.
     */
    public static final int INFO_PLAYER_PAUSE = 0x502;

    /**
     * Info indicating the player is seeking.
     */
    public static final int INFO_PLAYER_SEEK = 0x503;

    /**
     * Info indicating the player is stopped.
     */
    public static final int INFO_PLAYER_STOP = 0x504;

    /**
     * Info indicating the player is released.
     */
    public static final int INFO_PLAYER_RELEASE = 0x505;
    
    /**
     * Info audio codec created
     */
    public static final int INFO_AUDIO_CODEC_CREATED = 0x400;
    /**
     * Info video codec created
     */
    public static final int INFO_VIDEO_CODEC_CREATED = 0x401;

    /**
     * Info first image displayed
     */
    public static final int INFO_FIRST_IMAGE_DISPLAYED = 0x402;
    
    
    /**
     * The keys below are meant for setParam; each value set there is copied into defaultParams and
     * pushed to every engine built afterwards by createEngine through setOption.
     */
    public static final String PLAYER_PARAM_OPTIONAL_EXTRA_SOURCES = "optional_extra_sources";

    public static final String PLAYER_PARAM_MAX_INITIAL_BITRATE = "max_initial_bitrate";

    public static final String PLAYER_PARAM_HD_ROOT_ALLOWED = "HD_ROOT_ALLOWED";

    public static final String PLAYER_PARAM_HD_SW_DRM_ALLOWED = "HD_SW_DRM_ALLOWED";

    public static final String PLAYER_PARAM_HD_MAX_BITRATE = "HD_MAX_BITRATE";

    public static final String PLAYER_PARAM_HD_MAX_PIXELS = "HD_MAX_PIXELS";

    public static final String PLAYER_PARAM_PIXELS_LIMIT = "pixels_limit";

    public static final String PLAYER_PARAM_NO_HARDWARE = "no_hardware";

    public static final String PLAYER_PARAM_USER_AGENT = "user_agent";

    public static final String PARAM_MIN_PRESENTATION_DELAY = "min_presentation_delay";

    public static final String PLAYER_PARAM_BANDWIDTH_FRACTION = "bandwidth_fraction";

    public static final String PLAYER_PARAM_START_LOW_PROFILE = "start_low_profile";

    /**
     * setParam also copies this key into maxBufferLength, which openCurrentStream passes to the
     * engine, while getMaxBufferLength parses the copy held in defaultParams; openDownload lowers
     * it to 15000 for downloads still in progress.
     */
    public static final String PLAYER_PARAM_MAX_BUFFER_LENGTH = "max_buffer_length";

    public static final String PLAYER_PARAM_MAX_VIDEO_BITRATE = "max_video_bitrate";

    public static final String PLAYER_PARAM_FORCE_LOCAL_MODE = "force_local_mode";

    public static final String PLAYER_PARAM_FILTER_IP_VERSION_AFFINITY = "filter_ip_version_affinity";

    public static final String PLAYER_PARAM_FILTER_IPV6_ON_ERROR = "filter_ipv6_on_error";

    public static final String PLAYER_PARAM_MIN_DURATION_FOR_QUALITY_INCREASE = "min_duration_for_quality_increase";

    public static final String PLAYER_PARAM_MIN_DURATION_AFTER_INCREASE = "min_duration_after_increase";

    public static final String PLAYER_PARAM_MAX_DURATION_FOR_QUALITY_DECREASE = "max_duration_for_quality_decrease";

    public static final String PLAYER_PARAM_ENABLE_SCTE35 = "enable_scte35";
    
    public static final String PARAM_TLS_NO_VERIFY = "tls_no_verify";

    public static final String PARAM_INSECURE_TLS = "tls_insecure";

    
    /**
     * Current bitrate level as recorded by setBitrate; the time spent at it is added to
     * bufferTimes when the next level is set, and 0 means no level yet, so nothing is accumulated.
     */
    public int bufferState = 0;
    
    /**
     * Start in ms of the current bitrate interval; every open resets it to 0 and each stats report
     * sets it to the current time, so setBitrate only counts time after a report.
     */
    public long bitrateStartTime = 0;
    /**
     * Wall-clock time in ms at which the ongoing buffering span began, or 0 when none is open;
     * flushPlayTime adds the elapsed time to bufferingTimes under bufferingStartPosition and
     * resets it to 0.
     */
    public long bufferEndTime = 0L;
    /**
     * Last percentage reported by onBufferingUpdate; stopPlayback sends a final update of 100 when
     * this is still below 100.
     */
    public int bufferPercent = 100;
    /**
     * Playback position in ms where the ongoing buffering span began, used as the key into
     * bufferingTimes; openCurrentStream sets it to -1 for the startup phase.
     */
    public long bufferingStartPosition = 0L;

    /**
     * An instance of PlayerEngine which is used by the class
     */
    public PlayerEngine engine = null;

    /**
     * The application context
     */
    public Context context = null;
    // currently playing content if any
    public PlayerState state = PlayerState.INITIALIZED;

    /**
     * The current HSSDownload object if we are playing a downloaded media
     */
    public HSSDownload download = null;

    /**
     * The current handle of the last request done to the API's server
     */
    public int activeHandle = -1;

    // DRM management
    public byte[] drmRequestData;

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
     * Extra listeners added by registerOnInfoListener; notifyInfo iterates over a copy, so a
     * listener may register or unregister itself while being called.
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
    /**
     * Filled by registerErrorListener; dispatchError calls errorListener first and then each entry
     * of a copy of this list, swallowing every listener exception.
     */
    public ArrayList<MediaPlayer.OnErrorListener> errorListeners = new ArrayList<MediaPlayer.OnErrorListener>();


    /**
     * Will be called when the player is ready to start playing
     */
    public MediaPlayer.OnPreparedListener preparedListener = null;

	// List of player event listeners notified on preparation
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
    /**
     * Filled by registerOnBufferingListener and walked through a copy by dispatchBufferingUpdate
     * after the single bufferingListener.
     */
    public ArrayList<MediaPlayer.OnBufferingUpdateListener> bufferingListeners = new ArrayList<MediaPlayer.OnBufferingUpdateListener>();

    /**
     * Kept so that engines built later receive the same subtitle listener; open(String) and
     * createEngine both pass it on.
     */
    public LgyPlayer.OnSubtitleEventListener subtitleListener = null;
    
    /**
     * Will be called when the data is received, to compute the real bitrate
     */
    public LgyPlayer.AdaptiveStreamingListener adaptiveListener = null;
    /**
     * Filled by registerAdaptiveStreamingListener; level changes reach adaptiveListener first and
     * then each entry of a copy of this list.
     */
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

	// buffer offset list
	public ArrayList<Long> bufferOffsets = null;
	// last buffered position check timestamp
	public long lastBufferCheckTime = 0L;
    /**
     * Grace period in ms added to the license end date by checkDrmValidity; 86400000 is 24 hours,
     * and setBonusDRMTime keeps it within 0 to 24 hours. For downloads the content duration
     * replaces it.
     */
    public long bonusDRMTime = 86400000L;
    public int bufferCheckCount = 0;

    /**
     * The time at which we started playing
     */
    public long playStartTime = 0;

    /**
     * The position at which we started playing
     */
    public long startPosition = 0;
	public long endPosition = 0;			// position reported when playback stops
        
    /**
     * Set in the constructor to the inverse of HSSAgent.isTVOutputAllowed(); while false,
     * checkTvOutput skips every output check and returns true.
     */
    public boolean autoRetry = true;

    /**
     * Contains the HSSRequestManager used to manage HTTP requests
     */
    public HSSRequestManager requestManager = null;

    /**
     * Indicates if we are in the opening process
     */
    public boolean opening = false;

	// stored for the player to be able to update the surface at any time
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
    * License expiry in ms since the epoch; -1 or 0 means no known end. The Widevine key callback
    * writes it through setLicenseEndDate, and checkDrmValidity compares it, plus the grace period,
    * against the current time.
    */
   public long                                         licenseEndDate                   = -1;
    public String licenseMessage = null;

    /**
     * The token used by the streaming request
     */
    public String token = null;

	// current media params
	public String contentId = null;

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
     * Created by initModule for module 1 and released and cleared on each failure there;
     * closeModule(1, ...) closes its handle and drops it.
     */
    public PK12Wrapper pk12Wrapper = null;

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
     * onHSSRequestComplete and onHSSRequestError only act while this is 1; open and openStreamURL
     * set it to 3, release2 sets it to -1, and onLibraryStatusChanged returns without releasing
     * the wait when it is -1.
     */
    public int moduleHandle = -1;
    
    /**
     * The content id if present
     */
    public String externalObjectId = null;
    
    /**
     * Indicates if we can start playing the content or not
     */
    public boolean contentReady = false;

    /**
     * Fetched in the constructor on API 16 and later; checkTvOutput reads the selected live-video
     * route from it on API 18 and later.
     */
    public MediaRouter mediaRouter = null;
    
    /**
     * The DRM preferences, in order of priority
     */
    public List<Integer> drmPreferences = null;
    
    /**
     * initModule returns 6 for every module while this is false.
     */
    public boolean ready = true;

    public int licenseModule = -1;
    public Boolean cachedSupportResult = null;
    public boolean drmRequested = false;
    public HashMap<Long, Long> handleStartTimes = new HashMap<Long, Long>();
    public HashMap<Long, Long> handleEndTimes = new HashMap<Long, Long>();
    public String drmInfo = null;
    public int videoWidth = 0;
    public int videoHeight = 0;
    public long lastKeyRequestTime = 0L;
    /**
     * One MediaDrm per scheme UUID, filled by handler message 102 and emptied by message 103 on
     * the handler thread; the Widevine entry lives under widevineUuid and is also replaced
     * directly during the L1/L3 retry in initModule.
     */
    public HashMap<UUID, MediaDrm> mediaDrms = new HashMap<UUID, MediaDrm>();
    public MediaDrm mediaDrm = null;
    public byte[] sessionId = null;
    /**
     * Sessions that closeModule(3) closes one by one on the Widevine drm before clearing the list.
     */
    public ArrayList<byte[]> openSessions = new ArrayList<byte[]>();
    public byte[] keySetId = null;
    public HashMap<UUID, DrmEventListener> drmEventListeners = new HashMap<UUID, DrmEventListener>();
    public HashMap<UUID, KeyStatusChangeListener> keyStatusListeners = new HashMap<UUID, KeyStatusChangeListener>();
	/**
	 * Monitor for hand-offs between the engine's thread in getPreferedModule or initModule and the
	 * handler thread or request callbacks; MediaDrm creation, provisioning, key responses,
	 * stopPlayback and release2 wake its waiters with notify or notifyAll.
	 */
	public Object drmLock = new Object();
    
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
    public HashMap<String, String> requestHeaders = null;
    
    /**
     * The playback volume
     */
    public float playbackSpeed = 1.0f;
    
    
    /**
     * the type indicating the type of key request for widevine
     */
    public int keyRequestType = 1;
    /**
     * Cleared by closeModule(3) together with sessionFlags and handleKeys.
     */
    public byte[] widevineInitData = null;
    public HashMap<Long, byte[]> handleKeys = new HashMap<Long, byte[]>();
    public HashMap<byte[], Boolean> sessionFlags = new HashMap<byte[], Boolean>();
    /**
     * PlayReady license requests awaiting a reply, keyed by request id; LicenseResponseListener
     * removes the entry under the map's lock and runs the stored callback.
     */
    public HashMap<Integer, ParameterRunnable> pendingCallbacks = new HashMap<Integer, ParameterRunnable>();
    public int callbackCounter = 0;
    public String maxBufferLengthSetting = "35000";
    public boolean stopRequested = false;
    public boolean pauseRequested = false;
    /**
     * Volatile because the wait threads started by initModule poll it every 500 ms from another
     * thread; onLibraryStatusChanged, onFingerprintCompleted, stopPlayback, reset and release2
     * clear it to end those waits.
     */
    public volatile boolean running = true;
    public boolean seekPending = false;
    public boolean drmBusy = false;
    public boolean errorReported = false;
    public int retryCount = 0;
    public boolean closing = false;
    public Object stateLock = new Object();

	private final static String TAG = "HSSPlayer";

	/**
	 * In initModule this gates the one-time reflective initialize call of the Marlin runtime, and
	 * it then picks the failure code: 15 once it is set, 7 while initialize itself is failing.
	 */
	public static boolean debugLogging = false;
	// current buffer offset
	public int bufferOffsetIndex = 0;

	// key IDs by widevine handle
	public HashMap<Long, byte[]> keyCache = new HashMap<Long, byte[]>();

	// key IDs whose key was received
	public HashMap<byte[], Boolean> keyIdCache = new HashMap<byte[], Boolean>();

	// bit mask of the DRM agents supported by the device
	public int pendingCount = 0;
    /**
     * Last DRM or license failure code: initModule returns it when the Widevine key request
     * failed, and stopPlayback sets it to 2 while waking waiters and back to 0 once the engine has
     * stopped.
     */
    public int licenseErrorCode = 0;
	// used to prevent when the reset gets called before the initModule returns
	public boolean stopped = false;
	
	public int updateInterval = 250;
	
	public int selectedIndex = -1;

	/**
	 * Expiry computed by initModule from Marlin licenses, restored Widevine keys or the PK
	 * constraints; -1 means no end is known.
	 */
	public long licenseEnd = -1;
	/**
	 * Module id handed to initModule (1, 3, 4 or 769), or -1 before one is chosen; the stats and
	 * license reports turn it into a DRM label, and checkDrmValidity uses it to pick the clock.
	 */
	public int drmScheme2 = -1;
	/**
	 * Set when initModule refuses because of TV output and by onError for every error with what 8;
	 * onError remaps DRM extra 13 to 272 only while it is true.
	 */
	public boolean drmInitialized = false;
	public MediaDrm activeMediaDrm = null;
	/**
	 * Holds the Widevine session id returned by openSession; initModule opens it, and both
	 * provisioning paths open it when it is still null.
	 */
	public byte[] keyIds = null;
	/**
	 * Every Widevine session id opened so far; when it holds more than one entry, initModule
	 * removes a stored license that failed to restore instead of retrying on L3.
	 */
	public ArrayList<byte[]> openSessionIds = new ArrayList<byte[]>();
	/**
	 * Holds the init data last passed to initModule; onError with DRM extra 20 removes this keyset
	 * from LicenseStore.
	 */
	public byte[] keysetId = null;
	
	/**
	 * First KID declared in the PSSH parsed by initModule, normalised by parseKey; it is cached
	 * under the native handle once the module is up.
	 */
	public byte[] keyId = null;
	public HashMap<byte[], Boolean> offlineKeys = new HashMap<byte[], Boolean>();
	/**
	 * Used by the PlayReady library wait as a success flag: initModule clears it before waiting
	 * and onLibraryStatusChanged sets it when every library is present.
	 */
	public boolean isBuffering = false;
	public boolean drmCouldNotPersonalize = false;
	/**
	 * Monitor for the wait threads started in initModule; each thread notifies it once running
	 * turns false.
	 */
	public Object libraryLock = new Object();
    /**
     * Static, so System.loadLibrary in the constructor runs only for the first HSSPlayer of the
     * process.
     */
    public static boolean drmWarningShown = false;

	/**
	 * onError treats a Widevine KID-mismatch reported within 15000 ms of this time as a key
	 * expiry; the open calls reset it.
	 */
	public long lastKeyErrorTime = -1;
	/**
	 * Tri-state from info 1536: null when unknown, true when extra was 1, false otherwise; the
	 * stats use it for the DRM label while no module was chosen.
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
     * is prepared ? otherwise will prepare after setting the media
     */
    public boolean isPrepared = false;

    /**
     * Makes onPrepared swap the engine to the extra file or local source only once per open; every
     * open call clears it.
     */
    public boolean extraFileLoaded = false;
    
    /**
     * Indicates if the streaming has started or not since the last start
     */
    public boolean playbackStarted = false;

    /**
     * Contains the last requested position
     */
    public long lastPosition = -1;

    /**
     * The type of the opened source: 1 for a token, 2 for a download, or -1 if not known
     */
    public int sourceType = -1;
    
    /**
     * The selected bitrate
     */
    public int selectedBitrate = -1;
    
    /**
     * Contains the custom HTTP headers if sets, or null 
     */
    public HashMap<String, String> customHttpHeaders = null;
    
    /**
     * the max buffer length in ms to use for playing
     */
    public String maxBufferLength = "35000";

    /**
     * Indicates if the screen should stay on while playing
     */
    public boolean screenOnWhilePlaying = false;

	/**
	 * Handler message codes: 102 creates the MediaDrm for the UUID in msg.obj and notifies
	 * drmLock, 103 releases it, 101 runs setDrmReady on a new daemon thread, 100 runs isDrmReady;
	 * checkDrmValidity re-arms 100 and checkTvOutput re-arms 101.
	 */
	private static final int HANDLER_CHECK_DRM = 100;
	private static final int HANDLER_GET_DRM = 101;
	private static final int HANDLER_CREATE_DRMS = 102;
	private static final int HANDLER_DELETE_DRMS = 103;

	public int nPollIntervalMS = 250;
	public boolean bAutoAdjustBluetooth = true;
	public long seekOffset = -1;
	public List<Integer> drmSchemeIds = null;
	/**
	 * Buffering time in ms keyed by playback position in ms, with -1 for the startup phase; stats
	 * report it as sorted seconds:seconds pairs.
	 */
	public HashMap<Long, Long> bufferingTimes = new HashMap<Long, Long>();
	/**
	 * Time in ms spent at each bitrate level, keyed by level; setBitrate accumulates it and
	 * reportPlayStats writes it as profileuse.
	 */
	public HashMap<Long, Long> bufferTimes = new HashMap<Long, Long>();
    public HashMap<UUID, KeyStatusListener> keyStatusListenerMap = new HashMap<UUID, KeyStatusListener>();

	public static boolean globalFlag;

	public int mode = 0;

	public boolean active = true;
	public long licenseEndTime = -1L;
    public static boolean canDecrypt = false;
    public int playerMode = 0;
    public int refreshInterval = 250;
    public boolean autoPlay = true;
    public MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener = null;
    public String mediaUrl = null;
    public byte[] currentKeyId = null;

    /**
     * Constructor taking a context as an argument.
     * 
     * @param context
     *            The application context
     */
    public HSSPlayer(Context context) {
        this(context, null);
    }

	/**
	 * Fails with IllegalStateException when HSSAgent or HSSSecurityManager is not initialised;
	 * otherwise merges global defaults into defaultParams, registers this player with the security
	 * manager, starts the handler thread and builds the engine.
	 */
	public HSSPlayer(Context context, OnPlayerCreatedListener listener)
	{
		if (HSSAgent.isInitialized() == false)
		{
			throw new IllegalStateException("HSSAgent is not initialized");
		}

		// The field value goes in first so a max_buffer_length from the GlobalConfig defaults
		// overrides it; any exception from the global config leaves only this entry.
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
		// The private native methods declared at the end of this class need this library loaded
		// before any DRM call reaches them.
		if (drmWarningShown == false)
		{
			System.loadLibrary("lgyhss");
			drmWarningShown = true;
		}

		this.autoRetry = true;
		try
		{
			// autoRetry ends up true unless the agent allows TV output; an exception keeps the
			// default true, so the TV-output checks stay on.
			boolean tvOutputAllowed = HSSAgent.getInstance().isTVOutputAllowed();
			this.autoRetry = !tvOutputAllowed;
		}
		catch (Exception ignored)
		{
		}

		if (Build.VERSION.SDK_INT >= 16)
		{
			mediaRouter = (MediaRouter)context.getSystemService(Context.MEDIA_ROUTER_SERVICE);
		}

		HSSSecurityManager securityManager = HSSSecurityManager.instance;
		if (securityManager == null)
		{
			HSSLog.e("HSSPlayer", "HSSSecurityManager not initialized");
			throw new IllegalStateException("HSSSecurityManager not initialized");
		}
		securityManager.players.put(this, this);

		// Default scheme ids in this order: 3, 1, then 4.
		drmSchemeIds = new ArrayList<Integer>();
		drmSchemeIds.add(3);
		drmSchemeIds.add(1);
		drmSchemeIds.add(4);

		// The handler must exist before the engine, since DRM callbacks from the engine post work
		// to handler.
		createHandlerThread();

		if (engine == null)
		{
			createEngine();
		}
	}

    /**
     * Static pass-throughs to player state; each forwards to the matching member of the given
     * player, and the setter returns the value it stored.
     */
    public static boolean accessCheckDrmState(HSSPlayer player, boolean value) {
        return player.checkDrmState(value);
    }

    public static boolean accessSetDrmBusy(HSSPlayer player, boolean value) {
        player.drmBusy = value;
        return value;
    }

    public static boolean accessIsDrmReady(HSSPlayer player) {
        return player.isDrmReady();
    }

    public static long accessLicenseEndDate(HSSPlayer player) {
        return player.licenseEndDate;
    }

    public static HashMap<byte[], Boolean> accessSessionFlags(HSSPlayer player) {
        return player.sessionFlags;
    }

    public static Object accessDrmLock(HSSPlayer player) {
        return player.drmLock;
    }

    public static HashMap<UUID, MediaDrm> accessMediaDrms(HSSPlayer player) {
        return player.mediaDrms;
    }

    /**
     * Adds an extra source to the current playback
     */
    public void addExtraSource(String source) {
        if (engine != null) {
            engine.addExtraSource(source);
        }
    }

    /**
     * Only checks that an engine exists; it does not ask the engine whether the current stream
     * allows seeking.
     */
    public boolean canSeek() {
        return engine != null;
    }

    /**
     * Called with the module id chosen earlier: 1 closes and releases the PK wrapper, 3 closes the
     * Widevine sessions and queues the MediaDrm release before the native close, 4 goes straight
     * to the native Marlin close, and any other id returns -1.
     */
    @Override
    @TargetApi(18)
    public int closeModule(int moduleType, long handle) {
        if (moduleType == 1) {
            if (pk12Wrapper != null) {
                pk12Wrapper.closeHandle(handle);
                pk12Wrapper.release();
                pk12Wrapper = null;
            }
            return 0;
        }
        if (moduleType == 3) {
            HSSLog.d("HSSPlayer", "widevine close handle " + handle);
            MediaDrm drm = mediaDrms.get(widevineUuid);
            if (drm != null) {
                try {
                    for (byte[] session : openSessions) {
                        drm.closeSession(session);
                    }
                    openSessions.clear();
                    // Detaching the event listener keeps late key events from reaching a drm that
                    // message 103 is about to release.
                    drm.setOnEventListener(null);
                } catch (Exception e) {
                    HSSLog.d("HSSPlayer", "widevine close error (already closed?)");
                }
            }
            widevineInitData = null;
            sessionFlags.clear();
            handleKeys.clear();
            // Message 103 releases the MediaDrm on the handler thread; it is only queued here, so
            // the native close below normally runs before the release.
            handler.sendMessage(handler.obtainMessage(103, widevineUuid));
            return widevine_close_module(handle);
        }
        if (moduleType == 4) {
            return marlin_close_module(handle);
        }
        return -1;
    }

    /**
     * Copies the VMX client log to the given path and deletes the original
     * 
     * @return true if the log has been copied
     */
    public boolean copyVMXLogs(String destinationPath) {
        // Copies files/vmx/vrweb_client.log into destinationPath in 64-byte chunks and deletes the
        // source only after the copy finished; any exception, such as a missing log or an
        // unwritable destination, returns false and leaves the source in place. Both streams are
        // closed in finally.
        FileInputStream input = null;
        FileOutputStream output = null;
        try {
            File logDir = new File(context.getFilesDir().getAbsolutePath() + "/vmx");
            logDir.mkdirs();
            String logDirPath = logDir.getAbsolutePath();
            String logPath = (!logDirPath.endsWith("/") ? logDirPath + "/" : logDirPath) + "vrweb_client.log";
            input = new FileInputStream(logPath);
            output = new FileOutputStream(destinationPath);
            byte[] buffer = new byte[64];
            while (true) {
                int read = input.read(buffer);
                // read returns -1 at end of file; a 0 result also ends the loop.
                if (read <= 0) {
                    break;
                }
                output.write(buffer, 0, read);
            }
            new File(logPath).delete();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {}
            }
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {}
            }
        }
    }

    /**
     * Returns the codec name of the current audio stream
     * @return
     * 			The codec name or "" if no player engine exists
     */
    public String getAudioCodecName() {
        if (engine != null){
            return engine.getAudioCodecName();
        }
    	return "";
    }

    /**
     * Returns the current audio delay parameter
     * @return the delay in milliseconds
     */
    public int getAudioDelay() {
        if (engine != null){
            // The engine value replaces the stored one, so the result follows the engine even when
            // setAudioDelay was never called.
            audioDelay = engine.getAudioDelay();
        }
        return audioDelay;
    }

    public long getBonusDRMTime() {
        return bonusDRMTime;
    }

    /**
     * @return The buffer length in ms
     */    
    public long getBufferLength() {
        if (engine != null) {
            return engine.getBufferLength();
        }
        return 0L;
    }

	/**
	 * Reads the ro.board.platform system property through the hidden SystemProperties.get via
	 * reflection; for a static method, invoke ignores the receiver, so passing the Class object
	 * works. Any reflection failure yields an empty string.
	 */
	public String getChipsetName() {
		// reads the ro.board.platform system property
		try {
			Class systemProperties= Class.forName("android.os.SystemProperties");

			Method getProperty = systemProperties.getMethod("get",new Class[] {
					String.class });

			String playerProperty = (String) getProperty.invoke(systemProperties,
					"ro.board.platform");

			return playerProperty;

		} catch (Exception exc) {
			return "";
		}
	}

    /**
     * Returns the current bandwidth reported by the player engine
     */
	public double getCurrentBandwidth() {
        if (engine != null){
        	return engine.getCurrentBandwidth();
        }
        return 0;
	}

    /**
     * Retrieve the duration of the current data source. 
     * 
     * @return
     * 			The duration, or 0 if no player engine exists
     */
    public long getDuration() {
        if (engine == null) {
            return 0L;
        }
        return engine.getDuration();
    }

    /**
     * Returns the date of the end of the current license period
     */
    public long getLicenseEndDate() {
    	return licenseEndDate;
    }
    
    /**
     * Returns the last license message that has been encountered.
     * 
     * @return the message or null if no message has been provided
     */
    public String getLicenseMessage() {
    	return licenseMessage;
    }

    public int getLicenseModule() {
        return licenseModule;
    }

    /**
     * Returns the length of the DVR window (in ms) of a live stream.
     * 
     * @return The window length in ms or 0L if no player engine exists
     */
    public long getLiveDVRWindow() {
        if (engine != null) {
            return engine.getLiveDVRWindow();
        }
        return 0L;
    }

    public long getLiveDuration() {
        if (engine != null) {
            return engine.getLiveDuration();
        }
        return 0L;
    }

    public long getLivePosition() {
        if (engine != null) {
            return engine.getLivePosition();
        }
        return 0L;
    }

    /**
     * The max buffer length in ms. 
     * 
     * @return The max buffer length in ms, or 0 if not set or not a number
     */    
    public long getMaxBufferLength() {
    	// Reads defaultParams rather than the maxBufferLength field; a missing key or a
    	// non-numeric value such as "abc" both give 0.
    	String maxBufferLength = defaultParams.get(PLAYER_PARAM_MAX_BUFFER_LENGTH);
    	if(maxBufferLength == null) {
    		return 0;
    	}
    	long length = 0;
    	try {
    		length = Long.parseLong(maxBufferLength);
    	}catch(NumberFormatException nfe) {
    	}
    	return length;
    }

	public double getPictureAspectRatio()
	{
		PlayerEngine engine = this.engine;
		return (engine != null) ? engine.getPictureAspectRatio() : 0.0;
	}

	/**
	 * Synchronized like setState, so a reader on another thread sees the latest state.
	 */
	public synchronized PlayerState getState()
	{
		return this.state;
	}

	public long getPosition()
	{
		PlayerEngine engine = this.engine;
		if(engine == null)
			return 0;
		return engine.getPosition();
	}

	/**
	 * Returns the current maximum position regarding current player download state.
	 * While the attached download is not done and has property 16, the position is estimated
	 * from the downloaded bytes.
	 * Returns 0 if there's no engine, returns the engine's duration if there's no HSSDownload
	 * attached or if no estimate is needed.
	 * @return The current maximum buffered position
	 */
	public synchronized long getMaximumPosition()
	{
		// Returns the furthest seekable position; setPosition caps each seek target with it.
		long pos = 0;

		if (this.engine == null)
			return 0;

		if (this.download == null)
			return this.engine.getDuration();

		// The byte-based estimate applies only while the download is not DONE and has property 16;
		// otherwise the full duration is the limit.
		if((this.download.getState() != HSSDownloadState.DONE) && (this.download.hasProperty(16L))){

			// Every branch below maps downloaded bytes to a time. Example: duration 600000 ms,
			// size 100 MB and 25 MB downloaded give 600000 * 25 / 100 = 150000, minus 10, so
			// 149990 ms.
			long currentOffset = this.download.getBytesDownloaded();

			// update the buffer offset index only if delay is elapsed
			if((this.lastBufferCheckTime + 2000) < System.currentTimeMillis()){

				// At most once per 2000 ms the scan advances bufferOffsetIndex to the first
				// recorded offset beyond the downloaded byte count; if none is larger, the index
				// stays where it was.
				if (this.bufferOffsets != null) {
					// search buffer offset status
					for (int i = this.bufferOffsetIndex; i < this.bufferOffsets.size(); i++) {
						if (this.bufferOffsets.get(i) > currentOffset) {
							this.bufferOffsetIndex = i;
							break;
						}
					}
	
					pos = (int)(this.engine.getDuration() * currentOffset / this.download.getSize());
					this.lastBufferCheckTime = System.currentTimeMillis();
					// remove a safe distance
					pos = Math.max(0, pos - 10);
				}
				else {
					pos = (int)(this.engine.getDuration() * currentOffset / this.download.getSize());
					this.lastBufferCheckTime = System.currentTimeMillis();

					// remove a safe distance
					pos = Math.max(0, pos - 10);
				}
			}
			else {
				pos = (int)(this.engine.getDuration() * currentOffset / this.download.getSize());
				this.lastBufferCheckTime = System.currentTimeMillis();

				// remove a safe distance
				pos = Math.max(0, pos - 10);
			}
		}
		else
			pos = this.engine.getDuration();

		return pos;
	}

	/**
	 * Gets the estimated sample aspect ratio of the video we are playing.
	 * @return the estimated sample aspect ratio of the video we are playing, or 0 when there is no engine.
	 */
	public double getSampleAspectRatio()
	{
		PlayerEngine engine = this.engine;
		if(engine != null)
			return engine.getSampleAspectRatio();
		else
			return 0;
	}

	/**
	 * Gets the name of the video codec of the current open media.
	 * @return the name of the video codec or an empty string if there is no engine.
	 */
	public String getVideoCodecName() {
		PlayerEngine engine = this.engine;
		return (engine != null) ? engine.getVideoCodecName() : "";
	}

	/**
	 * Gets the width of the video we are playing
	 * @return The width of the video we are playing or 0 if there is no engine.
	 */
	public int getVideoWidth() {
		PlayerEngine engine = this.engine;
		return (engine != null) ? engine.getVideoWidth() : 0;
	}

	/**
	 * Gets the height of the video we are playing
	 * @return The height of the video we are playing or 0 if there is no engine.
	 */
	public int getVideoHeight() {
		PlayerEngine engine = this.engine;
		return (engine != null) ? engine.getVideoHeight() : 0;
	}

	/**
	 * Gets the available tracks of the media currently opened. If there is no engine,
	 * this will return null.
	 * @return The array of tracks avaiable or {@code null}.
	 */
	public LgyTrack[] getTracks() {
		PlayerEngine engine = this.engine;
		return (engine != null) ? engine.getTracks() : null;
	}

	/**
	 * Gets the index of the selected track of a given type. This will take
	 * the same index value as returned by the getTracks() array methods.
	 * @param type The type of tracks that are tested
	 * @return the corresponding index in LgyTrack[] get from getTracks() or -1 if
	 * there is no engine.
	 */
	public int getSelectedTrackIndex(LgyTrack.TrackType type) {
		PlayerEngine engine = this.engine;
		return (engine != null) ? engine.getSelectedTrackIndex(type) : -1;
	}

	/**
	 * Gets the playready security level read from the device certificate template.
	 * @return the security level, or 0 if it could not be read.
	 */
	public int getPlayreadyLevel() {
		// Decodes devcerttemplate.dat as UTF-16LE and parses the text between the SECURITYLEVEL
		// tags, e.g. <SECURITYLEVEL>2000</SECURITYLEVEL> gives 2000, which the stats turn into
		// PR2000. It returns 0 when libraries are not initialised, the file is missing or a tag is
		// absent.
		int level = 0;
		if(HSSLibraryManager.getInstance() != null && HSSLibraryManager.getInstance().isInitialized()){
			byte[] data = CryptoManager.getInstance().readFile("devcerttemplate.dat", false);
			if(data != null){
				String cert = new String(data, Charset.forName("UTF-16LE"));
				int startToken = cert.indexOf("<SECURITYLEVEL>");
				int endToken = cert.indexOf("</SECURITYLEVEL>");
				// An index of 0 is treated like not found, so a tag at the very start of the text
				// is ignored.
				if(startToken > 0 && endToken > 0){
					// skip the opening tag
					startToken += "<SECURITYLEVEL>".length();
					String levelStr = cert.substring(startToken, endToken);
					return Integer.valueOf(levelStr);
				}
			}
		}
		return level;
	}

	/**
	 * Gets the redirected url if the input stream url was obtained
	 * after url redirection.
	 * @return the redirected url (if any) or an empty String.
	 */
	public String getRedirectedUrl() {
		PlayerEngine engine = this.engine;
		return (engine != null) ? engine.getRedirectedUrl() : "";
	}

	/**
	 * Used internaly to get drm informations needed by native player.
	 */
	@Override
	public Object getSpecificData(int moduleId, long handle, int tag) {
		// module 3 is widevine
		if(moduleId == 3){
			// Tags 4097 and 4098 both return the native session id for the handle, 4096 the
			// Widevine UUID, 8192 the KID cached by initModule and 65536 the native level; 8193
			// waits for the key and then returns null.
			switch(tag){
			case 4097:
				return widevine_get_session_id(handle);
			case 4096:
				// must return UUID
				return widevineUuid;
			case 4098:
				return widevine_get_session_id(handle);
			case 8192:
				byte[] kid = keyCache.get(Long.valueOf(handle));
				if(kid != null){
					HSSLog.d(TAG, "KID found for widevine handle " + handle + "(" + kid.length + "): " + HSSUtils.getHexString(kid));
				}
				else{
					HSSLog.d(TAG, "KID not found for widevine handle " + handle);
				}
				return kid;
			case 8193:
				byte[] keyId = keyCache.get(Long.valueOf(handle));
				// Polls keyIdCache every 100 ms for an entry equal in content to the cached KID,
				// up to 40 rounds, so about 4 s; it also stops at once when the player is stopped
				// or has no surface holder. Without a cached KID it returns null without waiting.
				if(keyId != null){
					// wait until the key is received, at most 40 times
					int waitCount = 0;
					while (!stopped && surfaceHolder != null) {
						boolean keyFound = false;
						if (waitCount < 40) {
							
							waitCount++;
						}
						else {
							waitCount = 0;
							break;
						}
						Iterator<byte[]> iterator = keyIdCache.keySet().iterator();
						while (iterator.hasNext()) {
							byte[] kData = iterator.next();
							// Arrays.equals is needed because the cache keys are byte arrays, and
							// a HashMap compares those by identity, so containsKey would miss an
							// equal KID.
							if (Arrays.equals(kData, keyId)) {
								keyFound = true;
								break;
							}
						}
						if (!keyFound) {
							HSSLog.d(TAG, MessageBuilder.newBuilder("waiting for key to be received for KID: ").append(HSSUtils.getHexString(keyId)).append(", kid status size ").append(keyIdCache.size()).toString());
							try {
								Thread.sleep(100);
							}
							catch (InterruptedException e) {
							}
						}
						else {
							break;
						}
					}
				}
				return null;

			case 65536:
				HSSLog.d(TAG, MessageBuilder.newBuilder("getSpecificData: get Widevine level: ").append(widevine_get_level(handle)).toString());
				return widevine_get_level(handle);
			default:
				break;
			}
		}
		
		return null;
	}

	/**
	 * Chooses the DRM module from those the engine offers, or -1; each candidate must pass its own
	 * availability test, and drmPreferences, when set, decides the order. A stopped player always
	 * answers -1.
	 */
	@Override
	@TargetApi(18)
	public int getPreferedModule(int[] moduleList) {
		HSSLog.d(TAG, "get preferred module - start");

		if (this.stopped) {
			HSSLog.d(TAG, "get preferred module - stop, player was stopped, return -1");
			return -1;
		}

		// check module availability
		boolean marlin = false;
		// Marlin qualifies when there is no download, or it already holds protection type 4, or it
		// defers its license; the native check must allow it, its JNI library must be in the app's
		// native library folder, and a license URL, a Marlin token or a download must exist.
		if((download == null || download.getInstalledProtectionType() == 4 || download.retrieveLicenseLater())
				&& this.marlin_allowed() && new File(context.getApplicationInfo().nativeLibraryDir + "/libWasabiJni.so").exists()
				&& (((this.licenseUrl != null) && !this.licenseUrl.isEmpty() ||
				(this.drmScheme != null && !this.drmScheme.isEmpty()) ||
				(download != null))))
			marlin = true;

		boolean playready = false;
		// PlayReady follows the same pattern with protection type 2 and its own native library,
		// accepting a license URL, PlayReady URL, custom data, license bytes or a download as
		// source.
		if((download == null || download.getInstalledProtectionType() == 2 || download.retrieveLicenseLater())
				&& this.playready_allowed() && new File(context.getApplicationInfo().nativeLibraryDir + "/liblgymsdrm.so").exists()
				&& (((this.licenseUrl != null) && !this.licenseUrl.isEmpty()) || (this.playreadyLicenseUrl != null && !this.playreadyLicenseUrl.isEmpty()) || (certificateUrl != null && !certificateUrl.isEmpty()) || (this.licenseData != null && this.licenseData.length > 0) || download != null))
			playready = true;

		// try get lock
		HSSLog.d(TAG, "get preferred module - get lock");
		// stopPlayback and release2 also notifyAll on drmLock, which can end the wait below early
		// and leave pendingCount at the value of an earlier query.
		synchronized (this.drmLock) {

			HSSLog.d(TAG, "get preferred module - locked");

			final Handler h = this.handler;

			h.post(new Runnable() {

				@Override
				public void run() {
					// the lock is only released once the original thread waits,
					// so notify() cannot be called before wait()

					synchronized (HSSPlayer.this.drmLock) {
						HSSLog.d(TAG, "get preferred module - in handler start");

						// query the drm agents supported by the device
						pendingCount = HSSAgent.getInstance().getSupportedDrmAgents();
						HSSLog.d(TAG, "get preferred module - in handler end");

						// wake up original thread
						drmLock.notify();
					}
				}
			});

			// wait for drm check to be complete
			try {
				drmLock.wait();
				HSSLog.d(TAG, "get preferred module - done waiting");
			}
			catch (InterruptedException e) {
				// interrupted !
				e.printStackTrace();
			}
		}

		boolean widevine = false;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			// Widevine needs API 18 or later, protection type 5 or a deferred license, any bit of
			// mask 0x68 in the agent mask, and a license URL, Widevine URL or download.
			if((download == null || download.getInstalledProtectionType() == 5 || download.retrieveLicenseLater()) && (pendingCount & 0x68) != 0
					&& (((this.licenseUrl != null) && !this.licenseUrl.isEmpty()) || (this.widevineLicenseUrl != null && !this.widevineLicenseUrl.isEmpty()) || (download != null))) {
				widevine = true;
			}
			HSSLog.d(TAG, "getPreferedModule: this SDK supports widevine, and this device supports it = " + widevine);

		}

		ArrayList<Integer> keepedAgents = new ArrayList<Integer>();
		int module = -1;

		// module ids: 1 = playready, 4 = marlin, 3 = widevine
		if(moduleList != null){
			// Keeps the offered modules that passed their test, in the engine's order and without
			// duplicates. Example: moduleList {3, 1, 3} with Widevine and PlayReady usable gives
			// [3, 1].
			for(int mod : moduleList){
				HSSLog.d(TAG, "one module is " + mod);
				if(mod == 1 && playready && !keepedAgents.contains(mod))
				{
					keepedAgents.add(Integer.valueOf(mod));
					HSSLog.d(TAG, "This is Playready and we support it");
				}
				else if (mod == 4 && marlin && !keepedAgents.contains(mod)) 
				{
					keepedAgents.add(Integer.valueOf(mod));
					HSSLog.d(TAG, "This is Marlin and we support it");
				}
				else if (mod == 3 && widevine && !keepedAgents.contains(mod)) 
				{
					keepedAgents.add(Integer.valueOf(mod));
					HSSLog.d(TAG, "This is Widevine and we support it");
				}
			}
		}

		// if drmPreferences are set, we test this order first.
		if(drmPreferences != null){
			// Example: preferences [1, 3] with kept [3, 1] return 1. When preferences are set but
			// none is kept, the method returns -1 even if other supported modules were kept.
			for(Integer mod : drmPreferences){
				// will automaticaly be tested in priority order
				if(keepedAgents.contains(mod)){
					module = mod.intValue();
					HSSLog.d(TAG, "get preferred module - return " + module);
					return module;
				}
			}
		}
		else{
			// or just take the module that we support as the engine wants to
			if(keepedAgents.size() > 0){
				module = keepedAgents.get(0).intValue();
				return module;
			}
			
		}

		int lastErrorCode = this.licenseErrorCode;

		HSSLog.w(TAG, "get preferred module - no module selected");

		return module; // no module selected
	}

	/**
	 * Initialises module drmType from init data and writes the native handle into handle[0]. It
	 * returns 0 or the module's own result on success, or an error code such as 2, 5, 7, 9, 13,
	 * 15, 16, 18, 21, 24-26 or licenseErrorCode. It runs on the engine's thread and may block for
	 * long on libraryLock or drmLock.
	 */
	@Override
	@SuppressLint({"NewApi", "WrongConstant"})
	@TargetApi(18)
	public int initModule(int drmType, byte[] data, long[] handle) {
		
		// Marlin init string: null for downloads, licenseUrl for streams, and replaced by
		// drmScheme in the Marlin branch when a token is set.
		String scheme = null;
		
		if(download != null)
			scheme = null;
		else scheme = licenseUrl;

		HSSLog.d("HSSPlayer", "initModule " + drmType + " - start");
		
		// Per-attempt flags are cleared first so leftovers from an earlier session cannot decide
		// this result; contentReady then lets checkDrmValidity check fingerprints.
		drmScheme2 = drmType;
		drmInitialized = false;
		licenseErrorCode = 0;
		drmRequested = false;
		drmCouldNotPersonalize = false;
		
		contentReady = true;

		// Returns 2 (ERROR_DRM_OPEN_SESSION) when the agent singleton is missing, the same code as
		// a stopped player below.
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
		
		// When fingerprints are missing or stale and the device is online, a daemon thread polls
		// running every 500 ms and notifies libraryLock once onFingerprintCompleted, stopPlayback
		// or reset clears it; offline, the stale state goes straight to the checks below.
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
				
				// The thread starts while libraryLock is held, so its final notify cannot run
				// before wait() below has released the lock; refresh() is started from inside the
				// same block.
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
		
		// Checked again after the wait, so a refresh that failed refuses the module with 18
		// (ERROR_DRM_BLOCKED_BY_FINGERPRINT).
		if(!FingerprintManager.getInstance().hasValidFingerprints()){
			
			HSSLog.w("HSSPlayer", "canProceedWithModule: fingerprints not valid");
			
			return 18;
		}
		
		try{
			// Each device-class check maps a missing native method (UnsatisfiedLinkError) to the
			// same refusal code as a positive detection: 24 for Android TV, 25 for TV boxes, 26
			// for emulators.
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
			
			// Both Widevine ids (3, and 769 for a PlayReady header) skip the TV-output check only
			// when TV output is allowed for L1 and the device runs L1.
			if(drmType == 3 || drmType == 769){
				skipTvOutputCheck = HSSAgent.is_tv_output_allowed_for_widevineL1()
						&& WidevineManager.getInstance().isL1();
			}
			
			// checkTvOutput(false) only reports; no error is dispatched from here and the caller
			// gets 13 with drmInitialized set, which onError later turns into 272.
			if(!skipTvOutputCheck && !checkTvOutput(false)){
				
				drmInitialized = true;
				
				HSSLog.d("HSSPlayer", "initModule " + drmType + " failed because TV output is ON");

				return 13;
			}
		}
		catch(UnsatisfiedLinkError e){

			HSSLog.d("HSSPlayer", "initModule " + drmType + " failed because TV output check unsatisfied");

			return 13;
		}
		
		// A false result refuses the module with 16 at once. The runnable may run later with true
		// when fingerprinting flags the device: unless the player is stopped, it reports DRM error
		// 8/16 and posts reset to the handler.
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
			
			// The Marlin runtime is reached through reflection, so the app links without it;
			// initialize runs once per process, personalize only when isPersonalized is false,
			// info 256 goes out before personalising and 336 after any success.
			try {
				Class<?> runtimeClass = Class
						.forName("com.intertrust.wasabi.Runtime");

				Method isPersonalizedMethod = runtimeClass
						.getMethod("isPersonalized");

				if (!debugLogging) {
					Method initMethod = runtimeClass.getMethod("initialize",
							new Class[] { String.class });
					initMethod.invoke(
							null,
							new Object[] { context.getFilesDir()
									.getAbsolutePath() });
					debugLogging = true;
				}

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

				// After initialize has run, any failure is reported as 15 with
				// drmCouldNotPersonalize set; a failure of initialize itself gives 7 and marks
				// drmRequested.
				if (debugLogging) {
					drmCouldNotPersonalize = true;
					return 15;
				} else {
					drmRequested = true;
					return 7;
				}

			}

			boolean autoConfirm = false;
			// The agent parameter decides whether the native Marlin init appends the KID to the
			// MS3 URL.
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

					// For an empty array the loop below finds nothing, expiration stays 0 and
					// licenseEnd ends at 0; a null array throws in the loop and only reaches the
					// catch, so the module still reports success.
					if (licenses == null || licenses.length == 0) {
						
						licenseEnd = -1;
					
					}

					int expiration = 0;

					Method licenseExpirationMethod = licenseClass
							.getMethod("getExpirationData");

					// A license with expiration -1 means no end and stops the scan; otherwise the
					// largest value is kept. Example: {30, 120} gives 120, so licenseEnd is 120 *
					// 60000 = 7200000.
					for (Object l : licenses) {

						Integer minLicenseExpiration = (Integer) licenseExpirationMethod
								.invoke(l);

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
						
						licenseEnd = expiration * 60L * 1000L;
					}
					
					onInfo(null, 514, 0);

				} catch (Exception e) {

					HSSLog.e("HSSPlayer", "could not get license information for Marlin");
					e.printStackTrace();
				}

			} else {

				HSSLog.e("HSSPlayer", "could not init marlin: " + res);
				
				// Native error -100614 is also stored in licenseErrorCode; every failing native
				// result returns 9.
				if(res == -100614)
					licenseErrorCode = 9;

				return 9;
			}

			return res;

		} else if (drmType == 3 || drmType == 769) {
			
			if(drmType == 769){
				
				HSSLog.d("HSSPlayer", "initModule: Widevine from Playready");
				
				// Rebuilds Widevine init data from a PlayReady header: it reads the base64 KID
				// after <KID>, writes four fixed header bytes, then the KID with its first three
				// groups byte-reversed (4, 2 and 2 bytes) and the rest in order. Any failure is
				// only logged and the original data is kept.
				if( data != null && data.length > 10) {
					
					try {
						String mspr = new String(data, 10, data.length - 1, Charset.forName("UTF-16"));
						HSSLog.i("HSSPlayer", "trying to use Widevine with a Playready header: " + mspr);
					
						int start = mspr.indexOf("<KID>") + 5;		
						String b64 = mspr.substring(start, start + 20);
						byte[] escapedKeyId = EncodingUtils.decodeBase64(b64);
						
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
						
						data = bos.toByteArray();
						
					} catch (Exception e) {
						HSSLog.e("HSSPlayer", "could not use Widevine with Playready Header");
					}
				}
			}

			HSSLog.d("HSSPlayer", "initModule: Widevine - start");
			
			boolean createdDrm = false;
			
			// The MediaDrm is built on the handler thread by message 102, and this thread waits on
			// drmLock, which the handler notifies whether creation worked or not; createdDrm
			// records that a fresh drm was made and decides the later waits.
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
			
			activeMediaDrm = mediaDrms.get(widevineUuid);

			// Creation failed in the handler, so no drm is stored; 7 is returned.
			if (activeMediaDrm == null) {
				
				HSSLog.e("HSSPlayer", "could not get MediaDrm for Widevine");

				return 7;
			}
			
			// Security level and system id are logged for diagnosis only; a failure to read either
			// property is ignored.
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

				// openSession throws NotProvisionedException on a device without a certificate;
				// provisioning then runs before the key request.
				boolean needProvisionRequest = false;
				try {
					keyIds = activeMediaDrm.openSession();
					openSessionIds.add(keyIds);
					
					HSSLog.d("HSSPlayer", "mWidevineDrm widevine: open session done: " + EncodingUtils.toHexString(keyIds));
				
				} catch (NotProvisionedException e) {
					
					HSSLog.d("HSSPlayer", "mWidevineDrm widevine: must provision device first: " + e.getMessage());

					needProvisionRequest = true;

				}

				if (needProvisionRequest) {
					
					// Provisioning is posted to the handler through the drm's event listener;
					// without a listener, setDrmFlag is called and waiters are woken at once. This
					// thread waits only when the drm was just created.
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
							
							if(createdDrm)
								drmLock.wait();
							
							HSSLog.d("HSSPlayer", "mWidevineDrm widevine may have been provisioned now?");
						
						} catch (InterruptedException e) {
							
							e.printStackTrace();
						}
					}
				}				
				
				// keysetId keeps the raw init data; onError with DRM extra 20 removes it from
				// LicenseStore.
				keysetId = data;
				
				byte[] origData = data;
				
				byte[] rawKeyId = null;
				
				try {
					
					HSSLog.d("HSSPlayer", "pssh data: " + EncodingUtils.toHexString(data));
					
					// workaround for PSSH data that still holds its 32-byte box header
					if (data.length > 8 && data[4] == 0x70 && data[5] == 0x73
							&& data[6] == 0x73 && data[7] == 0x68) {
						
						HSSLog.w("HSSPlayer", "workaroung pssh format, length is " + data.length);
						
						origData = Arrays.copyOfRange(data, 32, data.length);
						
						HSSLog.w("HSSPlayer", "workaroung pssh format, new length: " + origData.length);
					}
					
					// The PSSH payload is parsed with the protobuf message class; only the first
					// KID is kept, in parseKey form, and a parse error leaves keyId at its
					// previous value.
					WidevineCencHeaderOuterClass.WidevineCencHeader header = WidevineCencHeaderOuterClass.WidevineCencHeader
							.parseFrom(origData);

					HSSLog.d("HSSPlayer", "widevine: " + header.getKeyIdCount()
							+ " KID declared in PSSH");

					for (int j = 0; j < header.getKeyIdCount(); ++j) {

						ByteString keyIdStr = header.getKeyId(j);

						if (j == 0) {
							
							rawKeyId = keyIdStr.toByteArray();
							
							keyId = parseKey(rawKeyId);
						}

						HSSLog.d("HSSPlayer", "widevine: one KID is " + 
								EncodingUtils.toHexString(rawKeyId)
								+ ", declared size " + keyIdStr.size());
					}

				} catch (Exception e) {
					
					e.printStackTrace();
				}
				
				if (!drmCouldNotPersonalize) {
					
					boolean keysReady = false;
					
					// If DrmUtils finds a stored offline keyset for this PSSH, restoreKeys is
					// tried before any network request.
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
							
							// On L3, or when more than one session has been opened, the stored
							// license is removed. With L1 and a single session, this drm is
							// dropped and the restore is retried on L3.
							if(!isL1 || openSessionIds.size() > 1){
								
								HSSLog.d("HSSPlayer", "can't restore keys, remove stored license");
								
								DrmUtils.removeOfflineLicense(origData, activeMediaDrm);
							}
							else{
								// with L1 and a single session, retry the restore on L3
								
								HSSLog.d("HSSPlayer", "can't restore keys, try with L3");
								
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
									// Off the main thread, creation is posted to handler and this
									// thread waits on drmLock for the notifyAll sent by that
									// runnable; an exception from wait is ignored.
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
										
										// If the L3 restore fails too, the stored license is
										// removed; when a session had been opened, it is released
										// along with this drm, activeMediaDrm becomes null and the
										// block below goes back to L1.
										HSSLog.d("HSSPlayer", "can't restore keys, switch back to L1 and remove stored license");
										
										if(keyIds != null)
											activeMediaDrm.closeSession(keyIds);
										
										DrmUtils.removeOfflineLicense(origData, activeMediaDrm);
										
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
									
									if(activeMediaDrm != null){
										mediaDrms.put(widevineUuid, activeMediaDrm);
										
										keyIds = activeMediaDrm.openSession();
										
										openSessionIds.add(keyIds);
										
										HSSLog.d("HSSPlayer", "can't restore keys, L1 session restored: " + EncodingUtils.toHexString(keyIds));
									}
								}
							}
						}
						
						// Restored keys count only when queryKeyStatus reports PlayAllowed true;
						// otherwise keysReady stays false and a fresh key request follows.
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

									// Durations come back as strings; negative values or
									// Long.MAX_VALUE count as unknown (-1).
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

									// The smaller known duration wins and a single known one is
									// used as is; equal values, including both unknown, leave -1.
									// Example: pdr 3600 and ldr 86400 give 3600, so licenseEnd is
									// now + 3600000 ms.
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

								DrmUtils.removeOfflineLicense(origData,
										activeMediaDrm);
							}
						}
					}
					
					// Without usable offline keys, a key request is posted to the handler through
					// the event listener with provisioning true, so its failures set codes without
					// resetting the player; no listener sets licenseErrorCode 2 and wakes waiters.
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
				
				// The module counts as up only when personalisation, drm creation and the license
				// all worked; any of the three flags turns this call into a failure with its own
				// code.
				if (!drmCouldNotPersonalize && !drmRequested && licenseErrorCode == 0) {
					
					HSSLog.d("HSSPlayer", "DRM widevine session opened: " + (keyIds != null ? EncodingUtils.toHexString(keyIds) : "null"));

					// Passes security level 1 to the native module, or 3 when the device is not
					// L1.
					int widevineLevel = 1;
					
					// security level 3 when L1 is not available
					if (!WidevineManager.getInstance().isL1())
						widevineLevel = 3;
					
					int ret = widevine_init_module(activeMediaDrm,
							keyIds, handle, widevineLevel);

					if (keyId != null){
						
						HSSLog.d("HSSPlayer", "DRM widevine session with handle " + 
								handle[0] + " has KID: "
								+ HSSUtils.getHexString(keyId));
						
						// Caches the KID under the native handle so getSpecificData can answer
						// tags 8192 and 8193 for it.
						keyCache.put(handle[0], keyId);
					}

					return ret;

				} else {
					
					// The session is closed here, and message 103 then releases the drm on the
					// handler thread.
					if (keyIds != null && activeMediaDrm != null) {

						try {
							HSSLog.d("HSSPlayer", "initModule: Widevine - failed - close session");
							
							activeMediaDrm.closeSession(keyIds);
							
							handler.sendMessage(handler.obtainMessage(103, widevineUuid));
						
						} catch (Exception e) {
						}
					}
					
					HSSLog.e("HSSPlayer", "DRM widevine session failed");
					
					// Codes are checked in order: drm failure 7, personalisation 15, then the
					// license code, and -1 when none is set.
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

				return 7;
			}
			
		} else if (drmType == 1) {

			HSSLog.d("HSSPlayer", "will init Playready");
			
			// Missing libraries are fetched first: info 256 is sent, this player listens for
			// library status, the download starts and the same polling wait as the fingerprint
			// path follows.
			if(!HSSLibraryManager.getInstance().hasAllLibs2()){
 
				onInfo(null, 256, 0);
	
				running = true;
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
	
				// isBuffering true means onLibraryStatusChanged saw every library; the native DRM
				// library is then loaded and TV output checked again. Otherwise 15 is returned.
				if (isBuffering) {
	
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

				// PK flow: open the header, then check rights; valid rights go straight to a
				// handle, otherwise a challenge is generated, sent through acquireLicense,
				// installed and checked again. Each failure releases the wrapper and clears it.
				HSSLog.d("HSSPlayer", "creating PK12 wrapper");
				pk12Wrapper = new PK12Wrapper(context);
				HSSLog.d("HSSPlayer", "opening PK header");
				int res = pk12Wrapper.open(data);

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
				
				// licenseEnd takes the constraint end even when the rights are not valid; the
				// install path below overwrites it.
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

					// certificateUrl, which setPlayreadyLicenseUrlAndCustomData fills with custom
					// data, wins over licenseData as challenge input.
					byte[] certUrl = null;
					if (certificateUrl != null && certificateUrl.length() > 0)
						certUrl = certificateUrl.getBytes();

					if (certUrl == null && licenseData != null)
						certUrl = licenseData;

					// License URL order: playreadyLicenseUrl, then licenseUrl, then the URL
					// returned with the challenge.
					String licenseUrl2 = null;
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

					// acquireLicense blocks until its callback fills response and notifies this
					// player's monitor, or until stopPlayback notifies it.
					acquireLicense(challenge.toString(), licenseUrl2.toString(),
							response);

					// An empty response means no data came back; the code left by
					// LicenseResponseListener (9 for an HTTP error status, 8 otherwise) is used,
					// or 10 when none was set.
					if (response.length() == 0) {
						
						HSSLog.e("HSSPlayer", "empty PK response, probably connection error");
						
						int errCode = licenseErrorCode;

						if (errCode == 0)
							errCode = 10;

						onInfo(null, 513, errCode);

						pk12Wrapper.release();
						pk12Wrapper = null;

						return errCode;
					}

					// A reply without a <License> element is refused with 10
					// (ERROR_DRM_LICENSE_FORMAT_INVALID) before any install is tried.
					if (!response.toString().contains("<License>")) {

						HSSLog.e("HSSPlayer", "invalid PK response");
						
						pk12Wrapper.release();
						pk12Wrapper = null;

						onInfo(null, 513, 10);

						return 10;
					}

					StringBuffer inst = new StringBuffer();

					HSSLog.d("HSSPlayer", "installing PK response");
					
					// Installation failure is reported to listeners as info 513 with 21 before the
					// wrapper is released.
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
			// Any module id other than 1, 3, 4 or 769 returns 5 (ERROR_DRM_UNSUPPORTED_SCHEME).
			return 5;
		}
	}

	static public enum HSSPlayerType
	{
		TYPE_LGYPLAYER,
		TYPE_LGYSDRMPLAYER,
		TYPE_NATIVEPLAYER,
		TYPE_EXOPLAYER,
	}

	/**
	 * Attached to the Widevine MediaDrm by handler message 102 on API 23 and later, with callbacks
	 * delivered on the handler thread; it only logs each KID and its status code.
	 */
	@TargetApi(23)
	public class KeyStatusListener implements MediaDrm.OnKeyStatusChangeListener
	{
		@Override
		public void onKeyStatusChange(MediaDrm mediaDrm, byte[] sessionId, List<MediaDrm.KeyStatus> keyInfo, boolean hasNewUsableKey)
		{
			HSSLog.d("HSSPlayer", "onKeyStatusChange, hasNewUsableKey: " + hasNewUsableKey);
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

	//////////////////////////////////////////////////////////////////////////////////
	// engine calls
	//////////////////////////////////////////////////////////////////////////////////

	public boolean isComplete() {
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
		// Like the other state queries here, this returns false when no engine exists.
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
		// Splits the drm's algorithms property on commas and passes its first two names to
		// getCryptoSession; on any failure the method returns null.
		byte[] out = null;
		try {
			md.getPropertyString("algorithms");
			String algorithm = md.getPropertyString("algorithms");
			String[] algs = algorithm.split(",");
			CryptoSession cs = md.getCryptoSession(sessionId, algs[0], algs[1]);
			HSSLog.d("HSSPlayer", "will decrypt packet with KID " + ByteUtils.toHex(kid) + ", IV size is " + iv.length + ", data size is " + data.length);
			if (iv.length == 8) {
				// pad an 8-byte IV with zeros up to 16 bytes
				byte[] tmpIv = new byte[16];
				System.arraycopy(iv, 0, tmpIv, 0, 8);
				for (int i=8 ; i<16 ; i++) {
					tmpIv[i] = 0;
				}
				iv = tmpIv;
			}
			// Example: an 8-byte IV gets eight zero bytes appended above, so decrypt always
			// receives at least 16 bytes when the input had 8.
			out = cs.decrypt(kid, data, iv);
		} catch (Exception ex) {
			HSSLog.e("HSSPlayer", "could not decrypt widevine packet");
			ex.printStackTrace();
			// Only a MediaDrmStateException, matched by class name, is fatal: it reports DRM error
			// 8/3 (ERROR_DRM_DECRYPT) and stops playback; other failures just return null.
			if (ex.getClass().getName().contains("MediaDrmStateException")) {
				HSSLog.e("HSSPlayer", "Could not init MediaCodec properly, cannot use direct buffer decryption, fail");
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
		// 0 percent or less marks the start of buffering and 100 or more its end; values in
		// between leave the state alone.
		if (percent <= 0) {
			setState(PlayerState.BUFFERING);
		} else if (percent >= 100) {
			setState(PlayerState.PLAYING);
		}

		// The first update below 100 opens a buffering span at the current position; an update
		// above 100 closes it through flushPlayTime. Exactly 100 closes nothing here.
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

		// playStartTime above 0 marks an unreported play segment; it is reported with the end set
		// to the full duration.
		if (playStartTime > 0) {
			endPosition = engine.getDuration();
			reportPlayStats();
		}

		// call user callback
		try {
			completionListener.onCompletion(mp);
		} catch (Exception ex) {
		}

		// The listeners are called on a copy, so one may unregister itself during the callback;
		// each listener exception is swallowed.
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
			// Only the download being played matters; when it starts REMOVING, the engine is
			// released before its files go away.
			release();
		}
	}

	

	/////////////////////////////////////////////////////////////////////////////////////////
	// methods for events listeners

    @TargetApi(18)
	@Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
		HSSLog.e("HSSPlayer", "onError from player, what=" + what + " and extra=" + extra);

		// Errors arriving after a stop are swallowed and reported as handled.
		if (stopped) {
			HSSLog.e("HSSPlayer", "Player stopped, ignore error");
			return true;
		}

		// Network-type errors (-5 or 2) while offline become ERROR_OFFLINE (23).
		if ((what == -5 || what == 2) && !HSSConnectionManager.getInstance().isConnected()) {
			HSSLog.e("HSSPlayer", "onError, we are offline, change to ERROR_OFFLINE");
			what = 23;
		}

		// For DRM errors (what 8) the extra picks a remap: 13 becomes 272 only after a TV-output
		// refusal set drmInitialized, 18 becomes 320 or 321 depending on fingerprint support, 16
		// becomes 288.
		if (what == 8) {
			switch (extra) {
				case 13:
					if (drmInitialized) {
						what = 272;
						extra = 0;
					}
					break;
				case 20:
					// A Widevine KID mismatch within 15 s of a key error is reported as expiry
					// (11); otherwise the stored keyset and the session keys are removed from the
					// drm.
					if (drmScheme2 == 3 && lastKeyErrorTime > 0 && (Math.abs(System.currentTimeMillis() - lastKeyErrorTime) < 15000)) {
						HSSLog.d("HSSPlayer", "onError with ERROR_DRM_LICENSE_KID_MISMATCH, but it is actually a key expiration");
						extra = 11;
					} else if (keyIds != null) {
						HSSLog.d("HSSPlayer", "onError with ERROR_DRM_LICENSE_KID_MISMATCH, remove keys");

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

			// Any DRM error marks drmInitialized, so a later extra 13 is remapped as well.
			drmInitialized = true;
		}

		// react to errors
		dispatchError(mp, what, extra);

		// The end position is taken before the error stats line so play-end-position shows where
		// playback stopped.
		endPosition = engine != null ? engine.getCurrentPosition() : 0;
		reportPlayError(what, String.valueOf(extra), null);


		return true;
    }

	@Override
	public void onExtraInfo(int modeType, int arg2, Object o) {
		HSSLog.d("HSSPlayer", "got extra info of type: " + modeType);

		// 512 carries the dropped-frame count in arg2 and 256 the CDN IP string in o; both feed
		// the stats lines.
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

		// Iterates over a copy so listeners can change the list during the callback; one failing
		// listener does not stop the rest.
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
		// When fingerprinting is ready, or a wait is running, clearing running releases
		// initModule's wait thread. If nothing is waiting and fingerprinting is not ready,
		// playback stops with DRM error 8/0 and the player is released.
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

	/**
	 * Answers to any request other than activeHandle are ignored, and so are late answers once the
	 * player stopped or left token mode (moduleHandle 1).
	 */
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
				// A failure line such as E42 gives error code 42, E0 gives -1 and unparsable text
				// gives 0; the code is reported to stats and dispatched with what 256.
				if (splName.length > 0 && splName[0].startsWith("E")) {
					int code;
					try {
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

			handler.post(new Runnable() {
				@Override
				public void run() {
					forwardPlayerEvent(HSSPlayer.this, null, 256, 0);
				}
			});
		}

		// An empty URL, e.g. ok with no second line, ends with error 256 and extra 1, posted to
		// the handler thread.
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
				// contentId now holds the stream URL that openCurrentStream opens and that the
				// stats report; the license settings replace any earlier ones.
				licenseUrl = newLicenseServerUrl;
				licenseData = newLicenseData != null ? newLicenseData.getBytes() : null;

				// and open
				openCurrentStream();

		}
	}

	@Override
	public void onHSSRequestError(int handle, HSSError error) {
		// Only the pending request may clear activeHandle, so an error for an older request
		// changes nothing.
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

		// Reported with what 256 and extra 3, posted to the handler thread.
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

		// Some info codes drive license bookkeeping before being forwarded: 515 and 513 report
		// license success or failure to stats, 1536 sets drmPending, 514 re-checks the rights of a
		// protected download and re-arms the validity timer.
		switch (what) {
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

		// Always returns false, so the engine does not treat the info as consumed.
		return false;
	}

	@Override
	public void onLibraryStatusChanged(int status, Object data) {
		// Status 3 with every library present is success: isBuffering turns true before running is
		// cleared, so the waiting initModule sees it. Status 4, or 3 with libraries missing, only
		// clears running and leaves isBuffering false.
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
		// Closes the time span of the previous level through setBitrate, using the reason value as
		// the new level key.
		setBitrate(reason);

		// call user callback
		if (adaptiveListener != null) {
			try {
				adaptiveListener.onNewVideoLevelSelected(newLevel, reason);
			} catch (Exception ex) {
				// catch to avoid one listener to kill everything
			}
		}

		// Unlike the single listener above, exceptions from list entries are not caught here.
		for (AdaptiveStreamingListener l : new ArrayList<AdaptiveStreamingListener>(adaptiveListeners)) {
			l.onNewVideoLevelSelected(newLevel, reason);
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// The first prepare of a download with an extra file, or of a stream opened with a local
		// source path, only swaps the engine to that local source; the real prepared handling runs
		// on the next onPrepared, once per open.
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

		// playbackSpeed was stored by setVolume before any engine existed.
		if (engine != null) {
			engine.setPlaybackSpeed(playbackSpeed);
		}

		// Closes the buffering span opened by openCurrentStream at position -1, so start-up time
		// is reported under key -1.
		flushPlayTime();

		// call user callback
		if (preparedListener != null) {
			try {
				preparedListener.onPrepared(null);
			} catch (Exception ex) {

			}
		}

		// Listeners receive null instead of a MediaPlayer, as this class wraps the engine rather
		// than extending MediaPlayer.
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
	 * Opens a URL on the NativePlayerEngine; an uninitialised agent (322), a restricted config
	 * (320) or an empty URL (9) is dispatched as an error and nothing else changes.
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

		// The previous play segment is reported before any state is reset.
		if (engine != null && playStartTime > 0) {
			// send play stats
			endPosition = engine.getCurrentPosition();
			reportPlayStats();
		}

		// release player if it is not a native one
		if (engine != null && !(engine instanceof NativePlayerEngine)) {
			// Any other engine type is released first so a native engine can be built below; an
			// existing native engine is reused after reset().
			release();
		}

		// Clearing the module and pending flags makes the stats label start as UNKNOWN for this
		// play.
		drmScheme2 = -1;
		drmPending = null;

		createHandlerThread();

		bitrateStartTime = 0;

		cdnIp = null;
		drmTimestamp = System.currentTimeMillis();
		droppedFrames = 0;
		audioLevelIndex = 0;
		startPosition = 0;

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

				// The native engine starts paused when isPrepared is set.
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
		
		// Hands the URL to the engine; completion arrives later through onPrepared or onError.
		engine.setDataSource(url, false);
		
	}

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

    	// State and info 1280 are set before validation, so listeners see OPENING even when an
    	// error follows.
    	this.setState(PlayerState.OPENING);
    	this.notifyInfo(null, 1280, 0);

    	if(HSSAgent.isInitialized() == false) {
    		
    		this.dispatchError(null, 322, HSSAgent.getInitializeFailedReason());
    		return;
    		
    	}
    	
    	// A flagged protection state refuses every open with 320 before any engine work.
    	if (ProtectionState.instance.flagged) {
    		
    		this.dispatchError(null, 320, 0);
    		return;
    	}

    	if (token == null || token.isEmpty()) {
    		
    		this.dispatchError(null, 9, 0);
    		return;
    	}
    	
    	// The previous segment is reported while the old engine still knows its position.
    	if (engine != null && playStartTime > 0) {

    		endPosition = engine.getCurrentPosition();
    		reportPlayStats();
    	}
    	
    	// An existing engine is released; with none, stopPlayback still marks the player stopped
    	// and wakes any DRM waits.
    	if (engine != null) {
    		
    		release();
    		
    	} else {
    		
    		HSSLog.d("HSSPlayer", "openToken, stop player first");
    		try {
    			
    			this.stopPlayback();
    			
    		} catch (Exception e) {
    			
    			
    		}
    	}
    	
    	// Recreates the handler thread when a clean release quit it.
    	createHandlerThread();
    	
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
    	this.sourceType = 1;
    	this.opening = true;
    	
    	// stopped is cleared so DRM callbacks for this play act; the update below opens a
    	// buffering span so the time until prepared is counted, with position 0 when no engine
    	// exists.
    	this.stopped = false;
    	
    	// reset stream infos
    	onBufferingUpdate(null, 0);

		// This player listens to the request manager, and the reply arrives in
		// onHSSRequestComplete or onHSSRequestError.
		this.requestManager.registerListener(this);
		HashMap <String, String> params = new HashMap <String, String>();
		HashMap <String, String> headers = new HashMap <String, String>();
        headers.put("X-Lgy-Hss-Rom-Id", HSSAuthentManager.instance.getRomId());

		// perform request
		params.put("delivery", "streaming");
		params.put("t", this.token);
		params.put("m", "play");
        params.put("e", "play");

		this.onInfo(null, 257, 0);
		// The returned handle is stored so the two reply callbacks ignore answers to any other
		// request.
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
    	
    	// Returns false only when the download cannot be used (agent, protection state, unknown id
    	// or expired rights); later failures are dispatched as errors and still return true.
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

        // Checked only after the state change and info 1280, so a second call during opening
        // throws after listeners saw OPENING.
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
    	
    	// The handler thread must exist before checkDrmValidity below, which posts to handler.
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

        if(this.download == null) {

            return(false);
        }
        
        // check DRM validity
        if (!checkDrmValidity()) {

        	// checkDrmValidity returns true without an engine; with one, expired rights or invalid
        	// fingerprints schedule a reset and refuse the open.
        	return(false);
        }

        // License settings come from the download itself, so playback works with the values stored
        // at download time.
        opening = true;
        sourceType = 2;
        token = download.getToken();
        externalObjectId = download.getCID();
		this.widevineLicenseUrl = download.getWidevineLicenseUrl();
		this.drmScheme = download.getMarlinLicenseToken();
		this.playreadyLicenseUrl = download.getPlayreadyLicenseUrl();
		this.certificateUrl = download.getLicenseCustomData();
		this.licenseUrl = download.getLicenseUrl();
		this.licenseData = (download.getLicenseCustomData() != null) ? download.getLicenseCustomData().getBytes() : null;

        if (opening) {

            if(engine == null) {

                createEngine();

            } else {

            	stopPlayback();
            }	            

            // Hardware codec state is cleared before each open on API 16 and later.
            if (Build.VERSION.SDK_INT >= 16) {

                HardwareCodec.clearCodecs();
            }

            stopped = false;
            this.contentReady = false;

            // When createEngine failed, error 5 (ERROR_NOT_INITIALIZED) is dispatched but true is
            // still returned because the download was found.
            if (engine == null) {

                dispatchError(null, 5, 0);
                return (true);

            } else {

            	HSSLog.d("HSSPlayer", "player ready, setting params now");

                // Downloads with property 2 are read through a native IO callback and need the
                // slice file; others get a 0 callback.
                if (download.hasProperty(2L)) {

                	long io_callback = jni_get_io_callback();
                	engine.setIoCallback(io_callback);
                	HSSLog.d("HSSPlayer", "io callback is : " + io_callback);
                	
                    if (!FileUtils.exists(HSSDownloadManager.getInstance().getFilePath(download.getDownloadFolder(), "s"))) {
                    	HSSLog.e("HSSPlayer", "slice file missing");
                    	dispatchError(null, 2, 0);
                    	return (true);
                    }

                } else {
                	
                	engine.setIoCallback(0L);
                }

                // A download still in progress registers for state changes, so its removal during
                // playback releases the player.
                if (download.getState() != HSSDownloadState.DONE) {
                    
                    HSSDownloadManager.getInstance().registerDownloadListener(this);
                }
                
                // A smaller buffer limit of 15000 ms is set both in defaults and on the engine
                // while the download runs.
                if (download.getState() != HSSDownloadState.DONE) {
                	
                	defaultParams.put("max_buffer_length", "15000");
                	engine.setParam("max_buffer_length", "15000");
                }

                // build the global path to the local resource
                String fullUrl = HSSDownloadManager.getInstance().getLocalPath(download);

                // Fragmentation type 0 plays the single main file; other types play through the
                // cache folder with a playlist, forcing the stored video level and audio level 0.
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
                	
                	String playlistPath = HSSDownloadManager.getInstance().getFilePath(download.getDownloadFolder(), "pls");
                	
                	if (!FileUtils.exists(playlistPath)) {
                    	HSSLog.e("HSSPlayer", "playlist file missing: " + playlistPath);
                    	dispatchError(null, 2, 0);
                    	return (true);
                    }

                	// The local URL is the prefix local followed by the download's main URL.
                	fullUrl = MessageBuilder.of("local").append(download.getMainUrl()).toString();
                	
                	HSSLog.d("HSSPlayer", "using url for download: " + fullUrl + ", with forced video level=" + download.getForcedVideoLevel());
                	HSSLog.d("HSSPlayer", "cache folder is " + download.getDownloadFolder());
                	
                	engine.setParam("cache_folder", download.getDownloadFolder());
                	engine.setParam("force_video_level", MessageBuilder.of("").append(download.getForcedVideoLevel()).toString());
                	engine.setParam("force_audio_level", "0");
                }

                MessageBuilder.logDebug("opening url ", fullUrl, "HSSPlayer");
                int r = engine.open(fullUrl, false);

                // Opening ends here whatever the engine returned; a non-zero result is dispatched
                // as the error what.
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

    	// An invalid surface is replaced by null so the engine never gets a dead surface; size and
    	// mode are still stored for engines built later.
    	if (holder != null) {
    		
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
    	
    	// Stored so createEngine can hand the same surface to a new engine.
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

        // Stored for later engines; createEngine passes it as the video container.
        videoContainer = container;

        if (engine != null) {

        	engine.setSubtitlesContainer(container);
        }
    }

    /**
     * Sets the desired volume
     */
    public void setVolume(float value) {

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
    	
    	// Stored so getAudioDelay has a value while no engine exists.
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
    	
    	// Stored even without an engine; the engine gets the values only when one exists now.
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
    	
        // Without an engine nothing changes and -1 is returned.
        if (engine == null) {

            return(-1);
        }
        
        // State and info 1281 are set before the DRM validity check, which may refuse and return
        // -1 after them.
        setState(PlayerState.PLAYING);
        notifyInfo(null, 1281, 0);
    
        ScreenWakeLock.set(300);
        audioSessionActive = true;
    	
    	if (!checkDrmValidity()) {
    		
    		return(-1);
    	}

        // playStartTime is set only when the engine starts, marking the beginning of a reported
        // play segment.
        int result = engine.start();
        if(result == 0) {
        	
        	playStartTime = System.currentTimeMillis();
        }

        return(result);
    }

    /**
     * Stops the media playback
     * @return 0 if everything went fine
     */
    public int stop() {

    	// Info 1284 goes to listeners before stopping, so they see the stop even when no engine
    	// exists.
    	notifyInfo(null, 1284, 0);

    	return(stopPlayback());
    }

    /**
     * Pauses the media playback
     * @return 0 if everything went fine
     */
    public int pause() {
    	
    	if (engine == null) return(-1);
    	
        notifyInfo(null, 1282, 0);
        
        // Reports the segment up to the pause point; reportPlayStats clears playStartTime, so
        // start() begins a new segment.
        if(playStartTime > 0) {
        
        	endPosition = engine.getCurrentPosition();

        	reportPlayStats();
        }
        
        // Releases the screen wake setting only if start() had set it.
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

        // stopped and running are set even without an engine, so pending DRM waits and late
        // callbacks see the stop.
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
    	
        if (engine == null) {
            return false;
        }
        
        HSSLog.d("HSSPlayer", "ask seek to " + fromMs);

        setState(PlayerState.SEEKING);
        notifyInfo(null, 1283, 0);

        // The target is capped at getMaximumPosition, so on a partly downloaded file it cannot
        // pass the downloaded part; startPosition keeps the requested value for stats.
        long targetMs = Math.min(getMaximumPosition(), fromMs);

        // when seeking, save playback time
        if(playStartTime > 0) {

        	// Reports the segment before the jump and starts a new one at the current time.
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
    	
        this.customData = data;
    }

    /**
     * Sets the license server url and the custom data if using Playready
     * @param licenseUrl the license URL
     * @param customData the custom data
     */
    public void setPlayreadyLicenseUrlAndCustomData(String licenseUrl, String customData) {
    	
        this.playreadyLicenseUrl = licenseUrl;
        this.certificateUrl = customData;
    }

	    
    /**
     * Sets the type of key request to use
     */
    public void setWidevineLicenseRequestType(int type) {
    	
    	this.keyRequestType = type;
    }

    /**
     * Sets the DRM preferences
     * @param list the list of preferences, in the required order (first has the highest priority)
     */
    public void setDRMPreferences(List<Integer> list) {
    	
    	this.drmPreferences = list;
    }

    
    /**
     * Sets the bonus DRM time
     * @param time the bonus time in milliseconds (default is 24 hours)
     */
    public void setBonusDRMTime(long time) {
    	
    	// Example: 30 hours gives 86400000, -5 gives 0, and 3600000 is kept as is.
    	if (time > (24 * 60 * 60 * 1000)) {
    		
    		bonusDRMTime = 24 * 60 * 60 * 1000;
    		
    	} else if (time < 0) {
    		
    		bonusDRMTime = 0;
    		
    	} else {
    		
    		bonusDRMTime = time;
    	}
    }

	    public void setParam(String key, String value) {

	        // Null keys or values are ignored, so a param cannot be removed here; values reach
	        // only engines built later, through createEngine.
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

        customHttpHeaders = headers;

        if (headers != null) {

            // Headers are joined as Name: value lines ending in CRLF; e.g. {A=1} gives "A: 1\r\n".
            // acquireLicense and the Widevine requests also add customHttpHeaders directly.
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

            // A null map removes the headers line both from defaults and from a live engine.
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

            // Each header name becomes one CRLF-terminated line, e.g. [X-A, X-B] gives
            // "X-A\r\nX-B\r\n".
            StringBuilder builder = new StringBuilder();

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

        // Merged into each play and license stats line, overriding most fields with the same key.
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
        // Single listener slot; replacing it leaves the lists filled by the register methods
        // untouched.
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
    	// contains() keeps a listener from being added twice; unregister removes one matching
    	// entry.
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

	public static boolean isStopped(HSSPlayer player)
	{
		return player.stopped;
	}

	public static int getLicenseErrorCode(HSSPlayer player)
	{
		return player.licenseErrorCode;
	}

	/**
	 * Builds the LgyEngine and restores display, surface, listeners, subtitle container and every
	 * default param, then reports the player object; any exception clears opening and dispatches
	 * error 273.
	 */
	public final void createEngine()
	{
		try
		{
			engine = new LgyEngine(context, this);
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
			// Every default param, including max_buffer_length and any header lines, is applied to
			// the new engine.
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

	/**
	 * Returns at once when a thread already exists, so each open can call it; the handler is bound
	 * to the new thread's looper.
	 */
	public final void createHandlerThread()
	{
		if (handlerThread != null)
		{
			return;
		}

		handlerThread = new HandlerThread("HSSPlayerHandler");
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
				// Runs setDrmReady on a new daemon thread; if a thread cannot be started, even for
				// lack of memory, the message is retried after 2000 ms.
				case HANDLER_GET_DRM:
					try
					{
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
					// Creation runs under drmLock and always ends with notifyAll, so a thread
					// waiting in initModule wakes even when creation failed and no drm was stored.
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
								// On API 23 and later a key status listener is attached, with
								// callbacks on this handler, and kept in keyStatusListenerMap.
								if (Build.VERSION.SDK_INT >= 23)
								{
									HSSLog.d("HSSPlayer", "widevine: attach onKeyStatusChangeListener");
                                    KeyStatusListener keyStatusListener = new KeyStatusListener();
                                    Handler handler = HSSPlayer.this.handler;
                                    drm.setOnKeyStatusChangeListener(keyStatusListener, handler);
                                    keyStatusListenerMap.put((UUID)msg.obj, keyStatusListener);
								}
								mediaDrms.put((UUID) msg.obj, drm);
								drmEventListeners.put((UUID) msg.obj, listener);
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
						}
						drmLock.notifyAll();
					}
					break;

				// Removes and releases the drm stored under msg.obj; a missing entry is ignored.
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

	/**
	 * Opens contentId on the engine, creating one if needed; a non-zero open result is dispatched
	 * as an error unless the player was stopped meanwhile.
	 */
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

		// stopped is cleared before opening so DRM callbacks during the open act.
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
			// Opens a buffering span at position -1 for the start-up phase; onPrepared's
			// flushPlayTime closes it.
			bufferEndTime = System.currentTimeMillis();
			bufferingStartPosition = -1;
			int ret = engine.openSource(contentId, false);
			if (ret != 0)
			{
				if (stopped == false)
				{
					dispatchError(null, ret, 0);
				}
			}
		}
	}

	/**
	 * Sends one play stats line for the segment since playStartTime and resets the per-segment
	 * counters; it returns without clearing playStartTime when stats are disabled or skipped for
	 * clear content.
	 */
	public final void reportPlayStats()
	{
		if (statsDisabled)
		{
			return;
		}

		if (playStartTime > 0)
		{
			String objectId = null;
			String playToken = token;
			String url = contentId;
			// For downloads the object id, token and URL come from the download; for streams the
			// external object id from the token reply is used.
			if (download != null)
			{
				objectId = download.getExternalObjectId();
			}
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
						// Widevine plays are labelled WL1 or WL3 by the level manager and carry
						// the device and provisioning ids in hex when known.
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
					// PlayReady labels follow getPlayreadyLevel: 150 gives PR150, 2000 gives
					// PR2000, anything else PR.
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
				// Without a chosen module, drmPending decides: null UNKNOWN, true PENDING, false
				// NONE, unless the agent skips stats for unprotected plays, which drops the
				// report.
				if (drmPending == null)
				{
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

			// url_redirected takes the first playlist's redirected URI for downloads or the
			// engine's redirect for streams, falling back to url.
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

			// Durations are whole seconds by integer division; e.g. 95400 ms gives 95.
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
			// Positions are reported in whole seconds; e.g. 65900 ms gives 65.
			stats.put("play-start-position", String.valueOf(startPosition / 1000));
			stats.put("play-end-position", String.valueOf(endPosition / 1000));

			updateProfileTime(bufferState);
			if (bufferTimes.size() > 0)
			{
				// Sorted level:seconds pairs with seconds rounded up; e.g. {800: 1500 ms, 1200:
				// 4000 ms} gives 800:2,1200:4.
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
				// Sorted position:seconds pairs with positions turned into seconds and -1 kept;
				// e.g. {-1: 2300, 65000: 800} gives -1:3,65:1.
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
			// audioLevelIndex holds the dropped frames already reported, so each line carries only
			// new losses; e.g. 120 in total after 100 reported gives 20.
			stats.put("frameloss", String.valueOf(droppedFrames - audioLevelIndex));
			if (customStats != null)
			{
				stats.putAll(customStats);
			}
			audioLevelIndex = droppedFrames;
			HSSStatsManager.sInstance.addLineToStats(2, stats);

			// Segment counters restart, and bitrate timing resumes from now so the next segment
			// does not count this one's time.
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

	/**
	 * Marks the player stopped and first wakes every waiter: this player's monitor
	 * (acquireLicense) and drmLock (initModule). Returns the engine's stop result, or -1 without
	 * an engine or on any exception.
	 */
	public final int stopPlayback()
	{
		HSSLog.d("HSSPlayer", "stop called");
		try
		{
			stopped = true;
			running = false;
			synchronized (this)
			{
				notify();
			}
			// licenseErrorCode 2 and drmRequested true make an interrupted initModule fail; both
			// are cleared again once the engine has stopped.
			licenseErrorCode = 2;
			drmRequested = true;
			// playbackStarted true makes a NotProvisionedException in handleKeyRequest during the
			// stop skip provisioning.
			playbackStarted = true;
			synchronized (drmLock)
			{
				drmLock.notifyAll();
			}
			if (engine != null)
			{
				// The segment is reported with the engine's position before the engine stops.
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
			// opening is cleared even without an engine, so a later openDownload does not throw.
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

	/**
	 * Opens a stream URL with an optional license URL (privateKey), license data and local source
	 * path; the engine is released first, per-play state is cleared, then openCurrentStream runs.
	 */
	@SuppressLint("NewApi")
	public synchronized void openStreamURL(String sUrl, String privateKey, byte[] licenseData, String sourcePath) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException
	{
		this.setState(PlayerState.OPENING);

		this.notifyInfo(null, 1280, 0);

		if (HSSAgent.isInitialized() == false)
		{
			dispatchError(null, 322, HSSAgent.getInitializeFailedReason());
			return;
		}

		// A restricted global config refuses the open with 320 after the state and info were
		// already sent.
		if (GlobalConfig.instance.restricted)
		{
			dispatchError(null, 320, 0);
			return;
		}

		if (sUrl != null && sUrl.isEmpty() == false)
		{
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

			// Recreates the handler thread when a clean release quit it.
			createHandlerThread();

			bitrateStartTime = 0;
			cdnIp = null;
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
			// privateKey is stored as the license URL that getPreferedModule, initModule and the
			// key request fall back on.
			this.licenseUrl = privateKey;
			this.licenseData = licenseData;
			localSourcePath = sourcePath;

			// Opening goes through the same path as a token reply; an empty URL instead reaches
			// the error 9 below.
			openCurrentStream();
			return;
		}

		dispatchError(null, 9, 0);
	}

	public static byte[] accessParseKey(HSSPlayer player, byte[] data)
	{
		return player.parseKey(data);
	}

   /**
    * Logs the key status changes reported by the DRM.
    */
   @TargetApi(23)
   public class DrmKeyStatusListener implements MediaDrm.OnKeyStatusChangeListener
   {
      @Override
      public void onKeyStatusChange(MediaDrm drm, byte[] sessionId, List<MediaDrm.KeyStatus> keyInformation, boolean hasNewUsableKey)
      {
         HSSLog.d(TAG, "onKeyStatusChange, hasNewUsableKey: " + hasNewUsableKey);
         // A null list logs only the hasNewUsableKey line; any exception while reading a status
         // ends the loop and is printed.
         if (keyInformation != null)
         {
            try
            {
               for (MediaDrm.KeyStatus status : keyInformation)
               {
                  HSSLog.d(TAG, "onKeyStatusChange, one KID is " + SecurityUtils.bytesToString(status.getKeyId()) + ", status is " + status.getStatusCode());
               }
            }
            catch (Exception e)
            {
               e.printStackTrace();
            }
         }
      }
   }

   /**
    * Tears down playback: state UNINITIALIZED, info 1285, flags set so blocked DRM waits and poll
    * loops end, then the engine stops, surface and display are detached and the engine is
    * released. clean also clears the handler queue, quits its thread and drops the download and
    * fingerprint listeners.
    */
   public final void release2(final boolean clean)
   {
      HSSLog.d(TAG, "release called");
      this.setState(PlayerState.UNINITIALIZED);
      this.notifyInfo(null, 1285, 0);
      this.running = false;
      this.opening = false;
      this.stopped = true;
      // release any thread waiting on this player or on the drm lock
      synchronized (this)
      {
         this.notify();
      }
      synchronized (this.drmLock)
      {
         this.drmLock.notifyAll();
      }
      // Without an engine only the flags and wake-ups above take effect; source fields are kept.
      if (this.engine == null)
      {
         return;
      }

      HSSLog.i(TAG, "after player release - start");

      HSSLog.i(TAG, "after player release - calling stop");
      this.stopPlayback();

      if (this.surface != null)
      {
         HSSLog.i(TAG, "after player release - setSurface(null)");
         this.setSurface(null);
      }
      if (this.surfaceHolder != null)
      {
         HSSLog.i(TAG, "after player release - setDisplay(null)");
         this.setDisplay(null, 0, 0, -16777216);
      }
      // The surface and display are detached before release so the engine gives up its output
      // first.
      this.engine.release();
      HSSLog.i(TAG, "after player release");

      this.engine = null;

      if (this.audioSessionActive)
      {
         PowerHelper.setMode(0);
         this.audioSessionActive = false;
      }

      // Source and license fields are cleared so a later open cannot reuse the last content's
      // license.
      this.token = null;
      this.contentId = null;
      this.licenseUrl = null;
      this.licenseData = null;
      this.moduleHandle = -1;
      this.download = null;
      this.bufferOffsets = null;

      // Pending DRM messages are dropped, and the thread is quit from the main looper rather than
      // from its own handler.
      if (clean)
      {
            // we clear queue
         this.handler.removeCallbacksAndMessages(null);
         final HandlerThread oldThread = this.handlerThread;
         // Clearing the field lets createHandlerThread build a new thread on the next open.
         this.handlerThread = null;

         // quit the old handler thread from the main looper
         new Handler(Looper.getMainLooper()).post(new Runnable()
         {
            @Override
            public void run()
            {
                  // we quit our current handler thread
               if (oldThread != null)
               {
                  oldThread.quit();
               }
            }
         });

         HSSDownloadManager.getInstance().unregisterDownloadListener(this);
         FingerprintManager.instance.listeners.remove(this);
      }
   }

   public static long setLicenseEndDate(HSSPlayer player, long licenseEndDate2)
   {
      player.licenseEndDate = licenseEndDate2;
      return licenseEndDate2;
   }

   /**
    * Dispatches through dispatchError; the callers shown run it from handler runnables or request
    * callbacks.
    */
   public static void forwardPlayerEvent(HSSPlayer hssPlayer, MediaPlayer mp, int arg1, int arg2)
   {
      hssPlayer.dispatchError(mp,arg1,arg2);
   }

   /**
    * Closes the open buffering span by adding its length to any earlier total at the same start
    * position. Example: a span started 1500 ms ago at position 30000 adds 1500 to
    * bufferingTimes[30000].
    */
   public final void flushPlayTime()
   {
      if (this.bufferEndTime > 0)
      {
         long elapsed = System.currentTimeMillis() - this.bufferEndTime;
         if (elapsed < 0) // clamp negative durations (e.g. clock change)
         {
            elapsed = 0;
         }

         long prev = 0;
         if (this.bufferingTimes.containsKey(this.bufferingStartPosition))
         {
            prev = this.bufferingTimes.get(this.bufferingStartPosition);
         }
         prev += elapsed;
         this.bufferingTimes.put(this.bufferingStartPosition, prev);

         this.bufferEndTime = 0;
      }
   }

   /**
    * Sends a license stats line with ok or ko and the code; nothing is sent when stats are off or
    * a download is playing.
    */
   public final void reportLicense(boolean success, int code)
   {
      if (this.statsDisabled)
      {
         return;
      }

      if (this.download != null)
      {
         return;
      }

      String token = this.token;
      String c = this.externalObjectId;

      HashMap<String, String> entries = MessageBuilder.mapOf("e", "player", "m", "license");
      entries.put("status", success ? "ok" : "ko");
      entries.put("code", String.valueOf(code));
      entries.put("v", "5.0.32(a38f94e)");

      // The DRM label follows the same rules as in reportPlayStats, including the early return for
      // clear content when the agent disables those stats.
      switch (this.drmScheme2)
      {
         case -1:
            if (this.drmPending == null)
            {
               entries.put("drm", "UNKNOWN");
            }
            else if (this.drmPending == true)
            {
               entries.put("drm", "PENDING");
            }
            else
            {
               if (HSSAgent.getInstance().isClearStatsDisabled())
               {
                  return;
               }
               else
               {
                  entries.put("drm", "NONE");
               }
            }
            break;

         case 1:
            final int level = this.getPlayreadyLevel();
            if (level == 150)
            {
               entries.put("drm", "PR150");
            }
            else if (level == 2000)
            {
               entries.put("drm", "PR2000");
            }
            else
            {
               entries.put("drm", "PR");
            }
            break;

         case 3:
         case 769:
            if (DrmLevelManager.getInstance().isLevel1())
            {
               entries.put("drm", "WL1");
            }
            else
            {
               entries.put("drm", "WL3");
            }

            final byte[] drmDevUID = DrmLevelManager.getInstance().getDeviceUniqueId();
            if (drmDevUID != null)
            {
               entries.put("widevine_device_uid", SecurityUtils.bytesToString(drmDevUID));
            }

            final byte[] drmProvUID = DrmLevelManager.getInstance().getProvisioningUniqueId();
            if (drmProvUID != null)
            {
               entries.put("widevine_provisioning_uid", SecurityUtils.bytesToString(drmProvUID));
            }

            break;

         case 4:
            entries.put("drm", "MARLIN");
            break;

         default:
            entries.put("drm", "UNKNOWN");
            break;
      }

      if (!TextUtils.isEmpty(token))
      {
         entries.put("t", token);
      }
      else
      {
         entries.put("t", "");
      }
      if (!TextUtils.isEmpty(c))
      {
         entries.put("c", c);
      }
      else
      {
         entries.put("c", "");
      }
      if (this.contentId != null)
      {
         entries.put("url", this.contentId);
      }

      entries.put("play-session", String.valueOf(this.drmTimestamp));

      if (this.customStats != null)
      {
         entries.putAll(this.customStats);
      }

      // type is set after customStats, so custom stats cannot override it.
      entries.put("type", "streaming");

      HSSStatsManager.sInstance.addLineToStats(2, entries);
   }

   /**
    * Returns false and posts a reset when fingerprints become invalid after content is ready
    * (error 8/16) or when license end plus grace has passed (8/22); otherwise re-arms message 100.
    * Without an engine it returns true at once.
    */
   public final boolean checkDrmValidity()
   {
      long bonusTime = this.bonusDRMTime;

      if (this.engine == null)
      {
         return true;
      }

      HSSLog.d(TAG, "checkDrmValidity");

      // For downloads the grace period becomes the content duration; e.g. a 2-hour film plays up
      // to 2 hours past the license end.
      if (this.download != null && this.engine.getDuration() > 0)
      {
         bonusTime = this.engine.getDuration();
      }

      if (this.contentReady)
      {
         if (!FingerprintManager.instance.isValid(null))
         {
            try
            {
               this.dispatchError(null, 8, 16);
            }
            catch (Exception e)
            {
            }
            this.handler.post(new Runnable()
            {
               @Override
               public void run()
               {
                  HSSPlayer.this.reset();
               }
            });
            return false;
         }
      }


      long currentTime;

      // Widevine (3) uses the device clock; other schemes use the clock manager's trusted time.
      if (this.drmScheme2 == 3)
      {
         currentTime = System.currentTimeMillis();
      }
      else
      {
         currentTime = HSSClockManager.instance.getTrustedTimeMillis();
      }

      if (this.getLicenseEndDate() > 0 && this.getLicenseEndDate() + bonusTime < currentTime)
      {
         HSSLog.e(TAG, "rights expired on " + this.getLicenseEndDate() + ", it is " + currentTime + " and we had a grace period of " + bonusTime + " error listener set ? " + (this.errorListener != null));
         try
         {
            if (!this.stopped)
            {
               this.dispatchError(null, 8, 22);
            }
         }
         catch (Exception e)
         {
         }
         this.handler.post(new Runnable()
         {
            @Override
            public void run()
            {
               HSSPlayer.this.reset();
            }
         });
         HSSLog.e(TAG, "still have error listener ? " + (this.errorListener != null));
         return false;
      }

      if (this.getLicenseEndDate() > 0)
      {
         HSSLog.d(TAG, "bonus time is " + bonusTime + " and must stop at " + this.getLicenseEndDate() + ", current time is " + currentTime);
         this.handler.removeMessages(100);
         // The next check runs after the time left including grace, clamped to 2000-5000 ms; e.g.
         // 3 s left gives 3000, 60 s gives 5000, an almost reached end gives 2000.
         this.handler.sendEmptyMessageDelayed(100, Math.min(5000, Math.max(this.getLicenseEndDate() - currentTime + bonusTime, 2000)));
      }
      else if (this.contentReady)
      {
         // Content without a known end is rechecked every 5000 ms once it is ready.
         this.handler.removeMessages(100);
         this.handler.sendEmptyMessageDelayed(100, 5000);
      }

      return true;
   }

   /**
    * Sends a play stats line with status ko, the error code, detail and message, then resets the
    * segment counters the way reportPlayStats does.
    */
   public final void reportPlayError(int error, String errorDetail, String wrapperErrorMessage)
   {
      if (this.statsDisabled)
      {
         return;
      }

      String c = this.externalObjectId;
      String token = this.token;
      String mainUrl = this.contentId;
      // For downloads the object id, token and URL come from the download, replacing the stream
      // values.
      if (this.download != null)
      {
         c = this.download.getExternalObjectId();
         token = this.download.getToken();
         mainUrl = this.download.getMainUrl();
      }

      HashMap<String, String> entries = MessageBuilder.mapOf("e", "player", "m", "play");

      entries.put("status", "ko");
      entries.put("code", String.valueOf(error));
      if (mainUrl != null)
      {
         entries.put("url", mainUrl);
      }
      else
      {
         entries.put("url", "");
      }

      if (this.download != null)
      {
         if (this.download.getPlaylists() != null && this.download.getPlaylists().size() > 0)
         {
            String redirectedUri = ((HSSDownloadPlaylist) this.download.getPlaylists().get(0)).redirectedUri;
            if (redirectedUri != null)
            {
               entries.put("url_redirected", redirectedUri);
            }
            else
            {
               entries.put("url_redirected", mainUrl);
            }
         }
         else
         {
            entries.put("url_redirected", mainUrl);
         }
      }
      else
      {
         String url = null;

         if (this.engine != null)
         {
            url = this.engine.getRedirectedUrl();
         }

         if (url != null && url.length() > 0)
         {
            entries.put("url_redirected", url);
         }
         else
         {
            entries.put("url_redirected", mainUrl);
         }
      }

      // Same DRM labelling as the other reports; clear content with those stats disabled sends
      // nothing and keeps the counters.
      switch (this.drmScheme2)
      {
         case -1:
            if (this.drmPending == null)
            {
               entries.put("drm", "UNKNOWN");
            }
            else if (this.drmPending == true)
            {
               entries.put("drm", "PENDING");
            }
            else
            {
               if (HSSAgent.getInstance().isClearStatsDisabled())
               {
                  return;
               }
               else
               {
                  entries.put("drm", "NONE");
               }
            }
            break;

         case 1:
            final int level = this.getPlayreadyLevel();
            if (level == 150)
            {
               entries.put("drm", "PR150");
            }
            else if (level == 2000)
            {
               entries.put("drm", "PR2000");
            }
            else
            {
               entries.put("drm", "PR");
            }
            break;

         case 3:
         case 769:
            if (DrmLevelManager.getInstance().isLevel1())
            {
               entries.put("drm", "WL1");
            }
            else
            {
               entries.put("drm", "WL3");
            }

            final byte[] drmDevUID = DrmLevelManager.getInstance().getDeviceUniqueId();
            if (drmDevUID != null)
            {
               entries.put("widevine_device_uid", SecurityUtils.bytesToString(drmDevUID));
            }

            final byte[] drmProvUID = DrmLevelManager.getInstance().getProvisioningUniqueId();
            if (drmProvUID != null)
            {
               entries.put("widevine_provisioning_uid", SecurityUtils.bytesToString(drmProvUID));
            }

            break;

         case 4:
            entries.put("drm", "MARLIN");
            break;

         default:
            entries.put("drm", "UNKNOWN");
            break;
      }

      if (!TextUtils.isEmpty(token))
      {
         entries.put("t", token);
      }
      else
      {
         entries.put("t", "");
      }
      if (!TextUtils.isEmpty(errorDetail))
      {
         entries.put("detail", errorDetail);
      }
      else
      {
         entries.put("detail", "");
      }
      if (!TextUtils.isEmpty(wrapperErrorMessage))
      {
         entries.put("message", wrapperErrorMessage);
      }
      else
      {
         entries.put("message", "");
      }
      entries.put("v", "5.0.32(a38f94e)");
      if (!TextUtils.isEmpty(c))
      {
         entries.put("c", c);
      }
      else
      {
         entries.put("c", "");
      }

      if (this.playStartTime != 0)
      {
         long duration = System.currentTimeMillis() - this.playStartTime;
         // convert it to seconds
         entries.put("play-duration", String.valueOf(duration / 1000));
      }
      else
      {
         entries.put("play-duration", String.valueOf(0));
      }

      // Marks error lines for downloads, since their type is not written.
      if (this.download != null)
      {
         entries.put("is_download", "1");
      }

      if (this.engine != null)
      {
         // convert it to seconds
         entries.put("content-duration", String.valueOf(this.engine.getDuration() / 1000));
      }
      else
      {
         entries.put("content-duration", "");
      }

      entries.put("play-start-position", String.valueOf(this.startPosition / 1000));
      entries.put("play-end-position", String.valueOf(this.endPosition / 1000));

      // Closes the current bitrate interval before the counters are cleared.
      this.setBitrate(this.bufferState);
      if (this.bufferTimes.size() > 0)
      {
         StringBuilder sb = new StringBuilder();
         List<Long> keys = new ArrayList<Long>(this.bufferTimes.keySet());
         Collections.sort(keys);

         for (Long position : keys)
         {
            if (sb.length() > 0)
            {
               sb.append(',');
            }

            sb.append(position).append(':').append((long) Math.ceil(this.bufferTimes.get(position) / 1000d));
         }
      }

      // Closes any open buffering span so its time is counted before the counters are cleared.
      if (this.bufferEndTime > 0)
      {
         this.flushPlayTime();
      }
      if (this.bufferingTimes.size() > 0)
      {
         StringBuilder sb = new StringBuilder();
         List<Long> keys = new ArrayList<Long>(this.bufferingTimes.keySet());
         Collections.sort(keys);
         for (Long position : keys)
         {
            if (sb.length() > 0)
            {
               sb.append(',');
            }

            long key = position;
            if (key != -1)
            {
               key /= 1000;
            }
            sb.append(key).append(':').append((long) Math.ceil(this.bufferingTimes.get(position) / 1000d));
         }
      }

      if (this.cdnIp != null)
      {
         entries.put("play-cdn-ip", this.cdnIp);
      }
      else
      {
         entries.put("play-cdn-ip", "");
      }

      if (this.customStats != null)
      {
         entries.putAll(this.customStats);
      }

      entries.put("play-session", String.valueOf(this.drmTimestamp));
      // Same frame-loss bookkeeping as reportPlayStats: only losses since the last line are sent.
      entries.put("frameloss", String.valueOf(this.droppedFrames - this.audioLevelIndex));
      this.audioLevelIndex = this.droppedFrames;

      // Error lines go to stats category 1, while play and license lines use 2.
      HSSStatsManager.sInstance.addLineToStats(1, entries);

      this.playStartTime = 0;
      this.startPosition = 0;
      this.endPosition = 0;

      this.bufferTimes.clear();
      this.bufferingTimes.clear();
      this.bufferEndTime = 0;
      this.bufferingStartPosition = 0;

      this.bitrateStartTime = System.currentTimeMillis();
   }

   /**
    * Notifies the overall {@link MediaPlayer.OnInfoListener}, if set, then
    * every registered info listener, with the supplied info parameters.
    * Exceptions thrown by listeners are ignored.
    *
    * @param mp
    *           the player
    * @param what
    *           the info type
    * @param extra
    *           extra info
    */
   public final void notifyInfo(MediaPlayer mp, int what, int extra)
   {
      if (this.infoListener != null)
      {
         try
         {
            this.infoListener.onInfo(mp, what, extra);
         }
         catch (Exception e)
         {
         }
      }
      // Iterates over a copy so a listener may unregister itself during the callback.
      ArrayList<MediaPlayer.OnInfoListener> listeners2 = new ArrayList<MediaPlayer.OnInfoListener>(this.infoListeners);
      for (MediaPlayer.OnInfoListener listener : listeners2)
      {
         try
         {
            listener.onInfo(mp, what, extra);
         }
         catch (Exception e)
         {
         }
      }
   }

   /**
    * Sets the player state in a thread-safe way.
    * 
    * @param state
    *           the state to set
    */
   public final synchronized void setState(PlayerState state)
   {
      this.state = state;
   }

	
	/** Checks whether the video goes to an external output (cast route, car or desk UI mode,
	 * desktop mode, TV out or HDMI).
	 * @param sendError dispatches an error if such an output is on
	 * @return false if such an output is on
	 */
	@SuppressLint("NewApi")
	public final boolean checkTvOutput(final boolean sendError) {
		
		// While autoRetry is false (TV output allowed by the agent), nothing is checked and true
		// is returned.
		if (autoRetry) {
			
			final int DEVICE_OUTPUT_TYPE_CHROMECAST = 1;
			final int DEVICE_OUTPUT_TYPE_HDMI = 3;
			final int DEVICE_OUTPUT_TYPE_TV = 4;
			
			boolean tv_out_on = false;
			int outputType = -1;
			
			// On API 18 and later, a selected live-video route with a presentation display counts
			// as external output of type 1.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
				
				// check android >= 4.3 Chromecast-like output
				MediaRouter.RouteInfo rInfo = mediaRouter.getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_VIDEO);
				
				if (rInfo != null && rInfo.getPresentationDisplay() != null) {
					
					HSSLog.d("HSSPlayer", "checkTvOutput: chromecast is ON");
					tv_out_on = true;
					outputType = DEVICE_OUTPUT_TYPE_CHROMECAST;
					
				}
				
			}
			
			// check UiMode and desktop mode
			if (!tv_out_on) {
				
				// Car and desk UI modes count as external output of type 4.
				UiModeManager uiMode = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
				int curModeType = uiMode.getCurrentModeType();
				if (curModeType == Configuration.UI_MODE_TYPE_CAR || curModeType == Configuration.UI_MODE_TYPE_DESK) {
					
					tv_out_on = true;
					outputType = DEVICE_OUTPUT_TYPE_TV;
					
				}
				
				else {
					
					Configuration config = context.getResources().getConfiguration();
					
					try {
						
						// Vendor desktop mode read through reflection counts when the static
						// constant equals the configuration's field; missing fields leave it off.
						Class<?> cls = config.getClass();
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
				
				// The detector is built once and shared by every player.
				if (TvOutDetector.instance == null) {
					TvOutDetector.instance = new TvOutDetector(context);
				}
				TvOutDetector detector = TvOutDetector.instance;
				
				boolean tvOutEnabled = false;
				if (detector.manager != null) {
					try {
						// TV-out state is queried only for vendor type 0; other types leave both
						// flags false.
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
					// HDMI cable state comes from a vendor-specific method for types 0, 6 and 4;
					// types 1, 2, 3 and 5 count as connected, others as not. Reflection failures
					// count as not connected.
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
				
				// TV out counts when enabled and connected, HDMI likewise; on a TV box it counts
				// only when TV boxes are allowed.
				boolean isTvoutOn = (tvOutEnabled && tvOutConnected) || (hdmiEnabled && hdmiConnected);
				if (isTvoutOn) {
					if (!HSSAgent.is_android_tv_box() || HSSAgent.is_android_tv_box_allowed()) {
						HSSLog.d("HSSPlayer", "checkTvOutput: HDMI output is ON");
						outputType = DEVICE_OUTPUT_TYPE_HDMI;
						tv_out_on = true;
					}
				}
				
			}
			
			if (tv_out_on) {
				
				// With sendError, the handler resets the player and then dispatches 272 with the
				// output type as extra: 1 cast route, 3 HDMI, 4 UI or desktop mode.
				if (sendError) {
					
					final int otype = outputType;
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
				// No external output: message 101 is re-armed for 5000 ms.
				handler.sendEmptyMessageDelayed(101, 5000);
				
			}
			
		}
		
		return true;
		
	}

	
	/**
	 * Always moves the state to ERROR first; listener exceptions are swallowed so one listener
	 * cannot block the rest, and a copy of the list is walked.
	 */
	public final void dispatchError(MediaPlayer mp, int what, int extra) {
		
		setState(PlayerState.ERROR);
		if (errorListener != null) {
			try {
				errorListener.onError(mp, what, extra);
			}
			catch (Exception e) {}
		}
		
		ListIterator<OnErrorListener> li =  new ArrayList<OnErrorListener>(errorListeners).listIterator(0);
		
		while( li.hasNext() ) {
			try {
				
				li.next().onError(mp, what, extra);
				
			}
			catch (Exception e) {
			}
		}
	}

	
	/**
	 * 16 bytes are a raw KID and returned unchanged; 32 bytes are read as hex text, e.g. the ASCII
	 * text 00112233445566778899aabbccddeeff gives 16 bytes; any other length gives null.
	 */
	public final byte[] parseKey(byte[] key) {
		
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

	
	/**
	 * Adds the time since bitrateStartTime to the total of the previous level, then starts timing
	 * the new one. Example: level 800 set at t=0 and setBitrate(1200) at t=4000 add 4000 to
	 * bufferTimes[800].
	 */
	public final void setBitrate(int bitrate) {
		
		if (bitrateStartTime > 0 && bufferState > 0) {
			
			long diff = 0;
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

	
	
	/**
	 * Same order as the other dispatchers: the single listener first, then a copy of the list,
	 * each call guarded.
	 */
	public final void dispatchBufferingUpdate(MediaPlayer mp, int percent) {
		
		if (bufferingListener != null) {
			try {
				bufferingListener.onBufferingUpdate(mp, percent);
			}
			catch (Exception e) {}
		}
		
		ListIterator<OnBufferingUpdateListener> li =  new ArrayList<OnBufferingUpdateListener>(bufferingListeners).listIterator(0);
		
		while( li.hasNext() ) {
			try {
				
				li.next().onBufferingUpdate(mp, percent);
				
			}
			catch (Exception e) {
			}
		}
	}

	
	/**
	 * Sends a license challenge and blocks on this player's monitor until the callback appends the
	 * reply to responseXml and notifies; a failed request leaves responseXml empty, and the result
	 * is always true.
	 */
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
				
				// The notify happens even when the reply is null, so a failed request still
				// releases the wait.
				synchronized (HSSPlayer.this) {
					HSSPlayer.this.notify();
					return;
				}
				
			}
			
		};
		
		// Fixed SOAP headers; the user agent from defaults and then custom headers are added, so
		// custom headers override both.
		final HashMap<String, String> headers = MessageBuilder.mapOf("SOAPAction", "http://schemas.microsoft.com/DRM/2007/03/protocols/AcquireLicense", "Content-Type", "text/xml; charset=utf-8");
		
		// default user-agent
		if (this.defaultParams.containsKey("user_agent"))
			headers.put("User-Agent", this.defaultParams.get("user_agent"));
		
		if (this.customHttpHeaders != null)
			headers.putAll(this.customHttpHeaders);
		
		
		synchronized (this) {
			
			// A true result means the player sends the challenge itself through RequestManager.
			if (HSSAgent.processLicenseChallenge(0, challengeUrl.getBytes(), null, contentId, licenseUrl, headers, cb)) {
				
				HSSLog.d("HSSPlayer", "sending challenge ourselves to " + licenseUrl);
				
				int reqId;
				
				// Sending and registering happen under the pendingCallbacks lock, so a fast reply
				// cannot look up the map before its callback is stored.
				synchronized(pendingCallbacks) {
					
					RequestManager.getInstance().addListener(new LicenseResponseListener());
					
					reqId = RequestManager.getInstance().sendRequest("license_request", licenseUrl, 1, challengeUrl.getBytes(), 0, headers);
					// store request so we know which callback gets the response
					pendingCallbacks.put(reqId, cb);
				}
				
				// wait for request to complete
				try {
					HSSLog.d("HSSPlayer", "waiting for license");
					// wait() releases this monitor so the callback's synchronized notify can run;
					// stopPlayback also notifies this monitor and ends the wait.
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
		
		return true;
	}

	
	/**
	 * Native hooks implemented in the library loaded by the constructor; their results feed
	 * getPreferedModule, initModule, closeModule, getSpecificData and openDownload.
	 */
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

	
	/**
	 * Only download state changes affect playback; error, progress and status events are ignored.
	 */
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

	
	/**
	 * Routes RequestManager results to PlayReady callbacks by request id; replies for unknown ids
	 * are ignored, and the listener removes itself after handling its own request.
	 */
	public class LicenseResponseListener implements RequestCallback {
		
		@Override
		public void onRequestComplete(int req_id, byte[] data, String url, Header[] headers) {
			
			HSSLog.d("HSSPlayer", "received playready license");
			
			ParameterRunnable cb = null;
			
			// Removing under the map's lock means each callback runs at most once even if a reply
			// and an error race.
			synchronized(pendingCallbacks) {
				cb = pendingCallbacks.remove(req_id);
			}
			
			if (cb != null) {
				cb.run(data);
				RequestManager.getInstance().removeListener(this);
			}
			
		}
		
		@Override
		public void onRequestError(int req_id, RequestErrors err, String data, byte[] post_data, Header[] headers) {
			
			// The code is set before the lookup, even for ids this player never stored: 9 for an
			// HTTP error status, 8 otherwise.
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

	
	/** Handles DRM operations
	 */
	@TargetApi(18)
	public class DrmEventListener implements MediaDrm.OnEventListener, RequestCallback {
		
		/**
		 * Each listener registers with the shared RequestManager on construction and then sees
		 * every request result, acting only on ids stored in its two pending maps.
		 */
		public RequestManager requestManager = null;

		/**
		 * Switched on by initModule before a key request and shown in the log lines.
		 */
		public boolean enabled = true;

        /**
         * Key requests by request id, stored as [MediaDrm, session id, provisioning flag, init
         * data, KID].
         */
        public HashMap<Integer, Object[]> pendingLicenseRequests = new HashMap<Integer, Object[]>();
		/**
		 * Provisioning requests by request id, stored as [MediaDrm, session id, data].
		 */
		public HashMap<Integer, Object[]> pendingProvisionRequests = new HashMap<Integer, Object[]>();

		public DrmEventListener() {
			requestManager = RequestManager.getInstance();
			requestManager.addListener(this);
		}
		
		@Override
		public void onRequestComplete(int requestId, final byte[] response, String responseUrl, Header[] headers) {

			// A license reply is looked up first, then a provisioning reply; whichever map holds
			// the id handles it, and unknown ids do nothing.
			Object[] params;
			HashMap<Integer, Object[]> map = pendingLicenseRequests;
			synchronized(map) {
				params = map.remove(Integer.valueOf(requestId));
			}
			
			if (params != null) {
				
				MediaDrm drm = (MediaDrm) params[0];
				byte[] sessionId = (byte[]) params[3];
				byte[] keyId = (byte[]) params[4];

				try {
					if (!stopped) {
						HSSLog.d("HSSPlayer", "will store key for widevine (2): "+enabled+", data: "+(params[1] ==null?"empty" : ByteUtils.bytesToString((byte[])params[1])));
						// The reply is applied to the session in params[1]; a returned keyset id
						// is kept in drmRequestData.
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

						// A license that forbids playing sends info 513 with 22 and sets code 11;
						// unless provisioning, the player is reset and DRM error 8 is dispatched.
						if (isPlayAllowed != null && isPlayAllowed.equalsIgnoreCase("false")) {
							onInfo(null, 513, 22);

							licenseErrorCode = 11;
							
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
									long playbackDuration = (int)Long.parseLong(remainingDuration);
									long licenseDuration = (int)Long.parseLong(licenseRemaining);
									long relevantDuration;

									// Both durations positive: the smaller wins; otherwise the
									// larger, so a 0 or -1 falls back to the other. Example:
									// playback 0 and license 7200 give 7200, so licenseEndTime is
									// now + 7200000.
									if(playbackDuration > 0 && licenseDuration > 0){
										relevantDuration = Math.min(playbackDuration, licenseDuration);
									} else {
										relevantDuration = Math.max(playbackDuration, licenseDuration);
									}
									
									HSSLog.d("HSSPlayer", "widevine playback: "+playbackDuration+", license: "+licenseDuration+", relevent: "+relevantDuration);
									long curDate = System.currentTimeMillis();
									licenseEndTime = relevantDuration <= 0 ? -1L : (relevantDuration * 1000L + curDate);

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
									e.printStackTrace();
									HSSLog.w("HSSPlayer", "exception when handling license end date: "+e.getMessage());
									onInfo(null, 514, 0);
								}
							}
							else {
								HSSLog.d("HSSPlayer", "no remaining duration available, always valid");
								onInfo(null, 514, 0);
							}

							// Marks the KID as received so the tag 8193 wait in getSpecificData
							// ends.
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
					// Any failure sends info 513 with 23 and sets code 10; unless provisioning,
					// the player is reset and DRM error 8 is dispatched.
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
					// drmLock waiters are always woken, so initModule never stays blocked on a
					// handled reply.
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
						// Installs the certificate; a session is opened only if none exists yet,
						// and drmLock waiters are woken either way.
						drm.provideProvisionResponse(response);
						if (keyIds == null) {
							HSSLog.d("HSSPlayer", "stored provision certificate for widevine, open session");
							keyIds = drm.openSession();
							HSSLog.d("HSSPlayer", "stored provision certificate for widevine, session opened: "+ByteUtils.bytesToString(keyIds));
							openSessionIds.add(keyIds);
						}
					} catch (Exception e) {
						e.printStackTrace();
						HSSLog.e("HSSPlayer", "exception when opening widevine session or providing certificate response: "+e.getMessage());
						// drmRequested marks the failure, which makes initModule return 7.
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
				
				// 9 for an HTTP error status, 8 otherwise; waiters are woken before any reset.
				licenseErrorCode = error == RequestErrors.HTTP_ERROR_CODE ? 9 : 8;
				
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
					// A failed provisioning request marks drmRequested so initModule fails with 7.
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
				// The drm's default URL plus its signedRequest data wins; otherwise the Widevine
				// license URL, then licenseUrl, is used.
				String provisioningServerUrl = widevineLicenseUrl != null ? widevineLicenseUrl : licenseUrl;
				MediaDrm.ProvisionRequest request = drm.getProvisionRequest();
				if (request.getDefaultUrl() != null) {
					provisioningServerUrl = request.getDefaultUrl() + "&signedRequest=" + new String(request.getData());
					HSSLog.d("HSSPlayer", "should send provision request to url: "+provisioningServerUrl);
				}

				// Without any URL, drmRequested is set and waiters are woken, so initModule fails
				// with 7.
				if (provisioningServerUrl == null) {
					HSSLog.e("HSSPlayer", "Widevine license url required, but none provided");

					HSSPlayer.setDrmRequested(HSSPlayer.this, true);
					synchronized (HSSPlayer.this.drmLock) {
						HSSPlayer.this.drmLock.notifyAll();
					}
					return;
				}

				HSSPlayer.this.onInfo(null, 256, 0);

				// Applies the reply when the agent delivers it: installs the certificate, opens a
				// session if none exists, and wakes drmLock waiters, marking drmRequested on
				// failure.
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

				// A false result ends here with postInitTask handed to the agent; otherwise the
				// request goes through requestManager and its reply is matched in
				// onRequestComplete.
				synchronized (this) {
					if (!HSSAgent.shouldSendRequest(1, emptyData, null, contentId, provisioningServerUrl, customHttpHeaders, postInitTask)) {
						return;
					}
				}

				// Sending and registering happen under the map's lock, so a fast reply cannot miss
				// its entry.
				synchronized (pendingProvisionRequests) {
					int rid = requestManager.sendRequest("provision_request", provisioningServerUrl, 1, emptyData, 0, customHttpHeaders);
					Object[] params = new Object[] {drm, sessionId, data};
					pendingProvisionRequests.put(Integer.valueOf(rid), params);
				}

			} catch (Exception e) {
				// Any failure marks drmRequested and wakes drmLock waiters so initModule does not
				// stay blocked.
				e.printStackTrace();
				HSSPlayer.setDrmRequested(HSSPlayer.this, true);
				synchronized (HSSPlayer.this.drmLock) {
					HSSPlayer.this.drmLock.notifyAll();
				}
			}
		}
		
		@Override
		public void onEvent(MediaDrm drm, byte[] sessionId, int event, int extra, byte[] data) {
			
			HSSLog.d("HSSPlayer", "MediaDrm event: " + event);
			
			switch (event) {
				// key request
				case MediaDrm.EVENT_KEY_REQUIRED:
					// Keys asked for by the drm during playback go through handleKeyRequest with
					// provisioning false, so its failures reset the player.
					handleKeyRequest(drm, sessionId, data, false);
					break;
				// keys expired
				case MediaDrm.EVENT_KEY_EXPIRED:
					// Expired keys reset the player and report DRM error 8/11 unless the player is
					// already stopped.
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
		

        /**
         * Builds a MediaDrm key request from the init data, sends it to the Widevine license URL
         * or licenseUrl, and installs the reply in a callback. provisioning true, as passed by
         * initModule, makes failures set codes and wake drmLock without resetting the player.
         */
        public void handleKeyRequest(MediaDrm m, byte[] sessionId, byte[] data, boolean provisioning) {
            byte[] psshData = data;
            try {
                // request key
                HSSLog.d("HSSPlayer", "launch key request, data size is "+(data == null?"null":data.length));
                // retrieve license URL
                String url = widevineLicenseUrl != null ? widevineLicenseUrl : licenseUrl;
                // No license URL sets code 14 and wakes waiters; no error is dispatched here.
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
                // A box-format PSSH keeps its 32-byte header skipped as in initModule; a parse
                // failure only leaves the KID unknown.
                try {
                    HSSLog.d("HSSPlayer", "pssh data: "+HexUtils.toHexString(data));

                    // workaround for pssh in box format, not in pure pssh data
                    if (data.length > 8 && data[4] == 'p' && data[5] == 's' && data[6] == 's' && data[7] == 'h'){
                        HSSLog.w("HSSPlayer", "workaroung pssh format, length is "+data.length);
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
                            currentKeyId = convertKeyId(keyId);
                        }
                        HSSLog.d("HSSPlayer", "widevine: one KID is " + HexUtils.toHexString(keyId) + ", declared size " + bs.size());
                    }
                } catch (Exception ignored) {
                	ignored.printStackTrace();
                }
                final byte[] requestKeyId = keyId;

                HSSLog.d("HSSPlayer", "widevine: will get key request for sessionId: " + (sessionId == null ? "null" : HexUtils.toHexString(sessionId)));
                // Offline keys are requested for downloads that do not defer their license;
                // otherwise keyRequestType, default 1 (the streaming type), is used. The MIME type
                // is fixed to video/avc.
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
                // customData wins over licenseData; either is sent as the customdata header, and
                // custom HTTP headers come last so they can override it.
                if(customData != null) {
                    data2send = customData.getBytes();
                }
                if(data2send != null && data2send.length > 0) {
                    try {
                        httpHeaders.put("customdata", new String(data2send));
                    } catch (Exception e) {}
                }
                if(customHttpHeaders != null) {
                    httpHeaders.putAll(customHttpHeaders);
                }
                if (requestKeyId != null) {
                    HexUtils.toHexString(requestKeyId);
                }

                // Handles the license reply whether it arrives from the agent or from
                // onRequestComplete's path; every exit wakes drmLock in finally.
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

                            // A null reply with a non-zero getStopState resets the player unless
                            // provisioning and reports DRM error 8 with that state.
                            if (rawData == null) {
                                HSSLog.w("HSSPlayer", "widevine license is null");
                                if (getStopState(HSSPlayer.this) != 0) {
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
                            if (registeredDrm != m) {
                                HSSLog.w("HSSPlayer", "received a license for a different media session!");
                                return;
                            }

                            // provide key to MediaDrm Engine
                            byte[] keysetId;
                            // A failing provideKeyResponse sets stop state 10; unless
                            // provisioning, the player is reset and DRM error 8/10 is dispatched.
                            try {
                                keysetId = m.provideKeyResponse(sessionId, (byte[]) rawData);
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
                                    setLicenseEndDate(HSSPlayer.this, now + min * 1000);
                                    if (sPersistAllowed != null && sPersistAllowed.equalsIgnoreCase("true") && keysetId != null && keysetId.length > 0) {
                                        HSSLog.i("HSSPlayer", "widevine: license is persistent, store it");
                                        // Persistent licenses are stored with the init data, the
                                        // keyset id, now and the license end time.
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
                                // No usable duration means no end date, so checkDrmValidity never
                                // expires this license.
                                setLicenseEndDate(HSSPlayer.this, -1);
                                HSSLog.d("HSSPlayer", "no remaining duration available, always valid");
                                // notify that we have a new license
                                onInfo(null, 514, 0);
                            }
                            // Marks the request's KID as received so the tag 8193 wait in
                            // getSpecificData ends.
                            if (requestKeyId != null) {
                                getKeyIdCache(HSSPlayer.this).put(keyIdCacheKey(HSSPlayer.this, requestKeyId), Boolean.TRUE);
                            }
                        } catch (Exception e) {
                            // Any other failure sends info 513 with 23 and stop state 10; unless
                            // provisioning, the player is reset and DRM error 8/10 is dispatched.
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

                // A malformed URL has already thrown above and ends in the generic catch with code
                // 14. A false result hands the callback to the agent and returns.
                synchronized (this) {
                    // send the license request through HSSAgent
                    if (!HSSAgent.handleDrmRequest(2, request.getData(), requestKeyId, contentId, url, httpHeaders, callback)) {
                        return;
                    }
                }

                // Sending and registering happen under the map's lock, so a fast reply cannot miss
                // its entry.
                synchronized (pendingLicenseRequests) {
                    int reqid = requestManager.addRequest("key_request", url, 1, request.getData(), 0, httpHeaders);
                    Object[] requestsVars;
                    requestsVars = new Object[]{m, sessionId, provisioning, data, requestKeyId};
                    // ajout de la requete de laicense au tableau d'objets
                    pendingLicenseRequests.put(reqid, requestsVars);
                    return;
                }
            } catch (NotProvisionedException e) {
                // playback not started, this is provisionning stage
                if (!playbackStarted) {
                    // Provisioning reuses the same session and init data; the key request is not
                    // issued again from this path.
                    e.printStackTrace();
                    HSSLog.w("HSSPlayer", "need to provision device before retrieving keys");
                    sendProvisionRequest(m, sessionId, data);
                } else {
                    // During playback a missing certificate is not fixed here; waiters are woken
                    // and nothing else changes.
                    e.printStackTrace();
                    HSSLog.e("HSSPlayer", "could not provision device");
                    synchronized (drmLock) {
                        drmLock.notifyAll();
                    }
                }
            } catch (Exception e) {
                // Any other failure sets code 14 and wakes waiters; unless provisioning, the
                // player is reset and DRM error 8/22 is dispatched when not stopped.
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

		@Override
		public void onRequestStarted(int requestId, String requestUrl) {
		}

	}

	/**
	 * Server key completion needs no action in this player.
	 */
	@Override
	public void onServerPublicKeyCompleted(boolean success) {
		
	}
    
}
