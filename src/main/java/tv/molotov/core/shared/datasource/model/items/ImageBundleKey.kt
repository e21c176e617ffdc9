/*
 * Builds device-specific banner image keys by joining a banner name with a device suffix.
 */
package tv.molotov.core.shared.datasource.model.items

import tv.molotov.androidcore.device.DeviceType
import tv.molotov.core.shared.api.model.DisplayTypeNetworkModel

object ImageBundleKey {
    private fun toDeviceSuffix(deviceType: DeviceType) = when (deviceType) {
        DeviceType.PHONE -> "_phone"
        DeviceType.TABLET -> "_tablet"
        DeviceType.TV -> "_tv"
    }

    fun getBannerKey(deviceType: DeviceType, displayType: DisplayTypeNetworkModel?): String? {
        return when (displayType) {
            DisplayTypeNetworkModel.BANNER_1 -> "banner_1"
            DisplayTypeNetworkModel.BANNER_2 -> "banner_2"
            DisplayTypeNetworkModel.BANNER_3 -> "banner_3"
            DisplayTypeNetworkModel.BANNER_4 -> "banner_4"
            else -> null
        }?.let { "$it${toDeviceSuffix(deviceType)}" }
    }
}
