/*
 * Lists the steps the payment screen can take next; LandingPaymentActivity collects these states
 * and handles each kind in its own branch.
 */
package tv.molotov.android.payment.recap.presentation

import tv.molotov.component.iap.domain.manager.IapManager
import unnamed.IapProductEntity

sealed class PaymentState {
    data class StartPurchase(val iapManager: IapManager, val product: IapProductEntity) : PaymentState()

    data class PaymentSuccess(val jsonResponse: String) : PaymentState()

    data class DisplayDialog(val dialogPayload: String) : PaymentState()

    object Finish : PaymentState()
}
