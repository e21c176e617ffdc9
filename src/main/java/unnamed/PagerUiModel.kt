/*
 * Pairs a pager position with the handler run on tab selection.
 */
package unnamed

import com.google.android.material.tabs.TabLayout

data class PagerUiModel(
    val position: Int,
    val onTabSelected: (tab: TabLayout.Tab) -> Unit,
)
