/*
 * Serializable request body with an integer level and two boolean flags, written under the
 * snake_case JSON keys named here.
 */
package tv.molotov.core.parentalcontrol.api.model.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ParentalControlLevelRequest(
    val level: Int,
    @SerialName("display_cat_v_bookmarks") val displayCatVBookmarks: Boolean,
    @SerialName("blur_adult_covers") val blurAdultCovers: Boolean,
)
