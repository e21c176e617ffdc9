/*
 * Base RecyclerView adapter that turns TileItem entries, which subclasses supply through getItem,
 * into rows of many kinds keyed by ItemType constants. onCreateViewHolder picks a holder class for
 * each view type, and onBindViewHolder casts the holder back by the item's itemType and gives it
 * the tile, section or context it needs, so the two switches must pair each type with the same
 * holder class. A TrackPage must be attached through attachPage before holders that use it are
 * created or bound. Carousel holders register their tile event listeners in a shared set that
 * releaseListeners detaches from TilePushHub, and a focus callback reports the position of an item
 * view when it gains focus.
 */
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
 * onAdContainerListener is passed only to banner ad holders, and onItemFocused is used only by the
 * focus callback; both may be null, in which case the ad holder receives null and focus gains are
 * not reported.
 */
abstract class BaseTileAdapter constructor(
    private val onAdContainerListener: OnAdContainerListener? = null,
    protected val appInfos: AppInfos,
    private val onItemFocused: ((Int) -> Unit)? = null,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemType {

    /**
     * Assigned by attachPage; reading it before then throws UninitializedPropertyAccessException,
     * which happens when creating default, poster, snapshot, product-banner or fallback holders,
     * or when binding notification and carousel rows.
     */
    protected lateinit var page: TrackPage

    /**
     * Forwards only focus gains, so losing focus never calls onItemFocused.
     */
    private fun notifyItemFocused(position: Int, view: View, hasFocus: Boolean) {
        if (hasFocus) {
            onItemFocused?.invoke(position)
        }
    }

    /**
     * Filled as carousel holders are created; because it is a set, the same listener instance is
     * kept only once.
     */
    protected val tileEventListeners: MutableSet<TileEventListener> = HashSet()

    /**
     * Detaches every collected listener from TilePushHub and then empties the set, so a second
     * call removes nothing more, and holders created later register again.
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

    /**
     * The holder is cast according to item.itemType, so it must have been created for that same
     * type; a mismatch throws ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        when (item.itemType) {
            ItemType.DEFAULT -> (holder as PosterViewHolder).bindTile(item.tile, item.section)

            // Loader and separator holders take no data, so there is nothing to bind.
            ItemType.LOADER,
            ItemType.CHANNEL_SEPARATOR -> { // do nothing
            }

            ItemType.LIVE_GAME -> (holder as TileViewHolder).bind(item.tile, item.section)

            ItemType.PAYWALL_BANNER -> (holder as OfferHeaderBannerViewHolder).bind(item.tile)

            ItemType.CUSTOMIZE_BUTTON -> (holder as ButtonSectionViewHolder).bind(item.section)

            ItemType.CATEGORY -> (holder as CategoryTileViewHolder).bind(item.tile)

            ItemType.INLINE_EPISODE -> (holder as ChannelViewHolder).bind(item.tile, item.sectionContext)

            ItemType.SNAPSHOT -> (holder as SnapshotTileViewHolder).bind(item)

            ItemType.NOTIFICATION -> (holder as NotificationCardViewHolder).bind(
                item.section,
                page
            )

            ItemType.SEARCH_SUGGESTION -> (holder as SearchSuggestionViewHolder).bind(item.tile)

            ItemType.BANNER_PRODUCT -> (holder as PosterTileViewHolder).bindTileWrapper(item)

            ItemType.HEADER -> (holder as TileHeaderViewHolder).bind(item.section)

            ItemType.HEADER_PERSON -> (holder as PersonHeaderTileViewHolder).bind(item.section.tile)

            ItemType.HEADER_ACTION -> (holder as SectionHeaderViewHolder).bind(item.section)

            // These three types share one holder class and one bind call; only the layout chosen
            // in onCreateViewHolder differs between them.
            ItemType.HEADER_LARGE,
            ItemType.HEADER_TITLE,
            ItemType.SECTION_TITLE,
            -> (holder as SectionTitleViewHolder).bindSection(item.section)

            ItemType.HEADER_BUTTON -> (holder as HeaderButtonViewHolder).bind(item.section)

            // These are created as SeeMorePosterViewHolder, Type22TileViewHolder or
            // Type23TileViewHolder, so this cast needs each of them to be a SeeMoreViewHolder.
            ItemType.SEE_MORE_POSTER,
            ItemType.SEE_MORE_CIRCLE,
            ItemType.SEE_MORE_SQUARE,
            -> (holder as SeeMoreViewHolder).bind(item.section, item.tile)

            ItemType.SEE_MORE_INLINE -> (holder as TileSectionViewHolder).bind(this, item.section)

            // Requires item.tile to be a Tile and sectionContext to be non-null; otherwise the
            // cast or the !! throws.
            ItemType.LIVE -> (holder as TileCardViewHolder).bind(item.tile as Tile, item.sectionContext!!)

            ItemType.POSTER -> (holder as PosterViewHolder).bindTile(item.tile, item.section)

            // The device type picks the holder both here and at creation, so the two choices stay
            // in step; on tablets the adapter itself must implement Selectable, or the cast fails.
            ItemType.PERSON ->
                if (appInfos.deviceInfos.isTablet)
                    (holder as InlineTileViewHolder).bind(item.tile, this as Selectable)
                else
                    (holder as PersonTileViewHolder).bind(item)

            ItemType.TAG_ITEM -> (holder as SectionViewHolder).bind(item.section)

            ItemType.CHANNEL,
            ItemType.SUBSCRIPTION,
            -> (holder as EpisodeTileViewHolder).bind(item.tile, item.sectionContext)

            ItemType.SELECTABLE_TAG -> (holder as TagTileViewHolder).bind(item.tile, item.sectionContext)

            // A null sectionContext passes a null title to the holder.
            ItemType.EMPTY_SECTION -> (holder as TitleViewHolder).setTitle(item.sectionContext?.emptyText)

            ItemType.BANNER -> (holder as TileBannerViewHolder).bind(
                item, appInfos.deviceInfos.isTablet
            )

            ItemType.CAROUSEL,
            ItemType.CAROUSEL_BANNER_1,
            ItemType.CAROUSEL_BANNER_1_SINGLE,
            ItemType.CAROUSEL_BANNER_2,
            ItemType.CAROUSEL_BANNER_3,
            -> (holder as CarouselSectionViewHolder).bind(item.section, page)

            ItemType.BANNER_VIDEO ->
                (holder as AnimatedTradeMarketingViewHolder).bindTile(item)

            ItemType.BANNER_HEADER_OFFER -> (holder as DetailTileViewHolder).bind(item.section)

            ItemType.BANNER_AD ->
                (holder as BannerAdViewHolder).bind(item.section.items)

            else -> {
                (holder as PosterViewHolder).bindTile(item.tile, item.section)
            }
        }

        // Set on every bind, replacing the previous listener, so the reported position is the one
        // the holder was last bound at.
        holder.itemView.setOnFocusChangeListener { view, hasFocus ->
            notifyItemFocused(position, view, hasFocus)
        }
    }

    /**
     * Each branch must build the holder class that onBindViewHolder casts to for the same type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        when (viewType) {
            ItemType.DEFAULT -> PosterViewHolder(parent, page)

            ItemType.LOADER -> Type2ViewHolder(parent)

            ItemType.LIVE_GAME -> TileViewHolder(parent)

            ItemType.CHANNEL,
            ItemType.SUBSCRIPTION,
            -> EpisodeTileViewHolder(parent)

            ItemType.PAYWALL_BANNER -> OfferHeaderBannerViewHolder(parent)

            ItemType.CUSTOMIZE_BUTTON -> ButtonSectionViewHolder(parent)

            ItemType.CATEGORY -> CategoryTileViewHolder(parent)

            ItemType.INLINE_EPISODE -> ChannelViewHolder(parent)

            ItemType.SNAPSHOT ->
                SnapshotTileViewHolder(parent, page)

            ItemType.NOTIFICATION ->
                NotificationCardViewHolder(parent)

            ItemType.SEARCH_SUGGESTION -> SearchSuggestionViewHolder(parent)

            ItemType.CHANNEL_SEPARATOR -> Type150ViewHolder(parent)

            ItemType.BANNER_PRODUCT -> PosterTileViewHolder(parent, page)

            ItemType.HEADER -> TileHeaderViewHolder(parent, 1)

            ItemType.HEADER_PERSON -> PersonHeaderTileViewHolder(parent)

            ItemType.HEADER_ACTION -> SectionHeaderViewHolder(parent, 1)

            ItemType.HEADER_LARGE,
            ItemType.HEADER_TITLE,
            -> SectionTitleViewHolder(parent, R.layout.default_tile_layout)

            ItemType.HEADER_BUTTON -> HeaderButtonViewHolder(parent)

            ItemType.SECTION_TITLE -> SectionTitleViewHolder(parent, R.layout.type16_tile_layout)

            ItemType.SEE_MORE_POSTER -> SeeMorePosterViewHolder(parent)

            ItemType.SEE_MORE_INLINE -> TileSectionViewHolder(parent)

            ItemType.SEE_MORE_CIRCLE -> Type22TileViewHolder(parent)

            ItemType.SEE_MORE_SQUARE -> Type23TileViewHolder(parent)

            ItemType.LIVE -> TileCardViewHolder(parent)

            ItemType.POSTER -> PosterViewHolder(parent, page)

            ItemType.PERSON ->
                if (appInfos.deviceInfos.isTablet) InlineTileViewHolder(parent)
                else PersonTileViewHolder(parent)

            ItemType.TAG_ITEM -> SectionViewHolder(parent, 0)

            ItemType.SELECTABLE_TAG -> TagTileViewHolder(parent)

            ItemType.EMPTY_SECTION -> TitleViewHolder(parent)

            ItemType.BANNER ->
                TileBannerViewHolder(parent)

            ItemType.CAROUSEL,
            ItemType.CAROUSEL_BANNER_1,
            ItemType.CAROUSEL_BANNER_1_SINGLE,
            ItemType.CAROUSEL_BANNER_2,
            ItemType.CAROUSEL_BANNER_3,
            -> {
                // Each new carousel holder's listener is recorded so that releaseListeners can
                // later remove it from TilePushHub.
                val sectionHolder = CarouselSectionViewHolder(parent, appInfos, null, null)
                tileEventListeners.add(sectionHolder.tileEventListener)
                sectionHolder
            }

            ItemType.BANNER_VIDEO ->
                AnimatedTradeMarketingViewHolder(parent)

            ItemType.BANNER_HEADER_OFFER -> DetailTileViewHolder(parent)

            ItemType.BANNER_AD ->
                BannerAdViewHolder(parent, onAdContainerListener)

            else -> {
                // Unknown view types are logged and fall back to a poster holder, which matches
                // the else branch of onBindViewHolder, so the cast there succeeds.
                Logger.warn("viewType not recognized: $viewType")
                PosterViewHolder(parent, page)
            }
        }
}
