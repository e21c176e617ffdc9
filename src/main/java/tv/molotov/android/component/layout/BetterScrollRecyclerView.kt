/*
 * Decides when a touch gesture should turn into a list scroll, using the pointer's start point and
 * the current slop distance. Down and pointer events record the tracked pointer id and its start
 * coordinates. Later move events measure their distance from that start point. Until the list is
 * already dragging, a move passes to the base class only when that distance crosses the slop on an
 * axis the list can scroll. The slop distance follows whichever slop constant is set through
 * setScrollingTouchSlop.
 */
package tv.molotov.android.component.layout

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * A [RecyclerView] that only intercepts a move gesture once it exceeds the touch slop along an orientation
 * its layout manager can scroll in, so nested scrolling views of the other orientation keep receiving the gesture.
 */
open class BetterScrollRecyclerView : RecyclerView {

    /**
     * Rounded start coordinates of the tracked pointer, reset on down and whenever the tracked
     * pointer changes.
     */
    private var startX = 0
    private var startY = 0
    /**
     * Stays invalid until the first ACTION_DOWN, so an earlier move finds no pointer index and is
     * not intercepted.
     */
    private var activePointerId = MotionEvent.INVALID_POINTER_ID

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val vc = ViewConfiguration.get(context)
        this.touchSlop = vc.scaledTouchSlop
    }

    /**
     * The constructor body runs after this initializer, so the scaled system slop set there
     * replaces the zero.
     */
    private var touchSlop = 0

    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        if (e == null) return false
        val action = e.actionMasked
        val actionIndex = e.actionIndex
        when (action) {
            MotionEvent.ACTION_MOVE -> {
                run {
                    val index = e.findPointerIndex(activePointerId)
                    if (index < 0) return false
                    // Rounded the same way as startX and startY, so dx and dy compare like with
                    // like.
                    val x = (e.getX(index) + 0.5f).roundToInt()
                    val y = (e.getY(index) + 0.5f).roundToInt()
                    // Once the base class is already dragging, every move goes straight to it.
                    if (scrollState != SCROLL_STATE_DRAGGING) {
                        val dx = x - startX
                        val dy = y - startY
                        val layout = layoutManager
                        val canScrollHorizontally = layout?.canScrollHorizontally() ?: false
                        val canScrollVertically = layout?.canScrollVertically() ?: false
                        // With a vertical-only layout and a slop of 8, dx=3 with dy=10 starts a
                        // scroll, but dx=20 with dy=10 does not because dy is smaller than dx.
                        // That horizontal move stays with child views. When both axes can scroll,
                        // crossing the slop on either one is enough.
                        val startScroll = (canScrollHorizontally && abs(dx) > touchSlop && (canScrollVertically || abs(dx) > abs(dy)))
                                || (canScrollVertically && abs(dy) > touchSlop && (canScrollHorizontally || abs(dy) > abs(dx)))
                        if (startScroll) {
                            return super.onInterceptTouchEvent(e)
                        }
                        return false
                    }
                }
                return super.onInterceptTouchEvent(e)
            }

            MotionEvent.ACTION_DOWN -> {
                run {
                    activePointerId = e.getPointerId(0)
                    startX = (e.x + 0.5f).roundToInt()
                    startY = (e.y + 0.5f).roundToInt()
                    // Halts any running fling, so a touch catches a moving list.
                    stopScroll()
                }
                return super.onInterceptTouchEvent(e)
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                run {
                    activePointerId = e.getPointerId(actionIndex)
                    startX = (e.getX(actionIndex) + 0.5f).roundToInt()
                    startY = (e.getY(actionIndex) + 0.5f).roundToInt()
                }
                return super.onInterceptTouchEvent(e)
            }

            MotionEvent.ACTION_POINTER_UP -> {
                run {
                    // When the tracked finger lifts, a remaining finger becomes the tracked pointer.
                    if (e.getPointerId(actionIndex) == activePointerId) {
                        // Picks the other of the first two pointers. With three or more fingers,
                        // it still only chooses index 0 or 1.
                        val newIndex = if (actionIndex == 0) 1 else 0
                        activePointerId = e.getPointerId(newIndex)
                        startX = (e.getX(newIndex) + 0.5f).roundToInt()
                        startY = (e.getY(newIndex) + 0.5f).roundToInt()
                    }
                }
                return super.onInterceptTouchEvent(e)
            }

            else -> return super.onInterceptTouchEvent(e)
        }
    }

    override fun setScrollingTouchSlop(slopConstant: Int) {
        super.setScrollingTouchSlop(slopConstant)
        val vc = ViewConfiguration.get(context)
        // Any other constant is passed to the base class but leaves touchSlop unchanged.
        when (slopConstant) {
            TOUCH_SLOP_PAGING -> this.touchSlop = vc.scaledPagingTouchSlop
            TOUCH_SLOP_DEFAULT -> this.touchSlop = vc.scaledTouchSlop
        }
    }
}
