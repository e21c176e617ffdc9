package tv.molotov.core.user.data.repo

import kotlinx.coroutines.flow.Flow
import tv.molotov.core.user.data.datasource.UserRightsLocalDataSource
import unnamed.UserRights
import tv.molotov.core.user.domain.repo.UserRightsRepository

/**
 * Implementation of [UserRightsRepository].
 */
internal class UserRightsRepositoryImpl(
    private val localDataSource: UserRightsLocalDataSource
) : UserRightsRepository {

    override fun getUserRightsFlow(): Flow<UserRights?> = localDataSource.userRightsFlow

    override suspend fun setUserRights(userId: String?, value: UserRights?) {
        // A null value (or no user) writes nothing, so the stored rights stay as they were.
        if (userId != null) value?.let { localDataSource.setUserRights(userId, value) }
    }

}
