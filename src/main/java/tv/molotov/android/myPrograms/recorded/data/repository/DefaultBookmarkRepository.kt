/*
 * Exposes bookmarked programs as a page flow that follows a user-selected genre filter, with
 * cached home and per-category loads. Both caches turn data-source results into domain results by
 * mapping the error first and then the value. The bookmarkFlow value recombines the home cache
 * with the filter state each time either one emits. filterBookmarks only changes that state, and
 * the refresh methods go through the caches.
 */
package tv.molotov.android.myPrograms.recorded.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import tv.molotov.android.myPrograms.recorded.data.datasource.BookmarkDataSource
import tv.molotov.android.myPrograms.recorded.domain.repository.BookmarkRepository
import tv.molotov.common.refresher.Cache
import tv.molotov.common.refresher.CacheMap
import tv.molotov.common.refresher.createCache
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.BookmarkFilter
import unnamed.BookmarkFilterState
import unnamed.BookmarkFilters
import unnamed.BookmarkEntity
import unnamed.BookmarkPage
import unnamed.Result as Outcome
import unnamed.mapBookmarkItem
import unnamed.mapBookmarkPage
import tv.molotov.core.request.error.mapDefaultError

class DefaultBookmarkRepository(
    private val bookmarkDataSource: BookmarkDataSource
) : BookmarkRepository {
    /**
     * A failure is mapped with mapDefaultError and passed on unchanged by the second step, so only
     * successes reach mapBookmarkPage.
     */
    private val homeBookmarkCache: Cache<DefaultErrorEntity, BookmarkPage> = createCache {
        val response = when (val result = bookmarkDataSource.fetchHome()) {
            is Outcome.Success -> Outcome.Success(result.value)
            is Outcome.Failure -> Outcome.Failure(mapDefaultError(result.error))
        }
        when (response) {
            is Outcome.Success -> Outcome.Success(mapBookmarkPage(response.value))
            is Outcome.Failure -> Outcome.Failure(response.error)
        }
    }

    /**
     * Keyed by category string, and each key loads through fetchCategory(category). Every raw item
     * in a successful list is mapped with mapBookmarkItem.
     */
    private val categoryBookmarkCache: CacheMap<DefaultErrorEntity, String, List<BookmarkEntity>> =
        CacheMap { category: String ->
            val response = when (val result = bookmarkDataSource.fetchCategory(category)) {
                is Outcome.Success -> Outcome.Success(result.value)
                is Outcome.Failure -> Outcome.Failure(mapDefaultError(result.error))
            }
            when (response) {
                is Outcome.Success -> Outcome.Success(response.value.map { mapBookmarkItem(it) })
                is Outcome.Failure -> Outcome.Failure(response.error)
            }
        }

    /**
     * Holds the selected filter; pushing a new state is what makes bookmarkFlow recompute.
     */
    private val filterState = MutableStateFlow(BookmarkFilterState())

    /**
     * Equal consecutive pages are dropped, so picking the same result twice does not re-emit
     * downstream.
     */
    override val bookmarkFlow: Flow<BookmarkPage> = combine(
        homeBookmarkCache,
        filterState,
        transform = { page, state ->
            val filter = state.filter
            if (!page.sections.isNullOrEmpty()) {
                filterSection(page = page, filter = filter)
            } else page
        }
    ).distinctUntilChanged()

    // Keeps a single deduplicated section and attaches the filters available for the page
    private fun filterSection(
        page: BookmarkPage,
        filter: BookmarkFilter?
    ): BookmarkPage {
        // Is null only when sections is null, and then the page ends with sections = null.
        val section = page.sections?.createFilteredSection(filter)
        // Keeps the first item per id, because merged sections can repeat items. For example,
        // sections [p1,p2] and [p2,p3] merge to [p1,p2,p2,p3] and become [p1,p2,p3].
        section?.items = section?.items?.distinctBy { it.id } ?: emptyList()

        // Built from the unfiltered page, so every genre stays selectable while a filter is
        // active.
        val filters = page.getAvailableFilters()
        return page.copy(
            sections = section?.let { listOf(it) },
            header = page.header,
            filters = BookmarkFilters(current_filter = filter, available = filters),
        )
    }

    override fun filterBookmarks(filter: BookmarkFilter) {
        // StateFlow skips a value equal to the current one, so reselecting the same filter changes
        // nothing.
        filterState.value = BookmarkFilterState(filter)
    }

    override suspend fun getCategoryBookmarkFlow(category: String) =
        categoryBookmarkCache.get(category)

    override suspend fun refreshCategoryBookmark(category: String) =
        categoryBookmarkCache.get(category).refresh()

    /**
     * The force flag is handed to the cache; only the home cache feeds bookmarkFlow.
     */
    override suspend fun refreshHomeBookmark(force: Boolean) =
        homeBookmarkCache.refresh(force)
}
