/*
 * ViewPager that reports over-scroll. setOverScrollListener stores the listener and registers an
 * OverScrollPageListener that wraps this pager and that listener.
 */
package tv.molotov.android.layout

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

class OverScrollAwareViewPager: ViewPager {
    private var overScrollListener: OverScrollListener? = null
    private var overScrolled: Boolean = false

    constructor(context: Context): super(context)
    constructor(context: Context, set: AttributeSet?): super(context, set)


    /**
     * Each call adds one more page-change listener and removes none, so calling it twice leaves
     * both registered.
     */
    fun setOverScrollListener(listener: OverScrollListener){
        this.overScrollListener = listener
        addOnPageChangeListener(OverScrollPageListener(this, listener))
    }
}
