/*
 * Adds spacing around filter list items. Every item gets left padding, the first item also gets
 * top padding and the last item also gets bottom padding. All three values come from
 * R.dimen.spacing, which is resolved the first time it is needed and then cached in the fields.
 */
package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class FilterListSpacingDecoration : RecyclerView.ItemDecoration() {

    private var topSpacing: Int? = null

    private var leftSpacing: Int? = null

    private var bottomSpacing: Int? = null

    /**
     * After the first call the cached value is reused and resources are not read again.
     */
    private fun getBottomSpacing(v: View) =
            bottomSpacing ?: v.resources.getDimensionPixelSize(R.dimen.spacing)
                    .also { bottomSpacing = it }

    private fun getLeftSpacing(v: View) =
            leftSpacing ?: v.resources.getDimensionPixelSize(R.dimen.spacing)
                    .also { leftSpacing = it }

    private fun getTopSpacing(v: View) =
            topSpacing ?: v.resources.getDimensionPixelSize(R.dimen.spacing)
                    .also { topSpacing = it }

    override fun getItemOffsets(rect: Rect, v: View, parent: RecyclerView, s: RecyclerView.State) {
        // Get the adapter position
        val position = parent.getChildAdapterPosition(v)
        // A view with no adapter position gets no offsets.
        if (position == RecyclerView.NO_POSITION) return

        // Check if position is the first item
        if (position == 0) {
            rect.top = getTopSpacing(v)
        }

        rect.left = getLeftSpacing(v)

        // With itemCount 1, position 0 is both first and last, so it gets top, left and bottom
        // spacing.
        if (position == s.itemCount - 1) {
            rect.bottom = getBottomSpacing(v)
        }
    }
}
