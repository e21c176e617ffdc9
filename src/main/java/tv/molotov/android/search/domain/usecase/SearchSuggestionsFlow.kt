/*
 * Declares a Flow of SearchHomeEntity for suggestions, re-declaring collect and adding nothing
 * else.
 */
package tv.molotov.android.search.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.SearchHomeEntity

interface SearchSuggestionsFlow: Flow<SearchHomeEntity> {
    override suspend fun collect(collector: FlowCollector<SearchHomeEntity>)
}
