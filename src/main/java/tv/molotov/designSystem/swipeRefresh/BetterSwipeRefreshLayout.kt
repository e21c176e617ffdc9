/*
 * Remembers where each gesture began and latches a flag once horizontal travel passes the system
 * touch slop; after that, every move until the next down returns false and skips the parent's
 * refresh interception.
 */
package tv.molotov.designSystem.swipeRefresh

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlin.math.abs

/**
 * Stops intercepting touches once the user drags horizontally past the touch slop
 */
class BetterSwipeRefreshLayout(context: Context, attrs: AttributeSet?) :
    SwipeRefreshLayout(context, attrs) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var initialX = 0f
    private var isDragging = false
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                initialX = event.x
                isDragging = false
            }
            // With a slop of 8px, x moving from 100 to 109 sets the flag, and a later x of 102
            // still returns false.
            MotionEvent.ACTION_MOVE -> if (isDragging || abs(event.x - initialX) > touchSlop) {
                isDragging = true
                return false
            }
        }
        return super.onInterceptTouchEvent(event)
    }

}
