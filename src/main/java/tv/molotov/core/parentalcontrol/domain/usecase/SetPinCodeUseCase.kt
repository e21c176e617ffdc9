/*
 * Use-case contract for storing a PIN code, returning Unit or a DefaultErrorEntity.
 */
package tv.molotov.core.parentalcontrol.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result

interface SetPinCodeUseCase {
    suspend operator fun invoke(pinCode: String): Result<DefaultErrorEntity, Unit>
}
