/*
 * Serializable size, with a name, width and height that each decode to null when absent.
 */
package tv.molotov.core.shared.api.model.items

import kotlinx.serialization.Serializable

@Serializable
data class ItemSizeNetworkModel(
    val name: String? = null,
    val width: Int? = null,
    val height: Int? = null,
)
