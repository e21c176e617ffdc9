/*
 * Grid span sizing and refresh helpers for RecyclerView lists. setupGridSpans installs a lookup
 * that asks spanCountForItem, per position, whether an item's view type fills the row, a quarter
 * of it or one column. The two update functions walk the visible positions of a
 * LinearLayoutManager and pass each holder to a refresh function chosen by holder type. Failures
 * are logged and swallowed both per item and around the whole loop, so no exception reaches the
 * caller.
 */
package unnamed

import unnamed.Logger
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import tv.molotov.android.component.common.ItemType
import tv.molotov.android.component.mobile.adapter.viewholder.BaseTileViewHolder
import tv.molotov.android.component.mobile.adapter.viewholder.PosterViewHolder

/**
 * Full-row view types get columnCount and unlisted types get 1, as does a null adapter; FOLDER
 * uses integer division, so with 8 columns a folder takes 2 spans and with 6 it takes 1.
 */
fun RecyclerView.Adapter<*>?.spanCountForItem(position: Int, columnCount: Int): Int {
    if (this == null)
        return 1
    val type = getItemViewType(position)
    return when (type) {
        ItemType.LOADER, ItemType.SEE_MORE_INLINE, ItemType.LIVE, ItemType.LIVE_GAME, ItemType.TAG_ITEM, ItemType.EMPTY_SECTION, ItemType.INLINE_EPISODE, ItemType.PAYWALL_BANNER -> columnCount // full row
        ItemType.BANNER_AD -> columnCount
        ItemType.NOTIFICATION -> columnCount
        ItemType.SEARCH_SUGGESTION -> columnCount
        ItemType.FOLDER -> columnCount / 4
        ItemType.HEADER, ItemType.HEADER_PERSON, ItemType.HEADER_ACTION, ItemType.HEADER_LARGE, ItemType.HEADER_TITLE, ItemType.HEADER_BUTTON, ItemType.SECTION_TITLE -> columnCount
        ItemType.CUSTOMIZE_BUTTON, ItemType.CATEGORY, ItemType.DESCRIPTION -> columnCount
        ItemType.SINGLE_INLINE, ItemType.MULTI_INLINE, ItemType.BOOKMARK_GAUGE -> columnCount
        ItemType.BANNER, ItemType.CAROUSEL, ItemType.CAROUSEL_BANNER_1, ItemType.CAROUSEL_BANNER_1_SINGLE, ItemType.CAROUSEL_BANNER_2, ItemType.CAROUSEL_BANNER_3 -> columnCount
        ItemType.BANNER_HEADER_OFFER -> columnCount
        else -> 1 // single span
    }
}

fun GridLayoutManager.setupGridSpans(
    recyclerViewAdapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>?,
    spanCount: Int,
) {
    // The lookup captures the given adapter and spanCount, so full-row items span exactly the
    // count assigned to the manager below.
    spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            return recyclerViewAdapter.spanCountForItem(position, spanCount)
        }
    }
    this.spanCount = spanCount
}

/**
 * Only BaseTileViewHolder and CarouselSectionViewHolder do work; listed types are left as they are and
 * any other type is logged. Failures are caught here, so one holder cannot stop the caller's loop.
 */
fun RecyclerView.ViewHolder?.refreshSectionTime2() {
    try {
        // Listed types in the empty branch need no time refresh and stay out of the log; a null
        // holder means no holder is bound at that position.
        when (this) {
            null -> Logger.log("viewHolder is null")
            is BaseTileViewHolder -> updateProgress()
            is CarouselSectionViewHolder -> releaseMedia()
            is TileBannerViewHolder,
            is SectionViewHolder,
            is SectionTitleViewHolder,
            is SearchSuggestionViewHolder,
            is TileInfoViewHolder,
            -> {
            }
            else -> Logger.log(
                "refreshSectionTime() - viewHolder not refreshed: %s",
                this::class.java.simpleName
            )
        }
    } catch (ex: Exception) {
        Logger.log("Could not update the item")
    }
}

/**
 * Refreshes progress or posters on the holder types that show them; listed types need no change
 * and any other type is logged.
 */
fun RecyclerView.ViewHolder?.refreshPrivateData() {
    // Catches Throwable, wider than the time refresh, so Errors thrown by a holder are also
    // swallowed.
    try {
        when (this) {
            null -> Logger.log("viewHolder is null")
            is PosterViewHolder -> refreshProgress()
            is CarouselSectionViewHolder -> refreshPosters()
            is EpisodeTileViewHolder -> refreshProgress()
            is TileBannerViewHolder,
            is SectionViewHolder,
            is SectionTitleViewHolder,
            is TileInfoViewHolder,
            is DetailTileViewHolder,
            is StaticViewHolder,
            is TileSectionViewHolder,
            is SearchSuggestionViewHolder,
            is ChannelViewHolder,
            -> {
                // nothing here
            }
            else -> Logger.log(
                "refreshSectionPrivateData() - viewHolder not refreshed: %s",
                this::class.java.simpleName
            )
        }
    } catch (ex: Throwable) {
        Logger.log("Could not update the private data for item")
    }
}

fun RecyclerView.updateTimeAwareSections2() {
    val layoutManager = layoutManager
    // Grid managers pass this check, since GridLayoutManager extends LinearLayoutManager; any
    // other manager, or none, is only logged.
    if (layoutManager !is LinearLayoutManager) {
        Logger.log(
            "updateTimeAwareSections() - LayoutManager is not a LinearLayoutManager " +
                layoutManager?.javaClass?.simpleName
        )
        return
    }
    try {
        var first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        // An empty or not yet laid out list reports NO_POSITION; the loop is inclusive, so visible
        // positions 3 to 5 visit three holders.
        if (first != RecyclerView.NO_POSITION && last != RecyclerView.NO_POSITION) {
            while (first <= last) {
                findViewHolderForLayoutPosition(first).refreshSectionTime2()
                first++
            }
        }
    } catch (ex: Exception) {
        Logger.log("Error propagating the update")
    }
}

/**
 * Same walk as updateTimeAwareSections2, but each visible holder gets refreshPrivateData instead.
 */
fun RecyclerView.updateTimeWithPrivateData2() {
    val layoutManager = layoutManager
    if (layoutManager !is LinearLayoutManager) {
        Logger.log(
            "updateTimeWithPrivateData() - LayoutManager is not a LinearLayoutManager " +
                layoutManager?.javaClass?.simpleName
        )
        return
    }
    try {
        var first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        if (first != RecyclerView.NO_POSITION && last != RecyclerView.NO_POSITION) {
            while (first <= last) {
                findViewHolderForLayoutPosition(first).refreshPrivateData()
                first++
            }
        }
    } catch (ex: Exception) {
        Logger.log("Error propagating the update")
    }
}
