/*
 * Serves the payment selector landing for one fixed URL through a cache built with createCache,
 * whose loader asks the data source and maps its result. The cache is exposed as the landing flow
 * and refreshed through that same instance.
 */
package tv.molotov.android.paymentselector.data.repository

import tv.molotov.android.paymentselector.data.datasource.PaymentSelectorDataSource
import tv.molotov.android.paymentselector.domain.repository.PaymentSelectorRepository
import tv.molotov.common.refresher.Cache
import tv.molotov.common.refresher.createCache
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.PaymentSelectorLanding
import unnamed.Result
import unnamed.mapDefaultErrorEntity
import unnamed.mapPaymentSelectorLanding

class DefaultPaymentSelectorRepository(
    private val url: String,
    private val networkDatasource: PaymentSelectorDataSource
) : PaymentSelectorRepository {

    private val paymentSelectorLandingCache: Cache<DefaultErrorEntity, PaymentSelectorLanding> = createCache {
        // First map the error, then map the landing itself
        val fetched = when (val result = networkDatasource.fetchPaymentSelectorLanding(url)) {
            is Result.Success -> Result.Success(result.value)
            is Result.Error -> Result.Error(mapDefaultErrorEntity(result.value))
        }
        // Success values are mapped here; the error was already mapped in the first step, so it
        // passes on untouched.
        when (fetched) {
            is Result.Success -> Result.Success(mapPaymentSelectorLanding(fetched.value))
            is Result.Error -> Result.Error(fetched.value)
        }
    }

    /**
     * This is the same object as the private cache, so refresh calls and readers of this property
     * share it.
     */
    override val paymentSelectorLandingFlow: Cache<DefaultErrorEntity, PaymentSelectorLanding> =
        paymentSelectorLandingCache

    override suspend fun refreshPaymentSelectorLanding(): Result<DefaultErrorEntity, Unit> =
        paymentSelectorLandingCache.refresh()
}
