package tv.molotov.payment.response

import kotlinx.serialization.Serializable

/**
 * Base class for payment response model hierarchy.
 */
@Serializable
sealed class PaymentResponseModel
