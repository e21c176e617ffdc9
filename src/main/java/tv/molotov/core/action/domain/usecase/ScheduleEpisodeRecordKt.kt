/*
 * Builds a ScheduleEpisodeRecordUseCase that takes the episode and channel ids from a Program
 * item. It asks the repository to schedule that episode's recording. The steps match
 * DeleteEpisodeRecord, so the same missing-field rules apply.
 */
@file:JvmName("ScheduleEpisodeRecordKt")

package tv.molotov.core.action.domain.usecase

import tv.molotov.core.action.domain.repository.ActionsRepository
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity
import unnamed.Result
import unnamed.ProgramActionEntity

fun createScheduleEpisodeRecordUseCase(actionsRepository: ActionsRepository): ScheduleEpisodeRecordUseCase = object : ScheduleEpisodeRecordUseCase {
    override suspend fun invoke(program: ItemEntity.Program): Result<DefaultErrorEntity, ProgramActionEntity> {
        // A missing videoData or episodeId becomes an empty id instead of failing here.
        val episodeId = program.videoData?.episodeId.orEmpty()
        // A null channelId throws NullPointerException before the repository is called.
        val channelId = program.channelId!!
        return actionsRepository.scheduleEpisodeRecord(episodeId, channelId)
    }
}
