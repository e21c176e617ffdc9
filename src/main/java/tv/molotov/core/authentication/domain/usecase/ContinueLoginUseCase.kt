/*
 * Resumes a session as a use case; ContinueLoginEntity is only an import alias for UserEntity.
 */
package tv.molotov.core.authentication.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.UserEntity as ContinueLoginEntity
import unnamed.Result

interface ContinueLoginUseCase {
    suspend operator fun invoke(): Result<DefaultErrorEntity, ContinueLoginEntity>
}
