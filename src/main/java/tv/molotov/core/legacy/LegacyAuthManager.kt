package tv.molotov.core.legacy

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.UserEntity
import arrow.core.Either

/**
 * Both methods suspend, so they must be called from a coroutine.
 */
interface LegacyAuthManager {

    suspend fun refreshUser(): Either<DefaultErrorEntity, UserEntity>

    suspend fun continueLogin(): Either<DefaultErrorEntity, UserEntity>
}
