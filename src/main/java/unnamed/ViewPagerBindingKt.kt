/*
 * Data-binding adapters for a carousel ViewPager. bindViewPagerList installs the pager adapter.
 * bindPageTransform installs a transformer that shifts, fades and scales pages, plus a selection
 * listener. bindAnimation plays a timed scroll sequence. The isAnimationDone flag links them:
 * false turns off fading and scaling, and only true forwards selections and applies the transform
 * at once.
 */
package unnamed

import android.view.View
import androidx.databinding.BindingAdapter
import androidx.viewpager.widget.ViewPager
import androidx.viewpager.widget.ViewPager.LayoutParams
import androidx.viewpager.widget.ViewPager.OnPageChangeListener
import androidx.viewpager.widget.ViewPager.PageTransformer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.abs

@BindingAdapter(
    requireAll = false,
    value = ["viewPagerList", "offscreenPageLimit"],
)
fun ViewPager.bindViewPagerList(
    viewPagerList: List<UiModel>?,
    pageLimit: Int?,
) {
    // A null list leaves the current adapter and page limit untouched.
    if (viewPagerList == null) return
    adapter = OfferCarouselPagerAdapter(context, viewPagerList)
    // When the attribute is unset, two pages are kept on each side of the current one.
    offscreenPageLimit = pageLimit ?: 2
}


private fun transformPage(
    scalePercent: Float,
    widthRatio: Float,
    widthSpacing: Float,
    isAnimationDone: Boolean?,
    page: View,
    position: Float,
) {
    // Scale grows with distance from centre and is capped at position ±1. With 0.05, position 0
    // gives 1.0, -0.5 gives 1.025, and 2 gives 1.05.
    val scalePercent = 1 + (scalePercent * abs(position.coerceIn(-1f, 1f)))
    val viewHeight = page.height
    val viewHeightWithOffset = viewHeight * widthRatio
    // Height times widthRatio acts as the visible page width. For example, width 1000, height 400,
    // ratio 1.5 and spacing 50 give -(1000-600-50)*1 = -350 at position 1, which pulls neighbours
    // inward.
    page.translationX = -(page.width - viewHeightWithOffset - widthSpacing) * position
    if (isAnimationDone != false) {
        // Alpha falls linearly with distance but never below 0.3, because the fade is capped at
        // 0.7.
        page.alpha = 1F - (abs(position).coerceIn(0f, 0.7f))
        page.scaleY = scalePercent
        page.scaleX = scalePercent
    }
}

/**
 * Applies [pageTransformer] to every non-decor child at its current scroll position.
 */
private fun ViewPager.applyPageTransform(pageTransformer: PageTransformer) {
    for (i in 0 until childCount) {
        val view = getChildAt(i)
        val vpChild = view.layoutParams as LayoutParams

        if (!vpChild.isDecor) {
            // The child's left edge relative to scroll, measured in inner page widths, so 0 is the
            // current page and 1 the next.
            val transformPos = (view.left - scrollX).toFloat() / (measuredWidth - paddingLeft - paddingRight)
            // NaN arises when both the offset and the inner width are zero. Returning here also
            // leaves the later children untransformed.
            if (transformPos.isNaN()) return
            pageTransformer.transformPage(view, transformPos)
        }
    }
}

@BindingAdapter(
    requireAll = false,
    value = ["widthRatio", "widthSpacing", "scalePercent", "isAnimationDone", "onPageSelected"],
)
fun ViewPager.bindPageTransform(
    widthRatio: Float?,
    widthSpacing: Float?,
    scalePercent: Float?,
    isAnimationDone: Boolean?,
    pageSelectedCallback: ((modelIndex: Int) -> Unit)?,
) {
    val finalWidthRatio = widthRatio ?: 1f
    // Missing spacing falls back to the offer_carousel_width_spacing dimension.
    val finalWidthSpacing = widthSpacing ?: resources.getDimension(DimenRes.offer_carousel_width_spacing)
    val finalScalePercent = scalePercent ?: 0.05f

    val pageTransformer = PageTransformer { page, position ->
        transformPage(finalScalePercent, finalWidthRatio, finalWidthSpacing, isAnimationDone, page, position)
    }
    setPageTransformer(false, pageTransformer)
    // Set, not added: a re-run of this adapter replaces the listener of the run before.
    setOnPageChangeListener(object : OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
            // A null or false flag drops the selection.
            if (isAnimationDone == true) {
                pageSelectedCallback?.invoke(position)
            }
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    })
    if (isAnimationDone == true) {
        // Applies the transform immediately, so the current pages look transformed before any
        // scroll happens.
        applyPageTransform(pageTransformer)
    }
}

@BindingAdapter(
    requireAll = false,
    value = ["shouldAnimate", "animationCallback"],
)
fun ViewPager.bindAnimation(
    shouldAnimate: Boolean?,
    animationCallback: (() -> Unit)?,
) {
    val coroutineScope = CoroutineScope(DefaultContextHolder.dispatcher())
    if (shouldAnimate == true) {
        coroutineScope.launch {
            // Input is disabled while the pager steps to page 1, then 2, then back to 1 at 500 ms
            // intervals. After that the callback fires and input is re-enabled.
            isEnabled = false
            delay(500)
            setCurrentItem(1, true)
            delay(500)
            setCurrentItem(2, true)
            delay(500)
            setCurrentItem(1, true)
            delay(500)
            animationCallback?.invoke()
            isEnabled = true
        }
    }
}
