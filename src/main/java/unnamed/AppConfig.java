package unnamed;

import android.content.Context;

import java.util.UUID;

import tv.molotov.legacycore.HardwareUtils;
import tv.molotov.model.cast.CastAgent;

/**
 * The app's configuration for this run, set by the Application at start-up (App.configure) and
 * read by the trackers, the offer URLs and the cast code.
 */
public final class AppConfig {
    public static String appKey;
    public static String baseUrl;
    public static String versionName;
    public static int versionCode;
    public static boolean accessibilityEnabled;
    public static CastAgent castAgent;
    public static String locale;
    public static String appName;
    public static HardwareUtils.Type deviceType;
    public static String environmentName;
    public static boolean isTv;
    public static String advertisingId;
    /** Whether the navigators open the help page. */
    public static boolean HELP_ENABLED = true;

    private static String sessionId;

    private AppConfig() {
    }

    /** Starts a new session: each start of the Application gets its own session id. */
    public static void init(Context context) {
        sessionId = UUID.randomUUID().toString();
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static void setAdvertisingId(String id) {
        advertisingId = id;
    }
}
