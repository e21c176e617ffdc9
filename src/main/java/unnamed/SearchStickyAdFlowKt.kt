package unnamed

import tv.molotov.android.search.domain.repository.SearchRepository
import tv.molotov.android.search.domain.usecase.SearchResultStickyAdFlow

/**
 * Returns a new adapter on each call, so no instance is shared.
 */
internal fun createStickyAdFlow(repository: SearchRepository): SearchResultStickyAdFlow {
    return StickyAdFlowAdapter(repository)
}
