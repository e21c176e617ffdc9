/*
 * Suspending calls that refresh the user or continue login, each returning either a
 * DefaultErrorEntity or a UserWrapper.
 */
package tv.molotov.core.legacy

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result as Either
import unnamed.UserWrapper

interface LegacyAuthManager {

    suspend fun refreshUser(): Either<DefaultErrorEntity, UserWrapper>

    suspend fun continueLogin(): Either<DefaultErrorEntity, UserWrapper>
}
