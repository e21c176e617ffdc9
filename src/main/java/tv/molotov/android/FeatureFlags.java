package tv.molotov.android;

/**
 * Switches for the features that differ between the phone and the TV faces of the app.
 * {@link #isTv} is set once the device type is known.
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

    private FeatureFlags() {
    }

    /** Casting to a remote screen is offered on the phone face only. */
    public static boolean isCastEnabled() {
        return !isTv;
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
