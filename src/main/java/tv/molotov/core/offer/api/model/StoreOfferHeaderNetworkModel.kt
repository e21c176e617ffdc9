/*
 * Serializable header carrying one required image bundle.
 */
package tv.molotov.core.offer.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StoreOfferHeaderNetworkModel(
    @SerialName("image_bundle") val imageBundle: StoreOfferHeaderImageBundleNetworkModel,
)
