/*
 * Coordinator layout behavior that hides the premium button once a list scrolls away from its top,
 * and keeps the button's vertical offset across state saving. The superclass drives the hiding.
 * This subclass supplies the hide test and stores translationY in a Bundle.
 */
package tv.molotov.android.home.presentation.activity

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView

import tv.molotov.designSystem.behavior.ShyOnScrollBehavior

class PremiumButtonBehavior(context: Context?, attrs: AttributeSet?) : ShyOnScrollBehavior(context, attrs, false) {

    companion object {

        private const val KEY_SAVED_TRANSLATION_AMOUNT = "saved_translation_amount"
    }

    /**
     * A target that is not a RecyclerView counts as offset 0, so it never hides the button.
     */
    override fun shouldHideOnScroll(childHeight: Float, target: View, dy: Int): Boolean {
        // True when the list is scrolled away from its top
        return (target as? RecyclerView)?.computeVerticalScrollOffset() ?: 0 > 0
    }

    override fun onRestoreInstanceState(parent: CoordinatorLayout, child: View, state: Parcelable) {
        super.onRestoreInstanceState(parent, child, state)
        val bundleState = state as? Bundle
        // A missing state, or one that is not a Bundle, restores offset 0.
        restoreTranslation(child, bundleState?.getFloat(KEY_SAVED_TRANSLATION_AMOUNT) ?: 0F)
    }

    override fun onSaveInstanceState(parent: CoordinatorLayout, child: View): Parcelable? {
        return bundleOf(KEY_SAVED_TRANSLATION_AMOUNT to child.translationY)
    }
}
