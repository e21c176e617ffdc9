package unnamed

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * Keeps a drag that starts along one axis from scrolling a nested list along the other: once the
 * outer list starts dragging, the gesture's main direction decides whether the inner lists may
 * take it. Added both as a touch and a scroll listener.
 */
class ScrollDirectionEnforcer : RecyclerView.OnScrollListener(), RecyclerView.OnItemTouchListener {

    private var scrollState = RecyclerView.SCROLL_STATE_IDLE
    private var startX = 0f
    private var startY = 0f

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val oldState = scrollState
        scrollState = newState
        if (oldState == RecyclerView.SCROLL_STATE_IDLE && newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            val canScrollHorizontally = recyclerView.layoutManager?.canScrollHorizontally() == true
            val canScrollVertically = recyclerView.layoutManager?.canScrollVertically() == true
            // Dragging along the list's own axis: the nested lists must not take the gesture.
            if (canScrollHorizontally != canScrollVertically) {
                recyclerView.parent?.requestDisallowInterceptTouchEvent(true)
            }
        }
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startX = e.x
                startY = e.y
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = abs(e.x - startX)
                val dy = abs(e.y - startY)
                val horizontalList = rv.layoutManager?.canScrollHorizontally() == true
                // A move mostly across the list's axis is left to the parent.
                if ((horizontalList && dy > dx) || (!horizontalList && dx > dy)) {
                    rv.parent?.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
}
