/*
 * Loads a payment selector landing by id and maps the response to a domain entity. launchRequest
 * wraps the API call into an Outcome. Success values are converted with toEntity, and failures
 * pass their error through unchanged.
 */
package unnamed

import unnamed.Result as Outcome
import tv.molotov.android.paymentselector.api.PaymentSelectorApi
import tv.molotov.android.paymentselector.data.datasource.PaymentSelectorDataSource
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.request.launchRequest

class RetrofitPaymentSelectorDataSource(private val api: PaymentSelectorApi) :
    PaymentSelectorDataSource {
    override suspend fun fetchPaymentSelectorLanding(
        landingId: String
    ): Outcome<DefaultErrorEntity, PaymentSelectorLandingEntity> {
        return when (val result = launchRequest { api.fetchLanding(landingId) }) {
            is Outcome.Success -> {
                val entity = result.value.toEntity()
                Outcome.Success(entity)
            }

            is Outcome.Failure -> Outcome.Failure(result.error)
        }
    }
}
