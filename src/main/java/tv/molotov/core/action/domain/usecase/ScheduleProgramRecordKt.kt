/*
 * Builds a ScheduleProgramRecordUseCase that schedules a recording of the whole program. Unlike
 * the episode use cases, it takes the Program's own id rather than an id from videoData.
 */
@file:JvmName("ScheduleProgramRecordKt")

package tv.molotov.core.action.domain.usecase

import tv.molotov.core.action.domain.repository.ActionsRepository
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity
import unnamed.Result
import unnamed.ProgramActionEntity

fun createScheduleProgramRecordUseCase(actionsRepository: ActionsRepository): ScheduleProgramRecordUseCase = object : ScheduleProgramRecordUseCase {
    override suspend fun invoke(program: ItemEntity.Program): Result<DefaultErrorEntity, ProgramActionEntity> {
        val id = program.id
        // A null channelId throws NullPointerException before the repository is called.
        val channelId = program.channelId!!
        return actionsRepository.scheduleProgramRecord(id, channelId)
    }
}
