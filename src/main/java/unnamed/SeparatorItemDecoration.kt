/*
 * Adjusts item offsets around separatorPosition and draws a drawable, centred vertically in the
 * RecyclerView, against the right edge of that item. The drawable and its size are loaded lazily
 * in getItemOffsets. onDraw skips drawing until that has happened, so drawing relies on the
 * offsets pass having run first.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * An [RecyclerView.ItemDecoration] to show a vertical separator at the given position.
 */
class SeparatorItemDecoration(
    private val separatorPosition: Int
) : RecyclerView.ItemDecoration() {

    private var separatorDrawable: Drawable? = null
    private var separatorSize: Int? = null

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Loaded once, on the first offset query, where the parent supplies a Context;
        // separatorSize is read from the view's resources at the same time.
        if (separatorDrawable == null) {
            separatorDrawable = ContextCompat.getDrawable(parent.context, R.drawable.micon_j_large_icon)
            separatorSize = view.resources.getDimensionPixelSize(R.dimen.separatorWidth)
        }
        val position = parent.getChildAdapterPosition(view)
        // Children being removed or not yet bound report NO_POSITION, and their existing offsets
        // are left unchanged.
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        // With separatorPosition 3 and a 20px-wide drawable, item 3 gets 10 added to its right
        // offset and item 4 gets 10 subtracted from its left offset; all other items keep theirs.
        outRect.set(
            if (position == separatorPosition + 1) outRect.left - separatorDrawable!!.intrinsicWidth / 2 else outRect.left,
            outRect.top,
            if (position == separatorPosition) outRect.right + separatorDrawable!!.intrinsicWidth / 2 else outRect.right,
            outRect.bottom
        )
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Also skips drawing while no layout manager is attached.
        if (parent.layoutManager == null || separatorDrawable == null || separatorSize == null) return
        drawHorizontal(c, parent)
    }

    private fun drawHorizontal(canvas: Canvas, parent: RecyclerView) {
        canvas.save()
        // With clipToPadding, drawing is limited to the padded area; the save and restore calls
        // undo this clip afterwards.
        if (parent.clipToPadding) {
            val top = parent.paddingTop
            val bottom = parent.height - parent.paddingBottom
            canvas.clipRect(parent.paddingLeft, top, parent.width - parent.paddingRight, bottom)
        }

        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == separatorPosition) {
                // Adding translationX lets the drawable move with an animating item. For example,
                // decorated right 300, translation 0, width 20, parent height 200 and size 40 give
                // bounds (280, 80, 300, 120).
                val left = parent.layoutManager!!.getDecoratedRight(child) + roundFloatToInt(child.translationX)
                val right = left - separatorDrawable!!.intrinsicWidth
                val top = (parent.height - separatorSize!!) / 2
                val bottom = top + separatorSize!!
                separatorDrawable!!.setBounds(right, top, left, bottom)
                separatorDrawable!!.draw(canvas)
            }
        }
        canvas.restore()
    }
}
