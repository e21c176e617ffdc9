/*
 * Decodes the DRM details returned for an asset, mapping snake_case JSON keys onto Kotlin
 * properties through SerialName.
 */
package tv.molotov.core.assets.api.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields with no default, such as expires_at, license_url and session_id, must appear in the JSON
 * or decoding fails; the others fall back to their defaults when absent.
 */
@Serializable
data class DrmNetworkModel(
    @SerialName("asset_id") val assetId: String = "",
    @SerialName("certificate_url") val certificateUrl: String? = null,
    @SerialName("expires_at") val expiresAt: Long,
    @SerialName("license_url") val licenseUrl: String,
    val merchant: String,
    @SerialName("play_expires_at") val playExpiresAt: Int,
    @SerialName("playback_duration") val playbackDuration: Int? = null,
    val provider: String,
    val scheme: String,
    @SerialName("session_id") val sessionId: String,
    val token: String? = null,
    val type: String? = null,
    @SerialName("user_id") val userId: String,
)
