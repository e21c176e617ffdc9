/*
 * Declares a suspending refresh, optionally forced, returning either a DefaultErrorEntity or Unit.
 */
package tv.molotov.android.myPrograms.favorites.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result as Either

interface RefreshFavoritesUseCase {
    suspend operator fun invoke(force: Boolean): Either<DefaultErrorEntity, Unit>
}
