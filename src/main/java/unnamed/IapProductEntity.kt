/*
 * Holds one product's ids, SKU, optional logo, display prices, short description, and formatted
 * feature and legal texts.
 */
package unnamed

data class IapProductEntity(
	val productId: Int,
	val ratePlanId: Int,
	val productSku: String,
	val logo: String?,
	val price: String,
	val priceSubtitle: String,
	val shortDescription: String,
	val features: FormatterEntity,
	val legals: FormatterEntity,
)
