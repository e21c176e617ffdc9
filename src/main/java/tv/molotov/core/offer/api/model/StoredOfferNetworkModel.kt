/*
 * Pairs page data with a store offer summary so that both decode from one JSON object.
 */
package tv.molotov.core.offer.api.model

import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.PageNetworkModel

@Serializable
data class StoredOfferNetworkModel(
    val page: PageNetworkModel,
    val offer: StoreOfferSummaryNetworkModel,
)
