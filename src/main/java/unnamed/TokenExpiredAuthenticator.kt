package unnamed

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import kotlinx.coroutines.runBlocking
import tv.molotov.network.phoenix.token.domain.repo.SessionRepository

/**
 * OkHttp authenticator that refreshes the session token and retries the request with it.
 */
class TokenExpiredAuthenticator(private val repository: SessionRepository) : Authenticator {
    /**
     * Run a new token request and then a new request with the new token if the first one was successful.
     */
    override fun authenticate(route: Route?, response: Response): Request? {
        var request: Request? = null
        // Synchronized so concurrent failed responses refresh one at a time. runBlocking is needed
        // because OkHttp expects the new request to be returned synchronously.
        synchronized(this) {
            runBlocking {
                val result = repository.refresh()
                // No access token: give up and return null
                if (result is Result.Success && result.value.accessToken.isNotEmpty()) {
                    request = response.request
                        .newBuilder()
                        .addAuthorizationHeader(repository)
                        .build()
                }
            }
        }
        // Null tells OkHttp not to retry. It is returned when the refresh fails or yields an empty
        // access token.
        return request
    }
}
