/*
 * Holds a parsed parental control page on top of BasePageResponse: header, title, subtitle and
 * footer texts, an optional interaction and action, and lists of level options, labeled action
 * items and toggle options.
 */
package tv.molotov.model.response

import tv.molotov.model.HtmlFormatter
import tv.molotov.model.action.Action
import tv.molotov.model.action.Interaction
import com.google.gson.annotations.SerializedName

/**
 * Only interaction has a default, so code that builds this class directly must pass every other
 * argument; the JSON options key fills parentalControlLevelOptions.
 */
data class ParentalControlResponse(
    @SerializedName("header_formatter")
    val header: HtmlFormatter?,
    @SerializedName("title_formatter")
    val title: HtmlFormatter?,
    @SerializedName("subtitle_formatter")
    val subtitle: HtmlFormatter?,
    val interaction: Interaction? = null,
    val action: Action?,
    @SerializedName("options")
    val parentalControlLevelOptions: ArrayList<ParentalControlLevelOption>?,
    val items: ArrayList<LabeledAction>?,
    @SerializedName("toggle_options")
    val toggleOptions: ArrayList<ToggleOptions>,
    @SerializedName("footer_formatter")
    val footer: HtmlFormatter?,
) : BasePageResponse()
