/*
 * Holds one payment selector product decoded from JSON, carrying header and feature formatters, a
 * product id and a logo.
 */
package tv.molotov.android.paymentselector.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import tv.molotov.core.shared.api.model.FormatterNetworkModel
import tv.molotov.core.shared.api.model.ImageInfoNetworkModel

/**
 * Every property defaults to null, so a key missing from the payload decodes to null instead of
 * failing.
 */
@Serializable
data class PaymentSelectorProductNetworkModel(
    @SerialName("header_formatter")
    val header: FormatterNetworkModel? = null,
    @SerialName("product_id")
    val productId: Int? = null,
    @SerialName("logo")
    val logo: ImageInfoNetworkModel? = null,
    @SerialName("features_formatter")
    val features: FormatterNetworkModel? = null
)
