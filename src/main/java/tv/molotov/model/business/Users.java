/*
 * Formats a DataUsage's recording quotas, stored as seconds, into display text by converting them
 * to milliseconds for DurationUtils.
 */
package tv.molotov.model.business;

import android.content.res.Resources;

import java.util.concurrent.TimeUnit;

import tv.molotov.android.utils.DurationUtils;

public class Users {

    public static CharSequence getRecordedDurationFormatted(Resources res, DataUsage dataUsage) {
        // For example, a recordedDuration of 90 seconds becomes 90000 ms before formatting.
        long ms = TimeUnit.SECONDS.toMillis(dataUsage.recordedDuration);
        return DurationUtils.formatDuration(res, ms);
    }

    public static String formatRecordedDurationHours(Resources resources, DataUsage dataUsage) {

        // The conversion below treats this sum as seconds. For example, 3600 recorded plus 7200
        // scheduled gives 10800 s, which is 10800000 ms.
        final long scheduledAndRecordedHours = dataUsage.recordedDuration + dataUsage.scheduledDuration;
        final long ms = TimeUnit.SECONDS.toMillis(scheduledAndRecordedHours);
        String scheduledAndRecorded = DurationUtils.formatHours(resources, ms);

        long maxDuration = dataUsage.maxDuration;
        final long msMaxDuration = TimeUnit.SECONDS.toMillis(maxDuration);
        String max = DurationUtils.formatHours(resources, msMaxDuration);

        // The result joins used and maximum amounts as "used / max", both formatted by
        // formatHours.
        return scheduledAndRecorded + " / " + max;
    }
}
