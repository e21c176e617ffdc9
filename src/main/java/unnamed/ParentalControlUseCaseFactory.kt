/*
 * Builds a SetShouldModifyPinUseCase that stores the flag through the repository and returns
 * Result.Success(Unit) once that call returns; an exception from the repository propagates.
 */
package unnamed

import tv.molotov.android.parentalcontrol.core.domain.repository.ParentalControlRepository
import tv.molotov.android.parentalcontrol.core.domain.usecase.SetShouldModifyPinUseCase
import tv.molotov.core.request.error.DefaultErrorEntity

fun setShouldModifyPinUseCaseFactory(
    repository: ParentalControlRepository
): SetShouldModifyPinUseCase {
    return object : SetShouldModifyPinUseCase {
        override suspend fun invoke(shouldModifyPin: Boolean): Result<DefaultErrorEntity, Unit> {
            repository.setShouldModifyPin(shouldModifyPin)
            return Result.Success(Unit)
        }
    }
}
