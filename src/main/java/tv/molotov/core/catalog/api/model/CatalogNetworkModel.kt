/*
 * Holds the decoded catalog response: one page description plus its list of sections.
 */
package tv.molotov.core.catalog.api.model

import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.PageNetworkModel
import tv.molotov.core.shared.api.model.SectionNetworkModel

@Serializable
data class CatalogNetworkModel(
    val page: PageNetworkModel,
    val sections: List<SectionNetworkModel>,
)
