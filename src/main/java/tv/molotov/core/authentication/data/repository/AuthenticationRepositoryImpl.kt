/*
 * Implements the authentication repository: each operation calls the data source (or the legacy
 * auth manager) and turns raw failures into DefaultErrorEntity through ErrorMapper. Email,
 * Facebook-token and registration logins share handleLoginSuccess. It stores the account in
 * UserRepository, saves the session token when one is present, and then publishes the entity on
 * authenticationFlow. Connection state is not tracked here; it is derived from SessionRepository's
 * expiry flag. Logout ends with SessionRepository.clear() on every path except the missing-token
 * early return.
 */
package tv.molotov.core.authentication.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import tv.molotov.androidcore.AppInfos
import tv.molotov.core.authentication.data.datasource.AuthenticationDataSource
import tv.molotov.core.authentication.domain.model.AuthenticationStateEntity
import tv.molotov.core.authentication.domain.repository.AuthenticationRepository
import tv.molotov.core.legacy.LegacyAuthManager
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.request.error.ErrorMapper
import tv.molotov.core.user.domain.repo.UserRepository
import tv.molotov.network.phoenix.token.domain.repo.SessionRepository
import unnamed.AuthenticationEntity
import unnamed.Result
import unnamed.UserEntity
import unnamed.UserWrapper

internal class AuthenticationRepositoryImpl(
    private val authenticationDataSource: AuthenticationDataSource,
    private val userRepository: UserRepository,
    private val sessionRepository: SessionRepository,
    private val appInfos: AppInfos,
    private val legacyAuthManager: LegacyAuthManager
) : AuthenticationRepository {
    /**
     * No replay, so a collector that subscribes after a login never receives it. The single extra
     * buffer slot lets tryEmit succeed while a collector is still busy; if that slot is already
     * full, the emission is dropped.
     */
    override val authenticationFlow = MutableSharedFlow<AuthenticationEntity>(extraBufferCapacity = 1)
    /**
     * Re-evaluated on each sessionExpiredFlow emission: true maps to Disconnected and false maps
     * to Connected.
     */
    override val authenticationStateFlow: Flow<AuthenticationStateEntity> = sessionRepository.sessionExpiredFlow.map { sessionExpired ->
        if (sessionExpired) AuthenticationStateEntity.Disconnected else AuthenticationStateEntity.Connected
    }

    /**
     * On success this stores the whole UserWrapper but returns only its inner user. Unlike the
     * other login paths, it neither sets a session token nor emits on authenticationFlow.
     */
    override suspend fun continueLogin(): Result<DefaultErrorEntity, UserEntity> {
        val legacyResult: Result<DefaultErrorEntity, UserWrapper> = when (val result = legacyAuthManager.continueLogin()) {
            is Result.Success -> Result.Success(result.value)
            is Result.Failure -> Result.Failure(ErrorMapper.mapError(result.error))
        }
        if (legacyResult is Result.Success) {
            userRepository.setUser(legacyResult.value)
        }
        return when (legacyResult) {
            is Result.Success -> Result.Success(legacyResult.value.user)
            is Result.Failure -> Result.Failure(legacyResult.error)
        }
    }

    /**
     * Applies the same side effects as a fresh login (user, token, emission) without any network
     * call.
     */
    override suspend fun handleLegacyAuthentication(authenticationEntity: AuthenticationEntity) {
        handleLoginSuccess(authenticationEntity)
    }

    override suspend fun login(email: String, password: String): Result<DefaultErrorEntity, UserEntity> {
        val loginResult: Result<DefaultErrorEntity, AuthenticationEntity> =
            when (val result = authenticationDataSource.login(email = email, password = password)) {
                is Result.Success -> Result.Success(result.value)
                is Result.Failure -> Result.Failure(ErrorMapper.mapError(result.error))
            }
        val authLoginResult: Result<DefaultErrorEntity, AuthenticationEntity> = when (loginResult) {
            is Result.Success -> Result.Success(loginResult.value)
            is Result.Failure -> Result.Failure(loginResult.error)
        }
        // Side effects run only on success; a failure is returned with its already-mapped error
        // and leaves user and session state untouched.
        if (authLoginResult is Result.Success) {
            handleLoginSuccess(authLoginResult.value)
        }
        // The caller receives only the UserEntity nested in account, not the token or the rest of
        // the authentication data.
        return when (authLoginResult) {
            is Result.Success -> Result.Success(authLoginResult.value.account.user)
            is Result.Failure -> Result.Failure(authLoginResult.error)
        }
    }

    override suspend fun logout(): Result<DefaultErrorEntity, Unit> {
        // With no stored token, this returns Unknown("No access token") before contacting the data
        // source, and the session is not cleared on this path.
        val token = sessionRepository.token ?: return Result.Failure(DefaultErrorEntity.Unknown("No access token"))
        val logoutResult: Result<DefaultErrorEntity, Unit> =
            when (val result = authenticationDataSource.logout(accessToken = token.accessToken)) {
                is Result.Success -> Result.Success(result.value)
                is Result.Failure -> Result.Failure(ErrorMapper.mapError(result.error))
            }
        val appResult: Result<DefaultErrorEntity, Unit> = when (logoutResult) {
            is Result.Success -> {
                // The app-started flag is reset only when the remote logout succeeded.
                appInfos.isAppStarted = false
                Result.Success(Unit)
            }
            is Result.Failure -> Result.Failure(logoutResult.error)
        }
        // The session is cleared whether the remote logout succeeded or not
        sessionRepository.clear()
        // A remote failure is still returned after the local session was cleared, so the caller
        // gets an error while already being logged out locally.
        return appResult
    }

    override suspend fun register(
        email: String,
        password: String,
        birthday: String,
        gender: String
    ): Result<DefaultErrorEntity, UserEntity> {
        // Follows the same path as email login: map the error, run handleLoginSuccess on success,
        // and return account.user.
        val registerResult: Result<DefaultErrorEntity, AuthenticationEntity> = when (
            val result = authenticationDataSource.register(
                email = email,
                password = password,
                birthday = birthday,
                gender = gender
            )
        ) {
            is Result.Success -> Result.Success(result.value)
            is Result.Failure -> Result.Failure(ErrorMapper.mapError(result.error))
        }
        val authLoginResult: Result<DefaultErrorEntity, AuthenticationEntity> = when (registerResult) {
            is Result.Success -> Result.Success(registerResult.value)
            is Result.Failure -> Result.Failure(registerResult.error)
        }
        if (authLoginResult is Result.Success) {
            handleLoginSuccess(authLoginResult.value)
        }
        return when (authLoginResult) {
            is Result.Success -> Result.Success(authLoginResult.value.account.user)
            is Result.Failure -> Result.Failure(authLoginResult.error)
        }
    }

    /**
     * Has no local side effects; on success it returns Unit, and otherwise returns the mapped
     * error.
     */
    override suspend fun resetPassword(email: String): Result<DefaultErrorEntity, Unit> {
        val resetResult: Result<DefaultErrorEntity, Unit> =
            when (val result = authenticationDataSource.resetPassword(email = email)) {
                is Result.Success -> Result.Success(result.value)
                is Result.Failure -> Result.Failure(ErrorMapper.mapError(result.error))
            }
        return when (resetResult) {
            is Result.Success -> Result.Success(Unit)
            is Result.Failure -> Result.Failure(resetResult.error)
        }
    }

    /**
     * Overload for Facebook-token login with the same success handling as email login.
     */
    override suspend fun login(facebookToken: String): Result<DefaultErrorEntity, UserEntity> {
        val loginResult: Result<DefaultErrorEntity, AuthenticationEntity> =
            when (val result = authenticationDataSource.login(facebookToken)) {
                is Result.Success -> Result.Success(result.value)
                is Result.Failure -> Result.Failure(ErrorMapper.mapError(result.error))
            }
        val authLoginResult: Result<DefaultErrorEntity, AuthenticationEntity> = when (loginResult) {
            is Result.Success -> Result.Success(loginResult.value)
            is Result.Failure -> Result.Failure(loginResult.error)
        }
        if (authLoginResult is Result.Success) {
            handleLoginSuccess(authLoginResult.value)
        }
        return when (authLoginResult) {
            is Result.Success -> Result.Success(authLoginResult.value.account.user)
            is Result.Failure -> Result.Failure(authLoginResult.error)
        }
    }

    /**
     * The order matters for subscribers: user and token are stored before the emission, so
     * collectors of authenticationFlow can already read them.
     */
    private suspend fun handleLoginSuccess(authenticationEntity: AuthenticationEntity) {
        userRepository.setUser(authenticationEntity.account)
        // When sessionToken is null, setToken is skipped and SessionRepository keeps whatever
        // token it already held.
        authenticationEntity.sessionToken?.let { sessionRepository.setToken(it) }
        // The Boolean from tryEmit is ignored, so a dropped emission goes unnoticed by the caller.
        authenticationFlow.tryEmit(authenticationEntity)
    }
}
