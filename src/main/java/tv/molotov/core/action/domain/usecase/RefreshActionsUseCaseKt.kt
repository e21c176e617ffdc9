/*
 * Builds a RefreshActionsUseCase that calls the repository's fetch. Results show up through the
 * repository's Flows; the caller gets only success or failure.
 */
@file:JvmName("RefreshActionsUseCaseKt")

package tv.molotov.core.action.domain.usecase

import tv.molotov.core.action.domain.repository.ActionsRepository
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result

fun createRefreshActionsUseCase(actionsRepository: ActionsRepository): RefreshActionsUseCase =
    object : RefreshActionsUseCase {
        override suspend fun invoke(): Result<DefaultErrorEntity, Unit> = actionsRepository.fetch()
    }
