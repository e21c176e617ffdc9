/*
 * Holds the decoded parental-control level screen: an action, footer text, the selectable level
 * options, page data and toggle options.
 */
package tv.molotov.core.parentalcontrol.api.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.FormatterNetworkModel
import tv.molotov.core.shared.api.model.items.ActionNetworkModel

/**
 * Both lists are required. An empty JSON array decodes to an empty list, while a missing key fails
 * decoding of the whole model.
 */
@Serializable
data class ParentalControlLevelNetworkModel(
    val action: ActionNetworkModel,
    @SerialName("footer_formatter") val footerFormatter: FormatterNetworkModel,
    val options: List<OptionNetworkModel>,
    val page: ParentalControlLevelPageNetworkModel,
    @SerialName("toggle_options") val toggleOptions: List<ToggleOptionNetworkModel>,
)
