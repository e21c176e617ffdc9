package tv.molotov.payment.response

import kotlinx.serialization.Serializable
import tv.molotov.core.shared.domain.model.items.BackendActionEntity

/**
 * Payment response model for payment with webView.
 */
@Serializable
data class PaymentWebViewResponseModel(val didPaymentSucceed: Boolean, val backendActions: List<BackendActionEntity>) : PaymentResponseModel()
