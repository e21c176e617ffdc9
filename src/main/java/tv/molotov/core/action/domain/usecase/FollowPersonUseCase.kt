/*
 * Contract for following a person by id, reporting only success or failure.
 */
package tv.molotov.core.action.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result

interface FollowPersonUseCase {
    suspend operator fun invoke(id: String): Result<DefaultErrorEntity, Unit>
}
