package tv.molotov.network.interceptor

import android.text.TextUtils
import java.io.IOException
import java.util.HashMap
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock
import okhttp3.Interceptor
import okhttp3.Interceptor.Chain
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Call
import tv.molotov.model.auth.AccessToken
import tv.molotov.model.response.ErrorResponse
import unnamed.ActionSerializer
import unnamed.ApiError
import unnamed.ApiErrorMapper
import unnamed.ApiResponse
import unnamed.Logger
import tv.molotov.network.api.MolotovApi
import unnamed.UserCache
import tv.molotov.network.api.ApiCalls

/**
 * Intercepts current and future Api requests. This class handle all unauthorized errors
 * and try to fix it with refresh request.
 */
class MolotovApiRequestInterceptor(private val errorListener: OnApiErrorListener?) : Interceptor {

    private val refreshLock: Lock = ReentrantLock()
    @Volatile
    private var isRefreshing = false


    @Throws(IOException::class)
    override fun intercept(chain: Chain): Response {
        val preparedRequest: Request = prepareRequest(chain, chain.request())
        return handleUnauthorized(chain, preparedRequest)
    }

    @Throws(IOException::class)
    private fun handleUnauthorized(chain: Chain, request: Request): Response {
        Logger.d(TAG, "Executing request\n - %s", request.url.toString())
        val response = chain.proceed(request)
        val status = response.code
        if (status != 401) {
            // Nothing to do here. Pass the response back.
            return response
        }
        // A response body can be read only once, so it is read here into a string. The 401
        // response is rebuilt further down from this same string.
        val bodyData = response.body!!.string()
        val errorCode = getInternalCode2(bodyData)
        // Only internal code 2 triggers a refresh. A body that cannot be parsed gives 100, so it
        // is passed straight back as a 401.
        if (errorCode == 2) {
            // Token is expired, try to refresh it
            val refreshedResponse = refreshAndRetry(chain, request)
            // If newly request is success, pass the response back
            if (refreshedResponse != null) {
                return refreshedResponse
            }
        }

        // We return 401 response, it can be an expired token (if refresh fails) or an invalid credential
        errorListener?.onApiError(ApiError(status, errorCode, null, null, null))
        // Rebuilt with the already-read text and the original content type, so callers can still
        // read the body.
        return response.newBuilder().body(bodyData.toResponseBody(response.body!!.contentType())).build()
    }

    /**
     * Return the renewed response or null if renewing fails.
     *
     * @param chain   the first interceptor chain to get the first method chain.proceed()
     * @param request the first request to rebuild it
     * @return a response or null if an error occurred during refresh request execution.
     */
    @Throws(IOException::class)
    private fun refreshAndRetry(chain: Chain, request: Request): Response? {
        // Requests that see isRefreshing block in waitForRefresh until this lock is released.
        if ((refreshLock as ReentrantLock).isHeldByCurrentThread) return null
        refreshLock.lock()
        isRefreshing = true
        Logger.d(TAG, "Token expired. Refreshing !\n - %s", request.url.toString())
        try {
            val newToken = refreshToken() ?: return null
            val newRequest: Request = rebuildRequest(request, newToken)
            // The retry goes through handleUnauthorized again on the same thread. A second refresh
            // from this thread is not attempted; its 401 goes to the error listener.
            return handleUnauthorized(chain, newRequest)
        } finally {
            // This runs on every exit, including a null token or an exception, so waiting requests
            // are always released.
            isRefreshing = false
            refreshLock.unlock()
        }
    }

    /**
     * In order not to execute some parallel requests, the execution waits for the synchronous refresh.
     */
    private fun prepareRequest(chain: Chain, request: Request): Request {
        if (!isRefreshing) {
            // If currently not refreshing, just pass the same request
            return request
        }

        // If currently refreshing, need to pass the new access token to the request. Need to wait here until we get new Token
        // Only for new request
        if (request.url.toString().contains("/refresh")) {
            // Refresh is called after request. Don't pass it while waiting
            // Otherwise we will be caught for the refreshLock :)
            Logger.d("Don't intercept refresh request")
            return request
        }
        Logger.d(TAG, "Wait before executing request %s on %s%n%s", request.url, chain.connection(), request.headers)
        waitForRefresh()
        // Then rebuild request with the new token
        val newToken = UserCache.getAccessToken()
        // This throws if no access token is cached once the wait ends.
        return rebuildRequest(request, newToken!!)
    }

    /**
     * Wait for async refresh call. The execution is done when "refreshLock" is unlocked
     */
    private fun waitForRefresh() {
        // Locking and then unlocking at once only waits for the refreshing thread to finish.
        // Nothing stays held.
        refreshLock.lock()
        refreshLock.unlock()
    }

    /**
     * Build a new request from an existing.
     * Add immediately a new access_token in request parameter
     */
    private fun rebuildRequest(oldRequest: Request, newToken: String): Request {
        val relativeUrl = oldRequest.url.toString()

        // Rebuild all query with the new access token
        val stripQuery = stripQuery(relativeUrl)
        // The map is copied so access_token can be added or overwritten while the other parameters
        // are kept.
        val queryParams = HashMap(parseQueryParams(relativeUrl))
        queryParams["access_token"] = newToken
        val rebuiltUrl: String = buildUrl(stripQuery, queryParams)
        Logger.d("Request rebuilt\n - %s\n - %s", relativeUrl, rebuiltUrl)
        return oldRequest.newBuilder()
            .url(rebuiltUrl)
            .build()
    }

    /**
     * Strips the query params from the url.
     */
    private fun stripQuery(relativeUrl: String): String {
        val i = relativeUrl.indexOf("?")
        return if (i == -1) {
            relativeUrl
        } else if (i == 0) {
            ""
        } else {
            relativeUrl.substring(0, i)
        }
    }

    /**
     * Parses out all the query params from the url into a map.
     */
    private fun parseQueryParams(relativeUrl: String): Map<String, String> {
        val queryParams: MutableMap<String, String> = HashMap()
        val i = relativeUrl.indexOf("?")
        if (i != -1 && i != relativeUrl.length - 1) {
            val queryString = relativeUrl.substring(i + 1)
            val elements = queryString.split("&")
                .toTypedArray()
            for (element in elements) {
                val queryContent = element.split("=")
                    .toTypedArray()
                // A parameter with no '=' is dropped. For "a=b=c", only "b" is kept.
                if (queryContent.size > 1) {
                    queryParams[queryContent[0]] = queryContent[1]
                }
            }
        }
        return queryParams
    }

    /**
     * Build the url with a new access token, and keep the same parameters
     */
    private fun buildUrl(root: String, getParams: Map<String, Any>): String {
        val builder = StringBuilder()
        builder.append(root)
        // The root is already stripped of its query, so '?' is normally chosen.
        builder.append(if (parseQueryParams(root).isEmpty()) "?" else "&")
        for ((key, value) in getParams) {
            builder.append(key)
            builder.append("=").append(value)
            builder.append("&")
        }
        // This removes the trailing '&'. With root "/a" and {x=1, access_token=t}, the result is
        // "/a?x=1&access_token=t", in HashMap order.
        return builder.deleteCharAt(builder.length - 1).toString()
    }

    /**
     * @return the refreshed access token or null if an error occurred during API execution
     */
    private fun refreshToken(): String? {
        // Get current refresh token
        val refreshToken = UserCache.getRefreshToken()
        // A null or empty refresh token ends the refresh here without any network call.
        if (TextUtils.isEmpty(refreshToken)) {
            Logger.d("No previous token stored, can't refresh")
            return null
        }

        // Refresh token
        Logger.d("Refreshing token")
        val call: Call<AccessToken> = ApiCalls.refresh2(refreshToken!!)
        val result: ApiResponse<AccessToken> = ApiErrorMapper.executeForResult(call)
        val token = result.body
        if (token == null) {
            // This assumes the mapper sets an error whenever the body is null.
            errorListener?.onApiError(result.error!!)
            Logger.d("Token refresh failed")
            return null
        }

        // Store it and notify UI
        MolotovApi.accessTokenLiveData.postValue(token)
        val accessToken = token.accessToken
        Logger.d("Token refreshed")
        return accessToken
    }

    /**
     * Parse the api response and return an internal code
     *
     * @return an internal code. Default value is 100 if no code has been found
     */
    private fun getInternalCode2(json: String): Int {
        var internalCode = 100
        try {
            val adapter = ActionSerializer.fromJson(json, ErrorResponse::class.java)
            val error: ErrorResponse.Error? = adapter.error
            Logger.d("getInternalCode() - error : %s", ActionSerializer.toJson(error))
            // A missing error object throws here and is caught below, which leaves 100.
            internalCode = error!!.internalCode
        } catch (e: Exception) {
            Logger.e(e, TAG, "getInternalCode() - Could not getInstance the internal code.")
        }
        return internalCode
    }

    companion object {
        private val TAG = MolotovApiRequestInterceptor::class.java.simpleName
    }

    fun interface OnApiErrorListener {
        fun onApiError(apiError: ApiError)
    }
}
