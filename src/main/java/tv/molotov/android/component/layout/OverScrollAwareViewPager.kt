/*
 * Reports a drag on the first or last page that ends idle without a page change, as a left or
 * right overscroll. The dragging flag is set when a drag starts. A settle or a page selection
 * clears it. An idle state reached with the flag still set triggers the matching callback.
 */
package tv.molotov.android.component.layout

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

class OverScrollAwareViewPager : ViewPager {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private var dragging: Boolean = false
    private var listener: OverScrollListener? = null


    /**
     * Each call registers another page-change listener. Each registered listener calls the
     * listener passed to its own call, not the field.
     */
    fun setOverScrollListener(listener: OverScrollListener) {
        this.listener = listener
        this.addOnPageChangeListener(object : SimpleOnPageChangeListener() {
            override fun onPageScrollStateChanged(state: Int) {
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    dragging = true
                } else if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    dragging = false
                } else {
                    // With no adapter the count is -1, so only the first-page check can match.
                    // With a single page, both checks match, and because the last-page test comes
                    // first, only right fires.
                    val itemCount = adapter?.count ?: -1
                    if (dragging && state == ViewPager.SCROLL_STATE_IDLE) {
                        if (currentItem == itemCount - 1) {
                            listener.overScrollRight()
                        } else if (currentItem == 0) {
                            listener.overScrollLeft()
                        }
                    }
                }
            }

            override fun onPageSelected(position: Int) {
                // A page change never counts as an overscroll.
                dragging = false
            }
        })
    }
}
