/*
 * Adapts IapLandingApi to IapLandingDataSource: executeRequest wraps the API call in an Outcome,
 * and a success value is mapped to IapLandingEntity via toModel.
 */
package tv.molotov.android.iap.api

import tv.molotov.android.iap.data.datasource.IapLandingDataSource
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.request.executeRequest

import unnamed.IapLandingEntity
import unnamed.Result as Outcome
import unnamed.toModel

class NetworkIapLandingDataSource(
    private val iapLandingApi: IapLandingApi
) : IapLandingDataSource {
    override suspend fun fetchIapDataSource(url: String): Outcome<DefaultErrorEntity, IapLandingEntity> {
        // Both branches build a new Outcome, so the error passes through unchanged while only the
        // success value changes type.
        return when (val result = executeRequest {
            iapLandingApi.fetchLandingIap(url)
        }) {
            is Outcome.Success -> Outcome.Success(result.value.toModel())
            is Outcome.Failure -> Outcome.Failure(result.error)
        }
    }
}
