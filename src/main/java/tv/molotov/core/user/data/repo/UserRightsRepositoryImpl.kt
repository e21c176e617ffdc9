package tv.molotov.core.user.data.repo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import tv.molotov.core.user.data.datasource.UserRightsLocalDataSource
import tv.molotov.core.user.data.mapper.UserRightsMapper
import tv.molotov.core.user.domain.model.UserRights
import tv.molotov.core.user.domain.repo.UserRightsRepository

/**
 * Implementation of [UserRightsRepository].
 */
internal class UserRightsRepositoryImpl(
    private val localDataSource: UserRightsLocalDataSource
) : UserRightsRepository {

    /**
     * A null from the data source stays null; only present values go through the mapper.
     */
    override val userRightsFlow: Flow<UserRights?> =
        localDataSource.userRightsFlow.map { it?.let { UserRightsMapper.map(it) } }

    override suspend fun setUserRights(userId: String, value: UserRights?) {
        // A null value writes nothing, so the stored rights stay as they were.
        value?.let { localDataSource.setUserRights(userId, value) }
    }

}
