package tv.molotov.core.user.data.datasource

import kotlinx.coroutines.flow.Flow
import unnamed.UserRightsEntity

interface UserRightsLocalDataSource {
    fun getUserRightsFlow(): Flow<UserRightsEntity?>
    /**
     * Rights are stored together with the id of their user.
     */
    suspend fun setUserRights(userId: String, userRights: UserRightsEntity)
    suspend fun reset()
}
