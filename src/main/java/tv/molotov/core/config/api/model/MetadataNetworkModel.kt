package tv.molotov.core.config.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents global config metadata
 *
 * @property interstitialName The interstitial name
 */
@Serializable
internal data class MetadataNetworkModel(
    @SerialName("interstitial_name") val interstitialName: String
)
