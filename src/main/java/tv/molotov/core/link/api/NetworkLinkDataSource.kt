/*
 * Implements the link data source on top of the Retrofit API. Each call is wrapped so that
 * failures come back as a RequestResult Failure, and successful response bodies are mapped into
 * domain entities.
 */
package tv.molotov.core.link.api

import tv.molotov.core.link.api.model.request.LinkRequest
import tv.molotov.core.link.data.datasource.AuthenticationLinkDataSource
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.request.requestSafely
import tv.molotov.core.request.safeCall
import unnamed.LinkEntity
import unnamed.LinkLoginResult
import unnamed.Result as RequestResult

class NetworkLinkDataSource(
    private val api: AuthenticationLinkApi
) : AuthenticationLinkDataSource {

    override suspend fun fetchAuthState(code: String): RequestResult<DefaultErrorEntity, LinkLoginResult> {
        // A Failure is passed through unchanged, while a Success body is mapped into a status and
        // an optional authentication.
        return when (val result = requestSafely { api.checkLinkCode(code) }) {
            is RequestResult.Failure -> result
            is RequestResult.Success -> result.data.mapToLoginResult()
        }
    }

    override suspend fun fetchCode(): RequestResult<DefaultErrorEntity, LinkEntity> =
        when (val result = requestSafely { api.fetchLinkCode() }) {
            is RequestResult.Success -> RequestResult.Success(result.data.mapToLinkEntity())
            is RequestResult.Failure -> RequestResult.Failure(result.error)
        }

    override suspend fun sendCode(code: String): RequestResult<DefaultErrorEntity, Unit> =
        safeCall { api.sendLinkCode(LinkRequest(code)) }
}
