/*
 * Immutable header state that derives visibility flags from its callbacks and text. Filter and
 * shuffle only show when their callbacks are set and the left menu is off.
 */
package unnamed

data class HeaderUiModel(
    val title: String = "",
    val overtitle: String = "",
    val viewMoreTitle: String = "",
    val subtitle: String = "",
    val isViewMoreVisible: Boolean = false,
    val isLeftMenuEnabled: Boolean = false,
    val onClickAction: () -> Unit = {},
    val onFilterAction: (() -> Unit)? = null,
    val onShuffleAction: (() -> Unit)? = null,
    val onViewMoreClickAction: () -> Unit = {},
    val tagUiModel: TagItem? = null,
    val isLive: Boolean = false,
) {
    val isFilterEnabled = onFilterAction != null && !isLeftMenuEnabled

    val isShuffleEnabled = onShuffleAction != null && !isLeftMenuEnabled

    // An empty subtitle yields no style resource; any non-empty subtitle yields the HeaderSubtitle
    // style.
    val labelRes = when (subtitle.isEmpty() == true) {
        true -> null
        else -> R.style.HeaderSubtitle
    }
}
