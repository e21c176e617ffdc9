/*
 * Unschedules the recording of a single episode, given a program, by passing the program's episode
 * id and channel id to the actions repository and returning the repository's result unchanged.
 */
package tv.molotov.core.action.domain.usecase

import tv.molotov.core.action.domain.repository.ActionsRepository
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity
import unnamed.ProgramActionEntity
import unnamed.Result

internal fun createUnscheduleEpisodeRecordUseCase(
    actionsRepository: ActionsRepository,
) = object : UnscheduleEpisodeRecordUseCase {

    override suspend fun invoke(
        program: ItemEntity.Program
    ): Result<DefaultErrorEntity, ProgramActionEntity> {

        // A missing videoData or episodeId becomes an empty id rather than stopping the call.
        val episodeId = program.videoData?.episodeId.orEmpty()
        return actionsRepository.unscheduleEpisodeRecord(
            id = episodeId,
            channelId = program.channelId!!
        )
    }
}
