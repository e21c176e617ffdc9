/*
 * Models the sections of a content screen as a sealed hierarchy, where each variant pairs its list
 * of items with an adapter, a layout manager type and item decorations. The base class holds
 * optional section position, tooltip, click and tooltip-tracking callbacks and TV gutter flags,
 * and each subclass overrides only what it needs. Consumers read items, adapter and
 * layoutManagerType, then call itemDecorations(context) and computeTopSpacing(context).
 * GenericSection turns a single model into a one-element list with no decorations.
 */
package unnamed

import kotlin.Function0 as ActionCallback
import android.content.Context
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import tv.molotov.designSystem.carousel.LayoutManagerType
import tv.molotov.designSystem.poster.PosterUiModel

/**
 * Only PosterSection passes constructor arguments here, so every other section keeps null index,
 * tooltip and callbacks and both gutter flags true unless it overrides them as properties.
 */
sealed class CarouselSection(
    open val sectionIndex: Int? = null,
    open val tooltip: TooltipModel? = null,
    open val onClickAction: ActionCallback<Unit>? = null,
    open val onTrackTooltipDisplayed: ActionCallback<Unit>? = null,
    open val withSafetyTvGutterLeft: Boolean = true,
    open val withSafetyTvGutterRight: Boolean = true
) {

    abstract val id: String?
    abstract val header: HeaderUiModel?
    abstract val items: List<*>
    abstract val layoutManagerType: LayoutManagerType
    abstract val adapter: DataBindingListAdapter<*>
    /**
     * Only TradeMarketingSection sets this, taking it from its constructor.
     */
    open val hasPagerSnapHelper: Boolean = false // by default pager snap is disabled

    /**
     * The default itemDecorations returns this list, so sections that override itemDecorations
     * (Poster, Channel, Landscape) never use it.
     */
    protected open val decorations: List<RecyclerView.ItemDecoration> = listOf(CarouselSpacingDecoration())

    /**
     * Returns 0 for the first section, for a null or empty header title, and for a one-character
     * title; otherwise it returns the header_top_padding dimension in pixels. For example, index 0
     * with title "News" gives 0, while a null index with the same title gives the dimension. Only
     * PosterSection can carry a sectionIndex, so the index check never applies to the other
     * sections.
     */
    fun computeTopSpacing(context: Context): Float = if (sectionIndex == 0 || header?.title.isNullOrEmpty()) 0F else {
        if (header?.title?.length == 1) 0F else context.resources.getDimension(R.dimen.header_top_padding)
    }

    /**
     * Subclasses declare their own id, and the item passed up becomes the sole element of items.
     */
    sealed class GenericSection<T>(
        id: String?,
        item: T
    ) : CarouselSection() {

        /**
         * ExtraItemSection, EmptyViewSection and LiveSection keep this empty header; the other
         * subclasses replace it.
         */
        override val header: HeaderUiModel? = HeaderUiModel()

        /**
         * This list is built once during construction from the constructor item and does not
         * follow later changes to a subclass property.
         */
        override val items: List<T> = listOf(item)

        /**
         * Every generic section uses the single-item carousel style unless it overrides this, as
         * PlaceholderSection does.
         */
        override val layoutManagerType: LayoutManagerType = LayoutManagerType.Carousel(R.style.carousel_single_item)

        override val decorations: List<RecyclerView.ItemDecoration> = emptyList()

        /**
         * Wraps one ad placement, and the caller supplies the header.
         */
        class SingleItemSection(
            override val header: HeaderUiModel?,
            override val id: String?,
            val item: AdPlacement
        ) : GenericSection<AdPlacement>(id, item) {

            override val adapter: SingleItemAdapter = SingleItemAdapter()

        }

        /**
         * Only the left gutter can be turned off here, and the right gutter stays true.
         */
        class GutterItemSection(
            override val header: HeaderUiModel? = HeaderUiModel(),
            override val id: String?,
            val item: CardConfig,
            override val withSafetyTvGutterLeft: Boolean = true
        ) : GenericSection<CardConfig>(id, item) {

            override val adapter: WidgetListAdapter = WidgetListAdapter()
        }

        class ExtraItemSection(
            override val id: String?,
            val item: CustomizeButtonUiModel,
        ) : GenericSection<CustomizeButtonUiModel>(id, item) {

            override val adapter: ItemListAdapter = ItemListAdapter()

        }

        /**
         * Equality and hashCode cover id, layoutId and emptyView only, so the adapter instance
         * never affects comparison.
         */
        data class EmptyViewSection(
            override val id: String,
            @LayoutRes val layoutId: Int,
            val emptyView: EmptyViewUiModel
        ) : GenericSection<EmptyViewUiModel>(id, emptyView) {

            override val adapter: EmptyViewListAdapter = EmptyViewListAdapter()

            /**
             * The label reads EmptyViewHeader, not the class name.
             */
            override fun toString(): String =
                "EmptyViewHeader(id=$id, layoutId=$layoutId, emptyView=$emptyView)"

        }

        /**
         * Placeholder section model; its properties are set after construction.
         */
        class PlaceholderSection protected constructor() : GenericSection<AvatarUiModel?>(null, null) {
            /**
             * All properties are assigned after construction. Reading adapter or layoutManagerType
             * before they are set throws UninitializedPropertyAccessException.
             */
            override var id: String? = null
            override var header: HeaderUiModel? = null
            override lateinit var adapter: AvatarAdapter

            override lateinit var layoutManagerType: LayoutManagerType

            /**
             * Setting this does not change items, which stays a list containing a single null from
             * construction.
             */
            var item: AvatarUiModel? = null
        }

        /**
         * The poster is kept beside the live item, but only the item goes into items.
         */
        data class LiveSection(
            override val id: String,
            val item: LiveUiModel,
            val poster: PosterUiModel.DefaultPosterUiModel,
        ) : GenericSection<LiveUiModel>(id, item) {

            override val adapter: LiveAdapter = LiveAdapter()

            override fun toString(): String = "Live(id=$id, item=$item, poster=$poster)"

        }

    }

    /**
     * This is the only section that forwards sectionIndex, tooltip and the callbacks to the base
     * class. As a data class, equality ignores the adapter created in the body.
     */
    data class PosterSection(
        override val sectionIndex: Int? = null,
        override val id: String?,
        override val header: HeaderUiModel?,
        override val items: List<PosterUiModel>,
        override val layoutManagerType: LayoutManagerType = LayoutManagerType.Carousel(),
        override val tooltip: TooltipModel? = null,
        override val onClickAction: ActionCallback<Unit>? = null,
        override val withSafetyTvGutterLeft: Boolean = true,
        override val withSafetyTvGutterRight: Boolean = true,
        override val onTrackTooltipDisplayed: ActionCallback<Unit>? = null,
        private val commonPosterListAdapter: PosterListAdapter? = null
    ) : CarouselSection(sectionIndex, tooltip, onClickAction, onTrackTooltipDisplayed) {

        /**
         * A supplied commonPosterListAdapter lets several sections share one adapter instance;
         * without one, each instance gets a new adapter. copy() follows the same rule, because it
         * passes the original argument again.
         */
        override val adapter: PosterListAdapter = commonPosterListAdapter ?: PosterListAdapter()

        /**
         * A Carousel gets plain spacing, and any other layout type gets grid spacing of
         * poster_grid_space pixels.
         */
        override fun itemDecorations(context: Context): List<RecyclerView.ItemDecoration> = listOf(
            if (layoutManagerType is LayoutManagerType.Carousel) {
                CarouselSpacingDecoration()
            } else {
                GridSpacingItemDecoration(
                    context.resources.getDimensionPixelSize(R.dimen.poster_grid_space)
                )
            }
        )

        override fun toString(): String =
            "Poster(sectionIndex=$sectionIndex, id=$id, header=$header, items=$items, " +
                "layoutManagerType=$layoutManagerType, tooltip=$tooltip, onClickAction=$onClickAction, " +
                "withSafetyTvGutterLeft=$withSafetyTvGutterLeft, withSafetyTvGutterRight=$withSafetyTvGutterRight, " +
                "onTrackTooltipDisplayed=$onTrackTooltipDisplayed, commonPosterListAdapter=$commonPosterListAdapter)"

    }

    /**
     * Equality covers the four constructor values only, not the adapter.
     */
    data class ChannelSection(
        override val id: String?,
        override val header: HeaderUiModel?,
        override val items: List<ChannelItem>,
        override val layoutManagerType: LayoutManagerType,
    ) : CarouselSection() {

        override val adapter: ChannelListAdapter = ChannelListAdapter()

        override fun itemDecorations(context: Context): List<RecyclerView.ItemDecoration> {
            // Any layout that is not Grid counts as a carousel here. LastItemDecoration gets the
            // index of the last store-button item, for example 2 for items [a, b, store], or -1
            // when there is none.
            return if (layoutManagerType !is LayoutManagerType.Grid) {
                listOf(
                    CarouselSpacingDecoration(),
                    LastItemDecoration(items.indexOfLast { it.isButtonStore })
                )
            } else {
                // Grid layouts get only grid spacing of poster_grid_space pixels, with no
                // last-item handling.
                listOf(
                    GridSpacingItemDecoration(context.resources.getDimensionPixelSize(R.dimen.poster_grid_space))
                )
            }
        }

        override fun toString(): String =
            "Channel(id=$id, header=$header, items=$items, layoutManagerType=$layoutManagerType)"

    }

    data class LandscapeSection(
        override val id: String?,
        override val header: HeaderUiModel?,
        override val items: List<LandscapeItem>,
        override val layoutManagerType: LayoutManagerType,
    ) : CarouselSection() {

        override val adapter: LandscapeAdapter = LandscapeAdapter()

        /**
         * Only GridLandscape selects grid spacing. Any other type, plain Grid included, falls back
         * to carousel spacing.
         */
        override fun itemDecorations(context: Context): List<RecyclerView.ItemDecoration> = if (
            layoutManagerType is LayoutManagerType.GridLandscape
        ) {
            listOf(
                GridSpacingItemDecoration(
                    context.resources.getDimensionPixelSize(R.dimen.landscape_grid_space)
                )
            )
        } else {
            listOf(
                CarouselSpacingDecoration()
            )
        }

        override fun toString(): String =
            "Landscape(id=$id, header=$header, items=$items, layoutManagerType=$layoutManagerType)"

    }

    /**
     * Uses the default carousel layout and the inherited single spacing decoration.
     */
    data class AvatarSection(
        override val id: String?,
        override val header: HeaderUiModel?,
        override val items: List<AvatarUiModel>,
    ) : CarouselSection() {

        override val adapter = AvatarAdapter()

        override val layoutManagerType: LayoutManagerType = LayoutManagerType.Carousel()

        override fun toString(): String = "Avatar(id=$id, header=$header, items=$items)"

    }

    data class ResumeSection(
        override val id: String?,
        override val header: HeaderUiModel?,
        override val items: List<ResumeThumbnailUiModel>
    ) : CarouselSection() {

        /**
         * Uses the carousel_resume style. Decorations come from the base default.
         */
        override val layoutManagerType: LayoutManagerType = LayoutManagerType.Carousel(
            R.style.carousel_resume
        )

        override val adapter: ResumeAdapter = ResumeAdapter()

        override fun toString(): String = "Resume(id=$id, header=$header, items=$items)"
    }

    /**
     * The number of items and isMini together choose both the carousel style and the decoration.
     */
    data class TradeMarketingSection(
        override val id: String?,
        override val header: HeaderUiModel?,
        override val items: List<TradeMarketingUiModel>,
        val isMini: Boolean,
        override val hasPagerSnapHelper: Boolean
    ) : CarouselSection() {

        override val adapter: CallbackListAdapter = CallbackListAdapter()

        override val layoutManagerType: LayoutManagerType =
            when {
                // The single-item case is checked first, so one item with isMini true still gets
                // carousel_single_item.
                items.size == 1 -> LayoutManagerType.Carousel(R.style.carousel_single_item)
                isMini -> LayoutManagerType.Carousel(R.style.carousel_trade_marketing_mini)
                else -> LayoutManagerType.Carousel(R.style.carousel_trade_marketing)
            }

        /**
         * A lone item gets TradeMarketingDecoration in place of the spacing decoration. An empty
         * list takes the else branch.
         */
        override val decorations: List<RecyclerView.ItemDecoration> = if (items.size == 1) {
            listOf(TradeMarketingDecoration())
        } else {
            listOf(CarouselSpacingDecoration())
        }

        override fun toString(): String =
            "TradeMarketing(id=$id, header=$header, items=$items, isMini=$isMini, " +
                "hasPagerSnapHelper=$hasPagerSnapHelper)"

    }

    /**
     * Shares the adapter type with TradeMarketingSection but always uses the category carousel
     * style and default spacing.
     */
    data class CategorySection(
        override val id: String?,
        override val header: HeaderUiModel?,
        override val items: List<TradeMarketingUiModel>,
    ) : CarouselSection() {

        override val layoutManagerType: LayoutManagerType = LayoutManagerType.Carousel(R.style.carousel_category)

        override val adapter = CallbackListAdapter()

        override fun toString(): String = "Category(id=$id, header=$header, items=$items)"

    }

    /**
     * Uses the carousel_product_option style with the inherited spacing decoration.
     */
    data class ProductOptionSection(
        override val id: String?,
        override val header: HeaderUiModel?,
        override val items: List<ProductOptionUiModel>
    ) : CarouselSection() {

        override val layoutManagerType: LayoutManagerType = LayoutManagerType.Carousel(
            R.style.carousel_product_option
        )

        override val adapter: ProductOptionAdapter = ProductOptionAdapter()

        override fun toString(): String = "ProductOption(id=$id, header=$header, items=$items)"

    }

    data class TagSection(
        override val id: String?,
        override val header: HeaderUiModel?,
        override val items: List<TagItem>
    ) : CarouselSection() {

        /**
         * Tags use a flexbox layout instead of a carousel.
         */
        override val layoutManagerType: LayoutManagerType = LayoutManagerType.Flexbox

        override val adapter: TagListAdapter = TagListAdapter()

        /**
         * A single tag gets no spacing. Zero or several tags get TagSpacingDecoration, which is
         * given the resource id and not a pixel value.
         */
        override val decorations: List<RecyclerView.ItemDecoration> = if (items.size == 1) {
            emptyList()
        } else {
            listOf(TagSpacingDecoration(R.dimen.tag_space))
        }

        override fun toString(): String = "Tag(id=$id, header=$header, items=$items)"

    }

    /**
     * This default suits sections whose decorations do not depend on resources, and subclasses
     * override it when spacing needs a Context dimension.
     */
    open fun itemDecorations(context: Context): List<RecyclerView.ItemDecoration> = decorations
}
