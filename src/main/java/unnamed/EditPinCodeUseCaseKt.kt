/*
 * Builds EditPinCodeUseCaseImpl but returns it as the interface, so callers depend only on
 * EditPinCodeUseCase.
 */
package unnamed

import tv.molotov.android.parentalcontrol.core.domain.repository.ParentalControlRepository
import tv.molotov.android.parentalcontrol.core.domain.usecase.EditPinCodeUseCase
import tv.molotov.android.parentalcontrol.core.domain.usecase.SetShouldModifyPinUseCase

fun createEditPinCodeUseCase(
    parentalControlRepository: ParentalControlRepository,
    setShouldModifyPinUseCase: SetShouldModifyPinUseCase
): EditPinCodeUseCase = EditPinCodeUseCaseImpl(parentalControlRepository, setShouldModifyPinUseCase)
