/*
 * Describes the decoded shape of a TV bundle offer payload, grouping the offer, its logo, pricing,
 * listed items, button, and optional actions and legal formatter.
 */
package tv.molotov.android.subscription.offers.api.model.tv

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tv.molotov.android.subscription.offers.api.model.common.BundleOfferItemNetworkModel
import tv.molotov.android.subscription.offers.api.model.common.PostRegOfferButtonNetworkModel
import tv.molotov.core.shared.api.model.FormatterNetworkModel
import tv.molotov.core.shared.api.model.ImageInfoNetworkModel
import tv.molotov.core.shared.api.model.items.ActionNetworkModel

/**
 * The JSON keys offer_logo, offer_pricing and legals_formatter map to camelCase properties;
 * actions and legalFormatter default to null when absent, while a missing key for any other
 * property makes decoding fail.
 */
@Serializable
data class BundleOfferTvNetworkModel(
    val offer: BundleOfferItemNetworkModel,
    @SerialName(value = "offer_logo") val offerLogo: ImageInfoNetworkModel,
    @SerialName(value = "offer_pricing") val offerPricing: BundleOfferPricingTvNetworkModel,
    val items: List<BundleOfferItemListTvNetworkModel>,
    val button: PostRegOfferButtonNetworkModel,
    val actions: Map<String, ActionNetworkModel>? = null,
    @SerialName(value = "legals_formatter") val legalFormatter: FormatterNetworkModel? = null
)
