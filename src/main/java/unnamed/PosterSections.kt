/*
 * Builds a single bookmark poster section and the list of category filters for it. filterSection
 * merges the items of every section, keeping all of them or only the programs whose category
 * matches the filter. filterOptions gathers the distinct program categories from poster sections
 * and returns them sorted, with the empty filter first.
 */
package unnamed

import tv.molotov.core.shared.domain.model.DisplayTypeEntity
import tv.molotov.core.shared.domain.model.LayoutTypeEntity
import tv.molotov.core.shared.domain.model.SectionEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity

internal fun List<SectionEntity>.filterSection(bookmarkFilterEntity: BookmarkFilterEntity?): SectionEntity {
    return filterItems(bookmarkFilterEntity)
}

internal fun BookmarkHomeEntity.filterOptions(): List<BookmarkFilterEntity> {
    return buildFilterEntities()
}

private fun List<SectionEntity>.filterItems(filterEntity: BookmarkFilterEntity?): SectionEntity {
    val listItems = mutableListOf<ItemEntity>()
    this.forEach { section ->
        if (filterEntity == null || filterEntity == BookmarkFilterEntity.empty()) {
            section.items
        } else {
            section.items.filter { filterEntity.categoryId == (it as? ItemEntity.Program)?.metadata?.programCategoryId }
        }.let {
            listItems.addAll(it)
        }
    }
    // The merged items are wrapped in a nameless poster section with carousel layout.
    return SectionEntity(
        "",
        "",
        listItems,
        SectionEntity.Type.POSTER,
        SectionContextEntity(
            false, false, false, DisplayTypeEntity.POSTER, null, null,
            false, false, false, false, LayoutTypeEntity.CAROUSEL
        )
    )
}

private fun BookmarkHomeEntity.buildFilterEntities(): List<BookmarkFilterEntity> {
    // Each item in a poster section is cast to Program. Categories with a null or empty id or
    // label are dropped, duplicates keep their first label, and the rest are sorted by id string.
    // For example, ids b, a, b give [empty, a, b]; null items give only [empty].
    return (this.items?.filter { it.sectionContext.displayType == DisplayTypeEntity.POSTER }
        ?.flatMap { it.items }
        ?.asSequence()
        ?.map { (it as ItemEntity.Program) }
        ?.map { ItemCategory(it.metadata.programCategoryId, it.metadata.programCategory) }
        ?.filter { !it.id.isNullOrEmpty() && !it.label.isNullOrEmpty() }
        ?.map { BookmarkFilterEntity(it.id, it.label) }
        ?.distinctBy { it.categoryId }
        ?.sortedBy { it.categoryId }
        ?.toMutableList()
        ?: mutableListOf())
        .apply {
            // The empty filter always comes first
            add(0, BookmarkFilterEntity.empty())
        }
}
