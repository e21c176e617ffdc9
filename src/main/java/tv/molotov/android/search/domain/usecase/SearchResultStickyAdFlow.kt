/*
 * Declares a Flow of StickyAdModel for search results, re-declaring collect and adding nothing
 * else.
 */
package tv.molotov.android.search.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.StickyAdModel

interface SearchResultStickyAdFlow: Flow<StickyAdModel> {
    override suspend fun collect(collector: FlowCollector<StickyAdModel>)
}
