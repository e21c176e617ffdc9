package unnamed;

import androidx.annotation.Nullable;

import tv.molotov.android.cyrillx.tracker.TrackingEvent;

/**
 * The download settings screen's events, sent through the Tracker.
 */
public final class Analytics {

    private Analytics() {
    }

    /** The user picked a download quality. */
    public static void logQualitySelected(@Nullable QualityOption option) {
        Tracker.track(new TrackingEvent.Builder()
                .setCategory("User action")
                .setName("download_quality_selected")
                .putCustomAttribute("quality", option != null ? option.code : null)
                .build());
    }

    /** The user turned the Wi-Fi only switch on or off. */
    public static void logDownloadToggle(boolean wifiOnly) {
        Tracker.track(new TrackingEvent.Builder()
                .setCategory("User action")
                .setName("download_wifi_only_toggled")
                .putCustomAttribute("wifi_only", wifiOnly)
                .build());
    }

    /** The screen shows the settings in force. */
    public static void logQualityApplied(@Nullable QualityOption option, boolean wifiOnly) {
        Tracker.track(new TrackingEvent.Builder()
                .setCategory("Event")
                .setName("download_settings_displayed")
                .putCustomAttribute("quality", option != null ? option.code : null)
                .putCustomAttribute("wifi_only", wifiOnly)
                .build());
    }
}
