/*
 * Builds a RemoveFavoriteUseCase that removes the id from the repository's local favourites list.
 * No result or error reaches the caller.
 */
@file:JvmName("RemoveFavoriteUseCaseKt")

package tv.molotov.core.action.domain.usecase

import tv.molotov.core.action.domain.repository.ActionsRepository

fun createRemoveFavoriteUseCase(repository: ActionsRepository): RemoveFavoriteUseCase =
    object : RemoveFavoriteUseCase {
        override suspend fun invoke(id: String) {
            repository.removeFavoriteInLocalList(id)
        }
    }
