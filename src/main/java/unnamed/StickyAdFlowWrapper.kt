/*
 * Adapts the repository's sticky ad flow to HomeStickyAdFlow by handing each collector on to it.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.molotov.android.home.domain.repo.HomeRepository
import tv.molotov.android.home.domain.usecase.HomeStickyAdFlow

internal class StickyAdFlowWrapper(repository: HomeRepository) : HomeStickyAdFlow, Flow<StickyAdModel> {

    /**
     * The flow is read once, at construction, so later reassignments of the repository property
     * are not seen.
     */
    private val stickyAdFlow = repository.stickyAdFlow

    override suspend fun collect(collector: FlowCollector<StickyAdModel>) {
        stickyAdFlow.collect(collector)
    }
}
