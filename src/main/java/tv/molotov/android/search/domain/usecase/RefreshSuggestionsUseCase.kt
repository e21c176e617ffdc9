/*
 * Declares a callable use case that refreshes suggestions, returning a Unit Result.
 */
package tv.molotov.android.search.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result

interface RefreshSuggestionsUseCase {
    suspend operator fun invoke(): Result<out DefaultErrorEntity, Unit>
}
