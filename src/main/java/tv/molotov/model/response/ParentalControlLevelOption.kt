package tv.molotov.model.response

import tv.molotov.model.HtmlFormatter
import unnamed.JsonName

/**
 * Unlike header, isSelected and level are non-null, so every option carries both.
 */
data class ParentalControlLevelOption(
    @JsonName("header_formatter")
    val header: HtmlFormatter?,
    @JsonName("is_selected")
    val isSelected: Boolean,
    val level: Int,
) : Label()
