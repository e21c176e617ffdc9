package tv.molotov.model

import kotlinx.serialization.json.JsonElement

import unnamed.a58

/**
 * Every field is nullable and defaults to null, so any absent value stays null; payload is kept as
 * an unparsed JsonElement.
 */
data class ActionNetworkModelLegacy(
    @a58("page") val page: String? = null,
    @a58("type") val type: String? = null,
    @a58("url") val url: String? = null,
    @a58("method") val method: String? = null,
    @a58("section") val section: String? = null,
    @a58("template") val template: String? = null,
    @a58("payload") val payload: JsonElement? = null,
    @a58("icon") val icon: String? = null,
    @a58("label") val label: String? = null,
    @a58("subtype") val subtype: String? = null,
)
