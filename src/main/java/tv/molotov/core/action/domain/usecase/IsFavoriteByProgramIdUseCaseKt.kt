/*
 * Builds an IsFavoriteByProgramIdUseCase whose answer comes from the repository's synchronous
 * local isFavorite check. It is declared suspend, but it never suspends.
 */
@file:JvmName("IsFavoriteByProgramIdUseCaseKt")

package tv.molotov.core.action.domain.usecase

import tv.molotov.core.action.domain.repository.ActionsRepository

fun createIsFavoriteByProgramIdUseCase(repository: ActionsRepository): IsFavoriteByProgramIdUseCase =
    object : IsFavoriteByProgramIdUseCase {
        override suspend fun invoke(id: String): Boolean =
            repository.isFavorite(id)
    }
