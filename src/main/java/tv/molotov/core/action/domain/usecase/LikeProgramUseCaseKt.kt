/*
 * Builds a LikeProgramUseCase that forwards the program id and channel id to the repository's
 * likeProgram. It returns that Result, including its ProgramActionEntity, unchanged.
 */
@file:JvmName("LikeProgramUseCaseKt")

package tv.molotov.core.action.domain.usecase

import tv.molotov.core.action.domain.repository.ActionsRepository
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result
import unnamed.ProgramActionEntity

fun createLikeProgramUseCase(repository: ActionsRepository): LikeProgramUseCase =
    object : LikeProgramUseCase {
        override suspend fun invoke(id: String, channelId: String): Result<DefaultErrorEntity, ProgramActionEntity> =
            repository.likeProgram(id, channelId)
    }
