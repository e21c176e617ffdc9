package tv.molotov.core.legacy

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.User
import arrow.core.Either

/**
 * Both methods suspend, so they must be called from a coroutine.
 */
interface LegacyAuthManager {

    suspend fun refreshUser(): Either<DefaultErrorEntity, User>

    suspend fun continueLogin(): Either<DefaultErrorEntity, User>
}
