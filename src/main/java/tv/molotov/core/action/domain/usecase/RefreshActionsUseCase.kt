package tv.molotov.core.action.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result as Pair2

/**
 * Reloads user actions. The result carries Unit, not the actions themselves.
 */
interface RefreshActionsUseCase {
    suspend operator fun invoke(): Pair2<DefaultErrorEntity, Unit>
}
