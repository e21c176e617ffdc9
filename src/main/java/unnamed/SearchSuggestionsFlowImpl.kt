/*
 * Exposes the repository's suggestionsFlow as a SearchSuggestionsFlow by delegating every Flow
 * call to it.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import tv.molotov.android.search.domain.repository.SearchRepository
import tv.molotov.android.search.domain.usecase.SearchSuggestionsFlow

internal class SearchSuggestionsFlowImpl(
    repository: SearchRepository,
) : SearchSuggestionsFlow, Flow<SearchHomeEntity> by repository.suggestionsFlow
