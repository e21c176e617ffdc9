/*
 * Serializable classification that pairs a non-null title with a channel list that may be null.
 */
package tv.molotov.android.subscription.offers.api.model.common

import kotlinx.serialization.Serializable

@Serializable
data class BundleOfferClassificationNetworkModel(
    val channels: List<ChannelOfferNetworkModel>?,
    val title: String,
)
