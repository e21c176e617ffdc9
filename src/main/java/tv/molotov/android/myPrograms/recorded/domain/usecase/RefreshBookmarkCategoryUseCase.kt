/*
 * Takes a category string and suspends until it returns a Result of DefaultErrorEntity or Unit.
 */
package tv.molotov.android.myPrograms.recorded.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity

import unnamed.Result as Either

internal interface RefreshBookmarkCategoryUseCase {
    suspend operator fun invoke(category: String): Either<DefaultErrorEntity, Unit>
}
