/*
 * Serializable request body carrying a purchase's product SKU and token under snake_case JSON
 * keys.
 */
package tv.molotov.component.iap.google.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class VerifyGooglePurchaseInformationRequestModel(
    @SerialName("product_sku")
    val productSku: String,
    @SerialName("purchase_token")
    val purchaseToken: String
)
