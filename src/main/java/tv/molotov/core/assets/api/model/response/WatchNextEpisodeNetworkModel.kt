/*
 * Serializable network model of one watch-next episode. Every field is optional, so partial JSON
 * still decodes, and the image map is read from the "image_bundle" key.
 */
package tv.molotov.core.assets.api.model.response

import java.util.HashMap

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import tv.molotov.core.shared.api.model.ImageNetworkModel
import tv.molotov.core.shared.api.model.items.ActionNetworkModel

/**
 * Metadata defaults to an empty map rather than null, so a missing key decodes as empty, while an
 * explicit JSON null still yields null.
 */
@Serializable
data class WatchNextEpisodeNetworkModel(
    val from: Long? = null,
    val until: Long? = null,
    val duration: Long? = null,
    val title: String? = null,
    val action: ActionNetworkModel? = null,
    val metadata: HashMap<String, String>? = HashMap(),
    @SerialName("image_bundle")
    val images: HashMap<String, ImageNetworkModel?>? = null
)
