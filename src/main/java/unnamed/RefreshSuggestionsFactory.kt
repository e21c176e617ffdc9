/*
 * Wraps a search repository as a RefreshSuggestionsUseCase whose invocation forwards to
 * refreshSuggestions and returns its result unchanged.
 */
package unnamed

import tv.molotov.android.search.domain.repository.SearchRepository
import tv.molotov.android.search.domain.usecase.RefreshSuggestionsUseCase
import tv.molotov.core.request.error.DefaultErrorEntity

public fun createRefreshSuggestionsUseCase(repository: SearchRepository): RefreshSuggestionsUseCase = object : RefreshSuggestionsUseCase {
	override suspend fun invoke(): Result<DefaultErrorEntity, Unit> = repository.refreshSuggestions()
}
