/*
 * Holds a list of card options with their layout manager type, and builds the spacing decoration a
 * RecyclerView needs for them. The grid flag chooses between grid spacing (bottom and end) and
 * linear spacing (top, start and bottom), with every size read as pixels from the given context's
 * dimension resources.
 */
package unnamed

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import tv.molotov.designSystem.carousel.LayoutManagerType

data class CardOptionListUiModel(
    val options: List<CardOptionUiModel>,
    val layoutManager: LayoutManagerType,
    val shouldBeDisplayedInGrid: Boolean
) {
    /**
     * Declared in the class body, so it plays no part in equals, hashCode or toString.
     */
    val decorationProvider: DecorationProvider = DecorationProvider()

    fun createItemDecorations(context: Context): List<RecyclerView.ItemDecoration> {
        val resources = context.resources
        // Always returns exactly one decoration, and the flag is read again on each call.
        return listOf(
            if (shouldBeDisplayedInGrid) {
                GridSpacingItemDecoration(
                    bottom = resources.getDimensionPixelSize(DimenIds.dimenSixth),
                    end = resources.getDimensionPixelSize(DimenIds.dimenFifth)
                )
            } else {
                LinearSpacingItemDecoration(
                    top = resources.getDimensionPixelSize(DimenIds.dimenSixth),
                    start = resources.getDimensionPixelSize(DimenIds.dimenFifth),
                    bottom = resources.getDimensionPixelSize(DimenIds.dimenSixth)
                )
            }
        )
    }
}
