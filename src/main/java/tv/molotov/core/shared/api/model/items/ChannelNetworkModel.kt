/*
 * Holds a channel decoded by kotlinx.serialization from snake_case JSON keys. Only id and
 * imageBundle have no defaults, so any other field may be missing from the payload.
 */
package tv.molotov.core.shared.api.model.items

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.AssetRightsNetworkModel
import tv.molotov.core.shared.api.model.ImageNetworkModel

/**
 * Unlike the other properties, the two colour fields are var, so they can be reassigned after
 * decoding.
 */
@Serializable
data class ChannelNetworkModel(
    val id: String,
    val title: String? = null,
    val subtitle: String? = null,
    @SerialName("image_bundle")
    val imageBundle: HashMap<String, ImageNetworkModel>,
    @SerialName("asset_rights")
    val assetRights: AssetRightsNetworkModel? = null,
    @SerialName("is_linear")
    val isLinear: Boolean? = null,
    @SerialName("is_virtual")
    val isVirtual: Boolean? = null,
    @SerialName("start_at")
    val startAt: Long? = null,
    @SerialName("end_at")
    val endAt: Long? = null,
    @SerialName("primary_color")
    var primaryColor: String? = null,
    @SerialName("secondary_color")
    var secondaryColor: String? = null
)
