/*
 * Sets item offsets for a RecyclerView. Items with a CardViewHolder get only half the margin on
 * top and bottom and no side offsets. So does a position equal to the last card-decorated one
 * while the first item is a ChannelViewHolder. Every other item with a known position goes through
 * applySpacing. The two private fields carry state between calls.
 */
package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Adds a spacing around the items of the [RecyclerView].
 *
 * @param margin size of the spacing.
 */
internal class SpacingItemDecoration(
    private val margin: Int,
    private val isMultiLine: Boolean,
    private val isGrid: Boolean,
    private val countPerLine: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

        val position: Int =
            parent.getChildAdapterPosition(view) // item position
        // getChildViewHolder throws for a view that is not a child of this list; the resulting
        // null holder never matches the card check.
        val viewHolder: RecyclerView.ViewHolder? = try {
            parent.getChildViewHolder(view)
        } catch (e: Exception) {
            null
        }

        if (position == 0) {
            // Refreshed only when position 0 is laid out; other positions reuse the last value.
            isItemHeader = viewHolder is ChannelViewHolder
        }
        // Example with margin 16: a card gets top and bottom 8 and left and right 0, and its
        // position is stored so a later pass over it still matches while isItemHeader is set.
        if (viewHolder is CardViewHolder || (lastItemDecorated == position && isItemHeader)) {
            outRect.top = margin / 2
            outRect.bottom = margin / 2
            outRect.left = 0
            outRect.right = 0
            lastItemDecorated = position
        } else if (position != RecyclerView.NO_POSITION) {
            applySpacing(
                margin,
                outRect,
                position,
                countPerLine,
                isMultiLine,
                isGrid,
                state
            )
        }
    }

    private var lastItemDecorated = -1
    private var isItemHeader = false

    /**
     * Example with spacing 16: every branch yields top and bottom 8 and left and right 16.
     */
    fun applySpacing(
        spacing: Int,
        outRect: Rect,
        position: Int,
        spanCount: Int,
        isMultilines: Boolean,
        isGrid: Boolean,
        state: RecyclerView.State
    ) {
        outRect.top = spacing / 2
        outRect.bottom = spacing / 2

        if (position == 0) {
            outRect.left = spacing
            outRect.right = spacing
        } else if (position == state.itemCount -1) {
            if (isMultilines) {
                outRect.left = spacing
                outRect.right = spacing
            } else {
                outRect.left = spacing
                outRect.right = spacing
            }
        } else {
            if (state.itemCount % spanCount == 0 && isMultilines) {
                outRect.left = spacing
            } else{
                outRect.left = spacing
            }
            outRect.right = spacing
        }
    }

}
