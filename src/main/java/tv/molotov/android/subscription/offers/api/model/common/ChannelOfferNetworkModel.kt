/*
 * Serializable model of a channel in an offer: its name and picture.
 */
package tv.molotov.android.subscription.offers.api.model.common

import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.ImageInfoNetworkModel

@Serializable
data class ChannelOfferNetworkModel(val name: String, val picture: ImageInfoNetworkModel)
