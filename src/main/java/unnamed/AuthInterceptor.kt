/*
 * An OkHttp interceptor that rebuilds every request with headers from addHeaders, which reads the
 * context, session repository, app infos and supported-feature use case held here.
 */
package unnamed

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response
import tv.molotov.androidcore.AppInfos
import tv.molotov.network.phoenix.token.domain.repo.SessionRepository
import tv.molotov.network.phoenix.util.feature.domain.usecase.GetFeatureSupportedListUseCase

/**
 * Adds the session's Authorization header and the common headers to each request of the
 * authenticated client.
 */
internal class AuthInterceptor(
    private val context: Context,
    private val sessionRepository: SessionRepository,
    private val appInfos: AppInfos,
    private val getFeatureSupportedListUseCase: GetFeatureSupportedListUseCase
) : Interceptor {
    /**
     * Requests are immutable, so a copy made by newBuilder carries the headers; the chain's
     * response is returned unchanged.
     */
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(
        chain.request().newBuilder()
            .addHeaders(context, sessionRepository, appInfos, getFeatureSupportedListUseCase)
            .build()
    )
}
