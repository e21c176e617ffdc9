/*
 * Decodes an advertising source's JSON "url" into assetUrl, null when absent.
 */
package tv.molotov.core.assets.api.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AssetAdvertisingSourceNetworkModel(
    @SerialName("url") val assetUrl: String? = null
)
