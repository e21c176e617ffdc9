/*
 * Product entry for a payment selector, with every field nullable.
 */
package unnamed

data class PaymentSelectorProductEntity(
    val header: FormatterEntity?,
    val productId: Int?,
    val logoUrl: String?,
    val features: FormatterEntity?
)
