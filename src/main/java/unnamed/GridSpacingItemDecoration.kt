/*
 * Sets item offsets for a vertical GridLayoutManager list. getItemOffsets finds the adapter
 * position and span count, then the horizontal pass picks left and right by column and the
 * vertical pass picks top and bottom by row. Edge columns get gutter, the first and last rows get
 * firstSpacing and lastSpacing, and inner sides get half the gap.
 */
package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(
    private val gap: Int,
    private val firstSpacing: Int = gap,
    private val lastSpacing: Int = gap,
    private val gutter: Int = gap
) : RecyclerView.ItemDecoration() {

    fun applyHorizontalOffsets(outRect: Rect, position: Int, spanCount: Int) {
        // Column comes from position alone, so every item is treated as taking one span; example:
        // spanCount 3, position 5 gives column 2, the last, so left is gap/2 and right is gutter.
        val column = position % spanCount
        when (column) {
            0 -> {
                outRect.left = gutter
                // A single-column item is both first and last, so both sides get gutter.
                outRect.right = if (spanCount == 1) gutter else gap / 2
            }
            spanCount - 1 -> {
                outRect.left = gap / 2
                outRect.right = gutter
            }
            else -> {
                // Integer division: gap 5 gives 2 per side, so neighbours are 4 apart.
                outRect.left = gap / 2
                outRect.right = gap / 2
            }
        }
    }

    fun applyVerticalOffsets(
        outRect: Rect,
        position: Int,
        spanCount: Int,
        itemCount: Int
    ) {
        val line = position / spanCount
        // Example: 7 items in 3 columns give lastLine 2; a one-row grid has lastLine 0 and is
        // handled by the first branch.
        val lastLine = (itemCount - 1) / spanCount
        when (line) {
            0 -> {
                outRect.top = firstSpacing
                outRect.bottom = if (lastLine == 0) lastSpacing else gap / 2
            }
            lastLine -> {
                outRect.top = gap / 2
                outRect.bottom = lastSpacing
            }
            else -> {
                outRect.top = gap / 2
                outRect.bottom = gap / 2
            }
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Other layout managers leave outRect untouched.
        val layoutManager = parent.layoutManager as? GridLayoutManager ?: return

        // We will only show spacing on vertical lists.
        if (layoutManager.orientation == RecyclerView.HORIZONTAL) return

        val position = parent.getChildAdapterPosition(view)
        // A view with no adapter position keeps whatever outRect already holds.
        if (position == RecyclerView.NO_POSITION) return

        val spanCount = layoutManager.spanCount
        applyHorizontalOffsets(outRect, position, spanCount)
        applyVerticalOffsets(outRect, position, spanCount, state.itemCount)
    }
}
