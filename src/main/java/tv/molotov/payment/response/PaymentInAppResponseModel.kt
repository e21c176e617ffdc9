package tv.molotov.payment.response

import kotlinx.serialization.Serializable

/**
 * Payment response model for payment inApp.
 */
@Serializable
data class PaymentInAppResponseModel(val didPaymentSucceed: Boolean) : PaymentResponseModel()
