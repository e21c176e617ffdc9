/*
 * Refreshes the session when OkHttp asks to authenticate a failed response, then retries the
 * original request with a new Authorization header, or returns null so that OkHttp stops retrying.
 */
package tv.molotov.network.phoenix.interceptors

import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import tv.molotov.network.phoenix.token.domain.repo.SessionRepository
import unnamed.Result
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import unnamed.addAuthorizationHeader

internal class TokenExpiredInterceptor(private val repository: SessionRepository) : Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? {
        var newRequest: Request? = null
        // The lock makes concurrent authentications on this instance refresh one at a time, and
        // each call blocks its OkHttp thread until the refresh finishes.
        synchronized(this) {
            runBlocking { // Blocks until the session refresh completes
                val result = repository.refresh()
                if (result is Result.Success && result.value.accessToken.isNotEmpty()) {
                    newRequest = response.request.newBuilder().addAuthorizationHeader(repository).build()
                }
            }
        }
        return newRequest
    }
}
