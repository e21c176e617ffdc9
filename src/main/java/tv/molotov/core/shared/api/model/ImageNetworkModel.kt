/*
 * Describes one typed image with optional size variants, and picks which variant to use for a
 * given device.
 */
package tv.molotov.core.shared.api.model

import kotlinx.serialization.Serializable
import tv.molotov.androidcore.device.DeviceType

@Serializable
data class ImageNetworkModel(
    val type: ImageTypeNetworkModel? = null,
    val source: ImageInfoNetworkModel? = null,
    val small: ImageInfoNetworkModel? = null,
    val medium: ImageInfoNetworkModel? = null,
    val large: ImageInfoNetworkModel? = null,
) {
    /**
     * Returns the medium variant, which may be null, for every device type, since both branches
     * give the same result.
     */
    fun getImageForDevice(deviceType: DeviceType) = when (deviceType) {
        DeviceType.TV -> medium
        else -> medium
    }
}
