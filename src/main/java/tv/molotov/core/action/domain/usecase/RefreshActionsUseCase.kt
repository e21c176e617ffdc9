/*
 * Contract for reloading the user's actions from the repository.
 */
package tv.molotov.core.action.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result

interface RefreshActionsUseCase {
    suspend operator fun invoke(): Result<DefaultErrorEntity, Unit>
}
