/*
 * Serves bookmark data as flows backed by refreshable caches filled from a BookmarkDataSource. The
 * home payload lives in one Cache, and category lists live in a CacheMap keyed by the category
 * string. Each loader calls the data source and converts a failure's error with toErrorEntity
 * before converting a success's payload, so mapping never runs on failure. The refresh methods
 * hand back the cache's Unit outcome.
 */
package tv.molotov.core.bookmark.data.repository

import kotlinx.coroutines.flow.Flow
import tv.molotov.common.refresher.Cache
import tv.molotov.common.refresher.CacheMap
import tv.molotov.common.refresher.createCache
import tv.molotov.core.bookmark.data.datasource.BookmarkDataSource
import tv.molotov.core.bookmark.domain.repository.BookmarkRepository
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.BookmarkHomeEntity as BookmarkHome
import unnamed.BookmarkEntity
import unnamed.Result as Outcome
import unnamed.toBookmarkHome
import unnamed.toBookmarkItem
import unnamed.toErrorEntity

class DefaultBookmarkRepository(
    private val bookmarkDataSource: BookmarkDataSource
) : BookmarkRepository {

    override val homeBookmarkFlow: Flow<BookmarkHome>
        get() = homeBookmarkCache

    /**
     * homeBookmarkFlow returns this cache directly, so the same object is both the home flow and
     * what refreshHomeBookmark refreshes.
     */
    private val homeBookmarkCache: Cache<DefaultErrorEntity, BookmarkHome> =
        createCache {
            // Convert the error first, then the payload.
            val fetched = when (val outcome = bookmarkDataSource.fetchHome()) {
                is Outcome.Success -> Outcome.Success(outcome.value)
                is Outcome.Failure -> Outcome.Failure(outcome.error.toErrorEntity())
            }
            // In the second step, a success payload goes through toBookmarkHome and a failure
            // keeps the error converted above. For example, a failed fetchHome ends as
            // Failure(error.toErrorEntity()) without toBookmarkHome running.
            when (fetched) {
                is Outcome.Success -> Outcome.Success(fetched.value.toBookmarkHome())
                is Outcome.Failure -> Outcome.Failure(fetched.error)
            }
        }

    override suspend fun getCategoryBookmarkFlow(
        category: String
    ): Flow<List<BookmarkEntity>> {
        return categoryBookmarkCache[category]
    }

    override suspend fun refreshHomeBookmark(): Outcome<DefaultErrorEntity, Unit> {
        return homeBookmarkCache.refresh()
    }

    override suspend fun refreshCategoryBookmark(
        category: String
    ): Outcome<DefaultErrorEntity, Unit> {
        // Looks up the entry by the same category key that getCategoryBookmarkFlow uses, then
        // refreshes it.
        return categoryBookmarkCache[category].refresh()
    }

    private val categoryBookmarkCache: CacheMap<DefaultErrorEntity, String, List<BookmarkEntity>> =
        CacheMap { category ->
            // Convert the error first, then each item of the payload.
            val fetched = when (val outcome = bookmarkDataSource.fetchCategory(category)) {
                is Outcome.Success -> Outcome.Success(outcome.value)
                is Outcome.Failure -> Outcome.Failure(outcome.error.toErrorEntity())
            }
            // Each item is mapped separately, so an empty list from fetchCategory yields Success
            // with an empty list.
            when (fetched) {
                is Outcome.Success -> Outcome.Success(fetched.value.map(BookmarkEntity::toBookmarkItem))
                is Outcome.Failure -> Outcome.Failure(fetched.error)
            }
        }
}
