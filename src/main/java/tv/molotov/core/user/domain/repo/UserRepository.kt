/*
 * Contract for user data: a stream of users, a refresh whose result carries no user (only Unit or
 * a DefaultErrorEntity), a read of the held user and a write.
 */
package tv.molotov.core.user.domain.repo

import kotlinx.coroutines.flow.Flow
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result
import unnamed.UserEntity
import unnamed.UserWrapper

interface UserRepository {
    fun getUserFlow(): Flow<UserEntity>

    suspend fun getUser(): Result<DefaultErrorEntity, Unit>

    suspend fun getLocalUser(): UserEntity?

    suspend fun setUser(userWrapper: UserWrapper)
}
