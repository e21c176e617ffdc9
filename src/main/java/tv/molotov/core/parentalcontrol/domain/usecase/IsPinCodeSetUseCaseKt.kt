/*
 * Builds an IsPinCodeSetUseCase that passes the password to repository.isPinCodeSet and returns
 * its Result unchanged.
 */
package tv.molotov.core.parentalcontrol.domain.usecase

import tv.molotov.core.parentalcontrol.domain.repository.ParentalControlRepository

fun createIsPinCodeSetUseCase(repository: ParentalControlRepository): IsPinCodeSetUseCase =
    object : IsPinCodeSetUseCase {
        override suspend fun invoke(password: String) =
            repository.isPinCodeSet(password)
    }
