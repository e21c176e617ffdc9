/*
 * Use-case contract taking a password and returning a Boolean or a DefaultErrorEntity failure.
 */
package tv.molotov.core.parentalcontrol.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result

interface IsPinCodeSetUseCase {
    suspend operator fun invoke(password: String): Result<DefaultErrorEntity, Boolean>
}
