/*
 * Retrofit interface with two suspending calls whose full endpoint URL is supplied by the caller
 * through @Url; both return the raw Response so status can be checked before reading the body.
 */
package tv.molotov.android.search.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

import tv.molotov.android.search.api.model.request.SearchQueryRequest
import tv.molotov.android.search.api.model.result.SearchHomeNetworkModel
import tv.molotov.android.search.api.model.result.SearchResultNetworkModel

interface SearchApi {
    @GET
    suspend fun fetchHome(
        @Url url: String,
    ): Response<SearchHomeNetworkModel>

    /**
     * The query is sent in the request body, not in the URL.
     */
    @POST
    suspend fun search(
        @Url url: String,
        @Body requestBody: SearchQueryRequest,
    ): Response<SearchResultNetworkModel>
}
