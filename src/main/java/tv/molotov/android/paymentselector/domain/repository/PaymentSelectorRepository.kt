/*
 * Contract for the payment selector landing data: an observable flow of nullable landing entities,
 * plus a suspending refresh that returns a Result.
 */
package tv.molotov.android.paymentselector.domain.repository

import kotlinx.coroutines.flow.Flow
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.PaymentSelectorLandingEntity
import unnamed.Result

interface PaymentSelectorRepository {
    fun getPaymentSelectorLandingFlow(): Flow<PaymentSelectorLandingEntity?>

    suspend fun refreshPaymentSelectorLanding(): Result<DefaultErrorEntity, Unit>
}
