/*
 * Fetches the payment selector landing from the API for a URL and converts the network model,
 * passing any error through unchanged.
 */
package tv.molotov.android.paymentselector.api

import tv.molotov.android.paymentselector.data.datasource.PaymentSelectorDataSource
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.request.safeApiCall
import unnamed.PaymentSelectorLanding
import unnamed.Result
import unnamed.mapPaymentSelectorLandingNetworkModel

class NetworkPaymentSelectorDataSource(
    private val api: PaymentSelectorApi,
) : PaymentSelectorDataSource {

    override suspend fun fetchPaymentSelectorLanding(url: String)
        : Result<DefaultErrorEntity, PaymentSelectorLanding> {
        // safeApiCall wraps the API call in a Result; only success values are mapped, while errors
        // are rewrapped as is.
        return when (val result = safeApiCall {
            api.fetchLanding(url)
        }) {
            is Result.Success -> Result.Success(mapPaymentSelectorLandingNetworkModel(result.value))
            is Result.Error -> Result.Error(result.value)
        }
    }
}
