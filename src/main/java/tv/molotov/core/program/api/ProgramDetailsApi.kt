/*
 * Retrofit GET call whose target comes from the @Url argument, resolved against the base URL.
 */
package tv.molotov.core.program.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url
import tv.molotov.core.program.api.model.ProgramDetailsNetworkModel

interface ProgramDetailsApi {
    @GET
    suspend fun fetchProgramDetails(
        @Url url: String,
    ): Response<ProgramDetailsNetworkModel>
}
