/*
 * Builds a DeleteResumeWatchingUseCase that reads the video id and type from the Program's
 * videoData. It then asks the repository to delete the resume-watching entry.
 */
@file:JvmName("DeleteResumeWatchingUseCaseKt")

package tv.molotov.core.action.domain.usecase

import tv.molotov.core.action.domain.repository.ActionsRepository
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity
import unnamed.Result

fun createDeleteResumeWatchingUseCase(actionsRepository: ActionsRepository): DeleteResumeWatchingUseCase =
    object : DeleteResumeWatchingUseCase {
        override suspend fun invoke(program: ItemEntity.Program): Result<DefaultErrorEntity, Unit> {
            // A missing videoData or id becomes an empty id here.
            val videoId = program.videoData?.id.orEmpty()
            // If videoData or its type is null, this throws NullPointerException, so the
            // repository is never called.
            val type = program.videoData?.type!!
            return actionsRepository.deleteResumeWatching(videoId, type)
        }
    }
