/*
 * Carries live thumbnail settings decoded from JSON.
 */
package tv.molotov.core.assets.api.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * None of the four fields has a default, so decoding fails when any of their keys is missing.
 */
@Serializable
data class ThumbnailsLiveNetworkModel(
    @SerialName("base_url")
    val baseUrl: String,
    @SerialName("first_timestamp")
    val firstTimestamp: Int,
    val period: Int,
    @SerialName("progress_offset")
    val progressOffset: Int,
)
