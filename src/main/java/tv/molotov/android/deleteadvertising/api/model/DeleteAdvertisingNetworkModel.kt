/*
 * Top-level body returned by DeleteAdvertisingApi, with the page title and name, metadata, its
 * offer bundles, background images and buttons.
 */
package tv.molotov.android.deleteadvertising.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.ImageNetworkModel
import tv.molotov.core.shared.api.model.items.ButtonNetworkModel

/**
 * Every field has no default, so each key must be present; only image_bundle entries may hold JSON
 * null values.
 */
@Serializable
data class DeleteAdvertisingNetworkModel(
    @SerialName("page_title") val title: String,
    @SerialName("page_name") val name: String,
    val metadata: Map<String, String>,
    val bundles: List<BundleDeleteAdNetworkModel>,
    @SerialName("image_bundle") val background: HashMap<String, ImageNetworkModel?>,
    val buttons: List<ButtonNetworkModel>
)
