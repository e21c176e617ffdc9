/*
 * Keeps the latest IAP landing for the session in a state flow. refreshIapLanding fetches from the
 * network source, maps failures through ErrorMapper and data through IapLandingMapper, and
 * publishes only successful results. Callers learn the outcome from the returned Result and read
 * the data from iapLandingFlow.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import tv.molotov.android.payment.recap.data.datasource.IapLandingDataSource
import tv.molotov.android.payment.recap.domain.repository.IapLandingRepository
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.request.error.ErrorMapper

/**
 * Stores the [IapLandingEntity] for the session
 */
internal class DefaultIapLandingRepository(
    private val networkDatasource: IapLandingDataSource,
    private val url: String
) : IapLandingRepository {

    private val state = MutableStateFlow<IapLandingEntity?>(null)
    /**
     * Null is filtered out, so collectors get nothing until the first successful refresh.
     */
    override val iapLandingFlow = state.filterNotNull()

    override suspend fun refreshIapLanding(): Result<DefaultErrorEntity, Unit> {
        val response = when (val result = networkDatasource.fetchIapDataSource(url)) {
            is Result.Success -> Result.Success(result.value)
            is Result.Failure -> Result.Failure(ErrorMapper.map(result.error))
        }
        val landing = when (response) {
            is Result.Success -> Result.Success(IapLandingMapper.map(data = response.value))
            is Result.Failure -> Result.Failure(response.error)
        }
        // A failure leaves the last emitted landing in place.
        if (landing is Result.Success) {
            state.emit(landing.value)
        }
        return when (landing) {
            is Result.Success -> Result.Success(Unit)
            is Result.Failure -> Result.Failure(landing.error)
        }
    }
}
