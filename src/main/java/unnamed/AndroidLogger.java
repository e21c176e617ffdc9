package unnamed;

import android.os.Build;
import android.util.Log;

/**
 * An android-specific Logger implementation.
 */
public class AndroidLogger {

    /**
     * {@link Log}.d via Android
     */
    public static void logDebug(String tag, String msg) {
        // Only debug output is gated by isLoggable. Errors and warnings are always logged.
        if (isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, msg);
        }
    }

    /**
     * {@link Log}.e via Android
     */
    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * {@link Log}.e via Android
     */
    public static void logErrorWithThrowable(String tag, String msg, Throwable thr) {
        Log.e(tag, msg, thr);
    }

    private static boolean isLoggable(String tag, int level) {
        // On API 25 and below, Log.isLoggable throws for tags over 23 characters, so only the
        // first 23 are checked. Log.d still gets the full tag.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1 && tag.length() > 23) {
            return Log.isLoggable(tag.substring(0, 23), level);
        } else {
            return Log.isLoggable(tag, level);
        }
    }

    /**
     * {@link Log}.w via Android
     */
    public static void logWarning(String tag, String msg) {
        Log.w(tag, msg);
    }

    /**
     * {@link Log}.w via Android
     */
    public static void logWarningWithThrowable(String tag, String msg, Throwable thr) {
        Log.w(tag, msg, thr);
    }
}
