/*
 * Immutable product offer model: six formatted texts, click action keys, an action map and string
 * metadata, all nullable, read from JSON.
 */
package tv.molotov.model.response

import tv.molotov.model.HtmlFormatter
import tv.molotov.model.action.Action
import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, so Kotlin emits a no-argument constructor and absent JSON keys
 * stay null.
 */
class WsProduct(
    @SerializedName("title_formatter")
    val titleFormatter: HtmlFormatter? = null,
    @SerializedName("subtitle_formatter")
    val subtitleFormatter: HtmlFormatter? = null,
    @SerializedName("description_formatter")
    val descriptionFormatter: HtmlFormatter? = null,
    @SerializedName("price_formatter")
    val priceFormatter: HtmlFormatter? = null,
    @SerializedName("recurrence_formatter")
    val recurrenceFormatter: HtmlFormatter? = null,
    @SerializedName("price_description_formatter")
    val priceDescriptionFormatter: HtmlFormatter? = null,
    @SerializedName("on_click")
    val onClickActionKeys: Array<String>? = null,
    @SerializedName("actions")
    val actionMap: Map<String, Action>? = null,
    val metadata: Map<String, String>? = null
)
