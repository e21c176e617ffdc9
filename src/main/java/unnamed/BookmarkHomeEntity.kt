/*
 * Holds the sections, categories, gauge, empty view and filter data of a bookmark home screen;
 * every field may be null.
 */
package unnamed

import tv.molotov.core.shared.domain.model.SectionEntity

data class BookmarkHomeEntity(
    val cardSection: SectionEntity?,
    val latestBookmarks: SectionEntity?,
    val categories: List<BookmarkCategoryEntity>?,
    val items: List<SectionEntity>?,
    val gauge: BookmarkGaugeEntity?,
    val emptyViewEntity: EmptyViewEntity? = null,
    val filterInformationEntity: BookmarkFilterInformationEntity? = null
)
