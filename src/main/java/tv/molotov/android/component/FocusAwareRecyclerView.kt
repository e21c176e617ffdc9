/*
 * Overrides RecyclerView focus search to decide where left/right and up/down presses land in
 * nested lists. The adapter position of the old focus decides whether a horizontal move is at
 * either end of the list. At the ends, and on moves that would change parent, the old view stays
 * focused. When focus moves vertically into another FocusAwareRecyclerView, this instance stores
 * the view it lost in latestKnownFocused. A grid list reads that field back when focus returns to
 * it.
 */
package tv.molotov.android.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import tv.molotov.android.ui.template.SpanningLinearLayoutManager

/**
 * RecyclerView that keeps horizontal focus inside its rows and remembers the last focused child
 * when vertical focus moves between nested grid lists.
 */
class FocusAwareRecyclerView(
    context: Context,
    attrs: AttributeSet?
) : RecyclerView(context, attrs) {
    var latestKnownFocused: View? = null
    var columnCount: Float? = null

    override fun focusSearch(oldFocused: View, direction: Int): View? {
        // For a focused container, the position comes from the child inside it that holds focus.
        val currentPosition = if (oldFocused is ViewGroup) {
            getChildAdapterPosition(oldFocused.focusedChild)
        } else {
            getChildAdapterPosition(oldFocused)
        }

        val next = super.focusSearch(oldFocused, direction) ?: return null

        val adapter = adapter ?: return next
        val nextParent = next.parent as ViewGroup?
        if (currentPosition == 0 && direction == View.FOCUS_LEFT ||
            direction == View.FOCUS_RIGHT && currentPosition == adapter.itemCount - 1
        ) {
            // With 10 items, LEFT at position 0 or RIGHT at position 9 returns the old view, so
            // focus cannot leave the row at either end.
            return oldFocused
        } else if (direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT) {
            // Scrolling only applies when the next view is a direct child of this list; with 10
            // items it runs for positions 2 to 7.
            if (nextParent is RecyclerView && nextParent == this) {
                if (currentPosition > 1 && currentPosition < adapter.itemCount - 2) { // Scroll by one item width in the focus direction
                    nextParent.smoothScrollBy(if (direction == View.FOCUS_RIGHT) next.width else -next.width, 0)
                }
            }

            // Horizontal focus may change view only inside a grid, or when both views share a
            // parent; otherwise it stays put.
            val parent = oldFocused.parent as ViewGroup?
            if ((parent as? RecyclerView)?.layoutManager is SpanningLinearLayoutManager ||
                parent == nextParent
            ) {
                return next
            }

            return oldFocused
        } else if (direction == View.FOCUS_UP || direction == View.FOCUS_DOWN) {
            // Entering another list vertically: a grid restores its remembered child, or its first
            // attached child, instead of the geometric candidate.
            if (nextParent != this && nextParent is FocusAwareRecyclerView) {
                var focusableChild: View? = next
                if (nextParent.layoutManager is SpanningLinearLayoutManager) {
                    // We are in a grid recycler view
                    focusableChild = nextParent.latestKnownFocused ?: nextParent.getChildAt(0)
                }
                latestKnownFocused = oldFocused
                return focusableChild
            } else if (next == oldFocused) {
                // The default search found nothing new, so the next view's parent searches again
                // in the same direction.
                return nextParent?.focusSearch(direction)
            } else if (next is FocusAwareRecyclerView && next.layoutManager is SpanningLinearLayoutManager) {
                // The candidate is itself a grid list, so focus goes to its remembered child or
                // first attached child.
                return next.latestKnownFocused ?: next.getChildAt(0)
            }
            return next
        }

        return next
    }

    companion object {
        private val TAG = FocusAwareRecyclerView::class.java.name
    }
}
