/*
 * Request body with a channel id, an episode id and optional string metadata that defaults to
 * null.
 */
package tv.molotov.core.action.api.model.request

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The ids carry both Gson and kotlinx key names, so either library writes them as channel_id and
 * episode_id.
 */
@Serializable
data class EpisodeActionRequest(

    @SerialName("channel_id")
    @SerializedName("channel_id")
    val channelId: String,

    @SerialName("episode_id")
    @SerializedName("episode_id")
    val episodeId: String,

    @SerialName("metadata")
    val metadata: Map<String, String>? = null
)
