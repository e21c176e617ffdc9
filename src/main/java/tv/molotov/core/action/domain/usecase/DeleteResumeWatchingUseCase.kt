/*
 * Contract for removing a Program item's resume-watching entry; success carries no payload.
 */
package tv.molotov.core.action.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity
import unnamed.Result

interface DeleteResumeWatchingUseCase {
    suspend operator fun invoke(program: ItemEntity.Program): Result<DefaultErrorEntity, Unit>
}
