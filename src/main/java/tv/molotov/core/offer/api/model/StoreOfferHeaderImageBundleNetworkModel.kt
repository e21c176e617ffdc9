/*
 * Holds background and logo images; neither has a default, so decoding needs both fields present.
 */
package tv.molotov.core.offer.api.model

import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.ImageNetworkModel

@Serializable
data class StoreOfferHeaderImageBundleNetworkModel(
    val background: ImageNetworkModel,
    val logo: ImageNetworkModel,
)
