/*
 * Declares a suspending fetch of the payment selector landing for a URL, whose Result holds either
 * a DefaultErrorEntity or the landing entity.
 */
package tv.molotov.android.paymentselector.data.datasource

import tv.molotov.core.request.error.DefaultErrorEntity

import unnamed.PaymentSelectorLandingEntity
import unnamed.Result

interface PaymentSelectorDataSource {
    suspend fun fetchPaymentSelectorLanding(url: String): Result<DefaultErrorEntity, PaymentSelectorLandingEntity>
}
