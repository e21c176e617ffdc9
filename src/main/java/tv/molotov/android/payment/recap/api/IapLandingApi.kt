/*
 * Retrofit service that fetches the IAP landing model from a URL the caller passes in, returning
 * the raw Response.
 */
package tv.molotov.android.payment.recap.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url
import tv.molotov.android.payment.recap.api.model.IapLandingNetworkModel

public interface IapLandingApi {
  @GET
  public suspend fun fetchLandingIap(@Url url: String): Response<IapLandingNetworkModel>
}
