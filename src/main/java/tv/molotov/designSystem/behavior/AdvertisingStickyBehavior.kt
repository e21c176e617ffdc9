/*
 * Concrete ShyOnScrollBehavior that starts visible and hides its child while the target scrolls
 * down, but only when the target's content is taller than the space left after subtracting the
 * child. It saves the child's vertical translation into a Bundle and restores it, so the base
 * class's hidden flag matches the restored position.
 */
package tv.molotov.designSystem.behavior

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.core.view.ScrollingView

/**
 * Hides its child while the target scrolls down and its content is taller than the visible area.
 */
class AdvertisingStickyBehavior(
    context: Context?,
    attrs: AttributeSet?
) : ShyOnScrollBehavior(context, attrs, false) {

    override fun shouldHideOnScroll(
        childHeight: Float,
        target: View,
        dy: Int
    ): Boolean {
        // The cast yields null for views that do not implement ScrollingView; those fall back to
        // their own height as the range.
        val targetHeight = target as? ScrollingView
        val scrollRange = targetHeight?.computeVerticalScrollRange() ?: target.height
        val scrollableHeight = target.height.toFloat() - childHeight
        // Example: target height 1000 and child 100 leave 900; a content range of 950 counts as
        // scrollable, but 800 does not, and then the child is always shown.
        val isScrollable = scrollRange.toFloat() > scrollableHeight
        // dy of 0 counts as scrolling down, so a zero-length pre-scroll keeps or starts hiding.
        return dy >= 0 && isScrollable
    }

    override fun onRestoreInstanceState(
        parent: CoordinatorLayout,
        child: View,
        state: Parcelable
    ) {
        super.onRestoreInstanceState(parent, child, state)
        val bundle = state as? Bundle
        // A missing or non-Bundle state gives 0, which restores the child as shown.
        val savedTranslationAmount = bundle?.getFloat(KEY_SAVED_TRANSLATION_AMOUNT) ?: 0f
        restoreTranslation(child, savedTranslationAmount)
    }

    override fun onSaveInstanceState(parent: CoordinatorLayout, child: View): Parcelable {
        return bundleOf(KEY_SAVED_TRANSLATION_AMOUNT to child.translationY)
    }

    companion object {
        private const val KEY_SAVED_TRANSLATION_AMOUNT = "saved_translation_amount"
    }
}
