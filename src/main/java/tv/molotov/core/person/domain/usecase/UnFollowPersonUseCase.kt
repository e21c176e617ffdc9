/*
 * Declares a suspending, invokable contract to unfollow the person with the given id.
 */
package tv.molotov.core.person.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result as Either

/**
 * UseCase
 * [id]: id to unfollow
 */
interface UnFollowPersonUseCase {
    suspend operator fun invoke(id: String): Either<DefaultErrorEntity, Unit>
}
