/*
 * Describes one offer on the delete-advertising page, decoded by kotlinx.serialization with
 * snake_case JSON keys mapped through SerialName.
 */
package tv.molotov.android.deleteadvertising.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.items.ActionNetworkModel
import tv.molotov.core.shared.api.model.items.ButtonNetworkModel

/**
 * onClick and actions default to null, so JSON without those keys still decodes; a missing key for
 * any other field fails decoding.
 */
@Serializable
data class BundleDeleteAdNetworkModel(
    val header: String,
    val title: String,
    val subtitle: String,
    val description: String,
    @SerialName("is_popular") val isPopular: Boolean,
    @SerialName("buy_button") val buyButton: ButtonNetworkModel,
    @SerialName("on_click") val onClick: List<String>? = null,
    val actions: Map<String, ActionNetworkModel>? = null
)
