package tv.molotov.android.iap.api

import retrofit2.Response

import tv.molotov.android.iap.api.model.IapLandingNetworkModel

import retrofit2.http.Url
import retrofit2.http.GET

interface IapLandingApi {
    /**
     * No fixed path here: the caller supplies the whole request URL.
     */
    @GET
    suspend fun fetchLandingIap(@Url url: String): Response<IapLandingNetworkModel>
}
