package unnamed

import kotlinx.coroutines.flow.FlowCollector
import tv.molotov.android.paymentselector.domain.repository.PaymentSelectorRepository
import tv.molotov.android.paymentselector.domain.usecase.PaymentSelectorLandingFlow

/**
 * Makes the payment selector's [PaymentSelectorLandingFlow] from its repository's landing flow
 * (null until the first refresh).
 */
object PaymentSelectorLandingFlowFactory {
    fun create(repository: PaymentSelectorRepository): PaymentSelectorLandingFlow = object : PaymentSelectorLandingFlow {
        override suspend fun collect(collector: FlowCollector<PaymentSelectorLandingEntity?>) {
            repository.getPaymentSelectorLandingFlow().collect(collector)
        }
    }
}
