/*
 * Interceptor for OkHttp requests that sets JSON, user-agent and language headers on every
 * request, and on the API hosts also adds the provider headers and an access_token query
 * parameter. intercept classifies the host once and passes that flag to both addHeaders and
 * buildUrl, so headers and token always go to the same hosts. The create factory backs both
 * providers with lambdas, so buildHeaders and the token lookup run each time the interceptor reads
 * them. The token is read per request rather than stored, so a token change in UserCache applies
 * to the next call.
 */
package unnamed

import android.content.Context
import io.didomi.sdk.Didomi
import java.io.IOException
import java.util.ConcurrentModificationException
import java.util.Locale
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import tv.molotov.androidcore.AppInfos
import tv.molotov.api.AccessTokenProvider
import tv.molotov.api.MolotovHeaderProvider
import tv.molotov.model.cast.CastAgent
import tv.molotov.network.api.MolotovApiConfig

class ApiHeadersInterceptor(
    private val tokenProvider: AccessTokenProvider,
    private val headerProvider: MolotovHeaderProvider,
    private val apiHost: String? = null,
) : Interceptor {

    /**
     * header() replaces any earlier value with the same name, so provider headers override these
     * base headers and both override headers the caller already set.
     */
    private fun addHeaders(requestBuilder: Request.Builder, isApiHost: Boolean): Request.Builder {
        requestBuilder
            .header("User-Agent", "Android")
            .header("Content-Type", "application/json")
            .header("Accept", "application/json")
        // Sends only the language code, e.g. "fr" for a French locale, without the country part.
        requestBuilder.header("Accept-Language", Locale.getDefault().language)
        // Read before the host check, so the header map is built on every request, even for hosts
        // that then ignore it.
        val additionalHeaders = headerProvider.molotovHeaders
        if (isApiHost) {
            for (name in additionalHeaders.keys) {
                requestBuilder.header(name, additionalHeaders[name]!!)
            }
        }
        return requestBuilder
    }

    /**
     * Non-API requests keep their URL untouched. For API hosts, setQueryParameter replaces any
     * existing access_token, and a null or empty token leaves the URL without one.
     */
    private fun buildUrl(request: Request, isApiHost: Boolean): HttpUrl {
        val url = request.url
        if (!isApiHost) {
            return url
        }
        val urlBuilder = url.newBuilder()
        val accessToken = tokenProvider.accessToken
        if (!accessToken.isNullOrEmpty()) {
            urlBuilder.setQueryParameter("access_token", accessToken)
        }
        return urlBuilder.build()
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // This domain and its subdomains, and the host of the base URL setting, get the provider
        // headers and the access token; all others get only the base headers.
        val host = request.url.host
        // The leading dot in the suffix test means "api.streaming.example" matches but
        // "otherstreaming.example" does not. When apiHost is null, only the fixed domain
        // qualifies.
        val isApiHost = host == "streaming.example" || host.endsWith(".streaming.example") || host == apiHost
        var builder = request.newBuilder()
        builder = addHeaders(builder, isApiHost)

        return chain.proceed(
            builder
                .url(buildUrl(request, isApiHost))
                .build()
        )
    }
    companion object {
        /**
         * Despite the name, this returns the cached access token and is what tokenProvider reads.
         */
        private val userAgent: String?
            get() = UserCache.getAccessToken()

        /**
         * Builds the extra header map per call: serialized agent, A/B config, optional cast child
         * agent, orientation, login state and, when available, the consent string.
         */
        private fun buildHeaders(context: Context, appInfos: AppInfos, castAgent: CastAgent?): Map<String, String> {
            val agent = MolotovApiConfig.createAgent(context, appInfos)

            var agentString = ActionSerializer.serialize(agent)

            val isAccessibilityEnabled = appInfos.isAccessibilityEnabled
            // The agent is re-serialized only when it is null or its accessibility flag differs
            // from appInfos, so the header reflects the current accessibility setting.
            if (agent == null || isAccessibilityEnabled != agent.isAccessibilityEnabled) {
                agent?.isAccessibilityEnabled = isAccessibilityEnabled
                agentString = ActionSerializer.serialize(agent)
            }

            val map = HashMap<String, String>()
            map["X-Client-Ab-Testing"] = ActionSerializer.serialize(AbTestingConfig.abTestingMap)
            map["X-Molotov-Agent"] = agentString
            if (castAgent != null) {
                map["X-Molotov-Child-Agent"] = ActionSerializer.serialize(castAgent)
            }
            map["orientation"] = if (appInfos.isLandscape) "landscape" else "portrait"
            map["logged_in"] = UserCache.isLoggedInSafely().toString()

            val didomiInstance = Didomi.getInstance()
            // The consent header is omitted until the consent SDK is ready; a
            // ConcurrentModificationException while reading it is logged and the header is left
            // out instead of failing the request.
            if (didomiInstance.isReady) {
                try {
                    map["x-tcf-string"] = didomiInstance.userStatus.consentString
                } catch (e: ConcurrentModificationException) {
                    Logger.logException(e)
                }
            }
            return map
        }

        /**
         * The base URL's host becomes the extra API host; if the URL does not parse, it is null
         * and only the fixed domain gets tokens.
         */
        fun create(context: Context, appInfos: AppInfos, castAgent: CastAgent?): ApiHeadersInterceptor {
            return ApiHeadersInterceptor(
                { userAgent },
                { buildHeaders(context, appInfos, castAgent) },
                appInfos.environment.baseApiUrl.toHttpUrlOrNull()?.host
            )
        }
    }
}
