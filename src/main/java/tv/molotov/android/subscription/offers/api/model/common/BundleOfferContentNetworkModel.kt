/*
 * Serializable content block that pairs a picture with a title and subtitle, all three declared
 * non-null.
 */
package tv.molotov.android.subscription.offers.api.model.common

import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.ImageInfoNetworkModel

@Serializable
data class BundleOfferContentNetworkModel(
    val picture: ImageInfoNetworkModel,
    val subtitle: String,
    val title: String,
)
