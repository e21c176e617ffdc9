/*
 * Declares the search repository: suggestions, search results and their sticky ads are exposed as
 * four flows, while refreshSuggestions and search suspend and return only a Unit Result with a
 * DefaultErrorEntity error type.
 */
package tv.molotov.android.search.domain.repository

import kotlinx.coroutines.flow.Flow
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result
import unnamed.SearchHomeEntity
import unnamed.SearchResultModel
import unnamed.StickyAdModel

interface SearchRepository {
    val suggestionsFlow: Flow<SearchHomeEntity>
    val suggestionsStickyAdFlow: Flow<StickyAdModel>
    val searchFlow: Flow<SearchResultModel>
    val searchStickyAdFlow: Flow<StickyAdModel>

    suspend fun refreshSuggestions(): Result<out DefaultErrorEntity, Unit>
    suspend fun search(query: String): Result<out DefaultErrorEntity, Unit>
}
