package unnamed

/**
 * Plain UI state; equality compares all flags. The explore tab follows the explore flag unless given.
 */
data class NavMenuUiModel(
    val newHome: Boolean,
    val explore: Boolean,
    val layer: Boolean,
    val myListeCtaVisible: Boolean,
    val subscribeCtaVisible: Boolean,
    val settingsFavorite: Boolean,
    val subscribePremium: Boolean,
    val exploreTab: Boolean = explore,
    val deleteAdvertising: Boolean = false
)
