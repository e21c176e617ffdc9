/*
 * Gson model of a modal that lists actions, with a formatted title, an optional image and a
 * nullable item list.
 */
package tv.molotov.model.action

import tv.molotov.model.HtmlFormatter
import tv.molotov.model.business.Image
import com.google.gson.annotations.SerializedName

data class ActionListModal(
    @SerializedName("title_formatter") val title: HtmlFormatter?,
    @SerializedName("image_set") val imageSet: Image?,
    val items: ArrayList<ActionListModalItem>?
)
