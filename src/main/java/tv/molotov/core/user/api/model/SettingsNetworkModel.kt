package tv.molotov.core.user.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Maps snake_case JSON settings keys through kotlinx.serialization. The three Boolean flags
 * default to null and may be absent, but decoding fails if tv_bundles_visible or video_max_rating
 * is missing.
 */
@Serializable
data class SettingsNetworkModel(
    @SerialName("blur_adult_covers") val blurAdultCovers: Boolean? = null,
    @SerialName("hide_adult_contents") val hideAdultContents: Boolean? = null,
    @SerialName("display_cat_v_bookmarks") val displayCatVBookmarks: Boolean? = null,
    @SerialName("tv_bundles_visible") val tvBundlesVisible: List<String>,
    @SerialName("video_max_rating") val videoMaxRating: Int
)
