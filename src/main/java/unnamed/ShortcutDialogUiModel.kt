package unnamed

import tv.molotov.designSystem.carousel.LayoutManagerType

/**
 * Holds the display data for a shortcut dialog, with a list layout.
 */
data class ShortcutDialogUiModel(
    val title: String,
    val iconUrl: String?,
    val isLive: Boolean,
    val shortcuts: List<AccessibilityActionItem>
) {
    val layoutManagerType = LayoutManagerType.List()
    /**
     * Properties declared in the class body are outside equals and copy, so every instance, copies
     * included, gets a new ItemAdapter.
     */
    val state = ItemAdapter()
}
