/*
 * Streams user rights that may be null, and stores rights against a possibly null user id.
 */
package tv.molotov.core.user.domain.repo

import kotlinx.coroutines.flow.Flow
import unnamed.UserRights

interface UserRightsRepository {
    fun getUserRightsFlow(): Flow<UserRights?>

    suspend fun setUserRights(userId: String?, value: UserRights?)
}
