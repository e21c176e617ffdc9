package tv.molotov.model.response

import tv.molotov.model.HtmlFormatter
import tv.molotov.model.action.Action
import tv.molotov.model.action.Interaction
import unnamed.JsonName

/**
 * The level choices come from the "options" key. toggleOptions is declared non-null, unlike
 * options and items, and interaction is the only field with a default.
 */
data class ParentalControlResponse(
    @JsonName("header_formatter")
    val header: HtmlFormatter?,
    @JsonName("title_formatter")
    val title: HtmlFormatter?,
    @JsonName("subtitle_formatter")
    val subtitle: HtmlFormatter?,
    val interaction: Interaction? = null,
    val action: Action?,
    @JsonName("options")
    val parentalControlLevelOptions: ArrayList<ParentalControlLevelOption>?,
    val items: ArrayList<LabeledAction>?,
    @JsonName("toggle_options")
    val toggleOptions: ArrayList<ToggleOptions>,
    @JsonName("footer_formatter")
    val footer: HtmlFormatter?,
) : BasePageResponse()
