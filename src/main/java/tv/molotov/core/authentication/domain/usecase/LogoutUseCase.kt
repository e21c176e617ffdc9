/*
 * Contract for logging out; success carries only Unit.
 */
package tv.molotov.core.authentication.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result

interface LogoutUseCase {
    suspend operator fun invoke(): Result<DefaultErrorEntity, Unit>
}
