/*
 * Holds a section header's texts and callbacks and derives which controls show: filter or shuffle
 * only when its action is non-null and the left menu is off.
 */
package tv.molotov.designSystem.header

import unnamed.R
import unnamed.TagUiModel

data class HeaderUiModel(
    val title: String = "",
    val overtitle: String = "",
    val viewMoreTitle: String = "",
    val subtitle: String = "",
    val isViewMoreVisible: Boolean = false,
    val isRecommendedSection: Boolean = false,
    val isLeftMenuEnabled: Boolean = false,
    private val onClickAction: () -> Unit = {},
    val onFilterAction: (() -> Unit)? = null,
    val onShuffleAction: (() -> Unit)? = null,
    val onViewMoreClickAction: () -> Unit = {},
    val tagUiModel: TagUiModel? = null,
) {
    val isFilterVisible: Boolean
        get() = this.onFilterAction != null && !this.isLeftMenuEnabled

    val isShuffleVisible: Boolean
        get() = this.onShuffleAction != null && !this.isLeftMenuEnabled

    // An empty subtitle gives null; any other text gives the header subtitle style id.
    val subtitleResId: Int?
        get() = if (this.subtitle.isEmpty()) null else R.style.HeaderSubtitle
}
