/*
 * Persists the user's rights through UsersRightsDao. It exposes them as a flow converted with
 * toPlainSettings and writes them as rows built by toUserEntity from the rights and a user id.
 * Clearing and writing run on DefaultContextHolder.dispatcher.
 */
package tv.molotov.core.user.db.datasource

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import tv.molotov.core.user.data.datasource.UserRightsLocalDataSource
import unnamed.DefaultContextHolder
import unnamed.UserRights
import unnamed.toPlainSettings
import unnamed.toUserEntity
import tv.molotov.persistence.user.dao.UsersRightsDao

internal class DbUserRightsDataSource(
    private val userRightsDao: UsersRightsDao,
) : UserRightsLocalDataSource {


    /**
     * Unlike the user flow, map keeps null rows, so collectors receive null when no rights are
     * stored.
     */
    private val userRightsCache: Flow<UserRights?>
        get() = userRightsDao.getUserRights().map { it?.toPlainSettings() }

    /**
     * This is assigned once at construction, so every collector shares the same flow instance.
     */
    override val userRightsFlow: Flow<UserRights?> = userRightsCache


    override suspend fun reset() {
        withContext(DefaultContextHolder.dispatcher) {
            userRightsDao.clear()
        }
    }

    /**
     * The stored row needs userId alongside the rights, and it is written through the DAO's
     * clearAndAdd.
     */
    override suspend fun setUserRights(userId: String, userRights: UserRights) {
        withContext(DefaultContextHolder.dispatcher) {
            userRightsDao.clearAndAdd(userRights.toUserEntity(userId))
        }
    }
}
