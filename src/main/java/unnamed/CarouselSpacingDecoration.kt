/*
 * Adds spacing around the items of a horizontal RecyclerView laid out by a CarouselLayoutManager.
 * getItemOffsets skips any other layout manager, vertical orientation and views without an adapter
 * position, then hands the spacing to applyOffsets, which subclasses may override. The spacing
 * comes from edgeSpacing when it is non-null, otherwise from the layout manager's own spacing.
 */
package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import tv.molotov.designSystem.carousel.CarouselLayoutManager

open class CarouselSpacingDecoration : RecyclerView.ItemDecoration() {

    private var edgeSpacing: Int? = null

    open fun applyOffsets(
        spacing: Int,
        outRect: Rect,
        position: Int,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Halving splits the gap between two neighbours. For spacing 16: top and bottom 8, first
        // item left 0 and right 8, last item left 8 and right 16, middle items 8 and 8, so
        // neighbours sit 16 apart. Integer division rounds odd values down, so 15 gives 7. A
        // single item takes the first-item branch.
        val safeSpacing = spacing / 2

        outRect.top = safeSpacing
        outRect.bottom = safeSpacing

        if (position == 0) {
            outRect.left = 0
            outRect.right = safeSpacing
        } else if (position == state.itemCount - 1) {
            outRect.left = safeSpacing
            outRect.right = spacing
        } else {
            outRect.right = safeSpacing
            outRect.left = safeSpacing
        }
    }

    override fun getItemOffsets(
        outRect: Rect, view: View,
        parent: RecyclerView, state: RecyclerView.State
    ) {
        val carousel = parent.layoutManager as? CarouselLayoutManager ?: return

        if (carousel.orientation == RecyclerView.VERTICAL) {
            return
        }

        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            return
        }

        if (carousel.orientation == RecyclerView.HORIZONTAL) {
            applyOffsets(edgeSpacing ?: carousel.spacing, outRect, position, parent, state)
        }
    }
}
