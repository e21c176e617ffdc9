/*
 * Serializable response model pairing a required host string with a required provider string.
 */
package tv.molotov.core.assets.api.model.response

import kotlinx.serialization.Serializable

@Serializable
data class ProviderNetworkModel(
    val host: String,
    val provider: String
)
