/*
 * Holds one casting block decoded by kotlinx.serialization, with JSON keys "context" and
 * "group_index" renamed for Kotlin.
 */
package tv.molotov.core.shared.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.items.ItemNetworkModel

@Serializable
data class CastingNetworkModel(
    @SerialName("context")
    val sectionContext: SectionContextNetworkModel? = null,
    @SerialName("group_index")
    val groupIndex: Int,
    val items: List<ItemNetworkModel>? = null,
    val subtitle: String? = null,
    val title: String? = null
)
