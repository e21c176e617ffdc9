/*
 * Wraps a titled page of mobile bundle offers, with each carousel element decoded as a
 * BundleOfferMobileNetworkModel and every field required.
 */
package tv.molotov.android.subscription.offers.api.model.mobile

import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.PageNetworkModel

@Serializable
data class BundleOfferPageMobileNetworkModel(
    val page: PageNetworkModel,
    val title: String,
    val carousel: List<BundleOfferMobileNetworkModel>
)
