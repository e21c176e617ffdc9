/*
 * Describes one section of a page as decoded by kotlinx.serialization, with the JSON keys
 * "context" and "group_index" mapped onto renamed properties.
 */
package tv.molotov.core.shared.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.items.ActionNetworkModel
import tv.molotov.core.shared.api.model.items.ItemNetworkModel

/**
 * Only groupIndex has no default, so decoding fails without "group_index"; any other absent key
 * decodes as null.
 */
@Serializable
data class SectionNetworkModel(
    @SerialName("context")
    val sectionContext: SectionContextNetworkModel? = null,
    @SerialName("group_index")
    val groupIndex: Int,
    val items: List<ItemNetworkModel>? = null,
    val pager: PagerNetworkModel? = null,
    val slug: String? = null,
    val title: String? = null,
    val tile: ItemNetworkModel? = null,
    val actions: Map<String, ActionNetworkModel>? = null,
)
