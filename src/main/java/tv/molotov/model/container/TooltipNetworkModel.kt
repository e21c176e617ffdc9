package tv.molotov.model.container

import tv.molotov.model.HtmlFormatter
import tv.molotov.model.action.Action
import unnamed.a58

/**
 * Every field defaults to null. metadata is private, yet as a data class property it still takes
 * part in equals, hashCode, toString and copy.
 */
data class TooltipNetworkModel(
    @a58("title_formatter")
    val titleFormatter: HtmlFormatter? = null,
    @a58("content_formatter")
    val contentFormatter: HtmlFormatter? = null,
    @a58("target_type")
    val targetType: String? = null,
    @a58("target")
    val target: String? = null,
    @a58("highlights")
    val highlights: List<String>? = null,
    @a58("actions")
    val actions: Map<String, Action>? = null,
    @a58("background_color")
    val backgroundColor: String? = null,
    @a58("has_overlay")
    val hasOverlay: Boolean? = null,
    @a58("metadata")
    private val metadata: Map<String, String>? = null,
    @a58("on_display")
    val onDisplay: List<String>? = null,
    @a58("name")
    val name: String? = null
)
