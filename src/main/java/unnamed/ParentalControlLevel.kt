package unnamed

import tv.molotov.core.parentalcontrol.api.model.response.ParentalControlLevelNetworkModel

/**
 * The account's parental control level with its two toggles, as the level page gives them and the
 * level request sends them.
 */
data class ParentalControlLevel(
    val level: Int,
    val displayCatVBookmarks: Boolean,
    val blurAdultCovers: Boolean,
)

/** A missing level reads as the lowest one with both toggles off. */
object ParentalControlLevelMapper {
    fun map(level: ParentalControlLevel?): ParentalControlLevel = level ?: ParentalControlLevel(1, false, false)
}

/** The selected option's level and the toggles under the request's keys. */
internal fun ParentalControlLevelNetworkModel.toEntity(): ParentalControlLevel =
    ParentalControlLevel(
        level = options.firstOrNull { it.isSelected }?.level ?: 1,
        displayCatVBookmarks = toggleOptions.any { it.key == "display_cat_v_bookmarks" && it.isEnabled },
        blurAdultCovers = toggleOptions.any { it.key == "blur_adult_covers" && it.isEnabled },
    )
