/*
 * Decodes the user's rights payload with kotlinx.serialization, mapping each snake_case JSON key
 * onto a Kotlin property; nullable fields with a null default may be absent from the payload.
 */
package tv.molotov.core.user.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails when can_download, has_download_feature, max_devices or tv_bundles_subscribed is
 * missing, since those four properties have no default value.
 */
@Serializable
/**
 * Represents the rights of the user for the logged profile
 *
 * @property canDownload True if user can download
 */
data class UserRightsNetworkModel(
    @SerialName(value = "can_download")
    val canDownload: Boolean,
    @SerialName(value = "can_smart_bookmark")
    val canSmartBookmark: Boolean? = null,
    @SerialName(value = "can_smart_record")
    val canSmartRecord: Boolean? = null,
    @SerialName(value = "has_download_feature")
    val hasDownloadFeature: Boolean,
    @SerialName(value = "has_paid_channels")
    val hasPaidChannels: Boolean? = null,
    @SerialName(value = "max_devices")
    val maxDevices: Int,
    @SerialName(value = "quota_in_seconds_max")
    val quotaInSecondsMax: Int? = null,
    @SerialName(value = "tv_bundles_subscribed")
    val tvBundlesSubscribed: List<String>,
    @SerialName(value = "video_max_continue_watching")
    val videoMaxContinueWatching: Int? = null,
    @SerialName(value = "video_simultaneous_streams")
    val videoSimultaneousStreams: Int? = null
)
