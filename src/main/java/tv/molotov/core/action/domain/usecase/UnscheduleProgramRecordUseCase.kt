/*
 * Declares the callable contract for unscheduling a program's recording, given a program item.
 */
package tv.molotov.core.action.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity
import unnamed.ProgramActionEntity
import unnamed.Result

interface UnscheduleProgramRecordUseCase {
    /**
     * Returns either a default error or the program action.
     */
    suspend operator fun invoke(program: ItemEntity.Program): Result<DefaultErrorEntity, ProgramActionEntity>
}
