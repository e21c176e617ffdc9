/*
 * Describes a next-episode prompt with its time range, title, action, metadata and images.
 */
package tv.molotov.model.player

import java.util.HashMap
import tv.molotov.model.ImageHolder
import tv.molotov.model.action.Action
import tv.molotov.model.business.ImageBundle
import com.google.gson.annotations.SerializedName

data class WatchNextEpisode(
    var from: Long? = null,
    var until: Long? = null,
    val duration: Long? = null,
    val title: String? = null,
    val action: Action? = null,
    val metadata: HashMap<String, String>? = HashMap(),
    @SerializedName("image_bundle")
    val images: ImageBundle? = null
) : ImageHolder {
    /**
     * Returns the bundle read from the image_bundle key, or null when it is absent.
     */
    override fun getImageBundle(): ImageBundle? = images
}
