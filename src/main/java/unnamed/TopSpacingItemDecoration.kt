package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A [RecyclerView.ItemDecoration] that adds a top spacing to items starting from the second row.
 *
 * Items whose adapter position is below the `column_count` integer resource belong to the first
 * row and get no top spacing.
 */
class TopSpacingItemDecoration : RecyclerView.ItemDecoration() {

    /**
     * The cached top offset for items starting from the second row, read from the `spacing`
     * dimension resource.
     */
    private var cachedSpacing: Int? = null

    /**
     * Retrieves the spacing value, reading and caching it on first use.
     */
    private tailrec fun getCachedSpacing(view: View): Int {
        // The resource is read once. Later calls return the cached value.
        val cached = cachedSpacing
        if (cached != null) return cached
        val spacing = view.resources.getDimensionPixelSize(R.dimen.spacing)
        cachedSpacing = spacing
        // The second pass finds the cache set, so recursion goes one level deep at most.
        return getCachedSpacing(view)
    }

    /**
     * Retrieves the top offset for the first row of items.
     */
    private fun getZeroOffset(): Int {
        return 0
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        val position = parent.getChildAdapterPosition(view)
        // Views with no adapter position keep outRect as given.
        if (position == RecyclerView.NO_POSITION) return

        // Example: with column_count 3, positions 0–2 get 0 and position 3 onward get the spacing.
        val columnCount = view.resources.getInteger(R.integer.column_count)
        outRect.top = if (position < columnCount) getZeroOffset() else getCachedSpacing(view)
    }
}
