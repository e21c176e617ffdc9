/*
 * Implements BookmarkDataSource on top of BookmarkApi. Each request is wrapped in safeApiCall. A
 * Success body is converted with mapHome or mapCategory, and a Failure is passed back unchanged.
 */
package tv.molotov.core.bookmark.api

import tv.molotov.core.bookmark.data.datasource.BookmarkDataSource
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.request.safeApiCall
import unnamed.BookmarkEntity
import unnamed.BookmarkHomeEntity as BookmarkHome
import unnamed.Result as NetworkResult
import unnamed.mapCategory
import unnamed.mapHome

class NetworkBookmarkDataSource(
    private val bookmarkApi: BookmarkApi,
) : BookmarkDataSource {
    override suspend fun fetchHome(): NetworkResult<DefaultErrorEntity, BookmarkHome> =
        when (val result = safeApiCall { bookmarkApi.fetchHome() }) {
            is NetworkResult.Failure -> result
            is NetworkResult.Success -> result.data.mapHome()
        }

    /**
     * The category string goes into the URL path as given. Unlike fetchHome, a successful result
     * here is a list of entities, not a home structure.
     */
    override suspend fun fetchCategory(category: String): NetworkResult<DefaultErrorEntity, List<BookmarkEntity>> =
        when (val result = safeApiCall { bookmarkApi.fetchCategory(category) }) {
            is NetworkResult.Failure -> result
            is NetworkResult.Success -> result.data.mapCategory()
        }
}
