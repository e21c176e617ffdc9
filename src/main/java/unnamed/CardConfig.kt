package unnamed

import tv.molotov.designSystem.formatter.FormatterUiModel

/**
 * A card of a card section: title, description, its call to action, the close action when the
 * card can be closed, and its display tracking.
 */
data class CardConfig(
    val title: String,
    val description: String,
    val formattedInteractions: FormatterUiModel?,
    val onClickAction: () -> Unit = {},
    val onCloseAction: (() -> Unit)? = null,
    val onTrackCardDisplayed: (() -> Unit)? = null
) {
    /** What runs when the card is shown: its display tracking. */
    val action: (() -> Unit)?
        get() = onTrackCardDisplayed
}
