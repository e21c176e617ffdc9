/*
 * A RecyclerView view holder that shows one tile section as a horizontal carousel, with an HTML
 * caption for some sections. Construction runs setupRecycler, which creates the spanning layout
 * manager and LiveTileAdapter, attaches them, and registers three listeners with TilePushHub so
 * that pushed tile, program and person updates reach the adapter. bind then picks a sizing helper
 * from the section's display type and hands the resulting span to the layout manager as a fixed
 * width. It also installs an analytics scroll listener and gives the adapter a TileItem per tile.
 * The span helpers share itemRatio and each overwrites it; layoutManager and tileAdapter must
 * already be set by setupRecycler before bind, the listeners or the refresh methods run.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import tv.molotov.android.component.mobile.adapter.viewholder.BaseTileViewHolder
import tv.molotov.android.component.mobile.adapter.viewholder.PosterViewHolder
import tv.molotov.android.tech.spreading.PersonActionResponseListener
import tv.molotov.android.tech.spreading.ProgramActionResponseListener
import tv.molotov.android.tech.spreading.TileEventListener
import tv.molotov.android.ui.template.SpanningLinearLayoutManager
import tv.molotov.androidcore.AppInfos
import tv.molotov.legacycore.HardwareUtils
import tv.molotov.model.business.displayChannelSection
import tv.molotov.model.business.isBanner1
import tv.molotov.model.business.isBanner2
import tv.molotov.model.business.isBanner3
import tv.molotov.model.business.isDisplayType
import tv.molotov.model.business.isEmpty
import tv.molotov.model.business.getMentions
import tv.molotov.model.container.TileSection
import tv.molotov.model.push.TileEvent
import tv.molotov.model.response.PersonActionResponse
import tv.molotov.model.response.ProgramActionResponse
import tv.molotov.model.tracking.TrackPage

/**
 * The item view is inflated from item_section_carousel into parent. onItemFocused is handed to the
 * adapter, and getLastFocusedPos, when given, picks which tile takes focus when the carousel
 * itself gains focus.
 */
open class CarouselSectionViewHolder(
    parent: ViewGroup,
    private val appInfos: AppInfos,
    onItemFocused: ((Int) -> Unit)?,
    private val getLastFocusedPos: (() -> Int)?
) : RecyclerView.ViewHolder(parent.inflate(R.layout.item_section_carousel)) {

    /**
     * These are nullable only because setupRecycler, called from init, assigns them; every later
     * use dereferences them with !!, so an override of setupRecycler that skips them makes bind
     * and the listeners throw.
     */
    protected var layoutManager: SpanningLinearLayoutManager? = null
    protected var tileAdapter: LiveTileAdapter? = null
    val recyclerView: RecyclerView = itemView.findViewById(R.id.section_recycler_view)!!
    /**
     * Starts as the defaultSpan column count and is then replaced by whichever span helper the
     * latest bind used; the snapshot, episode and landscape branch leaves it unchanged.
     */
    protected var itemRatio: Float = 0f
    private val titleView: TextView = itemView.findViewById(R.id.section_mentions)!!

    /**
     * After applying an event, if the adapter holds exactly one item and that item has no tile,
     * the whole carousel is hidden; only a later bind of a non-empty section makes it visible
     * again.
     */
    val tileEventListener: TileEventListener = object : TileEventListener {
        override fun onTileEventReceived(event: TileEvent) {
            tileAdapter!!.handleTileEvent(event)
            if (tileAdapter!!.itemCount == 1 && tileAdapter!!.getItem(0).tile == null) {
                recyclerView.visibility = View.GONE
            }
        }
    }
    /**
     * The second callback argument is ignored, and the refresh methods force the response
     * non-null, so a null response throws.
     */
    private val programActionListener = ProgramActionResponseListener { response, _ ->
        onProgramAction(response)
    }
    private val personActionListener = PersonActionResponseListener { response, _ ->
        onPersonAction(response)
    }

    private fun onPersonAction(response: PersonActionResponse?) {
        tileAdapter!!.refreshPersonTiles(response!!)
    }

    private fun onProgramAction(response: ProgramActionResponse?) {
        tileAdapter!!.refreshProgramTiles(response!!)
    }

    /**
     * Adds item_spacing on the right of every child except the last adapter position. With 4
     * items, positions 0 to 2 get the gap and position 3 gets none, so no space trails the final
     * tile.
     */
    private val itemDecoration: RecyclerView.ItemDecoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            val position = parent.getChildAdapterPosition(view)
            if (position != parent.adapter!!.itemCount - 1) {
                outRect.right = recyclerView.resources.getDimension(R.dimen.item_spacing).toInt()
            }
        }
    }

    private fun clearItemDecoration() {
        recyclerView.removeItemDecoration(itemDecoration)
    }

    /**
     * Focus is moved only when the holder at the remembered position is currently laid out;
     * otherwise findViewHolderForAdapterPosition returns null and focus stays on the recycler.
     */
    private fun onFocusChanged(@Suppress("UNUSED_PARAMETER") view: View, hasFocus: Boolean) {
        if (hasFocus && getLastFocusedPos != null) {
            val lastFocusedHolder = recyclerView.findViewHolderForAdapterPosition(getLastFocusedPos.invoke())
            if (lastFocusedHolder != null) {
                lastFocusedHolder.itemView.requestFocus()
            }
        }
    }

    /**
     * One item gets a fixed span with ratio 1; otherwise the span is computed for
     * BANNER_ONE_COLUMNS columns and itemRatio comes from that result. Clearing the recycled pool
     * first means no holder cached from an earlier layout is reused.
     */
    private fun bannerOneSpan(size: Int): Int {
        clearRecycledPool()
        return if (size == 1) {
            itemRatio = 1F
            SpanCalculator.fixedSpan(
                layoutManager!!,
                1F
            )
        } else {
            val span = SpanCalculator.spanForColumns(layoutManager!!, itemView.context, itemView.resources.getInteger(R.integer.BANNER_ONE_COLUMNS))
            itemRatio = span.ratio
            span.span
        }
    }

    /**
     * Up to two items use a fixed ratio of 2; from three items on, SpanCalculator derives the span
     * for a 2.9 ratio, e.g. size 2 gives itemRatio 2F while size 3 takes span.ratio.
     */
    private fun bannerTwoSpan(size: Int): Int {
        clearRecycledPool()
        return if (size <= 2) {
            itemRatio = 2F
            SpanCalculator.fixedSpan(layoutManager!!, 2f)
        } else {
            val span = SpanCalculator.spanForRatio(layoutManager!!, itemView.context, 2.9f)
            itemRatio = span.ratio
            span.span
        }
    }

    /**
     * Unlike the other banner helpers, the item count plays no part here.
     */
    private fun bannerThreeSpan(): Int {
        clearRecycledPool()
        val span = SpanCalculator.spanForRatio(layoutManager!!, itemView.context, 2f)
        itemRatio = span.ratio
        return span.span
    }

    /**
     * Removes the spacing decoration that bind has just added, so channel tiles sit without right
     * gaps.
     */
    private fun channelSpan(ratio: Float): Int {
        clearItemDecoration()
        val span = SpanCalculator.channelSpanFor(layoutManager!!, itemView.context, ratio)
        itemRatio = span.ratio
        return span.span
    }

    /**
     * With several items the ratio is the column resource plus a quarter; if LIVE_CHANNEL_COLUMNS
     * were 3, fixedSpan would receive 3.25.
     */
    private fun liveChannelSpan(resources: Resources, size: Int): Int {
        clearRecycledPool()
        return if (size == 1) {
            itemRatio = 1F
            SpanCalculator.fixedSpan(
                layoutManager!!,
                1F
            )
        } else {
            itemRatio = resources.getInteger(R.integer.LIVE_CHANNEL_COLUMNS) + 0.25F
            SpanCalculator.fixedSpan(layoutManager!!, itemRatio)
        }
    }

    /**
     * Same rule as liveChannelSpan with NFL_LIVE_COLUMNS, but the recycled view pool is left as it
     * is.
     */
    private fun nflLiveSpan(resources: Resources, size: Int): Int {
        return if (size == 1) {
            itemRatio = 1F
            SpanCalculator.fixedSpan(
                layoutManager!!,
                1F
            )
        } else {
            itemRatio = resources.getInteger(R.integer.NFL_LIVE_COLUMNS) + 0.25F
            SpanCalculator.fixedSpan(layoutManager!!, itemRatio)
        }
    }

    /**
     * Like channelSpan and tileSpan, this drops the item decoration, so circle tiles get no right
     * spacing.
     */
    private fun circleSpan(context: Context): Int {
        clearItemDecoration()
        val span = SpanCalculator.circleSpanFor(layoutManager!!, context)
        itemRatio = span.ratio
        return span.span
    }

    private fun defaultItemHeight(): Int {
        return DimensUtils.itemHeight(itemView.context)
    }

    private fun clearRecycledPool() {
        recyclerView.recycledViewPool.clear()
    }

    private fun tileSpan(ratio: Float): Int {
        clearItemDecoration()
        val span = SpanCalculator.tileSpanFor(layoutManager!!, itemView.context, ratio)
        itemRatio = span.ratio
        return span.span
    }

    /**
     * Every adapter position is tried, but only holders currently laid out are found. The two type
     * checks are independent, so a holder matching both would get both refresh calls.
     */
    fun refreshPosters() {
        for (i in 0 until tileAdapter!!.itemCount) {
            val holder = recyclerView.findViewHolderForAdapterPosition(i)
            if (holder is PosterViewHolder) {
                holder.refreshProgress()
            }
            if (holder is PosterTileViewHolder) {
                holder.refresh()
            }
        }
    }

    /**
     * Calls updateProgress on each laid-out holder that is a BaseTileViewHolder; positions without
     * a bound view are skipped.
     */
    fun releaseMedia() {
        for (i in 0 until tileAdapter!!.itemCount) {
            val holder =
                recyclerView.findViewHolderForAdapterPosition(i)
            if (holder is BaseTileViewHolder) {
                holder.updateProgress()
            }
        }
    }

    /**
     * The width is the parent's width minus horizontal padding as measured at construction, which
     * is 0 if the parent has not been laid out yet.
     */
    init {
        setupRecycler(
            itemView.context,
            parent.width - parent.paddingStart - parent.paddingEnd,
            appInfos,
            onItemFocused
        )
    }

    /**
     * setHasFixedSize tells RecyclerView that adapter changes do not resize the recycler itself.
     * The three TilePushHub registrations tie this holder's listeners to pushed updates for as
     * long as the hub keeps them.
     */
    protected open fun setupRecycler(context: Context?, width: Int, appInfos: AppInfos, onItemFocused: ((Int) -> Unit)?) {
        itemRatio = defaultSpan().toFloat()
        layoutManager = SpanningLinearLayoutManager(
            context,
            width,
            RecyclerView.HORIZONTAL
        )
        tileAdapter = LiveTileAdapter(
            appInfos,
            onItemFocused
        )
        recyclerView.setHasFixedSize(true)
        recyclerView.clipToPadding = true
        recyclerView.adapter = tileAdapter
        recyclerView.layoutManager = layoutManager
        TilePushHub.addTileListener(
            tileEventListener,
            context,
            appInfos
        )
        TilePushHub.addProgramListener(
            programActionListener,
            context,
            appInfos
        )
        TilePushHub.addPersonListener(
            personActionListener,
            context,
            appInfos
        )
    }

    /**
     * Scroll listeners are cleared first so the previous section's tracker stops reporting once
     * the holder is rebound. For an empty section only the caption is updated; the recycler,
     * adapter and focus listener keep their earlier state.
     */
    fun bind(section: TileSection, page: TrackPage) {
        recyclerView.clearOnScrollListeners()
        if (section.mentionsFormatter != null && section.context.displayType == "logo") {
            titleView.text = Html.fromHtml(section.getMentions())
            titleView.visibility = View.VISIBLE
        } else {
            titleView.visibility = View.GONE
        }

        if (section.isEmpty()) {
            return
        }

        recyclerView.visibility = View.VISIBLE
        // Removing before adding keeps a single instance across rebinds; adding the same
        // decoration twice would apply its offset twice.
        clearItemDecoration()
        recyclerView.addItemDecoration(itemDecoration)
        val resources = itemView.resources
        val size = section.items!!.size
        // The first matching branch wins, so a section matching both live_channel and a banner
        // test is sized as a live channel. Channel and generic tile spans use a 0.8 ratio when the
        // section context has a parent page and 0.25 otherwise.
        val span = when {
            section.context.isDisplayType("live_channel") -> {
                liveChannelSpan(
                    resources!!,
                    size
                )
            }
            section.context.isDisplayType("nfl_live_game") -> {
                nflLiveSpan(
                    resources!!,
                    size
                )
            }
            section.context.isDisplayType("circle") -> {
                circleSpan(itemView.context)
            }
            section.displayChannelSection() -> {
                if (section.context.parentPage != null)
                    channelSpan(0.8F)
                else
                    channelSpan(0.25F)
            }
            section.isBanner1() -> {
                bannerOneSpan(size)
            }
            section.isBanner2() -> {
                bannerTwoSpan(size)
            }
            section.isBanner3() -> {
                bannerThreeSpan()
            }
            !section.context.isDisplayType("snapshot")
                    && !section.context.isDisplayType("episode")
                    && !section.context.isDisplayType("landscape") -> {
                if (section.context.parentPage != null)
                    tileSpan(0.8F)
                else
                    tileSpan(0.25F)
            }
            else -> {
                // Snapshot, episode and landscape sections reach this branch and get a span of the
                // default item height plus 38, with no ratio computed.
                defaultItemHeight() + 38
            }
        }
        // The span from the chosen branch becomes the layout manager's fixed width.
        layoutManager!!.setFixedWidth(span)
        recyclerView.addOnScrollListener(
            SectionScrollListener(
                section,
                page
            )
        )
        val tileItems: MutableList<TileItem> = mutableListOf()
        for (tile in section.items!!) {
            tileItems.add(TileItem(tile, section, appInfos))
        }
        tileAdapter!!.setSection(section, tileItems, page)
        // The listener is reassigned on each non-empty bind, so it always refers to this holder's
        // current focus supplier.
        recyclerView.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus -> this.onFocusChanged(view, hasFocus) }
    }

    /**
     * TV devices read BANNER_ONE_COLUMNS_TV, other devices BANNER_ONE_COLUMNS.
     */
    protected fun defaultSpan() = itemView.resources.getInteger(
        if (HardwareUtils.isTv(itemView.context)) {
            R.integer.BANNER_ONE_COLUMNS_TV
        } else {
            R.integer.BANNER_ONE_COLUMNS
        }
    )

    /**
     * Reports a carousel slide for the section's slug each time scrolling comes to rest, whether
     * it came from a drag or a fling.
     */
    class SectionScrollListener(private val section: TileSection, private val page: TrackPage) :
        RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                AnalyticsTracker.trackCarouselSlided(
                    section.slug,
                    page
                )
            }
        }
    }

    companion object
}
