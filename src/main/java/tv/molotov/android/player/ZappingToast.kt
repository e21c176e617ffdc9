/*
 * A video info card that fades itself in and out over 300 ms. show and hide keep track of the
 * animator that is running, so a request made during the opposite fade reverses that fade instead
 * of starting a new one. showTemporarily schedules a delayed hide and then shows the card; each
 * call replaces the pending hide, so the 3 second delay starts over. isVisible holds the state
 * that was last requested.
 */
package tv.molotov.android.player

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet

import tv.molotov.android.utils.AnimUtils

/**
 * Video information card that fades in and hides itself after a delay.
 */
class ZappingToast @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : VideoInfoView(context, attrs) {
    /**
     * show always sets this, even when it returns early. hide clears it only when alpha is not
     * already 0.
     */
    var isVisible = false
    private var autoHideEnabled = false
    private var showAnimator: ObjectAnimator? = null
    private var hideAnimator: ObjectAnimator? = null
    /**
     * True while showAnimator is playing backwards as a hide, so that show can turn it forward
     * again.
     */
    private var showReversed = false

    /**
     * Runs from VideoInfoView's init, before this class's property initializers. Setting alpha to
     * 0 makes the card start fully transparent.
     */
    override fun initViews(context: Context) {
        super.initViews(context)
        autoHideEnabled = true
        alpha = 0f
    }

    fun show() {
        isVisible = true
        if (context == null || visibility == VISIBLE && alpha == 1f) {
            // already visible
            return
        }
        if (showAnimator != null && showAnimator!!.isStarted) {
            // already in visible transition; turn it back to a fade-in if it was reversed
            if (showReversed) {
                showReversed = false
                showAnimator!!.reverse()
            }
            return
        }
        // A running fade-out is played back toward visible. Its end listener still clears
        // hideAnimator once the reversed run finishes.
        if (hideAnimator != null && hideAnimator!!.isStarted) {
            hideAnimator!!.reverse()
            return
        }
        var animator = AnimUtils.fadeIn(this).setDuration(300)
        animator.addListener(object : AnimatorListenerAdapter() {
            // Clears the animator state when it ends in either direction, so later show or hide
            // calls start fresh.
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                showAnimator = null
                showReversed = false
            }
        })
        animator.start()
        showAnimator = animator
    }

    protected fun hide() {
        // alpha 0 counts as hidden, so the method returns before isVisible changes.
        if (context == null || alpha == 0f) {
            // already hidden
            return
        }
        isVisible = false
        if (hideAnimator != null && hideAnimator!!.isStarted) {
            // already in hide transition
            return
        }
        // A fade-in still in progress is reversed instead of starting a second animator, and the
        // flag marks it as a hide.
        if (showAnimator != null && showAnimator!!.isStarted) {
            showReversed = true
            showAnimator!!.reverse()
            return
        }
        val animator = AnimUtils.fadeOut(this).setDuration(300)
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                hideAnimator = null
            }
        })
        animator.start()
        hideAnimator = animator
    }

    protected fun scheduleAutoHide() {
        // Only one hide is ever pending. Calls at 0 s and 2 s hide the card at 5 s.
        removeCallbacks(hideRunnable)
        if (autoHideEnabled) {
            postDelayed(hideRunnable, 3000)
        }
    }

    private val hideRunnable = Runnable { hide() }

    fun showTemporarily() {
        // The hide is scheduled even when show then returns early because the card is already
        // visible.
        scheduleAutoHide()
        show()
    }

    companion object
}
