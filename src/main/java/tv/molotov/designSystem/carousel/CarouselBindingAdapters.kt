/*
 * Data-binding adapters that set up a RecyclerView from layout attributes: gutter padding, item
 * decorations, snapping, adapter and list, layout manager, single-direction scrolling and
 * swipe-refresh toggling. bindListItems is the main path. It turns off change animations, installs
 * or swaps the adapter and submits the list, then builds a layout manager from LayoutManagerType.
 * It replaces the current layout manager only when the class or carousel style differs. Several
 * adapters add a listener each time they run. bindPagerSnap first clears every scroll listener,
 * including ones the other adapters here added earlier.
 */
@file:JvmName("CarouselBindingAdapters")

package tv.molotov.designSystem.carousel

import android.content.Context
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.flexbox.FlexboxLayoutManager
import tv.molotov.designSystem.sections.IndefinitePagerIndicator
import unnamed.BindingViewHolder
import unnamed.CallbackListAdapter
import unnamed.R
import unnamed.ScrollDirectionEnforcer
import tv.molotov.androidcore.device.isTvDevice

/**
 * With requireAll false, a missing flag arrives as false. On TV each side gets either the full or
 * the small gutter; off TV both sides always get the full gutter, whatever the flags.
 */
@BindingAdapter(requireAll = false, value = ["withSafetyTvGutterLeft", "withSafetyTvGutterRight"])
fun RecyclerView.bindSafetyTvGutters(shouldSetSafetyTvGutterLeft: Boolean, shouldSetSafetyTvGutterRight: Boolean) {

    val start: Int
    val end: Int
    if (isTvDevice(context)) {
        end = when {
            // A right gutter on a grid also adds the carousel spacing, so end padding is
            // safety_tv_gutter plus carousel_spacing.
            shouldSetSafetyTvGutterRight && layoutManager is GridLayoutManager -> context.resources.getDimensionPixelSize(R.dimen.safety_tv_gutter) + context.resources.getDimensionPixelSize(
                R.dimen.carousel_spacing
            )
            shouldSetSafetyTvGutterRight -> context.resources.getDimensionPixelSize(R.dimen.safety_tv_gutter)
            else -> context.resources.getDimensionPixelSize(R.dimen.safety_tv_gutter_small)
        }

        start = when {
            shouldSetSafetyTvGutterLeft -> context.resources.getDimensionPixelSize(R.dimen.safety_tv_gutter)
            else -> context.resources.getDimensionPixelSize(R.dimen.safety_tv_gutter_small)
        }
    } else {
        start = context.resources.getDimensionPixelSize(R.dimen.safety_tv_gutter)
        end = context.resources.getDimensionPixelSize(R.dimen.safety_tv_gutter)
    }
    // Lets items scroll through the padded gutters instead of being cut off at the padding edge.
    clipToPadding = false
    setPadding(start, 0, end, 0)
}

@BindingAdapter("itemDecorations")
fun RecyclerView.bindItemDecorations(itemDecorations: List<RecyclerView.ItemDecoration>?) {
    // Clearing first means each rebinding replaces the decorations rather than stacking them; a
    // null list leaves none.
    clearItemDecorations()
    itemDecorations?.forEach { itemDecoration ->
        addItemDecoration(itemDecoration)
    }
}

@BindingAdapter("attachLinearSnap")
fun RecyclerView.bindLinearSnap(addSnapHelper: Boolean) {
    // False does nothing, so a snap helper attached by an earlier binding stays in place.
    if (addSnapHelper) {
        val snapHelper = LinearSnapHelper()
        snapHelper.attachToRecyclerView(this)
    }
}
@BindingAdapter(requireAll = false, value = ["attachPagerSnap", "attachPagerIndicator"])
fun RecyclerView.bindPagerSnap(shouldAttach: Boolean, pagerIndicator: IndefinitePagerIndicator) {
    // SnapHelper refuses to attach while a fling listener is set, so resetting it lets rebinding
    // attach a new PagerSnapHelper; clearing scroll listeners also drops those from other
    // adapters.
    onFlingListener = null
    clearOnScrollListeners()
    if (shouldAttach) {
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(this)
        pagerIndicator.attachTo(this)
    }
}

/**
 * Swaps in the given adapter when it has the same class as the current one,
 * otherwise sets it, then submits the list to the resulting [ListAdapter].
 */
private fun <T1, T2 : Any> RecyclerView.setAdapterAndSubmit(
    list: List<T1>?,
    listAdapter: ListAdapter<T2, BindingViewHolder<T2>>?
) {
    // A null adapter, or the one already set, leaves the current adapter alone; the list is still
    // submitted below.
    if (listAdapter != null && this.adapter != listAdapter) {
        val existingAdapter = adapter
        if (existingAdapter != null) {
            // A different adapter of the same class goes through swapAdapter with false, unless it
            // is a CallbackListAdapter, which always goes through the plain setter.
            if (existingAdapter::class == listAdapter::class && existingAdapter !is CallbackListAdapter) {
                swapAdapter(listAdapter, false)
            } else {
                adapter = listAdapter
            }
        } else {
            adapter = listAdapter
        }
    }

    (adapter as? ListAdapter<T1, *>)?.submitList(list)
}

private fun RecyclerView.applyLayoutManager(layoutManagerType: LayoutManagerType?) {
    // A new layout manager is built on every call, even when the current one is kept.
    val newLayoutManager = createLayoutManager(context, layoutManagerType)

    if (shouldReplaceLayoutManager(layoutManager, newLayoutManager, layoutManagerType)) {
        layoutManager = newLayoutManager
    }
}

@BindingAdapter(
    requireAll = false, value = [
        "listItems",
        "listAdapter",
        "layoutManagerType"
    ]
)
fun <T1, T2 : Any> RecyclerView.bindListItems(
    list: List<T1>?,
    listAdapter: ListAdapter<T2, BindingViewHolder<T2>>?,
    layoutManagerType: LayoutManagerType?
) {
    // Runs before the adapter and list change, so updated rows are redrawn without the change
    // animation.
    disableChangeAnimations()
    setAdapterAndSubmit(list, listAdapter)
    applyLayoutManager(layoutManagerType)
}

@BindingAdapter("app:enforceSingleScrollDirection")
fun RecyclerView.bindEnforceSingleScrollDirection(shouldEnforce: Boolean?) {
    // Null or false adds nothing; each true binding adds another enforcer as both touch and scroll
    // listener.
    if (shouldEnforce != true) return
    val scrollDirectionEnforcer = ScrollDirectionEnforcer()
    addOnItemTouchListener(scrollDirectionEnforcer)
    addOnScrollListener(scrollDirectionEnforcer)
}

@BindingAdapter("inSwipeRefreshAndCoordinator")
fun RecyclerView.bindSwipeRefreshEnabled(swipeRefresh: SwipeRefreshLayout?) {
    swipeRefresh ?: return
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // An offset of 0 means the list is at its top, so pull-to-refresh works only there;
            // the state changes only after a scroll happens.
            val offset = computeVerticalScrollOffset()
            swipeRefresh.isEnabled = offset == 0
        }
    })
}

private fun createLayoutManager(
    context: Context,
    layoutManagerType: LayoutManagerType?
): RecyclerView.LayoutManager {
    // A null type falls back to a vertical list; Grid and GridLandscape differ only in the style
    // passed to GridLayoutManager.
    return when (layoutManagerType) {
        is LayoutManagerType.Carousel -> CarouselLayoutManager(context, null, 0, layoutManagerType.style)
        is LayoutManagerType.List -> LinearLayoutManager(context, layoutManagerType.orientation.androidValue, false)
        is LayoutManagerType.Grid -> GridLayoutManager(context, null, 0, layoutManagerType.style)
        is LayoutManagerType.GridLandscape -> GridLayoutManager(context, null, 0, layoutManagerType.style)
        is LayoutManagerType.Flexbox -> FlexboxLayoutManager(context)
        null -> LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }
}

private fun RecyclerView.disableChangeAnimations() {
    // Only a SimpleItemAnimator has this switch; a null or other animator is left as is.
    val animator = itemAnimator as? SimpleItemAnimator
    animator?.apply { supportsChangeAnimations = false }
}

private fun RecyclerView.clearItemDecorations() {
    // Always removes index 0, because the remaining decorations shift down after each removal.
    while (0 < itemDecorationCount) {
        removeItemDecorationAt(0)
    }
}

private fun shouldReplaceLayoutManager(
    currentLayoutManager: RecyclerView.LayoutManager?,
    newLayoutManager: RecyclerView.LayoutManager,
    layoutManagerType: LayoutManagerType?
): Boolean {
    // A missing layout manager, or one of a different class, is always replaced.
    if (currentLayoutManager == null || (currentLayoutManager::class != newLayoutManager::class)) {
        return true
    }
    // With the same class, only Carousel compares styles, so a new Grid style or List orientation
    // keeps the old manager.
    return when (layoutManagerType) {
        is LayoutManagerType.Carousel -> (currentLayoutManager as? CarouselLayoutManager)?.styleRes != layoutManagerType.style
        else -> false
    }
}
