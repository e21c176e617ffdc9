/*
 * Declares a suspending call with a force flag that returns an error or Unit.
 */
package tv.molotov.android.home.domain

import tv.molotov.core.request.error.DefaultErrorEntity
import arrow.core.Either

interface RefreshHomeUseCase {

    suspend operator fun invoke(force: Boolean): Either<DefaultErrorEntity, Unit>
}
