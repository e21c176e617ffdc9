/*
 * Builds a DeleteEpisodeRecordUseCase that takes the episode and channel ids from a Program item
 * and asks the repository to delete that episode's recording.
 */
@file:JvmName("DeleteEpisodeRecordKt")

package tv.molotov.core.action.domain.usecase

import tv.molotov.core.action.domain.repository.ActionsRepository
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity
import unnamed.Result
import unnamed.ProgramActionEntity

fun createDeleteEpisodeRecordUseCase(actionsRepository: ActionsRepository): DeleteEpisodeRecordUseCase = object : DeleteEpisodeRecordUseCase {
    override suspend fun invoke(program: ItemEntity.Program): Result<DefaultErrorEntity, ProgramActionEntity> {
        // A missing videoData or episodeId becomes an empty id instead of failing here.
        val episodeId = program.videoData?.episodeId.orEmpty()
        // A null channelId throws NullPointerException before the repository is called.
        val channelId = program.channelId!!
        return actionsRepository.deleteEpisodeRecord(episodeId, channelId)
    }
}
