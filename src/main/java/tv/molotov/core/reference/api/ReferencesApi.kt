/*
 * Retrofit endpoint for references; it returns the raw Response for the caller to unwrap.
 */
package tv.molotov.core.reference.api

import retrofit2.Response
import retrofit2.http.GET
import tv.molotov.core.reference.api.model.ReferencesNetworkModel

interface ReferencesApi {
    @GET("/v2/references")
    suspend fun getReferences(): Response<ReferencesNetworkModel>
}
