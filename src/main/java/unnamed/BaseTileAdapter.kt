package unnamed

import unnamed.Logger
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import tv.molotov.android.component.common.ItemType
import tv.molotov.android.component.mobile.adapter.Selectable
import tv.molotov.android.component.mobile.adapter.viewholder.PosterViewHolder
import tv.molotov.android.component.mobile.adapter.viewholder.TileViewHolder
import tv.molotov.android.tech.spreading.TileEventListener
import tv.molotov.android.ui.mobile.OnAdContainerListener
import tv.molotov.androidcore.AppInfos
import tv.molotov.model.business.Tile
import tv.molotov.model.tracking.TrackPage

/**
 * Each view type number is mapped twice, once in onCreateViewHolder and once in onBindViewHolder.
 * Both must stay in step, because the bind side casts the holder to the class it expects.
 */
abstract class BaseTileAdapter constructor(
    private val onAdContainerListener: OnAdContainerListener? = null,
    protected val appInfos: AppInfos,
    private val onItemFocused: ((Int) -> Unit)? = null,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemType {

    /**
     * Must be set through attachPage before the first view holder is created or bound. Types 0,
     * 101, 113, 120–124, 130 and any unknown type read it, and an unset value throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var page: TrackPage

    /**
     * Only a gain of focus is reported. Losing focus is ignored.
     */
    private fun notifyItemFocused(position: Int, view: View, hasFocus: Boolean) {
        if (hasFocus) {
            onItemFocused?.invoke(position)
        }
    }

    /**
     * Filled by the holders created for types 120–124. Entries stay until releaseListeners runs.
     */
    protected val tileEventListeners: MutableSet<TileEventListener> = HashSet()

    /**
     * Unregisters every collected listener from TilePushHub, then empties the set. Once this
     * returns, a second call does nothing.
     */
    fun releaseListeners() {
        tileEventListeners.forEach(TilePushHub::removeTileListener)
        tileEventListeners.clear()
    }

    abstract fun getItem(itemPos: Int): TileItem

    var selectedIndex = 0

    fun attachPage(page: TrackPage) {
        this.page = page
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        // The casts below throw ClassCastException if the holder was not created for the same
        // type.
        when (item.itemType) {
            0 -> (holder as PosterViewHolder).bindTile(item.tile, item.section)

            // These holders have nothing to bind.
            2,
            150 -> { // do nothing
            }

            104 -> (holder as TileViewHolder).bind(item.tile, item.section)

            140 -> (holder as OfferHeaderBannerViewHolder).bind(item.tile)

            28 -> (holder as ButtonSectionViewHolder).bind(item.section)

            29 -> (holder as CategoryTileViewHolder).bind(item.tile)

            112 -> (holder as ChannelViewHolder).bind(item.tile, item.sectionContext)

            113 -> (holder as SnapshotTileViewHolder).bind(item)

            130 -> (holder as NotificationCardViewHolder).bind(
                item.section,
                page
            )

            131 -> (holder as SearchSuggestionViewHolder).bind(item.tile)

            151 -> (holder as PosterTileViewHolder).bindTileWrapper(item)

            10 -> (holder as TileHeaderViewHolder).bind(item.section)

            11 -> (holder as PersonHeaderTileViewHolder).bind(item.section.tile)

            12 -> (holder as SectionHeaderViewHolder).bind(item.section)

            13,
            14,
            16,
            -> (holder as SectionTitleViewHolder).bindSection(item.section)

            15 -> (holder as HeaderButtonViewHolder).bind(item.section)

            20,
            22,
            23,
            -> (holder as SeeMoreViewHolder).bind(item.section, item.tile)

            21 -> (holder as TileSectionViewHolder).bind(this, item.section)

            100 -> (holder as TileCardViewHolder).bind(item.tile as Tile, item.sectionContext!!)

            101 -> (holder as PosterViewHolder).bindTile(item.tile, item.section)

            // Tablet and phone use different holders. The same isTablet check at creation keeps
            // the cast matching.
            102 ->
                if (appInfos.deviceInfos.isTablet)
                    (holder as InlineTileViewHolder).bind(item.tile, this as Selectable)
                else
                    (holder as PersonTileViewHolder).bind(item)

            106 -> (holder as SectionViewHolder).bind(item.section)

            107,
            117,
            -> (holder as EpisodeTileViewHolder).bind(item.tile, item.sectionContext)

            108 -> (holder as TagTileViewHolder).bind(item.tile, item.sectionContext)

            // emptyText is null when the item has no sectionContext.
            109 -> (holder as TitleViewHolder).setTitle(item.sectionContext?.emptyText)

            119 -> (holder as TileBannerViewHolder).bind(
                item, appInfos.deviceInfos.isTablet
            )

            120,
            121,
            122,
            123,
            124,
            -> (holder as CarouselSectionViewHolder).bind(item.section, page)

            125 ->
                (holder as AnimatedTradeMarketingViewHolder).bindTile(item)

            126 -> (holder as DetailTileViewHolder).bind(item.section)

            127 ->
                (holder as BannerAdViewHolder).bind(item.section.items)

            else -> {
                (holder as PosterViewHolder).bindTile(item.tile, item.section)
            }
        }

        // Replaced on every bind, so a recycled view reports the position it was last bound to.
        holder.itemView.setOnFocusChangeListener { view, hasFocus ->
            notifyItemFocused(position, view, hasFocus)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        when (viewType) {
            0 -> PosterViewHolder(parent, page)

            2 -> Type2ViewHolder(parent)

            104 -> TileViewHolder(parent)

            107,
            117,
            -> EpisodeTileViewHolder(parent)

            140 -> OfferHeaderBannerViewHolder(parent)

            28 -> ButtonSectionViewHolder(parent)

            29 -> CategoryTileViewHolder(parent)

            112 -> ChannelViewHolder(parent)

            113 ->
                SnapshotTileViewHolder(parent, page)

            130 ->
                NotificationCardViewHolder(parent)

            131 -> SearchSuggestionViewHolder(parent)

            150 -> Type150ViewHolder(parent)

            151 -> PosterTileViewHolder(parent, page)

            10 -> TileHeaderViewHolder(parent, 1)

            11 -> PersonHeaderTileViewHolder(parent)

            12 -> SectionHeaderViewHolder(parent, 1)

            // Types 13 and 14 share the default layout. Type 16 uses the same holder class with
            // its own layout.
            13,
            14,
            -> SectionTitleViewHolder(parent, LayoutIds.defaultTileLayout)

            15 -> HeaderButtonViewHolder(parent)

            16 -> SectionTitleViewHolder(parent, LayoutIds.type16TileLayout)

            20 -> SeeMorePosterViewHolder(parent)

            21 -> TileSectionViewHolder(parent)

            22 -> Type22TileViewHolder(parent)

            23 -> Type23TileViewHolder(parent)

            100 -> TileCardViewHolder(parent)

            101 -> PosterViewHolder(parent, page)

            102 ->
                if (appInfos.deviceInfos.isTablet) InlineTileViewHolder(parent)
                else PersonTileViewHolder(parent)

            106 -> SectionViewHolder(parent, 0)

            108 -> TagTileViewHolder(parent)

            109 -> TitleViewHolder(parent)

            119 ->
                TileBannerViewHolder(parent)

            120,
            121,
            122,
            123,
            124,
            -> {
                // Every holder of these types registers a listener here. The set grows with each
                // holder created.
                val sectionHolder = CarouselSectionViewHolder(parent, appInfos, null, null)
                tileEventListeners.add(sectionHolder.tileEventListener)
                sectionHolder
            }

            125 ->
                AnimatedTradeMarketingViewHolder(parent)

            126 -> DetailTileViewHolder(parent)

            127 ->
                BannerAdViewHolder(parent, onAdContainerListener)

            else -> {
                // An unknown type falls back to a poster holder, matching the fallback in
                // onBindViewHolder.
                Logger.warn("viewType not recognized: $viewType")
                PosterViewHolder(parent, page)
            }
        }
}
