/*
 * Retrofit endpoints for people: one GET takes a complete URL, and the others build paths under
 * /v2.1/people from a person id, all returning raw Responses.
 */
package tv.molotov.core.person.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Url
import tv.molotov.core.person.api.model.PersonDetailsNetworkModel
import tv.molotov.core.shared.api.model.SectionNetworkModel

interface PersonApi {
    /**
     * The url is resolved against the Retrofit base URL and may be absolute.
     */
    @GET
    suspend fun fetchDetail(@Url url: String): Response<PersonDetailsNetworkModel>

    @GET("/v2.1/people/{personId}/view")
    suspend fun fetchDetails(
        @Path("personId") personId: String,
    ): Response<PersonDetailsNetworkModel>

    @GET("/v2.1/people/{personId}/view/all")
    suspend fun fetchPrograms(
        @Path("personId") personId: String,
    ): Response<SectionNetworkModel>
}
