package unnamed

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.util.DisplayMetrics
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator

/**
 * Slides [sheet] down by the height of [toReveal] to uncover it, and rotates an optional icon along with it.
 */
internal class SheetRevealAnimator(
    activity: Activity,
    private val sheet: View?,
    private val toReveal: View,
    private val interpolator: Interpolator = AccelerateDecelerateInterpolator()
) {
    private val animatorSet = AnimatorSet()
    private val screenHeight: Int
    private var expanded: Boolean = false

    /**
     * Moves the `sheet` by the height of toReveal, or back to its origin.
     * [expand] indicates whether the sheet need to be displayed or hidden
     * [filterIcon] view to be rotate 180 degree on screen.
     */
    private fun animateSheet(expand: Boolean, filterIcon: View?) {
        // If already animating cancel old animations and update sheet
        animatorSet.removeAllListeners()
        animatorSet.end()
        animatorSet.cancel()
        rotateIcon(filterIcon, expand)
        // Expanded offset is toReveal's height read at call time; a view not yet laid out has
        // height 0, so the sheet would not move.
        val translationY = if (expand) toReveal.height.toFloat() else 0f
        // With a single value, ObjectAnimator starts from the current translationY, so an
        // interrupted slide continues from where it stopped.
        val sheetAnimator = ObjectAnimator.ofFloat(sheet, "translationY",
            translationY
        )
        sheetAnimator.duration = ANIM_DURATION
        sheetAnimator.interpolator = interpolator
        sheetAnimator.setAutoCancel(true)

        animatorSet.play(sheetAnimator)

        sheetAnimator.start()
    }

    private fun rotateIcon(filterIcon: View?, expand: Boolean) {
        if (filterIcon == null) {
            return
        }
        //Toggle icon and Rotate icon 180 degree
        filterIcon.animate().rotation(if (expand) 180f else 0f)
            .setDuration(ANIM_DURATION)
            .setInterpolator(interpolator)
            .start()
    }

    /**
     * Collapses the sheet with the standard animation durations [ANIM_DURATION]
     */
    fun collapse(filterIcon: View?) {
        // Collapse always resets the state, so the next toggle expands again.
        expanded = false
        animateSheet(false, filterIcon)

    }

    /**
     * Toggles the sheet with the standard animation durations [ANIM_DURATION]
     */
    fun toggle(filterIcon: View?) {
        // The flag flips before animating, so repeated calls alternate even while a slide is still
        // running.
        expanded = !expanded
        animateSheet(expanded, filterIcon)
    }

    companion object {
        private const val ANIM_DURATION = 500L
    }

    init {
        val displayMetrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(displayMetrics)

        this.screenHeight = displayMetrics.heightPixels
    }
}
