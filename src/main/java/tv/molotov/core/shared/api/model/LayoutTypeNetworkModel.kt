/*
 * Maps the serialized layout names "carousel" and "grid" to these enum constants through
 * kotlinx.serialization.
 */
package tv.molotov.core.shared.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class LayoutTypeNetworkModel {
    @SerialName(value = "carousel")
    CAROUSEL,

    @SerialName(value = "grid")
    GRID,
}
