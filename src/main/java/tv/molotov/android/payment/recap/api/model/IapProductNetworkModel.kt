/*
 * Holds one in-app purchase product decoded from JSON, with snake_case keys mapped onto Kotlin
 * properties.
 */
package tv.molotov.android.payment.recap.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.FormatterNetworkModel
import tv.molotov.core.shared.api.model.ImageInfoNetworkModel

/**
 * Only logo has a default, so it may be absent from the payload; any other missing key makes
 * decoding fail.
 */
@Serializable
data class IapProductNetworkModel(
  @SerialName("product_id")
  val productId: Int,
  @SerialName("rate_plan_id")
  val ratePlanId: Int,
  @SerialName("sku")
  val productSku: String,
  val logo: ImageInfoNetworkModel? = null,
  val price: String,
  @SerialName("price_subtitle")
  val priceSubtitle: String,
  @SerialName("short_description")
  val sortDescription: String,
  val features: FormatterNetworkModel,
  val legals: FormatterNetworkModel,
)
