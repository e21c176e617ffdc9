/*
 * Declares the callable contract for unscheduling an episode recording from a program item.
 */
package tv.molotov.core.action.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity
import unnamed.ProgramActionEntity
import unnamed.Result

interface UnscheduleEpisodeRecordUseCase {
    /**
     * The result holds either a default error or the resulting program action.
     */
    suspend operator fun invoke(program: ItemEntity.Program): Result<DefaultErrorEntity, ProgramActionEntity>
}
