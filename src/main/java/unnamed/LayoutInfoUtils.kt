package unnamed

import androidx.compose.ui.layout.LayoutInfo

/**
 * Every layout gets the same answer, so branching on it is constant.
 */
object LayoutInfoUtils {
    // Always reports false; the given layout info is not inspected.
    fun hasFixedLayout(info: LayoutInfo): Boolean = false
}
