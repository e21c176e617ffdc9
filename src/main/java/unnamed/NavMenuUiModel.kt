package unnamed

/**
 * Plain UI state; equality compares both flags.
 */
data class NavMenuUiModel(
    val exploreTab: Boolean,
    val deleteAdvertising: Boolean
)
