/*
 * Implements AuthenticationDataSource over the Retrofit authentication and logout APIs. Each
 * operation builds a request model, runs the call through launchRequest or launchNoBodyRequest,
 * and translates the returned Result: successes are mapped to the domain authentication and errors
 * pass through unchanged. Both login variants share one path that also rejects responses whose
 * user type maps to UNKNOWN. No state is held beyond the two API instances, so calls do not depend
 * on each other.
 */
package tv.molotov.core.authentication.api

import tv.molotov.core.authentication.api.model.request.LoginRequest
import tv.molotov.core.authentication.api.model.request.RegistrationRequest
import tv.molotov.core.authentication.api.model.request.ResetPasswordRequest
import tv.molotov.core.authentication.data.datasource.AuthenticationDataSource
import tv.molotov.core.request.launchNoBodyRequest
import tv.molotov.core.request.launchRequest
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.user.domain.model.UserTypeEntity
import unnamed.AuthenticationEntity as Authentication
import unnamed.Result
import unnamed.toAuthentication

/**
 * Results come back as Result; on success the network model is mapped to Authentication.
 */
class NetworkAuthenticationDataSource(
    private val authenticationApi: AuthenticationApi,
    private val logoutApi: LogoutApi
) : AuthenticationDataSource {

    override suspend fun continueLogin(): Result<DefaultErrorEntity, Authentication> {
        // The error is rebuilt rather than returned as it is because the success type changes from
        // the network model to Authentication.
        return when (val authentication = launchRequest { authenticationApi.continueLogin() }) {
            is Result.Success -> Result.Success(authentication.value.toAuthentication())
            is Result.Error -> Result.Error(authentication.error)
        }
    }

    override suspend fun login(
        email: String,
        password: String
    ): Result<DefaultErrorEntity, Authentication> {
        val loginRequest = LoginRequest.Email(email, password)
        return loginWithRequest(loginRequest)
    }

    override suspend fun login(facebookToken: String): Result<DefaultErrorEntity, Authentication> {
        val loginRequest = LoginRequest.FaceBook(facebookToken)
        return loginWithRequest(loginRequest)
    }

    /**
     * Shared by the email and FaceBook logins so both get the same user-type check; only the
     * LoginRequest subtype decides the body that is sent.
     */
    private suspend fun loginWithRequest(loginRequest: LoginRequest): Result<DefaultErrorEntity, Authentication> {
        return when (val authentication = launchRequest { authenticationApi.login(loginRequest) }) {
            is Result.Success -> {
                val toAuthentication = authentication.value.toAuthentication()
                // A successful HTTP call can still fail here: if mapping yields
                // UserTypeEntity.UNKNOWN, the result becomes Error(Unknown("userType is unknown"))
                // instead of Success. continueLogin and register do not apply this check.
                if (toAuthentication.account.user.userType == UserTypeEntity.UNKNOWN) {
                    Result.Error(DefaultErrorEntity.Unknown("userType is unknown"))
                } else {
                    Result.Success(toAuthentication)
                }
            }
            is Result.Error -> Result.Error(authentication.error)
        }
    }

    override suspend fun logout(accessToken: String): Result<DefaultErrorEntity, Unit> {
        // Any success payload is discarded and replaced with Unit, so only the Success or Error
        // outcome reaches the caller.
        return when (val response = launchNoBodyRequest { logoutApi.logout(accessToken) }) {
            is Result.Success -> Result.Success(Unit)
            is Result.Error -> Result.Error(response.error)
        }
    }

    override suspend fun register(
        email: String,
        password: String,
        birthday: String,
        gender: String
    ): Result<DefaultErrorEntity, Authentication> {
        // The four fields are sent as given; no format check is made here on the birthday or
        // gender strings.
        val registrationRequest = RegistrationRequest(email, password, birthday, gender)
        return when (val authentication = launchRequest { authenticationApi.register(registrationRequest) }) {
            is Result.Success -> Result.Success(authentication.value.toAuthentication())
            is Result.Error -> Result.Error(authentication.error)
        }
    }

    override suspend fun resetPassword(email: String): Result<DefaultErrorEntity, Unit> {
        val resetPasswordRequest = ResetPasswordRequest(email)
        // Returned directly with no mapping, since launchNoBodyRequest already yields the
        // Result<DefaultErrorEntity, Unit> this method declares.
        return launchNoBodyRequest { authenticationApi.resetPassword(resetPasswordRequest) }
    }
}
