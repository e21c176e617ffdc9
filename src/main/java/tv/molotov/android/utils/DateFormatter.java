/*
 * Durations are built by hand from whole minutes, while dates go through DateFormat's long style;
 * each method taking Resources gets its locale from their configuration through localeOf, and the
 * string resources wrap the formatted date or time.
 */
package tv.molotov.android.utils;

import android.content.res.Resources;

import androidx.annotation.Nullable;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import tv.molotov.android.R;

/**
 * Dates and durations of contents, in the user's locale.
 */
public final class DateFormatter {

    private DateFormatter() {
    }

    /**
     * Example: 4980000 ms gives "1h23", 1500000 ms gives "25 min".
     */
    public static String formatDuration(long durationMs) {
        // Integer division drops leftover seconds: 119999 ms gives 1 minute, and anything under
        // 60000 ms gives "0 min".
        final long totalMinutes = durationMs / 60000;
        final long hours = totalMinutes / 60;
        final long minutes = totalMinutes % 60;
        if (hours == 0) {
            return minutes + " min";
        }
        // Locale.US keeps the digits ASCII and %02d pads the minutes, so 3660000 ms (61 min) gives
        // "1h01".
        return String.format(Locale.US, "%dh%02d", hours, minutes);
    }

    public static String formatDate(long timeMs) {
        return formatDate(Locale.getDefault(), timeMs);
    }

    public static String formatDate(@Nullable Resources resources, long timeMs) {
        return formatDate(localeOf(resources), timeMs);
    }

    public static String formatAvailableUntil(Resources resources, long timeMs) {
        return resources.getString(R.string.date_available_until, formatDate(resources, timeMs));
    }

    public static String formatAirDate(Resources resources, long timeMs) {
        return resources.getString(R.string.date_aired_on, formatDate(resources, timeMs));
    }

    /**
     * The time a content ends at, as "until 23h30".
     */
    public static String formatEndDate(Resources resources, long timeMs) {
        final Calendar end = Calendar.getInstance();
        end.setTimeInMillis(timeMs);
        // Calendar.getInstance uses the device's default time zone; HOUR_OF_DAY runs 0 to 23, so
        // 21:05 gives "21h05" and midnight gives "00h00".
        final String time = String.format(localeOf(resources), "%02dh%02d", end.get(Calendar.HOUR_OF_DAY), end.get(Calendar.MINUTE));
        return resources.getString(R.string.date_ends_at, time);
    }

    private static String formatDate(Locale locale, long timeMs) {
        return DateFormat.getDateInstance(DateFormat.LONG, locale).format(new Date(timeMs));
    }

    private static Locale localeOf(@Nullable Resources resources) {
        // Null resources fall back to the default locale; otherwise the first locale of the
        // configuration is used.
        return resources != null ? resources.getConfiguration().getLocales().get(0) : Locale.getDefault();
    }
}
