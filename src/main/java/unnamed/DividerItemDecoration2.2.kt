package unnamed

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class DividerItemDecoration2(dividerDrawable: Drawable) : RecyclerView.ItemDecoration() {

    private val divider = dividerDrawable
    private val dividerHeight: Int = dividerDrawable.intrinsicHeight

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter ?: return

        val childAdapterPosition = parent.getChildAdapterPosition(view)
        // -1 means the view has no adapter position, so no offset is set.
        if (childAdapterPosition == -1) {
            return
        }

        // With 5 items, positions 0 to 3 get dividerHeight below them and position 4 gets 0.
        val isLast = childAdapterPosition == adapter.itemCount - 1
        outRect.bottom = if (isLast) 0 else dividerHeight
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.context.resources.getDimensionPixelSize(SpacingRes.dividerMargin)
        val right = parent.width - left
        val adapter = parent.adapter as? ContentListAdapter2 ?: return

        // Subtracting one skips the last attached child, so nothing is drawn below it.
        val childCount = parent.childCount - 1
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            // Only playable items get a drawn divider. getItemOffsets reserves space under every
            // item but the last.
            if (adapter.isPlayableAt(position)) {
                val params = child.layoutParams as RecyclerView.LayoutParams

                val top = child.bottom + params.bottomMargin
                val bottom = top + divider.intrinsicHeight

                divider.setBounds(left, top, right, bottom)
                divider.draw(canvas)
            }
        }
    }
}
