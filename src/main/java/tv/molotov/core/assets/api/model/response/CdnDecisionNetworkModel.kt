/*
 * Holds a decoded CDN decision as a required list of providers.
 */
package tv.molotov.core.assets.api.model.response

import kotlinx.serialization.Serializable

@Serializable
data class CdnDecisionNetworkModel(
    val providers: List<ProviderNetworkModel>,
)
