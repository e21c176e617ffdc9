/*
 * Public extensions filter, reorder or prune the items inside each section by delegating to
 * private helpers. The outer list keeps its length and section order, and each call returns a new
 * list, so the calls can be chained.
 */
package unnamed

import tv.molotov.android.myPrograms.favorites.domain.model.FavoritesSortEntity
import tv.molotov.core.shared.domain.model.SectionEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity

fun List<SectionEntity>.filterSections(filter: FavoritesFilterEntity?): List<SectionEntity> = applyFilter(filter)
fun List<SectionEntity>.sortSections(sortEntity: FavoritesSortEntity?, ordersMap: Map<String, List<String>>?): List<SectionEntity> = applySort(sortEntity, ordersMap)

fun List<SectionEntity>.hideUnavailableItems(
    showUnavailableItems: Boolean
): List<SectionEntity> {
    return applyAvailabilityFilter(showUnavailableItems)
}

private fun List<SectionEntity>.applyFilter(filterEntity: FavoritesFilterEntity?): List<SectionEntity> =
    map { section ->
        if (filterEntity == null || filterEntity == FavoritesFilterEntity.DEFAULT) {
            section
        } else {
            val filteredItems = section.items.filter {
                filterEntity.categoryId == (it as? ItemEntity.Program)?.metadata?.programCategoryId
            }
            section.copy(items = filteredItems)
        }
    }

private fun List<SectionEntity>.applySort(
    sortEntity: FavoritesSortEntity?,
    ordersMap: Map<String, List<String>>?
): List<SectionEntity> {
    return map { section ->
        if (sortEntity != null && ordersMap != null) {
            // The order list is looked up by the sort key, and that same list is applied to every
            // section.
            val sortedIds = ordersMap[sortEntity.key]
            val sections = section.items.associateBy { it.id }
            // When an order list is found, items are rebuilt from it: items whose ids are not
            // listed are dropped, and unknown ids are skipped. For example, items a, b, c with
            // order [c, a, x] give c, a. If two items share an id, associateBy keeps the last one.
            if (sortedIds.isNullOrEmpty()) section
            else section.copy(items = sortedIds.mapNotNull { sections[it] })
        } else {
            section
        }
    }
}

private fun List<SectionEntity>.applyAvailabilityFilter(showUnavailableItems: Boolean): List<SectionEntity> {
    return map { section ->
        if (showUnavailableItems) {
            section
        } else {
            // Only Program items with isAvailable true remain; every other item type is removed.
            section.copy(items = section.items.filter { (it as? ItemEntity.Program)?.isAvailable == true })
        }
    }
}
