/*
 * Hides the person header's record tooltip once its animation ends; the start and repeat callbacks
 * do nothing, so only the end event has an effect.
 */
package tv.molotov.android.ui.mobile.detail

import android.view.View
import android.view.animation.Animation

class RecordTooltipAnimationListener internal constructor(private val view: PersonHeaderView) :
    Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
        view.recordTooltipView.visibility = View.GONE
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }
}
