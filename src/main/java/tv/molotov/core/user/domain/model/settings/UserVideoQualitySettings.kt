package tv.molotov.core.user.domain.model.settings

/**
 * The video quality settings as the settings screen shows them: the qualities to choose from, the
 * chosen one, and whether mobile data may be used and the wifi left unlimited.
 */
data class UserVideoQualitySettings(
    val availablePreferences: List<UserVideoQualityEnumEntity>,
    val isAllowedOn4g: Boolean,
    val isNoLimit: Boolean,
    val quality: UserVideoQualityEnumEntity,
)
