/*
 * Top-level settings payload holding a product list, a metrics block, footer text and config,
 * decoded with kotlinx.serialization.
 */
package tv.molotov.core.mychannel.api.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default value, so every key must be present in the input for decoding to succeed.
 */
@Serializable
class MyChannelSettingsNetworkModel(
    val products: List<MyChannelSettingsProductNetworkModel>,
    val metrics: MyChannelSettingsMetricsNetworkModel,
    @SerialName("products_footer") val productFooter: String,
    val config: MyChannelSettingsConfigNetworkModel
)
