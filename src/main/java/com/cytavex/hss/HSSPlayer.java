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

/**
 * Implementation of a player for HSS content
 */

public class HSSPlayer  
    implements HSSDownloadListener, PlayerListener, HSSRequestListener, 
    MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, 
    SPlayerModuleInitHandler, HSSPlayerCallbacks, LgyPlayer.AdaptiveStreamingListener, 
    MediaPlayer.OnBufferingUpdateListener, LgyPlayer.ExtraInfoListener, MediaPlayer.OnVideoSizeChangedListener {

    /**
     * Logs the key status changes reported by a MediaDrm
     */
    @TargetApi(23)
    public class KeyStatusChangeListener implements MediaDrm.OnKeyStatusChangeListener {
        public KeyStatusChangeListener() {}

        /**
         * Only logs. Any exception while reading or formatting a key status is caught, so this
         * callback never throws back into MediaDrm. A null list is skipped.
         */
        @Override
        public void onKeyStatusChange(MediaDrm drm, byte[] sessionId, List<MediaDrm.KeyStatus> keyInformation, boolean hasNewUsableKey) {
            HSSLog.d("HSSPlayer", "onKeyStatusChange, hasNewUsableKey: " + hasNewUsableKey);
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
        void OnPlayerCreated(Object player, HSSPlayerType type);
    }
    
    public static boolean sLibraryChecked;
    /**
     * The well-known Widevine DRM system ID, used as the key into mediaDrms.
     */
    public static UUID widevineUuid = UUID.fromString("edef8ba9-79d6-4ace-a3c8-27dcd51d21ed");
    public static boolean sNativeReady = false;
    public static boolean sHardwareChecked = false;

    static {
        // Resolves the hidden SystemProperties class once when the class loads. If the class is
        // absent, the error is ignored and loading continues.
        try {
            Class.forName("android.os.SystemProperties");
        } catch (ClassNotFoundException e1) {
        }
    }

    /**
     * Enumeration for player state
     * 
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
    
    public HandlerThread handlerThread;
    public Handler handler;
    
    public int audioDelay = 0;

    /**
     * 250 ms means about four polls per second.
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
     * Each constant's text is the parameter key itself; changing the string changes which key is
     * read or written.
     */
    public static final String PLAYER_PARAM_OPTIONAL_EXTRA_SOURCES = "optional_extra_sources";

    public static final String PLAYER_PARAM_MAX_INITIAL_BITRATE = "max_initial_bitrate";

    /**
     * Unlike the other keys, the HD_ keys are upper case. String keys match exactly, so the casing
     * is part of the key.
     */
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

    
    public int bufferState = 0;
    public long bitrateStartTime = 0L;
    public long bufferEndTime = 0L;
    public int bufferPercent = 100;
    public long bufferingStartPosition = 0L;
    

    public PlayerEngine engine = null;
    public Context context = null;
    // currently playing content if any
    public PlayerState state = PlayerState.INITIALIZED;
    public HSSDownload download = null;
    public int activeHandle = -1;

    // DRM management
    public byte[] drmRequestData;
    
    public SurfaceHolder surfaceHolder = null;
    public FrameLayout videoContainer = null;
    public Surface surface = null;
    public boolean audioSessionActive = false;
    
    public MediaPlayer.OnInfoListener infoListener = null;
    public ArrayList<MediaPlayer.OnInfoListener> infoListeners = new ArrayList<MediaPlayer.OnInfoListener>();
    
    public LgyPlayer.ExtraInfoListener extraInfoListener = null;
    public ArrayList<LgyPlayer.ExtraInfoListener> extraInfoListeners = new ArrayList<LgyPlayer.ExtraInfoListener>();
    
    public MediaPlayer.OnErrorListener errorListener = null;
    public ArrayList<MediaPlayer.OnErrorListener> errorListeners = new ArrayList<MediaPlayer.OnErrorListener>();

    public MediaPlayer.OnPreparedListener preparedListener = null;
    public ArrayList<MediaPlayer.OnPreparedListener> preparedListeners = new ArrayList<MediaPlayer.OnPreparedListener>();
    
    public MediaPlayer.OnCompletionListener completionListener = null;
    public ArrayList<MediaPlayer.OnCompletionListener> completionListeners = new ArrayList<MediaPlayer.OnCompletionListener>();
    
    public MediaPlayer.OnBufferingUpdateListener bufferingListener = null;
    public ArrayList<MediaPlayer.OnBufferingUpdateListener> bufferingListeners = new ArrayList<MediaPlayer.OnBufferingUpdateListener>();
    
    public LgyPlayer.OnSubtitleEventListener subtitleListener = null;
    
    public LgyPlayer.AdaptiveStreamingListener adaptiveListener = null;
    public ArrayList<LgyPlayer.AdaptiveStreamingListener> adaptiveListeners = new ArrayList<LgyPlayer.AdaptiveStreamingListener>();
    
    public MediaPlayer.OnVideoSizeChangedListener videoSizeListener = null;
    public ArrayList<MediaPlayer.OnVideoSizeChangedListener> videoSizeListeners = new ArrayList<MediaPlayer.OnVideoSizeChangedListener>();

    public OnPlayerCreatedListener playerCreatedListener = null;
    
    public ArrayList<Long> bufferOffsets = null;
    public long lastBufferCheckTime = 0L;
    /**
     * 86400000 ms is 24 hours (24 × 60 × 60 × 1000).
     */
    public long bonusDRMTime = 86400000L;
    public int bufferCheckCount = 0;
    
    public long playStartTime = 0L;
    
    public long startPosition = 0L;
    public long endPosition = 0L;
        
    public boolean autoRetry = true;

    public HSSRequestManager requestManager = null;
    
    public boolean opening = false;
    
    public int displayWidth = 0;    
    public int displayHeight = 0;
    public int displayMode = 0;
    
    public long licenseEndDate = -1L;
    public String licenseMessage = null;

    public String token = null;
    public String contentId = null;
    public String licenseUrl = null;
    public byte[] licenseData = null;

    public String localSourcePath = null;
    
    public String widevineLicenseUrl = null;

    public String customData = null;

    public PK12Wrapper pk12Wrapper = null;
    
    public String playreadyLicenseUrl = null;
    public String certificateUrl = null;
    public String drmScheme = null;    
    public int moduleHandle = -1;   
    public String externalObjectId = null;    
    
    public boolean contentReady = false;

    public MediaRouter mediaRouter = null;

    public List<Integer> drmPreferences = null;
    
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
     * One MediaDrm per DRM scheme UUID. closeModule looks up the Widevine entry by widevineUuid,
     * so entries must be stored under that exact UUID.
     */
    public HashMap<UUID, MediaDrm> mediaDrms = new HashMap<UUID, MediaDrm>();
    public MediaDrm mediaDrm = null;
    public byte[] sessionId = null;
    public ArrayList<byte[]> openSessions = new ArrayList<byte[]>();
    public byte[] keySetId = null;
    public HashMap<UUID, DrmEventListener> drmEventListeners = new HashMap<UUID, DrmEventListener>();
    public HashMap<UUID, KeyStatusChangeListener> keyStatusListeners = new HashMap<UUID, KeyStatusChangeListener>();
    public Object drmLock = new Object();
    public HashMap<String, String> defaultParams = new HashMap<String, String>();
    public HashMap<String, String> customStats = null;
    public boolean statsDisabled = false;
    public HashMap<String, String> requestHeaders = null;
    public float playbackSpeed = 1.0F;
    public int keyRequestType = 1;
    public byte[] widevineInitData = null;
    public HashMap<Long, byte[]> handleKeys = new HashMap<Long, byte[]>();
    /**
     * Keys are byte arrays, which hash by identity, not content. A lookup only matches the exact
     * array instance that was stored, not an equal copy of the session id.
     */
    public HashMap<byte[], Boolean> sessionFlags = new HashMap<byte[], Boolean>();
    public HashMap<Integer, ParameterRunnable> pendingCallbacks = new HashMap<Integer, ParameterRunnable>();
    public int callbackCounter = 0;
    public String maxBufferLengthSetting = "35000";
    public boolean stopRequested = false;
    public boolean pauseRequested = false;
    /**
     * Volatile so that a change made on one thread is visible to a loop reading it on another
     * without holding a lock.
     */
    public volatile boolean running = true;
    public boolean seekPending = false;
    public boolean drmBusy = false;
    public boolean errorReported = false;
    public int retryCount = 0;
    public boolean closing = false;
    public Object stateLock = new Object();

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
     * Static accessors that let other classes reach private-style DRM helpers and fields of a
     * given player.
     */
    public static boolean accessCheckDrmState(HSSPlayer player, boolean value) {
        return player.checkDrmState(value);
    }

    /**
     * Sets drmBusy and returns the value just set, so it can be used inside an expression.
     */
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

    /**
     * Returns the live map, not a copy, so changes made by the caller are seen by this player.
     */
    public static HashMap<byte[], Boolean> accessSessionFlags(HSSPlayer player) {
        return player.sessionFlags;
    }

    /**
     * Other classes lock on this same object, so every piece of code guarding DRM state must
     * synchronize on drmLock and not on the player itself.
     */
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
        // Silently does nothing when no engine exists; the source is not queued for later.
        if (engine != null) {
            engine.addExtraSource(source);
        }
    }

    /**
     * True whenever an engine exists, regardless of what content is loaded.
     */
    public boolean canSeek() {
        return engine != null;
    }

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
                    // Every session opened on the Widevine MediaDrm is closed in list order. If
                    // one close throws, the catch skips the rest, so the list is not cleared and
                    // the event listener stays attached.
                    for (byte[] session : openSessions) {
                        drm.closeSession(session);
                    }
                    openSessions.clear();
                    drm.setOnEventListener(null);
                } catch (Exception e) {
                    HSSLog.d("HSSPlayer", "widevine close error (already closed?)");
                }
            }
            // These are cleared even when no Widevine MediaDrm is registered, so a later open
            // never sees init data, session flags or per-handle keys from the previous content.
            widevineInitData = null;
            sessionFlags.clear();
            handleKeys.clear();
            // The message is posted before the native close and carries the Widevine UUID. handler
            // is dereferenced here without a null check, so it must be set before a type 3 close.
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
        FileInputStream input = null;
        FileOutputStream output = null;
        try {
            File logDir = new File(context.getFilesDir().getAbsolutePath() + "/vmx");
            logDir.mkdirs();
            String logDirPath = logDir.getAbsolutePath();
            // A separator is added only when the directory path lacks a trailing slash, which
            // avoids a doubled "//".
            String logPath = (!logDirPath.endsWith("/") ? logDirPath + "/" : logDirPath) + "vrweb_client.log";
            input = new FileInputStream(logPath);
            output = new FileOutputStream(destinationPath);
            // Copies in 64-byte chunks. read returns -1 at end of file, which ends the loop.
            byte[] buffer = new byte[64];
            while (true) {
                int read = input.read(buffer);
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
            // Both streams are closed here whatever happened above. Errors while closing are
            // ignored so they cannot replace the return value.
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
        // Refreshes the cached value from the engine when one exists. Without an engine, the last
        // cached value is returned (0 until first set).
        if (engine != null){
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
	 * Reads ro.board.platform through reflection, because SystemProperties is not public API. Any
	 * failure (class, method or invoke) returns "" rather than throwing.
	 */
	public String getChipsetName() {
		// reads the ro.board.platform system property
		try {
			Class systemProperties= Class.forName("android.os.SystemProperties");

			Method getProperty = systemProperties.getMethod("get",new Class[] {
					String.class });

			// get is static, so the receiver passed to invoke is ignored; passing the Class object
			// works.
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
        // Returns 0 when no engine exists.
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

    /**
     * Returns 0 when no engine exists, the same as the other live getters below.
     */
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
    	// Reads the value from defaultParams, not from the maxBufferLengthSetting field. An absent
    	// key returns 0, and so does a value that is not a plain integer. For example, "35000"
    	// gives 35000 and "35s" gives 0.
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
    
}
