package tv.molotov.core.legacy

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.User
import unnamed.bx2

/**
 * Both methods suspend, so they must be called from a coroutine.
 */
interface LegacyAuthManager {

    suspend fun refreshUser(): bx2<DefaultErrorEntity, User>

    suspend fun continueLogin(): bx2<DefaultErrorEntity, User>
}
