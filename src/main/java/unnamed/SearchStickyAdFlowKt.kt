/*
 * Factory functions that expose the search repository's sticky ad flows as the two use-case types.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import tv.molotov.android.search.domain.repository.SearchRepository
import tv.molotov.android.search.domain.usecase.SearchResultStickyAdFlow
import tv.molotov.android.search.domain.usecase.SearchSuggestionsStickyAdFlow

/**
 * Result-page ads come through an adapter that forwards collection to the repository's search
 * flow.
 */
internal fun createStickyAdFlow(repository: SearchRepository): SearchResultStickyAdFlow {
    return StickyAdFlowAdapter(repository)
}

/**
 * The search home's sticky ads, as the repository emits them.
 */
internal fun createSuggestionsStickyAdFlow(repository: SearchRepository): SearchSuggestionsStickyAdFlow =
    object : SearchSuggestionsStickyAdFlow, Flow<StickyAdModel> by repository.suggestionsStickyAdFlow {}
