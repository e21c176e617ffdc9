/*
 * Being sealed, the hierarchy lets a when over a row's model cover every kind, including the
 * nested SingleItem group. Error and Empty are objects that carry no data. Every other row carries
 * an id (sectionId in Section). Every other row except CustomizeButton and LiveChannel also
 * carries a header model and, except for Card and Advertising, a list of item models. As data
 * classes, rows compare by all their fields, lambdas included.
 */
package unnamed

import tv.molotov.designSystem.avatar.AvatarUiModel
import tv.molotov.designSystem.card.CardUiModel
import tv.molotov.designSystem.carousel.LayoutManagerType
import tv.molotov.designSystem.header.HeaderUiModel
import tv.molotov.designSystem.poster.PosterUiModel
import tv.molotov.designSystem.trademarketings.TradeMarketingUiModel

/**
 * A section of a page as shown, one subclass per kind of row: its header and its items, already
 * mapped to their UI models.
 */
sealed class SectionUiModel {

    /** The section could not be loaded. */
    object Error : SectionUiModel()

    /** The section has nothing to show. */
    object Empty : SectionUiModel()

    /**
     * Only this row names its id sectionId, and only this row and Carousel name their header
     * header rather than headerUiModel.
     */
    data class Section(
        val sectionId: String,
        val header: HeaderUiModel,
        val items: List<PosterUiModel>,
        val layoutManagerType: LayoutManagerType
    ) : SectionUiModel()

    /**
     * It has the same fields as Section plus isLoading, so two carousels that differ only in that
     * flag compare unequal.
     */
    data class Carousel(
        val id: String,
        val header: HeaderUiModel,
        val items: List<PosterUiModel>,
        val layoutManagerType: LayoutManagerType,
        val isLoading: Boolean
    ) : SectionUiModel()

    /**
     * Its items are ResumeUiModel, and it has no layout manager type.
     */
    data class Resume(
        val id: String,
        val headerUiModel: HeaderUiModel,
        val items: List<ResumeUiModel>
    ) : SectionUiModel()

    /**
     * It holds TradeMarketingUiModel items like TradeMarketing, but without the mini-type and
     * snap-helper flags.
     */
    data class Category(
        val id: String,
        val headerUiModel: HeaderUiModel,
        val items: List<TradeMarketingUiModel>
    ) : SectionUiModel()

    /**
     * It holds AvatarUiModel items under a header, with no layout manager type.
     */
    data class Avatar(
        val id: String,
        val headerUiModel: HeaderUiModel,
        val items: List<AvatarUiModel>
    ) : SectionUiModel()

    /**
     * The tooltip and avatar fields default to none and no-op lambdas, so a plain poster row needs
     * only the first four arguments. Lambdas that are created separately compare unequal, so such
     * rows compare unequal too.
     */
    data class Poster(
        val id: String,
        val headerUiModel: HeaderUiModel,
        val items: List<PosterUiModel>,
        val layoutManagerType: LayoutManagerType,
        val tooltipUiModel: TooltipUiModel? = null,
        val onCloseTooltipAction: () -> Unit = {},
        val onTooltipDisplayed: () -> Unit = {},
        val onAvatarActionListener: AvatarActionListener? = null
    ) : SectionUiModel()

    /**
     * Like Section, it has a layout manager type, but its items are ChannelUiModel.
     */
    data class Channel(
        val id: String,
        val headerUiModel: HeaderUiModel,
        val items: List<ChannelUiModel>,
        val layoutManagerType: LayoutManagerType
    ) : SectionUiModel()

    /**
     * It holds OptionUiModel items under a header.
     */
    data class Option(
        val id: String,
        val headerUiModel: HeaderUiModel,
        val items: List<OptionUiModel>
    ) : SectionUiModel()

    /**
     * Two flags set how the row is shown: isMiniType and shouldDisplaySnapHelper.
     */
    data class TradeMarketing(
        val id: String,
        val headerUiModel: HeaderUiModel,
        val items: List<TradeMarketingUiModel>,
        val isMiniType: Boolean,
        val shouldDisplaySnapHelper: Boolean
    ) : SectionUiModel()

    /**
     * It holds TagUiModel items under a header.
     */
    data class Tag(
        val id: String,
        val headerUiModel: HeaderUiModel,
        val items: List<TagUiModel>
    ) : SectionUiModel()

    /**
     * Rows made of a single item.
     */
    sealed class SingleItem : SectionUiModel() {

        // It has no header, only the button's model.
        data class CustomizeButton(
            val id: String,
            val customizeButtonUiModel: CustomizeButtonUiModel
        ) : SingleItem()

        // It has a header above one card model.
        data class Card(
            val id: String,
            val headerUiModel: HeaderUiModel,
            val cardUiModel: CardUiModel
        ) : SingleItem()

        // It has a header above one advertising model.
        data class Advertising(
            val id: String,
            val headerUiModel: HeaderUiModel,
            val uiModel: AdvertisingUiModel
        ) : SingleItem()

        // It has no header, and it holds two models, a player card and a poster, yet it counts as
        // a single-item row.
        data class LiveChannel(
            val id: String,
            val playerCardUiModel: PlayerCardUiModel,
            val posterUiModel: PosterUiModel
        ) : SingleItem()
    }
}
