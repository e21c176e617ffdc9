/*
 * Declares a data source that, given a URL, suspends to fetch the search home or run a query,
 * returning a Result.
 */
package tv.molotov.android.search.data.datasource

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result
import unnamed.SearchHomeEntity
import unnamed.SearchResultModel

interface SearchDataSource {
    suspend fun fetchSearchHome(url: String): Result<out DefaultErrorEntity, SearchHomeEntity>
    suspend fun search(url: String, query: String): Result<out DefaultErrorEntity, SearchResultModel>
}
