/*
 * Holds a tooltip description parsed from snake_case JSON keys through Gson's SerializedName
 * mapping. Every field is nullable and defaults to null, so any key may be missing from the
 * payload.
 */
package tv.molotov.model.container

import tv.molotov.model.HtmlFormatter
import tv.molotov.model.action.Action
import com.google.gson.annotations.SerializedName

/**
 * metadata is private, so only code inside this class can read it; actions are looked up by string
 * name, and highlights and onDisplay are plain string lists.
 */
data class TooltipNetworkModel(
    @SerializedName("title_formatter")
    val titleFormatter: HtmlFormatter? = null,
    @SerializedName("content_formatter")
    val contentFormatter: HtmlFormatter? = null,
    @SerializedName("target_type")
    val targetType: String? = null,
    @SerializedName("target")
    val target: String? = null,
    @SerializedName("highlights")
    val highlights: List<String>? = null,
    @SerializedName("actions")
    val actions: Map<String, Action>? = null,
    @SerializedName("background_color")
    val backgroundColor: String? = null,
    @SerializedName("has_overlay")
    val hasOverlay: Boolean? = null,
    @SerializedName("metadata")
    private val metadata: Map<String, String>? = null,
    @SerializedName("on_display")
    val onDisplay: List<String>? = null,
    @SerializedName("name")
    val name: String? = null
)
