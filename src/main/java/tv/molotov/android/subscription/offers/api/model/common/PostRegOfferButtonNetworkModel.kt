/*
 * Serializable button model holding a title and an action, both required when decoding.
 */
package tv.molotov.android.subscription.offers.api.model.common

import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.items.ActionNetworkModel

@Serializable
data class PostRegOfferButtonNetworkModel(
    val action: ActionNetworkModel,
    val title: String
)
