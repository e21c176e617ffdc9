/*
 * Request body naming a video by its id and VideoType; kotlinx.serialization writes videoId under
 * the JSON key id.
 */
package tv.molotov.core.action.api.model.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.items.VideoType

@Serializable
data class RemoveResumeWatchingActionRequest(

    @SerialName("id")
    val videoId: String,

    @SerialName("type")
    val type: VideoType
)
