/*
 * Maps a user profile payload with kotlinx.serialization, binding snake_case keys to properties
 * through SerialName. Fields with defaults may be absent, while ones without, such as search_id,
 * must be present or decoding fails.
 */
package tv.molotov.core.user.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.ImageBundleNetworkModel

/**
 * The setting and settings keys decode independently into the same nullable type.
 */
@Serializable
data class ProfileNetworkModel(
    @SerialName("account_id") val accountId: String? = null,
    @SerialName("count_recommendations") val countRecommendations: Int,
    @SerialName("display_name") val displayName: String,
    @SerialName("first_name") val firstName: String,
    val id: String? = null,
    @SerialName("image_bundle") val imageBundle: ImageBundleNetworkModel,
    @SerialName("last_name") val lastName: String,
    @SerialName("public_display_name") val publicDisplayName: String? = null,
    @SerialName("search_id") val searchId: String,
    val setting: SettingsNetworkModel? = null,
    val settings: SettingsNetworkModel? = null,
    val type: String? = null,
    @SerialName("validated_public_profile") val validatedPublicProfile: Boolean? = null
)
