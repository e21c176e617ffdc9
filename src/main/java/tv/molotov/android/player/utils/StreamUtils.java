package tv.molotov.android.player.utils;

import android.content.res.Resources;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import tv.molotov.android.toolbox.TimeKeeper;
import tv.molotov.model.Stream;

/**
 * Times and dates of streams, as the player shows them.
 */
public final class StreamUtils {

    private StreamUtils() {
    }

    /**
     * A duration or position as H:MM:SS, or M:SS under an hour. Example: 3723000 gives 1:02:03.
     */
    public static String formatMs(long timeMs) {
        final long totalSeconds = Math.abs(timeMs) / 1000;
        final long hours = totalSeconds / 3600;
        final long minutes = (totalSeconds % 3600) / 60;
        final long seconds = totalSeconds % 60;
        final String sign = timeMs < 0 ? "-" : "";
        if (hours > 0) {
            return String.format(Locale.US, "%s%d:%02d:%02d", sign, hours, minutes, seconds);
        }
        return String.format(Locale.US, "%s%d:%02d", sign, minutes, seconds);
    }

    /**
     * A replay bound for a stream url: the time in whole seconds since the epoch.
     */
    public static String formatForReplay(long timeMs) {
        return String.valueOf(timeMs / 1000);
    }

    /**
     * True when the stream has ended on the video clock.
     */
    public static boolean isPast(Stream stream) {
        return stream != null && stream.getEndAt() > 0 && stream.getEndAt() < TimeKeeper.videoCurrentTimeMillis();
    }

    /**
     * The broadcast day and time in the user's locale.
     */
    public static String formatBroadcastDateDetail(Resources resources, long startAtMs) {
        final Locale locale = resources.getConfiguration().getLocales().get(0);
        return DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.SHORT, locale).format(new Date(startAtMs));
    }
}
