/*
 * Declares a Flow of SearchResultModel that re-declares collect and adds no other member.
 */
package tv.molotov.android.search.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.SearchResultModel

interface SearchResultFlow: Flow<SearchResultModel> {
    override suspend fun collect(collector: FlowCollector<SearchResultModel>)
}
