/*
 * Unschedules the recording of a whole program by forwarding the program's own id and its channel
 * id to the actions repository.
 */
package tv.molotov.core.action.domain.usecase

import tv.molotov.core.action.domain.repository.ActionsRepository
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity
import unnamed.ProgramActionEntity
import unnamed.Result

internal fun createUnscheduleProgramRecordUseCase(
    actionsRepository: ActionsRepository,
) = object : UnscheduleProgramRecordUseCase {

    // This uses program.id, not the episode id. If channelId is null, this throws before any
    // repository call.
    override suspend fun invoke(
        program: ItemEntity.Program
    ): Result<DefaultErrorEntity, ProgramActionEntity> =

        actionsRepository.unscheduleProgramRecord(
            id = program.id,
            channelId = program.channelId!!
        )
}
