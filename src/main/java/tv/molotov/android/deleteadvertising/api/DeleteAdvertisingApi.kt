/*
 * Retrofit endpoint that fetches the delete-advertising page with a suspend GET to a full address
 * the caller supplies.
 */
package tv.molotov.android.deleteadvertising.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url
import tv.molotov.android.deleteadvertising.api.model.DeleteAdvertisingNetworkModel

interface DeleteAdvertisingApi {

    /**
     * Returns the raw Response, so callers check the HTTP status before reading a possibly null
     * body.
     */
    @GET
    suspend fun deleteAdvertising(@Url url: String): Response<DeleteAdvertisingNetworkModel>

}
