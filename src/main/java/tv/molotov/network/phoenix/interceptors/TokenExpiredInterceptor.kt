package tv.molotov.network.phoenix.interceptors

import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import tv.molotov.network.phoenix.token.domain.repo.SessionRepository
import unnamed.Result as Result2
import unnamed.ec2
import unnamed.jb2
import unnamed.withSessionToken
import unnamed.x92

class TokenExpiredInterceptor(private val repository: SessionRepository) : Authenticator {
    override fun authenticate(route: ec2?, response: jb2): x92? {
        var newRequest: x92? = null
        // Locking on this makes concurrent auth failures refresh one at a time, but each still
        // calls refresh.
        synchronized(this) {
            runBlocking { // Blocks until the session refresh completes
                val result = repository.refresh()
                if (result is Result2.Success && result.data.token.isNotEmpty()) {
                    newRequest = withSessionToken(response.C().h(), repository).b()
                }
            }
        }
        // Null when the refresh fails or returns an empty token, so the request is not retried.
        return newRequest
    }
}
