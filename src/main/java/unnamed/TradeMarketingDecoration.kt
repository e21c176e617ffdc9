package unnamed

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of a carousel that holds a single trade marketing picture: it spans the whole width,
 * with half the spacing above and below.
 */
class TradeMarketingDecoration : CarouselSpacingDecoration() {

    override fun applyOffsets(spacing: Int, outRect: Rect, position: Int, parent: RecyclerView, state: RecyclerView.State) {
        outRect.top = spacing / 2
        outRect.bottom = spacing / 2
        outRect.left = 0
        outRect.right = 0
    }
}
