/*
 * Contract for scheduling a program recording, given a whole Program item rather than separate
 * ids.
 */
package tv.molotov.core.action.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity
import unnamed.Result
import unnamed.ProgramActionEntity

interface ScheduleProgramRecordUseCase {
    suspend operator fun invoke(program: ItemEntity.Program): Result<DefaultErrorEntity, ProgramActionEntity>
}
