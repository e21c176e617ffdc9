package tv.molotov.android;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Switches for the features that differ between the phone and the TV faces of the app.
 * {@link #init} sets {@link #isTv} once the application starts.
 */
public final class FeatureFlags {

    /** True when the app runs its TV face. */
    public static boolean isTv = false;

    /** The overflow menu on content tiles. */
    public static boolean overflowEnabled = true;

    /** Downloads for offline playback. */
    public static boolean downloadsEnabled = true;

    /** Restarting the app from the crash screen. */
    public static boolean isRestartEnabled = true;

    private static boolean castDisabled = false;

    private FeatureFlags() {
    }

    /** Reads the device's features: a leanback device runs the TV face. */
    public static void init(Context context) {
        isTv = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK);
    }

    /** Casting to a remote screen is offered on the phone face, unless it failed to start. */
    public static boolean isCastEnabled() {
        return !isTv && !castDisabled;
    }

    /** Turns casting off for this run, when the cast framework can't start. */
    public static void disableCast() {
        castDisabled = true;
    }

    public static boolean isSnackbarAllowed() {
        return true;
    }

    public static boolean isInAppMessagingDisabled() {
        return false;
    }

    public static boolean isInAppMessagesDisabled() {
        return isInAppMessagingDisabled();
    }

    /** The people (persons to follow) rows and screens. */
    public static boolean isPeopleEnabled() {
        return true;
    }

    /** The player's seek tooltip is shown until the user has seen it. */
    public static boolean isSeekTooltipDisabled() {
        return false;
    }
}
