package tv.molotov.model.tracking;

import android.util.Log;

/** The severities that the API events carry ("DEBUG", "INFO", "WARNING", "ERROR"), as log priorities. */
public final class LogSeverity {

    private LogSeverity() {
    }

    /** The log priority of a severity, in any letter case; an unknown or null one counts as INFO. */
    public static int getIntValue(String severity) {
        if (severity == null) {
            return Log.INFO;
        }
        switch (severity.toUpperCase(java.util.Locale.ROOT)) {
            case "VERBOSE":
                return Log.VERBOSE;
            case "DEBUG":
                return Log.DEBUG;
            case "WARN":
            case "WARNING":
                return Log.WARN;
            case "ERROR":
                return Log.ERROR;
            default:
                return Log.INFO;
        }
    }
}
