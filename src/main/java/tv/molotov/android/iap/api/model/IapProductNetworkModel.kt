/*
 * Holds one in-app purchase product as sent by the server, decoded by kotlinx.serialization from
 * snake_case JSON keys into typed fields, with a nested enum for the store platform. Only logo may
 * be missing, in which case it becomes null; any other missing key makes decoding fail.
 */
package tv.molotov.android.iap.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.FormatterNetworkModel
import tv.molotov.core.shared.api.model.ImageInfoNetworkModel

@Serializable
data class IapProductNetworkModel(
    @SerialName(value = "product_id")
    val productId: Int,
    @SerialName(value = "rate_plan_id")
    val ratePlanId: Int,
    @SerialName(value = "sku")
    val productSku: String,
    @SerialName("platform")
    val platform: IapPlatformNetworkModel,
    @SerialName("logo")
    val logo: ImageInfoNetworkModel? = null,
    @SerialName("price")
    val price: String,
    @SerialName("price_subtitle")
    val priceSubtitle: String,
    @SerialName("short_description")
    val sortDescription: String,
    @SerialName("features")
    val features: FormatterNetworkModel,
    @SerialName("legals")
    val legals: FormatterNetworkModel
) {
    /**
     * Decoded from the lowercase strings "amazon" and "google"; any other platform value fails
     * decoding, since the field has no default.
     */
    @Serializable
    enum class IapPlatformNetworkModel {
        @SerialName("amazon")
        AMAZON,

        @SerialName("google")
        GOOGLE
    }
}
