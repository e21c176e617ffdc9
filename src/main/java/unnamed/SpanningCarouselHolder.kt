/*
 * Carousel section holder that replaces the base recycler setup with a SpanningLinearLayoutManager
 * sized from the given width. setupRecycler installs that manager and a TileSectionAdapter, adds
 * spacing and horizontal padding, and then registers the holder's tile listener with TilePushHub.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup

import tv.molotov.android.ui.template.SpanningLinearLayoutManager
import tv.molotov.androidcore.AppInfos

class SpanningCarouselHolder(
    parent: ViewGroup,
    appInfos: AppInfos,
    onItemFocused: ((Int) -> Unit)?,
    lastFocusedPos: Function0<Int?>?
) : CarouselSectionViewHolder(
    parent,
    appInfos,
    onItemFocused,
    lastFocusedPos
) {

    override fun setupRecycler(context: Context?, width: Int, appInfos: AppInfos, onItemFocused: ((Int) -> Unit)?) {
        itemRatio = defaultSpan()
        sectionLayoutManager = SpanningLinearLayoutManager(context, width, 0)
        tileAdapter = TileSectionAdapter(appInfos, onItemFocused)
        recyclerView.setHasFixedSize(false)
        // With clipToPadding off, tiles can scroll into the horizontal padding set below.
        recyclerView.clipToPadding = false
        recyclerView.adapter = tileAdapter
        recyclerView.layoutManager = layoutManager

        // With a null context no spacing or padding is applied, but the adapter is still attached.
        context?.resources?.getDimensionPixelSize(DimenResIds.tileSpacing)?.let {
            // The count check stops repeated setup calls from stacking a second spacing
            // decoration.
            if (recyclerView.itemDecorationCount == 0) {
                recyclerView.addItemDecoration(SpacingItemDecoration(it, false, false, 100))
            }
        }

        context?.resources?.getDimensionPixelOffset(DimenResIds.sectionHorizontalPadding)?.let {
            recyclerView.setPadding(it, 0, it, 0)
        }

        TilePushHub.addTileListener(tileEventListener, context, appInfos)
    }
}
