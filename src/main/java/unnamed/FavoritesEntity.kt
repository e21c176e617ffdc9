/*
 * Holds favorites sections with an optional empty view, per-key ordering lists and sort/filter
 * information.
 */
package unnamed

import tv.molotov.core.shared.domain.model.SectionEntity

data class FavoritesEntity(
    val sections: List<SectionEntity>,
    val emptyViewEntity: EmptyViewEntity? = null,
    val ordersMap: Map<String, List<String>>?,
    val filterInformationEntity: FavoritesSortFilterInformationEntity? = null
)
