/*
 * Retrofit interface that fetches a list of workspace strings. The @Url parameter takes a full
 * address per call, such as one of the companion constants.
 */
package tv.molotov.android.environment.remote.datasource

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

interface EnvironmentApi {
    @GET
    suspend fun fetchEnvUrls(@Url url: String): Response<List<String>>
    companion object {
        const val URL_DYNAMIC_ENV_DEV = "https://api-dev.tvservice.example/v2/workspaces"
        const val URL_DYNAMIC_ENV_STAGING = "https://api-staging.tvservice.example/v2/workspaces"
    }
}
