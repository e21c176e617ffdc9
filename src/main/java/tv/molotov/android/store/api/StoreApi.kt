package tv.molotov.android.store.api

import tv.molotov.android.store.api.model.StoreNetworkModel
import retrofit2.http.GET
import retrofit2.Response

interface StoreApi {

    /**
     * Suspends until the request completes; the body comes wrapped in a Response.
     */
    @GET("/v2/me/options")
    suspend fun fetchStore(): Response<StoreNetworkModel>
}
