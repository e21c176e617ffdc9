/*
 * Serializable shape of a single-section response: the page data plus that one section.
 */
package tv.molotov.core.category.api.model

import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.PageNetworkModel
import tv.molotov.core.shared.api.model.SectionNetworkModel

@Serializable
data class CategorySectionDetailsNetworkModel(
    val page: PageNetworkModel,
    val section: SectionNetworkModel,
)
