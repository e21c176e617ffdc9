/*
 * Holds the optional width, height and URL of one image variant.
 */
package tv.molotov.core.shared.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ImageInfoNetworkModel(
    val width: Int? = null,
    val height: Int? = null,
    val url: String? = null,
)
