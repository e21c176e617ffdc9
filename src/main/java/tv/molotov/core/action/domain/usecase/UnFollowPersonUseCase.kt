/*
 * Contract for unfollowing a person by id, reporting only success or failure.
 */
package tv.molotov.core.action.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result

interface UnFollowPersonUseCase {
    suspend operator fun invoke(id: String): Result<DefaultErrorEntity, Unit>
}
