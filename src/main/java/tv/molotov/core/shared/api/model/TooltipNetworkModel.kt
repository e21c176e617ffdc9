/*
 * Decodes a tooltip description from JSON, with SerialName mapping snake_case keys onto the Kotlin
 * properties.
 */
package tv.molotov.core.shared.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.items.ActionNetworkModel

/**
 * Both formatters have no default, so decoding fails when either key is absent; every other field
 * falls back to null.
 */
@Serializable
data class TooltipNetworkModel(
    @SerialName("title_formatter")
    val titleFormatter: FormatterNetworkModel,
    @SerialName("content_formatter")
    val contentFormatter: FormatterNetworkModel,
    @SerialName("target_type")
    val targetType: String? = null,
    val target: String? = null,
    val highlights: List<String>? = null,
    @SerialName("on_display")
    val onDisplay: List<String>? = null,
    val actions: Map<String, ActionNetworkModel>? = null,
    @SerialName("background_color")
    val backgroundColor: String? = null,
    @SerialName("has_overlay")
    val hasOverlay: Boolean? = null,
    val metadata: Map<String, String>? = null,
)
