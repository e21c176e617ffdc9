/*
 * Holds a device's capabilities, secure id and type, with flags derived from the type and from the
 * platform build values.
 */
package unnamed

import android.os.Build
import tv.molotov.androidcore.device.DeviceType

data class DeviceInformations(
    val deviceCapabilities: DeviceCapabilities,
    val deviceSecureId: String,
    val deviceType: DeviceType,
    val isAutomotive: Boolean = false
) {
    private val cheetsPattern = ".+_cheets|cheets_.+"

    val isChromeOs: Boolean
        get() {
            // Whole-name match: "x_cheets" or "cheets_x" give true, a bare "cheets" gives false,
            // and a null device name gives false.
            return Build.DEVICE?.let { device -> cheetsPattern.toRegex().matches(device) }
                ?: false
        }

    val isTablet: Boolean
        get() = deviceType == DeviceType.TABLET

    val isPhone: Boolean
        get() = deviceType == DeviceType.PHONE

    val isTv: Boolean
        get() = deviceType == DeviceType.TV

    /** An Amazon (Fire) device, as its maker reports itself. */
    val isAmazonDevice: Boolean
        get() = Build.MANUFACTURER.equals("Amazon", ignoreCase = true)
}
