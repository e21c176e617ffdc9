/*
 * A shy-on-scroll behavior, built with a true flag, that decides hiding from the target's scroll
 * offset.
 */
package tv.molotov.android.subscription.options.presentation.details

import android.content.Context
import android.util.AttributeSet
import android.view.View
import tv.molotov.designSystem.behavior.ShyOnScrollBehavior

/**
 * Make the child view visibility controlled by the scroll event
 */
internal class OptionScrollBehavior(
    context: Context,
    attrs: AttributeSet
) : ShyOnScrollBehavior(context, attrs, true) {

    /**
     * Hides while the target has scrolled less than the child's height: scrollY 40 against a
     * height of 56 hides; dy is unused.
     */
    override fun shouldHideOnScroll(
        childHeight: Float,
        target: View,
        dy: Int
    ): Boolean = target.scrollY < childHeight
}
