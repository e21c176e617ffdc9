/*
 * Decodes an offer footer into a message formatter and a list of buttons; both are required
 * because neither has a default value.
 */
package tv.molotov.core.shared.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.items.ButtonNetworkModel

@Serializable
data class OfferFooterNetworkModel(
    @SerialName("message_formatter")
    val messageFormatter: FormatterNetworkModel,
    @SerialName("buttons")
    val buttons: List<ButtonNetworkModel>,
)
