package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spreads [spacing] evenly between the columns of a [GridLayoutManager]
 * and adds half of it above and below each item.
 *
 * @param spacing The spacing in pixels to apply between items.
 */
class GridSpacingItemDecoration2(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        val layoutManager = parent.layoutManager
        if (layoutManager is GridLayoutManager) {
            val spanCount = layoutManager.spanCount
            // The column comes from the adapter position, which assumes every item spans one
            // column.
            val currentSpan = parent.getChildAdapterPosition(view) % spanCount
            val totalGap = spacing * currentSpan
            // With spacing 12 and 3 columns, left/right are 0/8, 4/4 and 8/0. Each gap between
            // columns then totals 12.
            val relativeGap = spacing * (currentSpan + 1)
            outRect.left = totalGap / spanCount
            outRect.right = spacing - relativeGap / spanCount
            outRect.top = spacing / 2
            outRect.bottom = spacing / 2
        }
    }
}
