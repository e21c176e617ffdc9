/*
 * Serializable model pairing a bundle offer's picture with its action.
 */
package tv.molotov.android.subscription.offers.api.model.common

import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.ImageInfoNetworkModel
import tv.molotov.core.shared.api.model.items.ActionNetworkModel

/**
 * Neither field has a default, so decoding fails if either is missing.
 */
@Serializable
data class BundleOfferItemNetworkModel(
    val picture: ImageInfoNetworkModel,
    val action: ActionNetworkModel
)
