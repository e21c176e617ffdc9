/*
 * Builds a SearchUseCase as an anonymous object. Its invoke passes the query straight to the
 * repository's search and returns that Result unchanged.
 */
package unnamed

import unnamed.Result as Outcome
import tv.molotov.android.search.domain.repository.SearchRepository
import tv.molotov.android.search.domain.usecase.SearchUseCase
import tv.molotov.core.request.error.DefaultErrorEntity

internal object SearchUseCaseFactory {

    fun create(repository: SearchRepository): SearchUseCase {
        return object : SearchUseCase {
            override suspend fun invoke(query: String): Outcome<DefaultErrorEntity, Unit> {
                return repository.search(query)
            }
        }
    }
}
