/*
 * Builds an EditPinCodeUseCase that asks the repository to change the PIN. Only when that call
 * returns Result.Success does it clear the should-modify-PIN flag through the injected
 * SetShouldModifyPinUseCase.
 */
package tv.molotov.android.parentalcontrol.core.domain.usecase

import tv.molotov.android.parentalcontrol.core.domain.repository.ParentalControlRepository
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result

fun getEditPinCodeUseCaseFactory(
    parentalControlRepository: ParentalControlRepository,
    setShouldModifyPinUseCase: SetShouldModifyPinUseCase
): EditPinCodeUseCase {
    return object : EditPinCodeUseCase {
        override suspend fun invoke(pinCode: String): Result<DefaultErrorEntity, Unit> {
            // `also` hands back the repository result unchanged, so callers see the edit outcome
            // while the flag call's own result is discarded.
            return parentalControlRepository.editPinCode(pinCode).also { result ->
                if (result is Result.Success) {
                    setShouldModifyPinUseCase.invoke(false)
                }
            }
        }
    }
}
