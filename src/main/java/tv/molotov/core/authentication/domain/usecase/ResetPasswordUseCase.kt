/*
 * Contract for requesting a password reset by email; success carries only Unit.
 */
package tv.molotov.core.authentication.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result

interface ResetPasswordUseCase {
    suspend operator fun invoke(email: String): Result<DefaultErrorEntity, Unit>
}
