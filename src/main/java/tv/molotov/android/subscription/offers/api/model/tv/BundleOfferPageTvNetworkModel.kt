/*
 * Holds a decoded bundle offer page: its page data, a title and a carousel list of offers.
 */
package tv.molotov.android.subscription.offers.api.model.tv

import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.PageNetworkModel

@Serializable
data class BundleOfferPageTvNetworkModel(
    val page: PageNetworkModel,
    val title: String,
    val carousel: List<BundleOfferTvNetworkModel>,
)
