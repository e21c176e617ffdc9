package unnamed

/**
 * A channel tile of a channel section: its logo, lock and recently watched marks, and its clicks.
 * The last tile of a section with more channels carries the view-more model instead.
 */
data class ChannelItem(
    val id: String?,
    val name: String,
    val imageUrl: String?,
    val isLocked: Boolean,
    val isRecentlyWatched: Boolean,
    val onClickAction: () -> Unit = {},
    val onLongClickAction: (() -> Unit)? = null,
    val viewMoreUiModel: ViewMoreUiModel? = null,
    val isButtonStore: Boolean = false
)
