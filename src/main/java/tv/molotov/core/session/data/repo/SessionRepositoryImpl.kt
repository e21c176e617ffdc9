/*
 * Keeps the session token in local storage and refreshes it over the network. A Boolean on
 * sessionExpiredFlow reports the session state: true when the session is gone, false when a token
 * is set. Reads of token go straight to the local data source. refresh maps network errors with
 * ErrorMapper and new tokens with TokenMapper. It then stores the token through setToken, or for
 * some errors wipes everything through clear.
 */
package tv.molotov.core.session.data.repo

import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.request.error.ErrorMapper
import tv.molotov.core.session.data.datasource.AccessTokenDataSource
import tv.molotov.core.session.data.datasource.RefreshTokenDataSource
import tv.molotov.network.phoenix.token.domain.model.SessionTokenEntity
import tv.molotov.network.phoenix.token.domain.repo.SessionRepository
import unnamed.FlowSource
import unnamed.MutableEventFlow
import unnamed.Result
import unnamed.TokenMapper

internal class SessionRepositoryImpl(
    private val networkRefreshTokenDataSource: RefreshTokenDataSource,
    private val localAccessTokenDataSource: AccessTokenDataSource,
    private val globalCleaner: GlobalCleaner,
) : SessionRepository {

    private val mutableSessionExpiredFlow: MutableEventFlow<Boolean> = MutableEventFlow()

    override val sessionExpiredFlow: FlowSource<Boolean>
        get() = mutableSessionExpiredFlow

    init {
        // At construction the flow is seeded from storage, with true when no token is stored.
        mutableSessionExpiredFlow.tryEmit(localAccessTokenDataSource.token == null)
    }

    override suspend fun clear() {
        localAccessTokenDataSource.clearToken()
        // Storage is emptied first and the cleaner runs next. The expired signal is emitted last.
        globalCleaner.clean()
        mutableSessionExpiredFlow.emit(true)
    }

    override suspend fun setToken(accessToken: SessionTokenEntity) {
        localAccessTokenDataSource.setToken(accessToken)
        mutableSessionExpiredFlow.emit(false)
    }

    override val token: SessionTokenEntity?
        get() = localAccessTokenDataSource.token

    override suspend fun refresh(): Result<DefaultErrorEntity, SessionTokenEntity> {
        val refreshResult = when (val token = localAccessTokenDataSource.token) {
            // A missing token becomes an Unknown error that carries NO_TOKEN_MESSAGE. The check
            // below uses that message to decide whether to clear.
            null -> Result.Error(DefaultErrorEntity.Unknown(NO_TOKEN_MESSAGE))
            else -> {
                val mappedResult: Result<DefaultErrorEntity, SessionTokenEntity> =
                    when (val result = networkRefreshTokenDataSource.refreshAccessToken(token)) {
                        is Result.Success -> Result.Success(result.value)
                        is Result.Error -> Result.Error(ErrorMapper.fromEntity(result.error))
                    }
                // TokenMapper runs only on a success. An error is passed through unchanged.
                when (mappedResult) {
                    is Result.Success -> Result.Success(TokenMapper.map(mappedResult.value))
                    is Result.Error -> Result.Error(mappedResult.error)
                }
            }
        }

        when (refreshResult) {
            is Result.Success -> setToken(refreshResult.value)
            is Result.Error -> when (val errorEntity = refreshResult.error) {
                is DefaultErrorEntity.Unknown -> {
                    // Only Unknown errors can call clear, and not when their message contains
                    // NO_TOKEN_MESSAGE. A null message counts as not containing it, so it clears.
                    // For example, with no stored token nothing is cleared. An Unknown network
                    // error without that text clears storage and emits true.
                    if (errorEntity.error.orEmpty().contains(NO_TOKEN_MESSAGE).not()) {
                        clear()
                    }
                }
                else -> Unit
            }
        }

        return refreshResult
    }

    /**
     * Keep it in memory, don't save it in device.
     */
    override var remoteCastConnectAccessToken: String? = ""

    private companion object {
        const val NO_TOKEN_MESSAGE = "No token"
    }
}
