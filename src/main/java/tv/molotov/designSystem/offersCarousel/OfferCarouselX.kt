/*
 * Data-binding adapters that fill a ViewPager with offers, give its pages a scale, fade and
 * overlap transform, and play a short self-driven swipe. The page transformer and page-selected
 * listener both read isAnimationDone. Selections are reported only once it is true. The swipe
 * sequence calls its callback when it ends.
 */
package tv.molotov.designSystem.offersCarousel

import android.view.View
import androidx.databinding.BindingAdapter
import androidx.viewpager.widget.ViewPager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ButtonDimenIds
import unnamed.OfferCarouselUiModel
import unnamed.OffersCarouselAdapter
import kotlin.math.abs

@BindingAdapter(value = ["viewPagerList", "offscreenPageLimit"], requireAll = false)
fun ViewPager.bindViewPagerList(
    viewPagerList: List<OfferCarouselUiModel>?,
    offscreenPageLimit: Int?,
) {
    viewPagerList ?: return
    adapter = OffersCarouselAdapter(context, viewPagerList)
    // Without a limit the pager keeps two pages on each side of the current one.
    this.offscreenPageLimit = offscreenPageLimit ?: 2
}

@BindingAdapter(
    value = ["widthRatio", "widthSpacing", "scalePercent", "isAnimationDone", "onPageSelected"],
    requireAll = false
)
fun ViewPager.bindPageTransformer(
    widthRatio: Float?,
    widthSpacing: Float?,
    scalePercent: Float?,
    isAnimationDone: Boolean?,
    pageSelectedListener: ((position: Int) -> Unit)?,
) {
    val wRatio = widthRatio ?: 1f
    // The fallback spacing is the carousel spacing dimension, in pixels.
    val spacing = widthSpacing ?: resources.getDimension(ButtonDimenIds.carouselSpacing)
    val s = scalePercent ?: 0.05f

    val pageTransformer = ViewPager.PageTransformer { page, position ->
        transformPage(
            scalePercent = s,
            widthRatio = wRatio,
            widthSpacing = spacing,
            isAnimationDone = isAnimationDone,
            page = page,
            position = position
        )
    }

    setPageTransformer(false, pageTransformer)

    // Set, not added: a re-run of this adapter replaces the listener of the run before.
    setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int,
        ) = Unit

        override fun onPageScrollStateChanged(state: Int) = Unit

        override fun onPageSelected(position: Int) {
            if (isAnimationDone == true) {
                pageSelectedListener?.invoke(position)
            }
        }
    })

    if (isAnimationDone == true) {
        // The already laid-out children are transformed here so the current isAnimationDone state
        // shows without a scroll.
        applyTransformToChildren(pageTransformer)
    }
}

private fun transformPage(
    scalePercent: Float,
    widthRatio: Float,
    widthSpacing: Float,
    isAnimationDone: Boolean?,
    page: View,
    position: Float,
) {
    // With scalePercent 0.05, position 0 gives 1.0 and position ±1 or beyond gives 1.05, so side
    // pages grow with distance.
    val scaleFactor = 1 + (scalePercent * abs(position.coerceIn(-1f, 1f)))
    val ratioOffset = page.height * widthRatio
    // For example, width 1000, height 400, ratio 1 and spacing 20 at position 1 give translationX
    // -580, pulling the neighbour toward the centre.
    page.translationX = -(page.width - ratioOffset - widthSpacing) * position
    // Null counts like true here; only an explicit false skips alpha and scale.
    if (isAnimationDone != false) {
        page.apply {
            // Alpha falls from 1 to a floor of 0.3 as |position| reaches 0.7.
            alpha = 1 - abs(position).coerceIn(0f, 0.7f)
            scaleY = scaleFactor
            scaleX = scaleFactor
        }
    }
}

@BindingAdapter(
    value = ["shouldAnimate", "animationCallback"],
    requireAll = false
)
fun ViewPager.bindShouldAnimate(
    shouldAnimate: Boolean?,
    animationCallback: (() -> Unit)?
) {
    val lifecycleOwner = CoroutineScope(Dispatchers.Main)
    if (shouldAnimate == true) {
        lifecycleOwner.launch {
            // The pager is disabled for the steps to pages 1, 2 and back to 1, 500 ms apart, and
            // is re-enabled after the callback.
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

private fun ViewPager.applyTransformToChildren(transformer: ViewPager.PageTransformer) {
    for (i in 0 until childCount) {
        val child = getChildAt(i)
        val lp = child.layoutParams as ViewPager.LayoutParams
        if (!lp.isDecor) {
            // This is the child's offset from the scroll origin in content widths. For example,
            // left 2000, scrollX 1000 and content width 1000 give 1.
            val transformPos =
                (child.left - scrollX).toFloat() / (measuredWidth - paddingLeft - paddingRight)

            // A 0/0 division gives NaN and ends the loop for all remaining children.
            if (transformPos.isNaN()) return

            transformer.transformPage(child, transformPos)
        }
    }
}
