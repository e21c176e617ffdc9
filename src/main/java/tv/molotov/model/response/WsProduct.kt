package tv.molotov.model.response

import tv.molotov.model.HtmlFormatter
import tv.molotov.model.action.Action
import unnamed.a58

/**
 * Not a data class, so equals and hashCode compare identity. Every argument defaults to null, so a
 * no-argument call works.
 */
class WsProduct(
    @a58("title_formatter")
    val titleFormatter: HtmlFormatter? = null,
    @a58("subtitle_formatter")
    val subtitleFormatter: HtmlFormatter? = null,
    @a58("description_formatter")
    val descriptionFormatter: HtmlFormatter? = null,
    @a58("price_formatter")
    val priceFormatter: HtmlFormatter? = null,
    @a58("recurrence_formatter")
    val recurrenceFormatter: HtmlFormatter? = null,
    @a58("price_description_formatter")
    val priceDescriptionFormatter: HtmlFormatter? = null,
    @a58("on_click")
    val onClickActionKeys: Array<String>? = null,
    @a58("actions")
    val actionMap: Map<String, Action>? = null,
    val metadata: Map<String, String>? = null
)
