/*
 * Holds an optional share message and URL; absent keys decode to null.
 */
package tv.molotov.core.shared.api.model

import kotlinx.serialization.Serializable

@Serializable
data class SharingNetworkModel(
    val message: String? = null,
    val url: String? = null,
)
