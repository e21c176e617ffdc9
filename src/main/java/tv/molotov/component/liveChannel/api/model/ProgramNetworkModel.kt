/*
 * Describes one program entry within a channel's programs list, decoded by kotlinx.serialization;
 * each field is nullable with a null default, so absent keys decode as null.
 */
package tv.molotov.component.liveChannel.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON keys "thumbnail" and "poster" fill thumbnailUrl and posterUrl; other properties are
 * read under their own names.
 */
@Serializable
@SerialName("tv.molotov.component.liveChannel.api.model.LiveChannelItemNetworkModel.ProgramNetworkModel")
data class ProgramNetworkModel(
    val title: String? = null,

    val episodeTitle: String? = null,

    val description: String? = null,

    val startUTCMillis: Long? = null,

    val endUTCMillis: Long? = null,

    @SerialName("thumbnail")
    val thumbnailUrl: String? = null,

    @SerialName("poster")
    val posterUrl: String? = null
)
