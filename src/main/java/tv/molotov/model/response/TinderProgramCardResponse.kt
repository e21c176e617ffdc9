/*
 * Program card with an optional title and subtitle, and an image read from the image_set key.
 */
package tv.molotov.model.response

import tv.molotov.model.business.Image
import com.google.gson.annotations.SerializedName

data class TinderProgramCardResponse(
    val title: String?,
    val subtitle: String?,
    @SerializedName("image_set") val image: Image?
)
