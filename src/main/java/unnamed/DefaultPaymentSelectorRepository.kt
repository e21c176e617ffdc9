/*
 * Keeps the payment selector landing in a state flow and refreshes it from the network data source
 * at a fixed url. refreshPaymentSelectorLanding fetches the landing and maps any failure's error
 * through ErrorMapper. It publishes a successful landing to the flow and returns either success or
 * the mapped error. Collectors of getPaymentSelectorLandingFlow see null until the first
 * successful refresh.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import tv.molotov.android.paymentselector.data.datasource.PaymentSelectorDataSource
import tv.molotov.android.paymentselector.domain.repository.PaymentSelectorRepository
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.request.error.ErrorMapper

internal class DefaultPaymentSelectorRepository(
    private val url: String,
    private val networkDatasource: PaymentSelectorDataSource,
) : PaymentSelectorRepository {
    /**
     * A failed refresh leaves this value unchanged, so the last good landing stays visible.
     */
    private val landingState = MutableStateFlow<PaymentSelectorLandingEntity?>(null)

    override fun getPaymentSelectorLandingFlow() =
        landingState.asStateFlow()

    override suspend fun refreshPaymentSelectorLanding(): Result<DefaultErrorEntity, Unit> {
        val response = networkDatasource.fetchPaymentSelectorLanding(url)
        val withMappedError = when (response) {
            is Result.Success -> Result.Success(response.value)
            is Result.Failure -> Result.Failure(ErrorMapper.mapError(response.error))
        }
        val landing = when (withMappedError) {
            is Result.Success -> Result.Success(withMappedError.value)
            is Result.Failure -> Result.Failure(withMappedError.error)
        }
        if (landing is Result.Success) {
            // StateFlow does not notify collectors again when the new landing equals the current
            // one.
            landingState.emit(landing.value)
        }
        // Drops the value: callers read the landing from getPaymentSelectorLandingFlow.
        return when (landing) {
            is Result.Success -> Result.Success(Unit)
            is Result.Failure -> Result.Failure(landing.error)
        }
    }
}
