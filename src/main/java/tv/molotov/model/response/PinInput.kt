/*
 * Immutable Gson model for a PIN input prompt, with HTML-formatted title, subtitle and message,
 * optional metadata, interaction, subtype and image, and a blocking flag. Only isRestorable is
 * declared non-nullable.
 */
package tv.molotov.model.response

import tv.molotov.model.HtmlFormatter
import tv.molotov.model.action.Interaction
import tv.molotov.model.business.Image
import com.google.gson.annotations.SerializedName

data class PinInput(
    @SerializedName("title_formatter") val titleFormatter: HtmlFormatter?,
    @SerializedName("subtitle_formatter") val subtitleFormatter: HtmlFormatter?,
    @SerializedName("message_formatter") val messageFormatter: HtmlFormatter?,
    val metadata: Map<String, String>?,
    val blocking: Boolean?,
    val interaction: Interaction?,
    val subtype: String?,
    @SerializedName("image_set") val imageSet: Image?,
    @SerializedName("is_restorable") val isRestorable: Boolean
)
