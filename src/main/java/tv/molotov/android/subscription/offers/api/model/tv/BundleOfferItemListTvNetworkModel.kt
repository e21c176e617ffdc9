/*
 * Holds one bundle offer entry decoded from JSON with kotlinx.serialization.
 */
package tv.molotov.android.subscription.offers.api.model.tv

import kotlinx.serialization.Serializable
import tv.molotov.android.subscription.offers.api.model.common.ChannelOfferNetworkModel
import tv.molotov.core.shared.api.model.ImageInfoNetworkModel

/**
 * Channels and picture may be missing from the JSON and then decode as null, while subtitle, title
 * and type must be present.
 */
@Serializable
data class BundleOfferItemListTvNetworkModel(
    val channels: List<ChannelOfferNetworkModel>? = null,
    val subtitle: String,
    val title: String,
    val type: String,
    val picture: ImageInfoNetworkModel? = null,
)
