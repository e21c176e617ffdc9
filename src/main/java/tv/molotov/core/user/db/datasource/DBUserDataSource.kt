/*
 * Keeps the locally stored user in the database through UsersDao and converts rows to and from
 * UserEntity with the extension mappers in DBUserDataSourceKt. One-shot reads and writes switch to
 * the injected ioDispatcher. getUserFlow applies no withContext and hands back the DAO-backed flow
 * directly.
 */
package tv.molotov.core.user.db.datasource

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.withContext
import tv.molotov.core.user.data.datasource.UserLocalDataSource
import unnamed.UserEntity
import tv.molotov.persistence.user.dao.UsersDao

internal class DBUserDataSource(
    private val userDao: UsersDao,
    private val ioDispatcher: CoroutineDispatcher,
) : UserLocalDataSource {
    /**
     * Reads the current row straight from the DAO, so this returns null when no user is stored.
     */
    override suspend fun getUser(): UserEntity? = withContext(ioDispatcher) {
        // first() takes only the current emission and stops collecting, so the call does not keep
        // watching the table. A null row stays null through the safe call.
        userDao.getUsers().first()?.toDomainUser()
    }

    /**
     * mapNotNull drops null rows, so this flow never actually emits null despite its type.
     * Collectors see nothing while no user is stored and receive a value once one is written. The
     * getter builds a fresh flow on every access.
     */
    private val userCache: Flow<UserEntity?>
        get() = userDao.getUsers().mapNotNull { it?.toDomainUser() }
    override fun getUserFlow(): Flow<UserEntity?> = userCache

    override suspend fun reset() {
        withContext(ioDispatcher) {
            userDao.clear()
        }
    }

    override suspend fun setUser(user: UserEntity) {
        withContext(ioDispatcher) {
            userDao.clearAndAdd(user.toDbUser())
        }
    }
}
