/*
 * Deserializes a bundle options response: a list of bundle cards, an optional skip button and
 * thumbnail images, read from snake_case JSON keys.
 */
package tv.molotov.android.subscription.options.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.ImageNetworkModel

@Serializable
data class BundleOptionsNetworkModel(
    @SerialName("bundle_cards") val bundleCards: List<BundleOptionNetworkModel>? = null,
    @SerialName("skip_button") val skipButton: BundleOptionSkipButtonNetworkModel? = null,
    val thumbnails: List<ImageNetworkModel>? = null
)
