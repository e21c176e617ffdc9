/*
 * Builds a SearchSuggestionsFlow backed by the given repository.
 */
package unnamed

import tv.molotov.android.search.domain.repository.SearchRepository
import tv.molotov.android.search.domain.usecase.SearchSuggestionsFlow

fun create(repository: SearchRepository): SearchSuggestionsFlow =
    SearchSuggestionsFlowImpl(repository)
