package tv.molotov.network.phoenix.token.domain.repo

import kotlinx.coroutines.flow.Flow
import tv.molotov.network.phoenix.token.domain.model.SessionTokenEntity
import unnamed.ErrorInfo
import unnamed.Result

/**
 * Session store. A refresh failure comes back as ErrorInfo inside Result rather than as a token.
 */
interface SessionRepository {
    /** retrieve the Session Access Token */
    val token: SessionTokenEntity?

    /** observe the state of the Session ie is still in valid state */
    val sessionExpiredFlow: Flow<Boolean>

    /** attempt to refresh the session. */
    suspend fun refresh(): Result<ErrorInfo, SessionTokenEntity>

    /** clear existing session */
    suspend fun clear()

    suspend fun setToken(accessToken: SessionTokenEntity)

    /**
     * Mutable and nullable, and held apart from the session token entity.
     */
    var remoteCastConnectAccessToken:String?

}
