/*
 * Base CoordinatorLayout behavior that slides its child down by its height plus its bottom margin
 * during vertical nested scrolls, then slides it back. On each pre-scroll the subclass's
 * shouldHideOnScroll picks a 150 ms hide or show animation on translationY. The hidden flag and
 * the last animator are the shared state that stop the same animation from restarting on every
 * scroll event. A hide sets hidden only when its animation ends, while a show clears it as soon as
 * its animation starts. Subclasses call restoreTranslation after state restore to bring hidden
 * back in line with the child's position.
 */
package tv.molotov.designSystem.behavior

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat

/**
 * Behavior that slides its child out of view on vertical scroll and back in again.
 */
abstract class ShyOnScrollBehavior internal constructor(
    context: Context?,
    attrs: AttributeSet?,
    isHiddenInitially: Boolean
) : CoordinatorLayout.Behavior<View>(context, attrs) {

    /**
     * Whether the child is currently hidden.
     */
    private var hidden = isHiddenInitially

    /**
     * Function that should decide whether or if this behavior should hide on scroll.
     */
    internal abstract fun shouldHideOnScroll(
        childHeight: Float,
        target: View,
        dy: Int
    ): Boolean

    /**
     * Holds the last animator started, hide or show; only animateHide checks it, so a hide waits
     * until any running animation finishes.
     */
    private var animator: ValueAnimator? = null

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        // Only an exact vertical axis value is accepted, so the later callbacks run only for
        // vertical scrolls.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        // Nothing is ever written into consumed, so the target still receives the whole scroll.
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
        // Example: a child 120 px tall with a 16 px bottom margin gives 136 px, so the hidden
        // child also clears its margin; layout params without margins add 0.
        val childHeight = child.height + ((child.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
        val heightFloat = childHeight.toFloat()

        if (shouldHideOnScroll(heightFloat, target, dy)) {
            animateHide(child, heightFloat)
        } else {
            animateShow(child, heightFloat)
        }
    }

    private fun animateHide(child: View, heightFloat: Float) {
        // hidden stays false until a hide ends, so without the running check every scroll event
        // during the hide would start another animator.
        if (!hidden && animator?.isRunning != true) {
            // The animation always starts at 0, whatever the child's current translation.
            val newAnimator = ValueAnimator.ofFloat(0f, heightFloat)
            newAnimator.interpolator = interpolator
            newAnimator.duration = 150L
            newAnimator.addUpdateListener {
                applyHideTranslation(child, it)
            }
            newAnimator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(
                    animation: Animator
                ) {
                    hidden = true
                }
            })
            newAnimator.start()
            animator = newAnimator
        }
    }

    private fun applyHideTranslation(
        child: View,
        valueAnimator: ValueAnimator
    ) {
        val value = valueAnimator.animatedValue as Float
        child.translationY = value
    }

    private fun animateShow(child: View, heightFloat: Float) {
        // No running check is needed because hidden turns false when the show starts, so later
        // calls do nothing. During a running hide, hidden is still false, so a show cannot
        // interrupt it.
        if (hidden) {
            // The animation always starts from the full height, whatever the child's current
            // translation.
            val newAnimator = ValueAnimator.ofFloat(heightFloat, 0f)
            newAnimator.interpolator = interpolator
            newAnimator.duration = 150L
            newAnimator.addUpdateListener {
                applyShowTranslation(child, it)
            }
            newAnimator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(
                    animation: Animator
                ) {
                    hidden = false
                }
            })
            newAnimator.start()
            animator = newAnimator
        }
    }

    private fun applyShowTranslation(
        child: View,
        valueAnimator: ValueAnimator
    ) {
        val value = valueAnimator.animatedValue as Float
        child.translationY = value
    }

    /**
     * Applies a restored translation to the child and updates the hidden state accordingly.
     */
    internal fun restoreTranslation(child: View, translationAmount: Float) {
        child.translationY = translationAmount
        // Any nonzero translation, even a partial one, counts as hidden, so the next show scroll
        // animates the child back.
        hidden = translationAmount != 0f
    }

    companion object {
        /**
         * One interpolator object is shared by every instance and every animator of this class.
         */
        private val interpolator: Interpolator = DecelerateInterpolator()
    }
}
