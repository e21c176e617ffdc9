/*
 * Holds one network action as read by Gson from the JSON keys named in each annotation; every
 * field is nullable and defaults to null, so a key missing from the JSON leaves its field null.
 */
package tv.molotov.model

import kotlinx.serialization.json.JsonElement

import com.google.gson.annotations.SerializedName

/**
 * toActionNetworkModel turns these into ActionNetworkModel, matching page, type and template
 * against known labels.
 */
data class ActionNetworkModelLegacy(
    @SerializedName("page") val page: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("method") val method: String? = null,
    @SerializedName("section") val section: String? = null,
    @SerializedName("template") val template: String? = null,
    @SerializedName("payload") val payload: JsonElement? = null,
    @SerializedName("icon") val icon: String? = null,
    @SerializedName("label") val label: String? = null,
    @SerializedName("subtype") val subtype: String? = null,
)
