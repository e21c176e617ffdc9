/*
 * Builds the search result flow for a repository, backed by its searchFlow.
 */
package unnamed

import tv.molotov.android.search.domain.repository.SearchRepository
import tv.molotov.android.search.domain.usecase.SearchResultFlow

fun createSearchResultFlow(repository: SearchRepository): SearchResultFlow {
    return SearchFlowAdapter(repository)
}
