/*
 * Each gesture's offset from its ACTION_DOWN point is recorded as touch events pass through
 * onInterceptTouchEvent, then checked once when the list goes from idle to dragging. The class
 * must be registered both as an item touch listener and as a scroll listener: without the touch
 * side, dx and dy stay zero and no scroll is ever stopped.
 */
package unnamed

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * Keeps a list from starting to scroll on a gesture that goes mostly across its own direction
 * (a carousel's sideways swipe inside a vertical list stays with the carousel).
 */
class ScrollDirectionEnforcer : RecyclerView.OnScrollListener(), RecyclerView.OnItemTouchListener {

    /**
     * This is the last state seen, so only the idle-to-dragging change is acted on, not each later
     * state change.
     */
    private var scrollState = RecyclerView.SCROLL_STATE_IDLE
    private var initialX = 0f
    private var initialY = 0f
    private var dx = 0f
    private var dy = 0f

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                initialX = e.x
                initialY = e.y
                dx = 0f
                dy = 0f
            }
            MotionEvent.ACTION_MOVE -> {
                dx = e.x - initialX
                dy = e.y - initialY
            }
        }
        // The gesture is never claimed, so the list and its children still handle it as usual.
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) = Unit

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) = Unit

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val oldState = scrollState
        scrollState = newState
        if (oldState != RecyclerView.SCROLL_STATE_IDLE || newState != RecyclerView.SCROLL_STATE_DRAGGING) return
        val layoutManager = recyclerView.layoutManager ?: return
        val horizontal = layoutManager.canScrollHorizontally()
        val vertical = layoutManager.canScrollVertically()
        // A list that scrolls both ways, or neither way, has no cross direction and is left alone.
        if (horizontal == vertical) return
        // In a vertical list, a move of dx 30 and dy 10 stops the scroll, while dx 10 and dy 30
        // lets it go on.
        if ((vertical && abs(dx) > abs(dy)) || (horizontal && abs(dy) > abs(dx))) {
            recyclerView.stopScroll()
        }
    }
}
