package unnamed

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response
import tv.molotov.androidcore.AppInfos
import tv.molotov.network.phoenix.util.feature.domain.usecase.GetFeatureSupportedListUseCase

/**
 * Adds the common headers, as for a logged-out user, to each request of the client that sends no
 * session token.
 */
class NoAuthInterceptor(
    private val context: Context,
    private val appInfos: AppInfos,
    private val getFeatureSupportedListUseCase: GetFeatureSupportedListUseCase
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(
        chain.request().newBuilder()
            .addHeadersLoggedOut(context, appInfos, getFeatureSupportedListUseCase)
            .build()
    )
}
