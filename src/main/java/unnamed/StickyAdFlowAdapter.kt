/*
 * Presents the repository's search sticky ad flow as a SearchResultStickyAdFlow by forwarding
 * collection.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.molotov.android.search.domain.repository.SearchRepository
import tv.molotov.android.search.domain.usecase.SearchResultStickyAdFlow

internal class StickyAdFlowAdapter(
    repository: SearchRepository
) : SearchResultStickyAdFlow, Flow<StickyAdModel> {
    /**
     * Read once at construction, so later changes to the repository property are not seen.
     */
    private val stickyAdFlow = repository.searchStickyAdFlow

    override suspend fun collect(collector: FlowCollector<StickyAdModel>) {
        stickyAdFlow.collect(collector)
    }
}
