/*
 * Holds one carousel entry of a mobile bundle offer as decoded by kotlinx.serialization. It pairs
 * the offer and its button with a list of content blocks, plus optional legal text formatting,
 * named actions and a channel list.
 */
package tv.molotov.android.subscription.offers.api.model.mobile

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tv.molotov.android.subscription.offers.api.model.common.BundleOfferChannelListNetworkModel
import tv.molotov.android.subscription.offers.api.model.common.BundleOfferContentNetworkModel
import tv.molotov.android.subscription.offers.api.model.common.BundleOfferItemNetworkModel
import tv.molotov.android.subscription.offers.api.model.common.PostRegOfferButtonNetworkModel
import tv.molotov.core.shared.api.model.FormatterNetworkModel
import tv.molotov.core.shared.api.model.items.ActionNetworkModel

/**
 * The three nullable fields default to null, so the JSON may leave them out. Offer, button and
 * content have no default, so decoding fails if any of them is missing. Two JSON keys are
 * snake_case and are mapped through SerialName.
 */
@Serializable
data class BundleOfferMobileNetworkModel(
    val offer: BundleOfferItemNetworkModel,
    val button: PostRegOfferButtonNetworkModel,
    @SerialName("legals_formatter")
    val legalFormatter: FormatterNetworkModel? = null,
    val actions: Map<String, ActionNetworkModel>? = null,
    @SerialName("channel_list")
    val channelList: BundleOfferChannelListNetworkModel? = null,
    val content: List<BundleOfferContentNetworkModel>
)
