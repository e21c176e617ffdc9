/*
 * Pairs the currently selected bookmark filter with every filter on offer.
 */
package unnamed

data class BookmarkFilterInformationEntity(
    val selectedFilter: BookmarkFilterEntity,
    val availableFilters: List<BookmarkFilterEntity>
)
