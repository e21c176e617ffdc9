/*
 * Builds a SetShouldModifyPinUseCase that passes the given flag straight to the repository and
 * wraps nothing else.
 */
package tv.molotov.android.parentalcontrol.core.domain.usecase

import tv.molotov.android.parentalcontrol.core.domain.repository.ParentalControlRepository
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result

fun setShouldModifyPinUseCaseFactory(
    repository: ParentalControlRepository
): SetShouldModifyPinUseCase {
    return object : SetShouldModifyPinUseCase {
        override suspend fun invoke(shouldModify: Boolean): Result<DefaultErrorEntity, Unit> {
            repository.setShouldModifyPin(shouldModify)
            // Success is returned whatever the repository call yields; only a thrown exception
            // would keep the caller from getting it.
            return Result.Success(Unit)
        }
    }
}
