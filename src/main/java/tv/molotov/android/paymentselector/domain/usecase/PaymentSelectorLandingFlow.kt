/*
 * Gives the stream of nullable payment selector landing entities its own named Flow type, with the
 * standard collect contract.
 */
package tv.molotov.android.paymentselector.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.PaymentSelectorLandingEntity

interface PaymentSelectorLandingFlow : Flow<PaymentSelectorLandingEntity?> {
    override suspend fun collect(collector: FlowCollector<PaymentSelectorLandingEntity?>)
}
