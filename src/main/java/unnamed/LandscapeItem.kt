package unnamed

import android.content.Context

/**
 * A landscape tile: its picture, two labels built with a context, its live, forthcoming, lock and
 * bookmark marks, and its clicks. The last tile of a section with more items carries the view-more
 * model.
 */
data class LandscapeItem(
    val firstLabel: (Context) -> String = { "" },
    val secondLabel: (Context) -> String = { "" },
    val posterUrl: String,
    val isLive: Boolean,
    val isStartInFuture: Boolean,
    val isLocked: Boolean,
    val isBookmarked: Boolean,
    val onClickAction: () -> Unit = {},
    val onLongClickAction: (() -> Unit)? = null,
    val viewMoreUiModel: ViewMoreUiModel? = null
)
