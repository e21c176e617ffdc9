/*
 * Chains the favourites' filter, sort and hideUnavailableItems extensions on a single grid section
 * of items a, b (unavailable) and c, and compares the resulting ids.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test
import tv.molotov.android.myPrograms.favorites.domain.model.FavoritesSortEntity
import tv.molotov.core.shared.domain.model.LayoutTypeEntity
import tv.molotov.core.shared.domain.model.SectionEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity

/** The favourites' filter, sort and availability rules, chained as the favourites repository does. */
class SectionFiltersTest {
    /**
     * The last argument marks the item available or not.
     */
    private fun item(id: String, available: Boolean = true) = ItemEntity.Program.Trailer(id, null, null, null, null, available)
    /**
     * single() also checks that filtering or sorting never drops the section itself.
     */
    private fun ids(sections: List<SectionEntity>) = sections.single().items.map { it.id }
    private val sections = listOf(
        SectionEntity(
            "favorites", null, listOf(item("a"), item("b", available = false), item("c")), SectionEntity.Type.POSTER,
            SectionContextEntity(false, false, false, null, null, null, true, true, false, false, LayoutTypeEntity.GRID)
        )
    )

    @Test
    fun defaultFilterKeepsAllAndACategoryKeepsOnlyItsPrograms() {
        assertEquals(listOf("a", "b", "c"), ids(sections.filterSections(FavoritesFilterEntity.DEFAULT)))
        // No item matches the "movies" category, so the section stays but its item list is empty.
        assertEquals(emptyList<String>(), ids(sections.filterSections(FavoritesFilterEntity("movies", "Movies"))))
    }

    @Test
    fun sortFollowsTheStoredOrderAndHidingDropsUnavailableItems() {
        val orders = mapOf("recent" to listOf("c", "x", "b"), "empty" to emptyList())
        // The stored order c, x, b yields c then b: x has no item and is skipped, and a, absent
        // from the order, is dropped.
        assertEquals(listOf("c", "b"), ids(sections.sortSections(FavoritesSortEntity("recent"), orders)))
        // An empty stored order leaves the items as they were.
        assertEquals(listOf("a", "b", "c"), ids(sections.sortSections(FavoritesSortEntity("empty"), orders)))
        // With false, the unavailable b is removed from the sorted c, b.
        assertEquals(listOf("c"), ids(sections.sortSections(FavoritesSortEntity("recent"), orders).hideUnavailableItems(false)))
        // With true, every item stays, unavailable ones included.
        assertEquals(listOf("a", "b", "c"), ids(sections.hideUnavailableItems(true)))
    }
}
