/*
 * Converts domain sections and their items into UI models for the design-system components, wiring
 * each user callback into a lambda that captures the entity it acts on. toSectionUiModel is the
 * entry point: it switches on the section type and hands off to one private builder per type. Each
 * builder then maps the section's items to item models, dropping items of the wrong type or with
 * no image. Several list builders also swap the last item for a "view more" tile when the section
 * carries a viewMore entry. The current time is passed in by the caller so that live, start-over
 * and upcoming states are worked out against one clock.
 */
package tv.molotov.android.shared.presentation.uimodel

import android.content.Context
import android.widget.FrameLayout
import tv.molotov.core.shared.domain.model.DisplayTypeEntity
import tv.molotov.core.shared.domain.model.LayoutTypeEntity
import tv.molotov.core.shared.domain.model.SectionEntity
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity
import tv.molotov.designSystem.avatar.AvatarUiModel
import tv.molotov.designSystem.card.CardUiModel
import tv.molotov.designSystem.carousel.LayoutManagerType
import tv.molotov.designSystem.formatter.FormatterUiModel
import tv.molotov.designSystem.header.HeaderUiModel
import tv.molotov.designSystem.poster.PosterUiModel
import tv.molotov.designSystem.trademarketings.TradeMarketingUiModel
import unnamed.AdvertisingUiModel
import unnamed.AvatarActionListener
import unnamed.ChannelLayoutDimens
import unnamed.ChannelUiModel
import unnamed.CustomizeButtonUiModel
import unnamed.DeleteText
import unnamed.FormatterElementUiModel
import unnamed.LivePlayingUiModel
import unnamed.OptionUiModel
import unnamed.PlayerCardUiModel
import unnamed.ResumeUiModel
import tv.molotov.model.container.SectionContext
import unnamed.SectionUiModel
import unnamed.TagUiModel
import unnamed.TooltipEntity
import unnamed.TooltipUiModel
import unnamed.TradeMarketingDisplayMode
import unnamed.ViewMoreEntity
import unnamed.ViewMoreUiModel
import unnamed.isWithinWindow as isLive
import unnamed.isUpcoming
import unnamed.liveProgress
import unnamed.toFormatUiModel

/**
 * Callback shapes shared by the builders below. The Boolean and Context arguments are passed
 * through from the UI lambdas built in toStandaloneUiModel, where they arrive as isChecked and
 * context.
 */
typealias OnPlayAction = (ItemEntity, SectionContext, Boolean, Context) -> Unit
typealias OnCloseCardAction = (ItemEntity.Card) -> Unit
typealias OnBookmarkAction = (ItemEntity.Program, Boolean, Context) -> Unit
typealias OnIntentActionListener = (ItemEntity) -> Unit

/**
 * Copies the three tooltip fields one to one; toPosterSection uses it only when a tooltip is
 * supplied.
 */
internal fun TooltipEntity.toTooltipUiModel(): TooltipUiModel {
    return TooltipUiModel(
        imageUrl = imageUrl,
        title = title,
        description = description
    )
}

/**
 * The display name joins firstName and lastName with one space, and role fills the surname slot.
 * Each callback is wrapped only when it is non-null, so a null listener reaches AvatarUiModel as
 * null rather than as a no-op lambda. The wrapped lambdas capture this person, so the UI only has
 * to report the toggle value.
 */
fun ItemEntity.Person.toAvatarUiModel(onClickAction: OnIntentActionListener?, onFollow: ((ItemEntity.Person, Boolean) -> Unit)?): AvatarUiModel {
    return AvatarUiModel(
        avatarUrl = avatarUrl,
        name = "$firstName $lastName",
        surname = role,
        description = description,
        followed = isFollowed,
        onFollow = onFollow?.let { action -> { toggle: Boolean -> action(this, toggle) } },
        onClickAction = onClickAction?.let { action -> { action(this) } }
    )
}

/**
 * Maps each element field by field and keeps a null elements list as null. The default click
 * handler does nothing, so callers that omit it get formatter elements whose actions are ignored.
 */
internal fun DeleteText.toFormatterUiModel(
    onClickAction: (List<BackendActionEntity>) -> Unit = {}
) = FormatterUiModel(
    text,
    elements?.map { FormatterElementUiModel(it.key, it.text, it.style, it.color, it.actions, it.icon) },
    onClickAction
)

/**
 * Categories reuse the trade-marketing component in CATEGORY display mode, with a click lambda
 * that captures this category.
 */
fun ItemEntity.Category.toCategoryUiModel(onClickAction: (ItemEntity.Category) -> Unit) =
    TradeMarketingUiModel(image, TradeMarketingDisplayMode.CATEGORY, { onClickAction(this) })

/**
 * The display mode is WIDE when isWide is set, otherwise NORMAL. onDisplayedAction is always a
 * lambda, even when the tracking callback is null, in which case invoking it does nothing.
 */
internal fun ItemEntity.TradeMarketing.toTradeMarketingUiModel(
    isWide: Boolean,
    onClickAction: (ItemEntity.TradeMarketing) -> Unit,
    onTrackTradeMarketingDisplayed: ((ItemEntity.TradeMarketing) -> Unit)?
) =
    TradeMarketingUiModel(
        image = image,
        displayMode = if (isWide) TradeMarketingDisplayMode.WIDE else TradeMarketingDisplayMode.NORMAL,
        onClickAction = { onClickAction(this) },
        onDisplayedAction = { onTrackTradeMarketingDisplayed?.invoke(this) }
    )

/**
 * Returns null for any section type not listed in the when, and also when a single-item builder
 * finds that the first item has the wrong type. Most parameters default to null or no-op so that
 * callers only supply the ones their section types need.
 */
internal fun SectionEntity.toSectionUiModel(
    currentTimeMillis: Long,
    onClickAction: OnIntentActionListener,
    onPlayAction: ((ItemEntity, SectionContext?) -> Unit)? = null,
    onViewMoreAction: ((BackendActionEntity) -> Unit)? = null,
    onViewMorePersonAction: ((ItemEntity.Person, Boolean) -> Unit)? = null,
    onCloseCardAction: OnCloseCardAction = {},
    tooltip: TooltipEntity? = null,
    onCloseTooltipAction: ((TooltipEntity) -> Unit) = {},
    onTrackTooltipDisplayed: ((TooltipEntity) -> Unit) = {},
    onDisplayedAction: OnIntentActionListener? = null,
    onAdvertisingDisplayedAction: ((ItemEntity.Advertising, FrameLayout) -> Unit)? = null,
    onIntentActionListener: OnBookmarkAction? = null,
    onCTAClickActionListener: OnIntentActionListener? = null,
    onAdvertisingClickListener: OnPlayAction? = null,
    layoutManager: LayoutManagerType? = null,
    onAvatarActionListener: AvatarActionListener? = null,
    isMasterPlayActive: Boolean = false
): SectionUiModel? {
    // Each branch forwards only the callbacks that its builder uses, so a callback passed for an
    // unrelated type is silently ignored.
    return when (type) {
        SectionEntity.Type.POSTER
        -> toPosterSection(
            currentTimeMillis = currentTimeMillis,
            onClickAction = onClickAction,
            onPlayAction = onPlayAction,
            onViewMoreAction = onViewMoreAction,
            tooltip = tooltip,
            onCloseTooltipAction = onCloseTooltipAction,
            onTrackTooltipDisplayed = onTrackTooltipDisplayed,
            layoutManagerType = layoutManager,
            onAvatarActionListener = onAvatarActionListener,
            isMasterPlayActive = isMasterPlayActive
        )
        SectionEntity.Type.RESUME
        -> toResumeSection(onClickAction = onClickAction, onPlayAction = onPlayAction)
        SectionEntity.Type.CHANNEL
        -> toChannelSection(
            onClickAction = onClickAction,
            onPlayAction = onPlayAction,
            onViewMoreAction = onViewMoreAction
        )
        // All three trade-marketing types share one builder, which reads the type again to choose
        // mini or wide rendering. onDisplayedAction doubles as the display tracker here and for
        // cards.
        SectionEntity.Type.TRADE_MARKETING,
        SectionEntity.Type.MINI_TRADE_MARKETING,
        SectionEntity.Type.WIDE_TRADE_MARKETING
        -> toTradeMarketingSection(
            onClickAction = onClickAction,
            onTrackTradeMarketingDisplayed = onDisplayedAction
        )

        SectionEntity.Type.TAG -> toTagSection(onClickAction = onClickAction)
        // The section title becomes the player card's live marker. The bookmark callback arrives
        // as onIntentActionListener and the play callback as onAdvertisingClickListener.
        SectionEntity.Type.PROGRAM
        -> toStandaloneSection(
            onBookmarkAction = onIntentActionListener,
            currentTimeMillis = currentTimeMillis,
            playerSource = title,
            onCTAClickActionListener = onCTAClickActionListener,
            onClickAction = onClickAction,
            onPlayAction = onAdvertisingClickListener
        )
        SectionEntity.Type.PRODUCT
        -> toOptionSection(onClickAction = onClickAction)
        SectionEntity.Type.CARD -> toCardSection(
            onDisplayedAction = onDisplayedAction,
            onClickAction = onClickAction,
            onCloseCardAction = onCloseCardAction
        )
        SectionEntity.Type.CATEGORY -> toCategorySection(onClickAction = onClickAction)
        SectionEntity.Type.AVATAR -> toAvatarSection(onClickAction = onClickAction, onViewMoreAction = onViewMoreAction, onViewMorePersonAction = onViewMorePersonAction)
        SectionEntity.Type.CUSTOMIZE_BUTTON -> toCustomizeButtonSection(onClickAction = onClickAction)
        SectionEntity.Type.ADVERTISING -> toAdvertisingSection(onAdvertisingDisplayedAction = onAdvertisingDisplayedAction, onViewMoreAction = onViewMoreAction)
        else -> null
    }
}

fun ItemEntity.Channel.toChannelViewMoreUiModel(viewMoreEntity: ViewMoreEntity, onClickAction: ((BackendActionEntity) -> Unit)?): ChannelUiModel {
    return ChannelUiModel(
        title = name,
        imageUrl = imageUrl,
        isLocked = false,
        isRecentlyWatched = false,
        onClickAction = {
            viewMoreEntity.action?.let { backendActionEntity -> onClickAction?.invoke(backendActionEntity) }
        },
        viewMoreUiModel = ViewMoreUiModel(number = viewMoreEntity.count, showViewMoreText = true)
    )
}

fun ItemEntity.Person.toPersonViewMoreUiModel(viewMoreEntity: ViewMoreEntity, onClickAction: ((BackendActionEntity) -> Unit)?): AvatarUiModel {
    return AvatarUiModel(
        avatarUrl = avatarUrl,
        onFollow = {},
        onClickAction = {
            viewMoreEntity.action?.let { backendActionEntity -> onClickAction?.invoke(backendActionEntity) }
        },
        viewMoreUiModel = ViewMoreUiModel(number = viewMoreEntity.count, showViewMoreText = true),
        isSelected = false
    )
}

/**
 * Keeps only Program items. toResumeUiModel can also return null for a program with no image, and
 * mapNotNull drops those too.
 */
private fun SectionEntity.toResumeSection(onClickAction: OnIntentActionListener, onPlayAction: ((ItemEntity, SectionContext?) -> Unit)?): SectionUiModel.Resume {
    val resumeItems = items.mapNotNull { item ->
        return@mapNotNull if (item is ItemEntity.Program) {
            item.toResumeUiModel(
                sectionContext,
                onClickAction,
                onPlayAction
            )
        } else {
            null
        }
    }

    return SectionUiModel.Resume(
        id = id,
        headerUiModel = HeaderUiModel(title = title ?: ""),
        items = resumeItems
    )
}

/**
 * Returns null when neither snapshotUrl nor posterUrl is set, because the `return null` inside the
 * argument list aborts the constructor call. snapshotUrl takes priority over posterUrl.
 */
fun ItemEntity.Program.toResumeUiModel(
    layoutDisplay: SectionContext?,
    onClickAction: (ItemEntity.Program) -> Unit,
    onPlayAction: ((ItemEntity.Program, SectionContext?) -> Unit)?
): ResumeUiModel? {
    // Remaining minutes are (duration - position) / 60, truncated by toInt. For example, duration
    // 3600.0 and position 1500.0 give 35, a 90-second remainder gives 1, and missing videoData
    // gives 0. Progress is also truncated, and falls back to 0.
    return ResumeUiModel(
        title = title,
        // Remaining time in minutes
        remainingLeft = (((videoData?.duration ?: 0.0) - (videoData?.position ?: 0.0)) / 60).toInt(),
        imageUrl = snapshotUrl ?: posterUrl ?: return null,
        livePlayingUiModel = LivePlayingUiModel(videoData?.progress?.toInt() ?: 0),
        onClickAction = { onClickAction(this) },
        onPlayAction = onPlayAction?.let { action -> { action(this, layoutDisplay) } }
    )
}

/**
 * onCloseAction is set only when the card's interactions define onClose; otherwise it is left
 * null. The formatter uses the default no-op click handler.
 */
private fun ItemEntity.Card.toCardUiModel(
    onDisplayedAction: ((ItemEntity.Card) -> Unit)?,
    onClickAction: OnIntentActionListener,
    onCloseCardAction: OnCloseCardAction
): CardUiModel {
    return CardUiModel(
        title = title,
        description = description,
        callToActionFormatterUiModel = callToActionFormatter?.toFormatterUiModel(),
        onClickAction = { onClickAction(this) },
        onCloseAction = if (interactionsEntity.onClose != null) {
            { onCloseCardAction(this) }
        } else {
            null
        },
        onDisplayedAction = { onDisplayedAction?.invoke(this) }
    )
}

/**
 * Only the first item is read, and it must be a Card, or the whole section becomes null; any
 * further items are ignored.
 */
private fun SectionEntity.toCustomizeButtonSection(onClickAction: OnIntentActionListener): SectionUiModel.SingleItem.CustomizeButton? {
    val customizeButton = items.firstOrNull() as? ItemEntity.Card ?: return null

    return SectionUiModel.SingleItem.CustomizeButton(
        id = id,
        customizeButtonUiModel = customizeButton.toCustomizeButtonUiModel(onClickAction)
    )
}

private fun ItemEntity.Card.toCustomizeButtonUiModel(onClickAction: OnIntentActionListener): CustomizeButtonUiModel {
    return CustomizeButtonUiModel(
        title = title,
        onClickAction = { onClickAction(this) }
    )
}

/**
 * Same first-item rule as the customize button. The header subtitle comes from the viewMore title,
 * and the friend-recommended flag is set only when the section id is exactly "friends".
 */
private fun SectionEntity.toCardSection(
    onDisplayedAction: OnIntentActionListener?,
    onClickAction: OnIntentActionListener,
    onCloseCardAction: OnCloseCardAction
): SectionUiModel.SingleItem.Card? {
    val card = items.firstOrNull() as? ItemEntity.Card ?: return null

    return SectionUiModel.SingleItem.Card(
        id = id,
        headerUiModel = HeaderUiModel(
            title = title ?: "",
            subtitle = viewMore?.title ?: "",
            isFriendRecommended = id == "friends"
        ),
        cardUiModel = card.toCardUiModel(
            onDisplayedAction = onDisplayedAction,
            onClickAction = onClickAction,
            onCloseCardAction = onCloseCardAction
        )
    )
}

/**
 * Needs an Advertising item first, or returns null. The header's view-more click forwards
 * viewMore.action only when both it and onViewMoreAction exist.
 */
private fun SectionEntity.toAdvertisingSection(
    onAdvertisingDisplayedAction: ((ItemEntity.Advertising, FrameLayout) -> Unit)?,
    onViewMoreAction: ((BackendActionEntity) -> Unit)?
): SectionUiModel.SingleItem.Advertising? {
    val advertising = items.firstOrNull() as? ItemEntity.Advertising ?: return null

    return SectionUiModel.SingleItem.Advertising(
        id = id,
        headerUiModel = HeaderUiModel(
            title = title ?: "",
            subtitle = viewMore?.title ?: "",
            shouldShowViewMore = viewMore != null,
            isFriendRecommended = id == "friends",
            onClickAction = {
                viewMore?.action?.let { onViewMoreAction?.invoke(it) }
            }
        ),
        uiModel = advertising.toAdvertisingUiModel(
            onAdvertisingDisplayedAction = onAdvertisingDisplayedAction
        )
    )
}

/**
 * The displayed callback receives the container FrameLayout from the UI and adds the captured
 * advertising item. It is null when no callback is given.
 */
private fun ItemEntity.Advertising.toAdvertisingUiModel(
    onAdvertisingDisplayedAction: ((ItemEntity.Advertising, FrameLayout) -> Unit)?
): AdvertisingUiModel {
    return AdvertisingUiModel(
        onDisplayedAction = onAdvertisingDisplayedAction?.let { action -> { container: FrameLayout -> action(this, container) } }
    )
}

/**
 * Used as an expression, this when must cover every domain bookmark style, so adding an enum value
 * fails to compile until it is mapped here.
 */
private fun toBookmarkStyle(bookmarkStyle: ItemEntity.Program.BookmarkStyle): PosterUiModel.BookmarkStyle {
    return when (bookmarkStyle) {
        ItemEntity.Program.BookmarkStyle.OVERQUOTA -> PosterUiModel.BookmarkStyle.OVERQUOTA
        ItemEntity.Program.BookmarkStyle.RECORDED -> PosterUiModel.BookmarkStyle.RECORDED
        ItemEntity.Program.BookmarkStyle.NORMAL -> PosterUiModel.BookmarkStyle.NORMAL
    }
}

/**
 * Items that are not categories are dropped, and the header title falls back to an empty string.
 */
private fun SectionEntity.toCategorySection(onClickAction: OnIntentActionListener): SectionUiModel.Category {
    return SectionUiModel.Category(
        id = id,
        headerUiModel = HeaderUiModel(title = title ?: ""),
        items = items.mapNotNull { item ->
            return@mapNotNull if (item is ItemEntity.Category) item.toCategoryUiModel(onClickAction) else null
        }
    )
}

/**
 * Every item is cast to Person, so any other item type throws ClassCastException.
 */
private fun SectionEntity.toAvatarSection(onClickAction: OnIntentActionListener, onViewMoreAction: ((BackendActionEntity) -> Unit)?, onViewMorePersonAction: ((ItemEntity.Person, Boolean) -> Unit)?): SectionUiModel.Avatar {
    val hasViewMore = viewMore != null

    return SectionUiModel.Avatar(
        id = id,
        headerUiModel = HeaderUiModel(
            title = title ?: "",
            subtitle = viewMore?.title ?: "",
            shouldShowViewMore = hasViewMore,
            onClickAction = {
                viewMore?.action?.let { onViewMoreAction?.invoke(it) }
            }

        ),
        items = items.mapIndexed { index, entity ->
            val personItem = entity as ItemEntity.Person

            // With five items and viewMore present, index 4 becomes a view-more tile and indices 0
            // to 3 stay as regular avatars. An empty list produces no tile.
            if (index == items.size - 1 && hasViewMore) {
                personItem.toPersonViewMoreUiModel(viewMore!!, onViewMoreAction)
            } else {
                personItem.toAvatarUiModel(onClickAction, onViewMorePersonAction)
            }
        }
    )
}

/**
 * Returns null unless the first item is a Program.Standalone. The result is a single live-channel
 * model, not a list.
 */
private fun SectionEntity.toStandaloneSection(
    onBookmarkAction: OnBookmarkAction?,
    currentTimeMillis: Long,
    playerSource: String?,
    onCTAClickActionListener: OnIntentActionListener?,
    onClickAction: OnIntentActionListener,
    onPlayAction: OnPlayAction?
): SectionUiModel.SingleItem.LiveChannel? {
    val program = items.firstOrNull() as? ItemEntity.Program.Standalone ?: return null

    return program.toStandaloneUiModel(
        onBookmarkAction = onBookmarkAction,
        layoutDisplay = sectionContext,
        currentTimeMillis = currentTimeMillis,
        playerSource = playerSource,
        onPlayAction = onPlayAction,
        onCTAClickActionListener = onCTAClickActionListener,
        onClickAction = onClickAction
    )
}

/**
 * Builds a player card and a poster for the same program. The card's click goes to the CTA
 * listener, while the poster's click goes to onClickAction.
 */
private fun ItemEntity.Program.toStandaloneUiModel(
    onBookmarkAction: OnBookmarkAction?,
    layoutDisplay: SectionContext,
    currentTimeMillis: Long,
    playerSource: String?,
    onClickAction: OnIntentActionListener,
    onPlayAction: OnPlayAction?,
    onCTAClickActionListener: OnIntentActionListener?
): SectionUiModel.SingleItem.LiveChannel {
    // Video data is compared in seconds
    val now = currentTimeMillis / 1000
    // Converting milliseconds to seconds uses integer division, so 12_345_678 ms becomes 12_345 s.
    // The start-over state holds when isLive reports true for that second, or when the section
    // context is a live context.
    val wouldBePlayable = videoData?.isLive(now) == true
    val shouldDisplayStartOver = wouldBePlayable || layoutDisplay.isLiveContext

    return SectionUiModel.SingleItem.LiveChannel(
        id = id,
        playerCardUiModel = PlayerCardUiModel(
            liveMarker = playerSource.orEmpty(),
            bookmark = onBookmarkAction?.let { action ->
                { isChecked: Boolean, context: Context -> action(this, isChecked, context) }
            },
            play = onPlayAction?.let { action ->
                { isChecked: Boolean, context: Context -> action(this, layoutDisplay, isChecked, context) }
            },
            onClickAction = { onCTAClickActionListener?.invoke(this) },
            isRecommendedData = isRecommended,
            isBookedData = isRecord
        ),
        posterUiModel = PosterUiModel.DefaultPosterUiModel(
            id = id,
            imageUrl = posterUrl ?: "",
            livePlayingUiModel = LivePlayingUiModel(videoData?.liveProgress(now), shouldDisplayStartOver),
            title = description ?: "",
            progress = 0f,
            isStartedOver = shouldDisplayStartOver,
            isPremiumLocked = false,
            isRegionallyLocked = false,
            showDetail = isRecord,
            isAnchor = false,
            shouldShowLiveTag = false,
            isMasterPlayData = false,
            onClickAction = { onClickAction(this) },
            formatUiModel = null
        )
    )
}

/**
 * Builds a mixed list of program and channel posters. Items of any other type, and posters with no
 * image, are removed by the trailing filterNotNull.
 */
private fun SectionEntity.toPosterSection(
    currentTimeMillis: Long,
    onClickAction: OnIntentActionListener,
    onPlayAction: ((ItemEntity, SectionContext?) -> Unit)?,
    onViewMoreAction: ((BackendActionEntity) -> Unit)?,
    tooltip: TooltipEntity?,
    onCloseTooltipAction: ((TooltipEntity) -> Unit),
    onTrackTooltipDisplayed: ((TooltipEntity) -> Unit)?,
    layoutManagerType: LayoutManagerType?,
    onAvatarActionListener: AvatarActionListener?,
    isMasterPlayActive: Boolean
): SectionUiModel.Poster {
    // An active master play suppresses view more, both for the header and for the last-item tile,
    // even when viewMore is present.
    val hasViewMore = viewMore != null && !isMasterPlayActive

    return SectionUiModel.Poster(
        id = id,
        headerUiModel = HeaderUiModel(
            title = title ?: "",
            subtitle = viewMore?.title ?: "",
            isFriendRecommended = id == "friends",
            shouldShowViewMore = hasViewMore,
            onClickAction = {
                viewMore?.action?.let { onViewMoreAction?.invoke(it) }
            }

        ),
        items = items.mapIndexed { index, entity ->
            when (entity) {
                is ItemEntity.Program -> {
                    // The index is checked against the unfiltered list, so the tile replaces the
                    // last item only when that item is a Program. It is skipped if the last item
                    // is a Channel. If the last program has no posterUrl, toPosterViewMoreUiModel
                    // returns null and the tile disappears.
                    if (index == items.size - 1 && hasViewMore) {
                        entity.toPosterViewMoreUiModel(viewMore!!, onViewMoreAction)
                    } else {
                        entity.toProgramPosterUiModel(
                            currentTimeMillis = currentTimeMillis,
                            layoutDisplay = sectionContext,
                            onClickAction = onClickAction,
                            onPlayAction = onPlayAction
                        )
                    }
                }
                is ItemEntity.Channel -> {
                    entity.toChannelPosterUiModel(onClickAction)
                }
                else -> {
                    null
                }
            }
        }.filterNotNull(),
        layoutManagerType = if (sectionContext.layoutType == LayoutTypeEntity.GRID) {
            LayoutManagerType.Grid()
        } else {
            layoutManagerType ?: LayoutManagerType.Horizontal()
        },
        tooltipUiModel = tooltip?.toTooltipUiModel(),
        onCloseTooltipAction = { tooltip?.let { onCloseTooltipAction(tooltip) } },
        onTooltipDisplayed = { tooltip?.let { onTrackTooltipDisplayed?.invoke(tooltip) } },
        onAvatarActionListener = onAvatarActionListener
    )
}

/**
 * Returns null when posterUrl is missing. The result is used by poster sections, and it is
 * internal so that other mappers can call it with only a time value.
 */
internal fun ItemEntity.Program.toProgramPosterUiModel(
    currentTimeMillis: Long,
    layoutDisplay: SectionContext? = null,
    onClickAction: ((ItemEntity.Program) -> Unit)? = null,
    onPlayAction: ((ItemEntity.Program, SectionContext?) -> Unit)? = null
): PosterUiModel.DefaultPosterUiModel? {
    // Video data is compared in seconds
    val now = currentTimeMillis / 1000
    // The format model is built only when the section context carries a format, and gets the
    // videoData and the current second.
    val formatUiModel = layoutDisplay?.format?.toFormatUiModel(videoData, now)
    // Started over when isLive reports true now, or when the section context is a live context.
    val isStartedOver = videoData?.isLive(now) == true || layoutDisplay?.isLiveContext == true
    // Inside a friends section the anchor flag is always false. Elsewhere it mirrors
    // isFriendRecommended.
    val isAnchor = if (layoutDisplay?.isFriendsSection == true) false else this.isFriendRecommended

    // Details are shown for any recorded program, or for every program when the context is a
    // recordings section.
    val shouldShowDetail = layoutDisplay?.isRecordings == true || this.userState.isRecorded

    return PosterUiModel.DefaultPosterUiModel(
        id = id,
        imageUrl = posterUrl ?: return null,
        livePlayingUiModel = LivePlayingUiModel(videoData?.liveProgress(now), isStartedOver),
        title = null,
        progress = 0f,
        isStartedOver = isStartedOver,
        isRegionallyLocked = this.isLocked,
        isPremiumLocked = videoData?.isUpcoming(now) == true && !isStartedOver,
        bookmarkStyle = this.bookmarkStyle?.let { bookmarkStyle -> toBookmarkStyle(bookmarkStyle) },
        showDetail = shouldShowDetail,
        onClickAction = { onClickAction?.invoke(this) },
        onPlayAction = { onPlayAction?.invoke(this, layoutDisplay) },
        isAnchor = isAnchor,
        formatUiModel = formatUiModel
    )
}

/**
 * Returns null when the channel has no imageUrl. Channel posters never show live progress,
 * start-over, detail or anchor state.
 */
internal fun ItemEntity.Channel.toChannelPosterUiModel(onClickAction: (ItemEntity) -> Unit): PosterUiModel? = PosterUiModel.DefaultPosterUiModel(
    id = id,
    imageUrl = imageUrl ?: return null,
    livePlayingUiModel = LivePlayingUiModel(null),
    title = null,
    progress = 0f,
    isStartedOver = false,
    isPremiumLocked = false,
    isRegionallyLocked = isLocked,
    showDetail = false,
    isAnchor = false,
    onClickAction = { onClickAction(this) },
    formatUiModel = null,
    viewMoreUiModel = null
)

/**
 * The view-more tile keeps the program's id and posterUrl and returns null without a poster. Its
 * click forwards viewMoreEntity.action, and does nothing when that action is absent.
 */
fun ItemEntity.Program.toPosterViewMoreUiModel(viewMoreEntity: ViewMoreEntity, onClickAction: ((BackendActionEntity) -> Unit)?): PosterUiModel? {
    return PosterUiModel.DefaultPosterUiModel(
        id = id,
        imageUrl = posterUrl ?: return null,
        livePlayingUiModel = LivePlayingUiModel(null),
        title = null,
        progress = 0f,
        isStartedOver = false,
        isPremiumLocked = false,
        isRegionallyLocked = false,
        showDetail = false,
        isAnchor = false,
        formatUiModel = null,
        viewMoreUiModel = ViewMoreUiModel(number = viewMoreEntity.count, showViewMoreText = true),
        onClickAction = {
            viewMoreEntity.action?.let { backendActionEntity -> onClickAction?.invoke(backendActionEntity) }
        }
    )
}

/**
 * Every item is cast to Channel, so any other item type throws ClassCastException. The last-item
 * view-more rule matches the avatar section.
 */
private fun SectionEntity.toChannelSection(onClickAction: OnIntentActionListener, onPlayAction: ((ItemEntity, SectionContext?) -> Unit)?, onViewMoreAction: ((BackendActionEntity) -> Unit)?): SectionUiModel.Channel {
    val hasViewMore = viewMore != null

    return SectionUiModel.Channel(
        id = id,
        headerUiModel = HeaderUiModel(
            title = title ?: "",
            subtitle = viewMore?.title ?: "",
            shouldShowViewMore = hasViewMore,
            onClickAction = {
                viewMore?.action?.let { onViewMoreAction?.invoke(it) }
            }
        ),
        items = items
            .mapIndexed { index, item ->
                val channelItem = item as ItemEntity.Channel

                if (index == items.size - 1 && hasViewMore) {
                    channelItem.toChannelViewMoreUiModel(viewMore!!, onViewMoreAction)
                } else {
                    channelItem.toChannelUiModel(
                        layoutDisplay = sectionContext,
                        onClickAction = onClickAction,
                        onPlayAction = onPlayAction
                    )
                }
            }
            .filterNotNull(),
        layoutManagerType = if (sectionContext.layoutType == LayoutTypeEntity.GRID) {
            LayoutManagerType.Grid(ChannelLayoutDimens.grid)
        } else {
            LayoutManagerType.Horizontal(ChannelLayoutDimens.carousel)
        }
    )
}

/**
 * Copies the lock and recently-watched flags from the channel. onPlayingAction stays null when no
 * play callback is supplied, and otherwise captures the channel and its section context.
 */
fun ItemEntity.Channel.toChannelUiModel(layoutDisplay: SectionContext?, onClickAction: (ItemEntity.Channel) -> Unit, onPlayAction: ((ItemEntity, SectionContext?) -> Unit)?): ChannelUiModel {
    return ChannelUiModel(
        title = name,
        imageUrl = imageUrl,
        isLocked = isLocked,
        isRecentlyWatched = isRecentlyWatched,
        onClickAction = { onClickAction(this) },
        onPlayingAction = onPlayAction?.let { action -> { action(this, layoutDisplay) } }
    )
}

/**
 * Only Option items are kept. The section header has a title and no subtitle or view more.
 */
private fun SectionEntity.toOptionSection(onClickAction: OnIntentActionListener): SectionUiModel.Option {
    return SectionUiModel.Option(
        id = id,
        headerUiModel = HeaderUiModel(title = title ?: ""),
        items = items.mapNotNull { item ->
            return@mapNotNull if (item is ItemEntity.Option) item.toOptionUiModel(onClickAction) else null
        }
    )
}

/**
 * Expects imageUrl to be set; a null value throws NullPointerException at the !! operator.
 */
internal fun ItemEntity.Option.toOptionUiModel(onClickAction: (ItemEntity.Option) -> Unit) = OptionUiModel(
    imageUrl = imageUrl!!,
    onClickAction = { onClickAction(this) }
)

/**
 * Mini rendering is chosen only for MINI_TRADE_MARKETING, and wide item mode only for
 * WIDE_TRADE_MARKETING. A header tag is added only when headerItem is a Tag.
 */
private fun SectionEntity.toTradeMarketingSection(onClickAction: OnIntentActionListener, onTrackTradeMarketingDisplayed: ((ItemEntity.TradeMarketing) -> Unit)?): SectionUiModel.TradeMarketing {
    val isMini = type == SectionEntity.Type.MINI_TRADE_MARKETING
    return SectionUiModel.TradeMarketing(
        id = id,
        headerUiModel = HeaderUiModel(
            title = title ?: "",
            tagUiModel = (headerItem as? ItemEntity.Tag)?.toTagUiModel(onClickAction)
        ),
        items = items.mapNotNull { tradeMarketing ->
            return@mapNotNull (tradeMarketing as? ItemEntity.TradeMarketing)?.toTradeMarketingUiModel(
                isWide = type == SectionEntity.Type.WIDE_TRADE_MARKETING,
                onClickAction = onClickAction,
                onTrackTradeMarketingDisplayed = onTrackTradeMarketingDisplayed
            )
        },
        isMiniType = isMini,
        shouldDisplaySnapHelper = (sectionContext.displayType == DisplayTypeEntity.BANNER_1 && !isMini && items.size > 1)
    )
}

/**
 * The title formatter uses the default no-op click handler, so element actions inside the tag do
 * nothing. Only the tag's own click reaches onClickAction.
 */
private fun ItemEntity.Tag.toTagUiModel(onClickAction: OnIntentActionListener) = TagUiModel(
    titleFormatterUiModel = titleFormatter?.toFormatterUiModel(),
    onClickAction = { onClickAction(this) }
)

/**
 * Keeps only Tag items, each clicked through the shared listener with the tag itself as the
 * argument.
 */
private fun SectionEntity.toTagSection(onClickAction: OnIntentActionListener) = SectionUiModel.Tag(
    id = id,
    headerUiModel = HeaderUiModel(title = title ?: ""),
    items = items.mapNotNull { item ->
        return@mapNotNull if (item is ItemEntity.Tag) item.toTagUiModel(onClickAction) else null
    }
)
