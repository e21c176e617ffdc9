/*
 * Domain-side contract over authentication: the same operations as the data source, but logins
 * return a UserEntity rather than an AuthenticationEntity, logout takes no token, and two flows
 * expose the current state.
 */
package tv.molotov.core.authentication.domain.repository

import kotlinx.coroutines.flow.Flow
import tv.molotov.core.authentication.domain.model.AuthenticationStateEntity
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.AuthenticationEntity
import unnamed.Result
import unnamed.UserEntity

interface AuthenticationRepository {
    suspend fun register(email: String, password: String, birthday: String, gender: String): Result<DefaultErrorEntity, UserEntity>
    suspend fun login(email: String, password: String): Result<DefaultErrorEntity, UserEntity>
    suspend fun login(facebookToken: String): Result<DefaultErrorEntity, UserEntity>
    /**
     * Takes no access token, unlike the data source's logout, so an implementation must obtain it
     * itself.
     */
    suspend fun logout(): Result<DefaultErrorEntity, Unit>
    suspend fun resetPassword(email: String): Result<DefaultErrorEntity, Unit>
    suspend fun continueLogin(): Result<DefaultErrorEntity, UserEntity>
    suspend fun handleLegacyAuthentication(authenticationEntity: AuthenticationEntity)
    val authenticationStateFlow: Flow<AuthenticationStateEntity>
    /**
     * Nullable, unlike authenticationStateFlow, so collectors must handle a null entity.
     */
    val authenticationFlow: Flow<AuthenticationEntity?>
}
