/*
 * Builds an AddFavoriteUseCase that adds the id to the repository's local favourites list. No
 * result or error reaches the caller.
 */
@file:JvmName("AddFavoriteUseCaseKt")

package tv.molotov.core.action.domain.usecase

import tv.molotov.core.action.domain.repository.ActionsRepository

fun createAddFavoriteUseCase(repository: ActionsRepository): AddFavoriteUseCase =
    object : AddFavoriteUseCase {
        override suspend fun invoke(id: String) {
            repository.addFavoriteInLocalList(id)
        }
    }
