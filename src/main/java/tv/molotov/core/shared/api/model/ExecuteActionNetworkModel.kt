/*
 * Serializable pair of an optional url and label; missing fields decode as null.
 */
package tv.molotov.core.shared.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ExecuteActionNetworkModel(
    val url: String? = null,
    val label: String? = null,
)
