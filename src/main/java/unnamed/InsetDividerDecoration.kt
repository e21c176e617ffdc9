/*
 * Draws a horizontal divider under RecyclerView items, inset on both sides by the divider_margin
 * dimension. getItemOffsets reserves dividerHeight below every adapter position except the last.
 * onDraw then paints the drawable just under each child's bottom margin, skipping items that a
 * FavoritesFilterAdapter reports as not playable.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class InsetDividerDecoration(private val dividerDrawable: Drawable) : RecyclerView.ItemDecoration() {

    /**
     * Read once at construction, so the reserved offset ignores later changes to the drawable.
     * onDraw reads intrinsicHeight again for the drawn height.
     */
    private val dividerHeight: Int = dividerDrawable.intrinsicHeight

    override fun getItemOffsets(rect: Rect, v: View, parent: RecyclerView, s: RecyclerView.State) {
        // With no adapter there is no item count, so the rect is left as passed in.
        val adapter = parent.adapter ?: return

        val position = parent.getChildAdapterPosition(v)
        // A child being removed, or not yet bound, reports NO_POSITION and gets no offset.
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        // Example: with 5 items, positions 0 to 3 get dividerHeight below them and position 4 gets
        // 0.
        rect.bottom = if (position == adapter.itemCount - 1) 0 else dividerHeight
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val context = parent.context
        val margin = context.resources.getDimensionPixelSize(R.dimen.divider_margin)

        val left = margin
        val right = parent.width - margin
        val adapter = parent.adapter as? FavoritesFilterAdapter

        val childCount = parent.childCount
        // Stops before the last attached child, so the bottom-most visible child never gets a
        // drawn divider, even when it isn't the adapter's last item.
        for (i in 0 until (childCount - 1)) {
            val child: View = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            // With a FavoritesFilterAdapter, only playable items get a drawn divider. getItemOffsets
            // reserves space under every item but the last.
            if (adapter != null && !adapter.isPlayableAt(position)) {
                continue
            }

            val params = child.layoutParams as RecyclerView.LayoutParams

            // The divider starts below the child's bottom margin. Its height comes from the
            // drawable's current intrinsic height.
            val top: Int = child.bottom + params.bottomMargin
            val bottom: Int = top + dividerDrawable.intrinsicHeight

            dividerDrawable.setBounds(left, top, right, bottom)
            dividerDrawable.draw(canvas)
        }
    }
}
