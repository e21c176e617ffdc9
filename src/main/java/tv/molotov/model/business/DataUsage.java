/*
 * Holds a user's recording count, durations in seconds and disk usage in megabytes, as mapped from
 * JSON by Gson. It derives display values from them: a quota percentage, hour counts and a
 * disk-usage string with a unit.
 */
package tv.molotov.model.business;

import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

import com.google.gson.annotations.SerializedName;

public class DataUsage {

    public static final long UNLIMITED_DURATION = -1;

    @SerializedName("recorded_count")
    public int recordedCount;

    @SerializedName("recorded_duration")
    public long recordedDuration;

    @SerializedName("recorded_disk_usage")
    public long recordedDiskUsage; // megabytes

    @SerializedName("scheduled_duration")
    public long scheduledDuration;

    @SerializedName("max_recordable_duration")
    public long maxDuration;

    public int getQuotaUsage() {
        // A maximum of -1 means no limit, so usage reads 0. A maximum of zero or any other
        // negative value reads as full (100).
        if (maxDuration == UNLIMITED_DURATION) {
            return 0;
        } else if (maxDuration <= 0) {
            return 100;
        } else {
            // Recorded time is a share of the maximum, clamped to 100. For example, 7200 of 36000
            // seconds gives 720000 / 36000 = 20.
            int value = (int) (recordedDuration * 100 / maxDuration);
            return Math.min(value, 100);
        }
    }

    public String getRecordedCount() {
        return String.valueOf(recordedCount);
    }

    public String getRecordedDiskUsage() {
        // Megabytes are scaled by 1000 per unit. For example, 850 gives "850 Megabytes" and 1500
        // gives "1.5 Gigabytes".
        return (recordedDiskUsage < 1_000) ? formatDecimal((float) recordedDiskUsage) + " Megabytes" :
                ((recordedDiskUsage < 1_000_000) ? formatDecimal(recordedDiskUsage / 1_000f) + " Gigabytes" :
                        formatDecimal(recordedDiskUsage / 1_000_000f) + " Terabytes");
    }

    public int getMaxDurationHours() {
        // Unlimited passes through as -1. Otherwise the result is whole hours, truncated, so 5400
        // seconds gives 1.
        return (int) ((maxDuration != UNLIMITED_DURATION) ? TimeUnit.SECONDS.toHours(maxDuration) : UNLIMITED_DURATION);
    }

    public int getRecordedDurationHours() {
        // Scheduled time counts with recorded time, so 3600 + 3600 seconds gives 2 hours.
        return (int) TimeUnit.SECONDS.toHours(recordedDuration + scheduledDuration);
    }

    private static String formatDecimal(float value) {

        DecimalFormat decimalFormat = new DecimalFormat("###.##");
        return decimalFormat.format(value);
    }
}
