/*
 * Declares a callable use case that runs a search for the given query, returning a Unit Result.
 */
package tv.molotov.android.search.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result

interface SearchUseCase {
    suspend operator fun invoke(query: String): Result<out DefaultErrorEntity, Unit>
}
