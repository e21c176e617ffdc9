/*
 * Legal entries decoded with kotlinx.serialization; terms and privacy keys must be present,
 * possibly null, while cookies may be omitted.
 */
package tv.molotov.core.reference.api.model

import kotlinx.serialization.Serializable

@Serializable
data class LegalNetworkModel(
    val terms: LegalItemNetworkModel?,
    val privacy: LegalItemNetworkModel?,
    val cookies: LegalItemNetworkModel? = null,
)
