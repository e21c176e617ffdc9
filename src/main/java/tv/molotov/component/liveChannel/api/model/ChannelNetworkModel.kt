/*
 * Describes one channel as decoded by kotlinx.serialization. Every field is nullable and defaults
 * to null, so keys missing from the payload decode as null instead of failing; programs nests
 * ProgramNetworkModel entries.
 */
package tv.molotov.component.liveChannel.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name below is the type's identity in the serial format. The JSON key "poster" fills
 * posterUrl, and unannotated properties use their own names as keys.
 */
@Serializable
@SerialName("tv.molotov.component.liveChannel.api.model.LiveChannelItemNetworkModel.ChannelNetworkModel")
data class ChannelNetworkModel(

    @SerialName("id")
    val id: Long? = null,

    val displayNumber: Int? = null,

    val label: String? = null,

    @SerialName("poster")
    val posterUrl: String? = null,

    val deeplink: String? = null,

    val genre: String? = null,

    val programs: List<ProgramNetworkModel>? = null
)
