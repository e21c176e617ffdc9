/*
 * Local store of user rights, exposed as a nullable Flow, written per user id or reset.
 */
package tv.molotov.core.user.data.datasource

import kotlinx.coroutines.flow.Flow
import unnamed.UserRights

interface UserRightsLocalDataSource {
    val userRightsFlow: Flow<UserRights?>
    suspend fun setUserRights(userId: String, userRights: UserRights)
    suspend fun reset()
}
