/*
 * Data-binding adapters that show or hide views, either instantly via GONE or INVISIBLE or by
 * fading alpha. Fades go through one helper that keeps at most one running animator per view in a
 * weak map, cancelling the previous one before starting another. Plain-function aliases forward to
 * the same adapters.
 */
@file:JvmName("ViewVisibilityBindings")

package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.databinding.BindingAdapter
import java.util.WeakHashMap

@BindingAdapter("visibleOrGone")
fun View.setVisibleOrGone(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.GONE
}

@BindingAdapter("visibleOrInvisible")
fun View.setVisibleOrInvisible(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
}

// The generated bindings also call these adapters under the names below.
fun visibleOrGone(view: View, isVisible: Boolean) = view.setVisibleOrGone(isVisible)

fun setVisible(view: View, isVisible: Boolean) = view.setVisibleOrGone(isVisible)

fun bindVisible(view: View, isVisible: Boolean) = view.setVisibleOrGone(isVisible)

fun animateVisibility(view: View, isVisible: Boolean, fadeDuration: Long?) =
    view.setFadeVisibleOrGone(isVisible, fadeDuration)

private val runningFades = WeakHashMap<View, ValueAnimator>()

private fun fadeVisibleOrDesappear(view: View, isVisible: Boolean, goneState: Int, duration: Long?) {
    // Listeners are removed before cancel so the old animator's end callback cannot hide a view
    // that a newer fade is showing.
    runningFades.remove(view)?.let {
        it.removeAllListeners()
        it.removeAllUpdateListeners()
        it.cancel()
    }
    val anim = if (isVisible) ValueAnimator.ofFloat(0f, 1f) else ValueAnimator.ofFloat(1f, 0f)
    anim.interpolator = AccelerateDecelerateInterpolator()
    // A null duration, as when fadeDuration is unbound under requireAll false, falls back to 200
    // ms.
    anim.duration = duration ?: 200L
    anim.addUpdateListener { updateAlpha(view, it) }
    anim.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            if (isVisible) {
                view.alpha = 0f
                view.visibility = View.VISIBLE
            }
        }

        override fun onAnimationEnd(animation: Animator) {
            // The identity check keeps a newer animator registered for this view from being
            // dropped.
            if (runningFades[view] === animation) runningFades.remove(view)
            if (!isVisible) {
                view.visibility = goneState
                // Alpha is reset to 1 so a later instant show does not leave the view transparent.
                view.alpha = 1f
            }
        }
    })
    runningFades[view] = anim
    anim.start()
}

private fun updateAlpha(view: View, it: ValueAnimator) {
    val alpha = it.animatedValue as Float
    view.alpha = alpha
}

@BindingAdapter("app:fadeVisibleOrGone", "app:fadeDuration", requireAll = false)
fun View.setFadeVisibleOrGone(shouldBeVisible: Boolean, fadeDuration: Long?) {
    fadeVisibleOrDesappear(this, shouldBeVisible, View.GONE, fadeDuration)
}
