/*
 * Describes one payment offer decoded from JSON by kotlinx.serialization, with product
 * identifiers, the store platform, formatted display texts, selection flags and a buy button.
 * Every property is nullable and defaults to null, so a key missing from the payload decodes to
 * null.
 */
package tv.molotov.android.paymentselector.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.FormatterNetworkModel
import tv.molotov.core.shared.api.model.items.ButtonNetworkModel

@Serializable
data class PaymentSelectorOfferNetworkModel(
    @SerialName("product_id")
    val productId: Int? = null,
    @SerialName("sku")
    val productSku: String? = null,
    val platform: PaymentSelectorPlatformNetworkModel? = null,
    @SerialName("header_formatter")
    val header: FormatterNetworkModel? = null,
    @SerialName("title_formatter")
    val title: FormatterNetworkModel? = null,
    @SerialName("subtitle_formatter")
    val subtitle: FormatterNetworkModel? = null,
    @SerialName("subtitle_note_formatter")
    val subtitleNote: FormatterNetworkModel? = null,
    @SerialName("banner_formatter")
    val banner: FormatterNetworkModel? = null,
    val clickable: Boolean? = null,
    val selected: Boolean? = null,
    @SerialName("description_formatter")
    val description: FormatterNetworkModel? = null,
    @SerialName("buy_button")
    val buyButton: ButtonNetworkModel? = null
) {
    @Serializable
    enum class PaymentSelectorPlatformNetworkModel {
        @SerialName("amazon")
        AMAZON,

        /**
         * The JSON string "google_play" decodes to GOOGLE.
         */
        @SerialName("google_play")
        GOOGLE
    }
}
