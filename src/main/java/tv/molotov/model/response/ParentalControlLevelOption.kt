/*
 * Describes one parental control level the user can pick, with its header text and whether it is
 * selected.
 */
package tv.molotov.model.response

import tv.molotov.model.HtmlFormatter
import com.google.gson.annotations.SerializedName

/**
 * isSelected is a var, so the selection can change after parsing.
 */
data class ParentalControlLevelOption(
    @SerializedName("header_formatter")
    val header: HtmlFormatter?,
    @SerializedName("is_selected")
    var isSelected: Boolean,
    val level: Int,
) : Label()
