/*
 * Builds a SetPinCodeUseCase that hands the PIN string unchanged to repository.setPinCode and
 * returns its Result.
 */
package tv.molotov.core.parentalcontrol.domain.usecase

import tv.molotov.core.parentalcontrol.domain.repository.ParentalControlRepository

fun createSetPinCodeUseCase(repository: ParentalControlRepository): SetPinCodeUseCase =
    object : SetPinCodeUseCase {
        override suspend fun invoke(pinCode: String) =
            repository.setPinCode(pinCode)
    }
