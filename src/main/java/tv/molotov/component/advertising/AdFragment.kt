/*
 * Extension helpers for showing ads. A slide-up entrance animation moves an ad view from below its
 * own height up to its resting position. The two Fragment helpers each build a delegate with this
 * fragment, the AdManager and the flows, then start its observation, so a caller needs only one
 * call per ad kind.
 */
package tv.molotov.component.advertising

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.fragment.app.Fragment
import kotlin.Function0 as ActionCallback
import unnamed.FlowSource
import kotlinx.coroutines.flow.StateFlow

////////////////
// Editor :
/// region
/// animateFirstVisibility
/// collectSectionAds
/// collectStickyAds
////////////////


//region AdViews

/**
 * Animate the first call to visibility on an ad view to a visible state
 */
fun View.animateFirstVisibility() = startVisibilityAnimation()

private fun View.startVisibilityAnimation() {

    // Measures with UNSPECIFIED so a height is known even before layout; the view starts shifted
    // down by that height.
    measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
    val originHeight = measuredHeight.toFloat()
    translationY = originHeight
    visibility = View.VISIBLE

    // Animates translationY from the measured height to 0 over 300 ms with deceleration; for
    // example, a 120 px view starts 120 px low and slows as it reaches 0.
    val valueAnimator = ValueAnimator.ofFloat(originHeight, 0f)
    valueAnimator.apply {
        interpolator = DecelerateInterpolator()
        duration = 300
        addUpdateListener { animator: ValueAnimator ->
            val value = animator.animatedValue as Float
            translationY = value
        }
        start()
    }
}

//endregion

//region Fragment extensions
fun Fragment.collectSectionAds(
    adManager: AdManager,
    sectionAdFlow: FlowSource<AdModel.SectionAdModel>,
    refreshAdFlow: FlowSource<Boolean>,
) {
    // Builds the section-ad delegate with this fragment and starts it with observeAds.
    AdBannerDelegate.SectionAdDelegate(
        fragment = this,
        adManager = adManager,
        sectionAdFlow = sectionAdFlow,
        refreshAdFlow = refreshAdFlow,
    ).observeAds()
}

fun Fragment.collectStickyAds(
    adManager: AdManager,
    stickyAdFlow: FlowSource<AdModel.StickyAdModel?>,
    isCastActiveFlow: StateFlow<Boolean>?,
    refreshAdFlow: FlowSource<Boolean>,
    getStickyAdContainer: ActionCallback<ViewGroup?>,
) {
    // The container is passed as a function rather than a view, and the cast flow may be null.
    AdBannerDelegate.StickyAdDelegate(
        fragment = this,
        adManager = adManager,
        stickyAdFlow = stickyAdFlow,
        isCastActiveFlow = isCastActiveFlow,
        refreshAdFlow = refreshAdFlow,
        getStickyAdContainer = getStickyAdContainer,
    ).observeFlows()
}
//endregion
