package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

/**
 * The app's feature switches, read across the screens. init() sets what depends on the device;
 * the rest hold the release values, and the advanced settings screen changes the debug ones at
 * run time. Nothing is persisted: a new process starts from these values again.
 */
object FeatureFlags {

    /** True on a TV (leanback) device, set by init(). */
    @JvmField
    var isTv = false

    private var castEnabled = true
    private var ghostMode = false

    @JvmField var trackingEnabled = true
    @JvmField var offlineModeEnabled = true
    @JvmField var offlinePlaceholderEnabled = true
    @JvmField var downloadEnabled = true
    @JvmField var bookmarkTabsEnabled = true
    @JvmField var optionalVideoSettingEnabled = true
    @JvmField var isNewLayoutEnabled = true
    @JvmField var useAlternateLayout = false
    @JvmField var extra_use_logo_background = false
    @JvmField var isStreamFilterDisabled = false

    /** Estat's demo mode, off in release. */
    @JvmField var estatMode = false

    @JvmField var debugEnabled = false
    @JvmField var playerDebug = false
    @JvmField var playerUnleashed = false
    @JvmField var contentOverflow = false

    /** The overflow menu on content tiles. */
    @JvmField var overflowEnabled = true

    /** Downloads for offline playback. */
    @JvmField var downloadsEnabled = true

    /** Restarting the app from the crash screen. */
    @JvmField var isRestartEnabled = true

    @JvmField var isAdvertisingEnabled = true

    /** Whether the start-up resources are kept from an earlier start, so the splash loads none. */
    fun hasCachedResources(context: Context): Boolean = false

    @JvmStatic
    fun init(context: Context) {
        isTv = context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)
    }

    @JvmStatic
    fun isCastEnabled(): Boolean = castEnabled

    /** Cast stays off for the rest of the process, e.g. once the cast framework failed to start. */
    @JvmStatic
    fun disableCast() {
        castEnabled = false
    }

    @JvmStatic
    fun isCastAvailable(): Boolean = castEnabled

    @JvmStatic
    fun isChromecastEnabled(): Boolean = castEnabled

    /** Alexa is only on Amazon devices. */
    @JvmStatic
    fun isAlexaEnabled(context: Context): Boolean = Build.MANUFACTURER.equals("Amazon", ignoreCase = true)

    /** With ghost mode on, analytics are washed: no tracker is set up and no user data is sent. */
    @JvmStatic
    fun setGhostMode(enabled: Boolean) {
        ghostMode = enabled
    }

    @JvmStatic
    fun shouldWashAnalytics(): Boolean = ghostMode

    /** Smart Lock for passwords. */
    @JvmStatic
    fun isEnabled(): Boolean = true

    /** Google sign-in: a sign-in service that is not rebuilt here, so its button stays hidden. */
    @JvmStatic
    fun isGoogleSignInAvailable(): Boolean = false

    /** Device login (the device's id as the grant): a sign-in service that is not rebuilt here, so its button stays hidden. */
    @JvmStatic
    fun isDeviceLoginAvailable(): Boolean = false

    @JvmStatic
    fun isOpenAppEnabled(): Boolean = true

    /** Picture-in-picture exists from Android O. */
    @JvmStatic
    fun isPipSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    @JvmStatic
    fun isSnackbarAllowed(): Boolean = true

    @JvmStatic
    fun isInAppMessagingDisabled(): Boolean = false

    @JvmStatic
    fun isInAppMessagesDisabled(): Boolean = isInAppMessagingDisabled()

    /** The people (persons to follow) rows and screens. */
    @JvmStatic
    fun isPeopleEnabled(): Boolean = true

    /** The player's seek tooltip is shown until the user has seen it. */
    @JvmStatic
    fun isSeekTooltipDisabled(): Boolean = false
}
