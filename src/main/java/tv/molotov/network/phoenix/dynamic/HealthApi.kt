/*
 * Retrofit service with one suspending GET to "health" that returns the unparsed response body.
 */
package tv.molotov.network.phoenix.dynamic

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET

interface HealthApi {

    @GET("health")
    suspend fun health(): Response<ResponseBody>
}
