/*
 * Fetches the dynamic environment URLs for a named environment over HTTP. The constructor builds a
 * default OkHttp client and a Retrofit instance against a fixed base URL with the given converter,
 * then creates the API proxy once. Each call is wrapped by launchRequest.
 */
package unnamed

import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import tv.molotov.android.environment.data.datasource.RemoteEnvironmentDataSource
import tv.molotov.android.environment.remote.datasource.EnvironmentApi
import tv.molotov.core.request.launchRequest

class RetrofitEnvironmentDataSource(converter: Converter.Factory) : RemoteEnvironmentDataSource {

    private val api: EnvironmentApi

    init {
        val okHttpClient = OkHttpClient.Builder()
            .build()

        val retrofit = Retrofit.Builder()
            .baseUrl("https://api-staging.streaming.example/")
            .client(okHttpClient)
            .addConverterFactory(converter)
            .build()

        api = retrofit.create(EnvironmentApi::class.java)
    }

    override suspend fun getDynamicEnvUrls(envName: String) =
        launchRequest { api.fetchEnvUrls(envName) }
}
