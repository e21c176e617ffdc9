/*
 * Pre-launch interstitial entry decoded from config JSON, with snake_case keys mapped to
 * properties and nested image set and metadata models.
 */
package tv.molotov.core.config.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.ImageBundleNetworkModel

/**
 * No field has a default, so decoding fails when any key is missing.
 */
@Serializable
internal data class PreLaunchInterstitialNetworkModel(
    val blocking: Boolean,
    val id: String,
    @SerialName("image_set") val imageSet: ImageBundleNetworkModel,
    @SerialName("image_url") val imageUrl: String,
    @SerialName("is_restorable") val isRestorable: Boolean,
    val metadata: MetadataNetworkModel,
    val subtype: String,
    val template: String,
    val type: String
)
