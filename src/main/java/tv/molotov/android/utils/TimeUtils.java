/*
 * Turns epoch timestamps and millisecond durations into progress percentages and localised display
 * strings for live, upcoming, recorded and resumable content. The current time comes from
 * TimeKeeper, and patterns and plurals come from app resources. Upcoming broadcasts go through
 * formatComingTime, which first tries a minute countdown for the next hour. Otherwise it falls
 * back to a day-based wording that shifts the broadcast back by EPG_START_MILLIS before counting
 * calendar days. Date formats use the locale from UserCache, and each call builds its own
 * SimpleDateFormat, so no formatter instance is shared between threads.
 */
package tv.molotov.android.utils;

import android.content.res.Resources;
import android.support.annotation.NonNull;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import tv.molotov.android.core.R;
import unnamed.UserCache;
import tv.molotov.android.toolbox.TimeKeeper;

public class TimeUtils {

    /**
     * Sentinel that formatRemainingTime accepts in place of an expiry timestamp.
     */
    public static final int NEVER = -1;

    /** Offset in hours to relocate the EPGs. */
    public static final int EPG_START_TIME = 5;
    /** Offset in milliseconds to relocate the EPGs. */
    public static final long EPG_START_MILLIS = TimeUnit.HOURS.toMillis(EPG_START_TIME);

    /**
     * Both bounds are exclusive, so a program is not live at exactly its start or end millisecond.
     */
    public static boolean isLive(long startAt, long endAt) {
        final long now = TimeKeeper.currentTimeMillis();
        return startAt < now && endAt > now;
    }

    public static int getLiveProgress(long startAt, long endAt) {
        return getProgress(startAt, endAt, TimeKeeper.currentTimeMillis());
    }

    /**
     * Returns the elapsed share of [startAt, endAt] as a truncated percentage, without clamping.
     * Start 0, end 200,000 and epoch 50,000 give 25. An epoch before the start gives a negative
     * value, and one after the end gives more than 100.
     */
    public static int getProgress(long startAt, long endAt, long epoch) {

        final float progress = ((float) (epoch - startAt)) / (endAt - startAt) * 100;
        return (int) progress;
    }

    public static String formatDateTimeShort(long epoch) {

        // The literal parts are quoted so that à and h print as text after the weekday, day and
        // month, before the hour and two-digit minutes.
        final DateFormat dateFormat = new SimpleDateFormat("EEE dd MMM '\u00e0' H'h'mm", UserCache.getLocale());
        return dateFormat.format(new Date(epoch));
    }

    /**
     * Here epoch is a duration in seconds while progressMs is in milliseconds. For example, 3,600
     * s with 600,000 ms played leaves 3,000,000 ms, which shows as 50 minutes.
     */
    public static String formatRemainingShort(Resources res, long epoch, long progressMs) {
        long remaining = Math.max(0, TimeUnit.SECONDS.toMillis(epoch) - progressMs);
        // Once playback reaches or passes the end, remaining is clamped to zero and the full
        // length in minutes is shown instead, so 3,600 s shows 60.
        final long remainingTime = remaining <= 0 ? TimeUnit.SECONDS.toMinutes(epoch) : TimeUnit.MILLISECONDS.toMinutes(remaining);
        return String.format(res.getString(R.string.format_remaining_minutes_short), remainingTime);
    }

    /**
     * Formats the time left until the given expiry date in quantity strings.<br/>
     * Expects the input to be a timestamp in milliseconds, or {@link #NEVER}.
     */
    public static String formatRemainingTime(final Resources res, final long remainingTime) {

        final String formatted;
        if (remainingTime == NEVER) {
            formatted = res.getString(R.string.remaining_time_recorded);

        } else {
            final long now = TimeKeeper.currentTimeMillis();
            // An expiry already in the past shows as a dash rather than a negative count.
            if (remainingTime < now) {
                formatted = "-";

            } else {
                // Each branch truncates to its largest whole unit, so 90 seconds shows 1 minute
                // and 1 h 59 min shows 1 hour. Exactly 60,000 ms falls into the minutes branch.
                final long timeRemaining = remainingTime - now;
                if (timeRemaining < TimeUnit.MINUTES.toMillis(1)) {
                    final int seconds = (int) (timeRemaining / 1000);
                    formatted = res.getQuantityString(R.plurals.format_remaining_seconds, seconds, seconds);

                } else if (timeRemaining < TimeUnit.HOURS.toMillis(1)) {
                    final int minutes = (int) (timeRemaining / 1000 / 60);
                    formatted = res.getQuantityString(R.plurals.format_remaining_minutes, minutes, minutes);

                } else if (timeRemaining < TimeUnit.DAYS.toMillis(1)) {
                    final int hours = (int) (timeRemaining / 1000 / 60 / 60);
                    formatted = res.getQuantityString(R.plurals.format_remaining_hours, hours, hours);

                } else {
                    final int days = (int) (timeRemaining / 1000 / 60 / 60 / 24);
                    formatted = res.getQuantityString(R.plurals.format_remaining_days, days, days);
                }
            }
        }
        return formatted;
    }

    @NonNull
    public static String formatComingTime(Resources res, long broadcastAt) {

        final long now = TimeKeeper.currentTimeMillis();
        // formatLaterToday returns null only when the broadcast is at least an hour away, and an
        // empty string for a past time. Only null triggers the day-based fallback. That fallback
        // sets a string on every branch, which keeps the NonNull contract.
        String coming = formatLaterToday(res, now, broadcastAt);
        if (coming == null) {
            coming = formatAfterToday(res, now, broadcastAt);
        }
        return coming;
    }

    private static String formatLaterToday(Resources res, long now, long broadcastAt) {

        String due;
        if (broadcastAt < now) {
            // broadcastAt is already past
            due = "";

        } else {
            final long remainingTime = broadcastAt - now;

            // toHours truncates, so this holds for anything under 60 minutes; 59 min 59 s gives 59
            // minutes.
            if (TimeUnit.MILLISECONDS.toHours(remainingTime) < 1) {
                final int minutes = (int) (remainingTime / 1000 / 60);
                due = res.getQuantityString(R.plurals.format_in_minutes, minutes, minutes);
            } else {
                due = null;
            }
        }
        return due;
    }

    private static String formatAfterToday(Resources res, long now, long broadcastAt) {

        // Holds the current time; only its year and day of year are compared.
        Calendar yesterday = Calendar.getInstance();
        yesterday.setTimeInMillis(now);

        Calendar actualDay = Calendar.getInstance();
        // Only the broadcast side is shifted, not now. A broadcast at 03:00 tomorrow therefore
        // lands on today's date and yields dayDiff 0.
        actualDay.setTimeInMillis(broadcastAt - EPG_START_MILLIS);

        // Negative for a shifted broadcast day earlier than today, or in a year later than the
        // next one.
        final int dayDiff = dayDiffWithinYear(yesterday, actualDay);
        String due;
        if (dayDiff < 0) {
            // Date in the past or too far away
            due = "";

        } else {
            final Locale locale = UserCache.getLocale();

            switch (dayDiff) {
                case 0:
                    // This is tested on the shifted time. An hour of 19 or later here means the
                    // real broadcast is from midnight up to 05:00 on the following day.
                    if (actualDay.get(Calendar.HOUR_OF_DAY) >= 19) {
                        // Due tonight
                        due = res.getString(R.string.format_tonight) + " " + formatTimeOfDay(res, broadcastAt);
                    } else {
                        due = formatTimeOfDay(res, broadcastAt);
                    }
                    break;

                case 1:
                    // Due tomorrow
                    final DateFormat tomorrowFormat = new SimpleDateFormat(res.getString(R.string.format_day_after), locale);
                    // DateFormat.format accepts a Number and treats it as milliseconds since the
                    // epoch, so the raw long works without wrapping it in a Date.
                    due = tomorrowFormat.format(broadcastAt);
                    break;

                default:
                    // Due later
                    due = String.format(locale, res.getString(R.string.format_several_days_after), dayDiff);
                    break;
            }
        }
        return due;
    }

    public static String formatTimeOfDay(Resources res, long epoch) {

        return new SimpleDateFormat(res.getString(R.string.format_time_of_day), UserCache.getLocale()).format(new Date(epoch));
    }

    /**
     * Counts calendar days from c1 to c2 by day of year. A day earlier in the same year gives a
     * negative result through the first branch.
     */
    private static int dayDiffWithinYear(Calendar c1, Calendar c2) {
        int c1year = c1.get(Calendar.YEAR);
        int c1day = c1.get(Calendar.DAY_OF_YEAR);
        int c2year = c2.get(Calendar.YEAR);
        int c2day = c2.get(Calendar.DAY_OF_YEAR);

        int dayDiff;
        if (c1year == c2year) {
            dayDiff = c2day - c1day;

        } else {
            // Days being in the previous year
            int c1maxDay = c1.getActualMaximum(Calendar.DAY_OF_YEAR);
            int c2minDay = c2.getActualMinimum(Calendar.DAY_OF_YEAR);

            // Example: c1 on day 365 of a 365-day year and c2 on day 2 of the next year give (365
            // - 365) + (2 - 1) + 1 = 2. Any other year, earlier or later, gives -1.
            if (c1year + 1 == c2year) {
                dayDiff = (c1maxDay - c1day) + (c2day - c2minDay) + 1;
            } else {
                // Not in the following year
                dayDiff = -1;
            }
        }
        return dayDiff;
    }

    /**
     * Formats a record time.
     * Expects the input to be in milliseconds.
     */
    public static String formatRecordTime(Resources res, long duration) {

        // Recurses on whatever is left after the largest unit and joins the parts with commas, so
        // 90,061,000 ms gives 1 day, 1 hour, 1 minute, 1 second. A sub-second remainder still
        // recurses and ends in a zero-second part, so 60,500 ms gives 1 minute, 0 seconds.
        String formatted;
        if (duration < 60 * 1000) {
            int seconds = (int) (duration / 1000);
            formatted = res.getQuantityString(R.plurals.format_seconds, seconds, seconds);

        } else if (duration < 60 * 60 * 1000) {
            int minutes = (int) (duration / 1000 / 60);
            // The long literal keeps the multiplication in long arithmetic.
            long remaining = duration - 60 * 1000L * minutes;
            formatted = res.getQuantityString(R.plurals.format_minutes, minutes, minutes);
            if (remaining > 0) formatted += ", " + formatRecordTime(res, remaining);

        } else if (duration < 24 * 60 * 60 * 1000) {
            int hours = (int) (duration / 1000 / 60 / 60);
            long remaining = duration - 60 * 60 * 1000L * hours;
            formatted = res.getQuantityString(R.plurals.format_hours, hours, hours);
            if (remaining > 0) formatted += ", " + formatRecordTime(res, remaining);

        } else {
            int days = (int) (duration / 1000 / 60 / 60 / 24);
            long remaining = duration - 24 * 60 * 60 * 1000L * days;
            formatted = res.getQuantityString(R.plurals.format_days, days, days);
            if (remaining > 0) formatted += ", " + formatRecordTime(res, remaining);
        }
        return formatted;
    }

    /**
     * Formats a record time.
     * Expects the input to be in milliseconds.<br/>
     * ex : <code>2h30</code>
     */
    public static String formatRecordTimeShort(long duration) {

        String formatted = "";
        // Both bounds are strict, so exactly one hour, exactly one minute, a day or more, and a
        // minute or less all return the empty string. 9,000,000 ms gives 2h30.
        if (duration < 24 * 60 * 60 * 1000 && duration > 60 * 60 * 1000) {
            int hours = (int) (duration / 1000 / 60 / 60);
            long remaining = duration - 60 * 60 * 1000L * hours;
            int minutes = (int) (remaining / 1000 / 60);
            formatted = hours + "h";
            formatted += String.format(Locale.getDefault(), "%02d", minutes);

        } else if (duration > 60 * 1000 && duration < 60 * 60 * 1000) {
            int minutes = (int) (duration / 1000 / 60);
            // For example, five minutes gives "05 min".
            formatted += String.format(Locale.getDefault(), "%02d", minutes) + " min";
        }
        return formatted;
    }

    public static String formatTimeHours(Resources res, long durationMillis) {

        // Hours are truncated, so 5,399,999 ms shows 1.
        return String.format(res.getString(R.string.format_record_time), TimeUnit.MILLISECONDS.toHours(durationMillis));
    }

    public static String formatProgressRemainingTime(Resources res, long durationMillis) {

        final String formatted;
        // The comparison is strict, so exactly one hour takes the minutes branch and shows 60.
        // 5,400,000 ms gives 1 hour and 30 minutes.
        if (durationMillis > TimeUnit.HOURS.toMillis(1)) {

            final long remainingHours = TimeUnit.MILLISECONDS.toHours(durationMillis);
            final long remainingMinus = TimeUnit.MILLISECONDS.toMinutes(durationMillis % TimeUnit.HOURS.toMillis(1));
            formatted = String.format(res.getString(R.string.action_resume_from_hours), remainingHours, remainingMinus);

        } else if (durationMillis > TimeUnit.MINUTES.toMillis(1)) {

            final long remainingMinus = TimeUnit.MILLISECONDS.toMinutes(durationMillis);
            formatted = String.format(res.getString(R.string.action_resume_from_minutes), remainingMinus);

        } else {
            final long remainingSeconds = TimeUnit.MILLISECONDS.toSeconds(durationMillis);
            formatted = String.format(res.getString(R.string.action_resume_from_seconds), remainingSeconds);
        }
        return formatted;
    }

    public static String formatBroadcastAt(Resources resources, long broadcastAt) {

        // The pattern comes from the player module's resources, not the core R imported above.
        final String format = resources.getString(tv.molotov.android.player.R.string.format_broadcast_date_detail);
        final DateFormat formatter = new SimpleDateFormat(format, UserCache.getLocale());
        return formatter.format(broadcastAt);
    }
}
