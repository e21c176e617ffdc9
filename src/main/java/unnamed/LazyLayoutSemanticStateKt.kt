/*
 * Derives float scroll positions from a lazy layout's semantic state.
 */
package unnamed

import androidx.compose.foundation.lazy.layout.LazyLayoutSemanticState

internal val LazyLayoutSemanticState.adjustedScrollOffset: Float
    get() = if (canScrollForward) pseudoScrollOffset() + 100f else pseudoScrollOffset()

/**
 * For example, index 2 with offset 30 gives 2 × 500 + 30 = 1030.
 */
internal val LazyLayoutSemanticState.visibleScrollPosition: Float
    get() = (firstVisibleItemScrollOffset + firstVisibleItemIndex * 500).toFloat()
