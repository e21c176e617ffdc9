/*
 * Declares the suspending request for IAP landing data, returned as a Retrofit Response of
 * IapLandingNetworkModel.
 */
package tv.molotov.android.iap.api

import retrofit2.Response

import tv.molotov.android.iap.api.model.IapLandingNetworkModel

import unnamed.DynamicUrl
import unnamed.HttpGet

interface IapLandingApi {
    @HttpGet
    suspend fun fetchLandingIap(@DynamicUrl url: String): Response<IapLandingNetworkModel>
}
