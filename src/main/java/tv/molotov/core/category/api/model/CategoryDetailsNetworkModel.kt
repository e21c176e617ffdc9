/*
 * Serializable shape of a category page: its page data plus all of its sections.
 */
package tv.molotov.core.category.api.model

import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.PageNetworkModel
import tv.molotov.core.shared.api.model.SectionNetworkModel

@Serializable
data class CategoryDetailsNetworkModel(
    val page: PageNetworkModel,
    val sections: List<SectionNetworkModel>,
)
