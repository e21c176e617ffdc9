/*
 * Serializable kind entry whose slug may be absent from the JSON payload.
 */
package tv.molotov.core.reference.api.model

import kotlinx.serialization.Serializable

@Serializable
data class KindNetworkModel(val id: String, val slug: String? = null, val label: String)
