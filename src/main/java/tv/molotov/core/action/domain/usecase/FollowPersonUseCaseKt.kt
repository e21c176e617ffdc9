/*
 * Builds a FollowPersonUseCase that passes the id straight to the repository's followPerson. It
 * returns that call's Result unchanged.
 */
@file:JvmName("FollowPersonUseCaseKt")

package tv.molotov.core.action.domain.usecase

import tv.molotov.core.action.domain.repository.ActionsRepository
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result

fun createFollowPersonUseCase(repository: ActionsRepository): FollowPersonUseCase =
    object : FollowPersonUseCase {
        override suspend fun invoke(id: String): Result<DefaultErrorEntity, Unit> =
            repository.followPerson(id)
    }
