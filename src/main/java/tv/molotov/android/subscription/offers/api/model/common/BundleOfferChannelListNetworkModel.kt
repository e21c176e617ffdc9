/*
 * Serializable titled channel list grouped by classification, where the classification list is
 * nullable but both titles are not.
 */
package tv.molotov.android.subscription.offers.api.model.common

import kotlinx.serialization.Serializable

@Serializable
data class BundleOfferChannelListNetworkModel(
    val classifications: List<BundleOfferClassificationNetworkModel>?,
    val subtitle: String,
    val title: String,
)
