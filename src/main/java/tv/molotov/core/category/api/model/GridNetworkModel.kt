package tv.molotov.core.category.api.model

import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.PageNetworkModel
import tv.molotov.core.shared.api.model.SectionNetworkModel

/**
 * A [GridNetworkModel] is containing the basic wrapper data below
 */
@Serializable
data class GridNetworkModel(
    /**
     * Page paging
     */
    val page: PageNetworkModel,

    /**
     * Category section
     */
    val section: SectionNetworkModel
)
