package unnamed

import tv.molotov.legacycore.HardwareUtils

/** The app's build and platform, as the Application sets them at start-up. */
object ApiConfig {
    var versionCode: Int = 0
    var versionName: String = ""
    var platform: String = "android"

    /** The app's last version code that the config gives (ConfigModel.androidLastVersionCode). */
    var configVersion: Int = 0

    /** The device's class ("phone", "tablet" or "tv"), from the type the Application sets in AppConfig. */
    val deviceClass: String
        get() = when (AppConfig.deviceType) {
            HardwareUtils.Type.TV -> "tv"
            HardwareUtils.Type.TABLET -> "tablet"
            else -> "phone"
        }

    val deviceType: String
        get() = deviceClass

    /** Low-rated devices get medium images instead of small ones while this is set. */
    var isLowRatingOverride: Boolean = false

    val deviceProfile = DeviceProfile.Holder()
}
