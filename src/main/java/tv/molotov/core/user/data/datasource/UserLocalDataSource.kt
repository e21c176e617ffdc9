/*
 * Local store of the current user: read once, observed as a Flow, written or cleared.
 */
package tv.molotov.core.user.data.datasource

import kotlinx.coroutines.flow.Flow
import unnamed.UserEntity

interface UserLocalDataSource {
    suspend fun getUser(): UserEntity?
    fun getUserFlow(): Flow<UserEntity?>
    suspend fun setUser(user: UserEntity)
    suspend fun reset()
}
