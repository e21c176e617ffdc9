package unnamed

/**
 * A Google Play purchase to verify: the product's id (its SKU) and the purchase token.
 */
data class GoogleIapDataModel(val productId: String, val purchaseToken: String)
