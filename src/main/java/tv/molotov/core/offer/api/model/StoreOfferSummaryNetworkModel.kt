/*
 * Models a store offer summary decoded from JSON with kotlinx.serialization: a header, three
 * formatted text blocks, a bulleted list and buttons.
 */
package tv.molotov.core.offer.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.FormatterNetworkModel
import tv.molotov.core.shared.api.model.items.ButtonNetworkModel

/**
 * No property has a default, so decoding fails if any key is missing; SerialName maps the
 * snake_case JSON keys to these camelCase properties.
 */
@Serializable
data class StoreOfferSummaryNetworkModel(
    val header: StoreOfferHeaderNetworkModel,
    @SerialName("title_formatter") val titleFormatter: FormatterNetworkModel,
    @SerialName("footer_formatter") val footerFormatter: FormatterNetworkModel,
    @SerialName("description_formatter") val descriptionFormatter: FormatterNetworkModel,
    @SerialName("bulleted_list") val bulletedList: BulletedListNetworkModel,
    val buttons: List<ButtonNetworkModel>,
)
