/*
 * Suspend fetch of a UserWrapper that yields a DefaultErrorEntity on failure.
 */
package tv.molotov.core.user.data.datasource

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result
import unnamed.UserWrapper

interface UserDataSource {
    suspend fun getUser(): Result<DefaultErrorEntity, UserWrapper>
}
