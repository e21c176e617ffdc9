package unnamed

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView

/**
 * Carousel spacing, with a full spacing on both sides of the item at [position] (the channels'
 * store button) so that it stands apart from its neighbours. A position of -1 marks no item.
 */
class LastItemDecoration(private val position: Int) : CarouselSpacingDecoration() {

    override fun applyOffsets(spacing: Int, outRect: Rect, position: Int, parent: RecyclerView, state: RecyclerView.State) {
        super.applyOffsets(spacing, outRect, position, parent, state)
        if (position == this.position) {
            outRect.left = spacing
            outRect.right = spacing
        }
    }
}
