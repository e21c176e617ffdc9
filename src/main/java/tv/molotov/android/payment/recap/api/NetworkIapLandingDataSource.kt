/*
 * Fetches landing data from the given url through IapLandingApi inside request, then turns a
 * success into an IapLandingEntity.
 */
package tv.molotov.android.payment.recap.api

import tv.molotov.android.payment.recap.data.datasource.IapLandingDataSource
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.request.request
import unnamed.IapLandingEntity
import unnamed.Result as RequestResult
import unnamed.toIapLandingEntity

internal class NetworkIapLandingDataSource(
    private val iapLandingApi: IapLandingApi,
) : IapLandingDataSource {
    override suspend fun fetchIapDataSource(url: String): RequestResult<DefaultErrorEntity, IapLandingEntity> {
        // Only the success value is converted; a failure is rebuilt with the same error, so
        // callers get one result type whichever way the call ends.
        return when (val result = request { iapLandingApi.fetchLandingIap(url) }) {
            is RequestResult.Success -> RequestResult.Success(result.value.toIapLandingEntity())
            is RequestResult.Failure -> RequestResult.Failure(result.error)
        }
    }

}
