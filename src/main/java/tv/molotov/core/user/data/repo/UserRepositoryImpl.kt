/*
 * Keeps the signed-in user available by refreshing it through LegacyAuthManager behind a
 * TtlRefresher and caching it both in memory and in the local data source. A successful refresh is
 * persisted by setUser, which also pushes rights, flags and configs to their stores. Readers get
 * either the in-memory copy or the non-null local flow.
 */
package tv.molotov.core.user.data.repo

import kotlinx.coroutines.flow.filterNotNull
import tv.molotov.core.feature.data.datasource.LocalFeatureDataSource
import tv.molotov.core.legacy.LegacyAuthManager
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.request.error.fromEntity
import tv.molotov.core.user.data.datasource.UserLocalDataSource
import tv.molotov.core.user.domain.repo.UserRepository
import tv.molotov.core.user.domain.repo.UserRightsRepository
import unnamed.Result
import unnamed.TtlRefresher
import unnamed.UserEntity
import unnamed.UserWrapper

class UserRepositoryImpl(
    private val localDataSource: UserLocalDataSource,
    private val userRightRepository: UserRightsRepository,
    private val featureDataSource: LocalFeatureDataSource,
    private val legacyAuthManager: LegacyAuthManager
) : UserRepository {

    /**
     * Taken once at construction, so every getUserFlow call shares the same upstream flow.
     */
    private val userFlow = localDataSource.getUserFlow()
    /**
     * In-memory copy, null until setUser or notifyNewItem runs; it is never loaded back from the
     * local store.
     */
    private var localUser: UserEntity? = null
    /**
     * notifyNewItem writes only the user. Rights, flags and configs are stored by setUser inside
     * legacyCompatDoGetUser.
     */
    private val refresher = TtlRefresher(
        fetch = ::legacyCompatDoGetUser,
        notifyNewItem = {
            this.localUser = it.user
            localDataSource.setUser(it.user)
        }
    )

    // --------------------------------------------------------------------
    // This section serves only for compatibility reasons
    // -------------------------------------------------------------------
    private suspend fun legacyCompatDoGetUser(): Result<DefaultErrorEntity, UserWrapper> {
        // Re-wraps the refresh result so that its failure type becomes DefaultErrorEntity via
        // fromEntity.
        val refreshed: Result<DefaultErrorEntity, UserWrapper> = when (val result = legacyAuthManager.refreshUser()) {
            is Result.Success -> Result.Success(result.value)
            is Result.Failure -> Result.Failure(result.error.fromEntity())
        }
        val res: Result<DefaultErrorEntity, UserWrapper> = refreshed
        // Only a success is persisted; a failure is returned without touching any store.
        when (res) {
            is Result.Success -> setUser(res.value)
            is Result.Failure -> Unit
        }
        return res
    }

    override suspend fun getLocalUser(): UserEntity? = localUser
    // --------------------------------------------------------------------

    override suspend fun getUser() = refresher.refresh()

    /**
     * Null emissions are skipped, so collectors wait until a user is stored.
     */
    override fun getUserFlow() = userFlow.filterNotNull()

    override suspend fun setUser(userWrapper: UserWrapper) {
        localUser = userWrapper.user
        localDataSource.setUser(userWrapper.user)
        userRightRepository.setUserRights(userWrapper.user.userId, userWrapper.rights)
        featureDataSource.setFlags(userWrapper.flags)
        featureDataSource.setConfigs(userWrapper.configs)
    }
}
