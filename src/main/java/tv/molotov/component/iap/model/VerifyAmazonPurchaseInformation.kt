/*
 * Carries an Amazon user, receipt, product, rate plan and sandbox flag as one kotlinx-serializable
 * record.
 */
package tv.molotov.component.iap.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All five fields lack defaults, so decoding fails if any key is missing; for example, ratePlanId
 * maps to "rateplan_id".
 */
@Serializable
data class VerifyAmazonPurchaseInformation(
    @SerialName("amazon_user_id") val userId: String,
    @SerialName("receipt_id") val receiptId: String,
    @SerialName("product_id") val productId: Int,
    @SerialName("rateplan_id") val ratePlanId: Int,
    @SerialName("is_sandbox") val isSandbox: Boolean
)
