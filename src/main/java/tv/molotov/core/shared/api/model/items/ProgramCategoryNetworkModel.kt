/*
 * Holds a program category decoded from JSON; every field may be null, and none has a default
 * value.
 */
package tv.molotov.core.shared.api.model.items

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ProgramCategoryNetworkModel(
    @SerialName("id") val id: String?,
    @SerialName("label") val label: String?,
    @SerialName("slug") val slug: String?,
    @SerialName("rank") val rank: Int?,
)
