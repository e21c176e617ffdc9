/*
 * Adapts a repository's searchFlow into a SearchResultFlow, reading that flow once when the
 * adapter is built.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import tv.molotov.android.search.domain.repository.SearchRepository
import tv.molotov.android.search.domain.usecase.SearchResultFlow

internal class SearchFlowAdapter(repository: SearchRepository) : SearchResultFlow, Flow<SearchResultModel> by repository.searchFlow
