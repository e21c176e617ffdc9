/*
 * Decodes an ad entry from JSON: a required tag and format, plus optional sizes, a string
 * key-value map, a timeout and a content URL.
 */
package tv.molotov.core.shared.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.items.ItemSizeNetworkModel

/**
 * The optional fields default to null, so JSON without those keys still decodes, while a missing
 * tag or format fails.
 */
@Serializable
data class AdvertisingNetworkModel(
  @SerialName("tag") val tag: String,
  @SerialName("format") val format: String,
  @SerialName("sizes") val sizes: List<ItemSizeNetworkModel>? = null,
  @SerialName("key_values") val keysValues: HashMap<String, String>? = null,
  @SerialName("timeout") val interstitialTimeout: Long? = null,
  @SerialName("contentURL") val contentUrl: String? = null,
)
