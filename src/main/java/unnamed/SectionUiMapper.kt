/*
 * Converts backend section and item entities into the UI models that the carousel screens render,
 * and ties each model's click, long-click, follow, record and tracking callbacks to the item it
 * came from. toSectionUiModel is the entry point: it switches on the section type and hands off to
 * one private builder per section kind, and each builder maps its items with a per-item converter.
 * Builders that support a view-more tile swap the last item for that tile when the section carries
 * a ViewMoreEntity. Builders that read time take milliseconds and convert them to whole seconds
 * before querying videoData. Several builders use safe casts and null returns, so items of the
 * wrong type, or items missing a required image, are dropped instead of failing the section.
 */
package unnamed

import unnamed.TooltipEntity
import android.content.Context
import android.widget.FrameLayout
import tv.molotov.core.shared.domain.model.DisplayTypeEntity
import tv.molotov.core.shared.domain.model.LayoutTypeEntity
import tv.molotov.core.shared.domain.model.SectionEntity
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity
import tv.molotov.designSystem.carousel.LayoutManagerType
import tv.molotov.designSystem.poster.PosterUiModel
import tv.molotov.designSystem.formatter.FormatterUiModel

/**
 * Forwards the tooltip to the close callback only when one exists, so toPosterSection can always
 * wire its section click without checking for a tooltip itself.
 */
@Suppress("CyclomaticComplexMethod", "LongParameterList")
private fun notifyTooltipClosed(tooltip: TooltipEntity?, onCloseTooltipAction: (TooltipEntity) -> Unit) {
    if (tooltip != null) {
        onCloseTooltipAction(tooltip)
    }
}

/**
 * Runs the tracking callback only when both the tooltip and the callback are non-null.
 * toSectionUiModel always passes a non-null default here, so in that path the tooltip check is
 * what decides.
 */
@Suppress("LongParameterList")
private fun notifyTooltipTracked(tooltip: TooltipEntity?, onTrackTooltipDisplayed: ((TooltipEntity) -> Unit)?) {
    if (tooltip != null && onTrackTooltipDisplayed != null) {
        onTrackTooltipDisplayed(tooltip)
    }
}

/**
 * Builds the standard poster for a program and returns null when posterUrl is missing, so
 * filterNotNull in the section drops it. The live, forthcoming, recommended and recorded flags
 * combine item data with the section context. The click lambda captures this program, and the
 * long-click lambda captures both the program and the section context, so the adapter can call
 * them with no arguments.
 */
@Suppress("LongParameterList")
fun ItemEntity.Program.toProgramPosterUiModel(
    currentTimeMs: Long,
    sectionContext: SectionContextEntity?,
    onClickAction: ((ItemEntity.Program) -> Unit)?,
    onLongClickAction: ((ItemEntity.Program, SectionContextEntity?) -> Unit)?
): PosterUiModel.DefaultPosterUiModel? {
    // Shadows the nullable property with a non-null local, and a missing poster ends the
    // conversion here.
    val posterUrl = posterUrl ?: return null
    // Integer division truncates, so 90_999 ms becomes 90 s. Every videoData helper below receives
    // this seconds value.
    val currentTimeSec = currentTimeMs / 1000

    // The state label exists only when the section defines a title formatter. It is evaluated
    // against videoData at the current second and stays null otherwise.
    val stateLabel = sectionContext
        ?.titleFormat
        ?.let { formatter -> formatter.toFormatState(videoData, currentTimeSec) }

    // A program counts as live either from its own videoData at this second or because the whole
    // section is flagged live. A null sectionContext counts as not live. Example: a section with
    // isLive true marks every program live, even one whose videoData is null.
    val isLive = videoData?.isWithinWindow(currentTimeSec) == true || (sectionContext?.isLive ?: false)

    // isForthcoming is forced false whenever isLive is true, so the two flags are never both set.
    // isRecord is true if either the section context or the item itself is bookmarked.
    return PosterUiModel.DefaultPosterUiModel(
        id = id,
        imageUrl = posterUrl,
        sectionTimeFormatter = stateLabel,
        progress = ProgressUiModel(
            percent = videoData?.progressPercent(currentTimeSec),
            isLive = isLive
        ),
        description = null,
        starsRating = 0f,
        isLive = isLive,
        isForthcoming = videoData?.isEndInFuture(currentTimeSec) == true && !isLive,
        isLocked = isLocked,
        isRecommended = sectionContext?.isRecommended == true,
        isRecord = sectionContext?.isBookmarked == true || isBookmarked,
        bookmarkStyle = bookmarkStyle?.toBookmarkStyle(),
        onClickAction = { onClickAction?.invoke(this@toProgramPosterUiModel) },
        onLongClickAction = {
            onLongClickAction?.invoke(this@toProgramPosterUiModel, sectionContext)
        }
    )
}

/**
 * Channel variant of the poster: it has no progress, live or forthcoming state and keeps only the
 * lock status. It returns null when the channel has no imageUrl. viewMoreUiModel is set to null,
 * so this tile never shows a view-more overlay.
 */
fun ItemEntity.Channel.toChannelPosterUiModel(
    onClickAction: (ItemEntity) -> Unit
): PosterUiModel.DefaultPosterUiModel? {
    val imageUrl = imageUrl ?: return null
    return PosterUiModel.DefaultPosterUiModel(
        id = id,
        imageUrl = imageUrl,
        progress = ProgressUiModel(percent = null),
        description = null,
        starsRating = 0f,
        isLive = false,
        isForthcoming = false,
        isLocked = isLocked,
        isRecord = false,
        isRecommended = false,
        onClickAction = { onClickAction(this@toChannelPosterUiModel) },
        sectionTimeFormatter = null,
        viewMoreUiModel = null
    )
}

/**
 * Turns the last program of a poster section into a view-more tile. The tile still shows the
 * program's poster, but both the tile click and the overlay button run the section's view-more
 * backend action instead of opening the program. A click does nothing when the ViewMoreEntity has
 * no action or no callback was given.
 */
fun ItemEntity.Program.toViewMorePosterUiModel(
    viewMoreEntity: ViewMoreEntity,
    onClickAction: ((BackendActionEntity) -> Unit)?
): PosterUiModel.DefaultPosterUiModel? {
    val posterUrl = posterUrl ?: return null
    return PosterUiModel.DefaultPosterUiModel(
        id = id,
        imageUrl = posterUrl,
        progress = ProgressUiModel(percent = null),
        description = null,
        starsRating = 0f,
        isLive = false,
        isForthcoming = false,
        isLocked = false,
        isRecord = false,
        isRecommended = false,
        onClickAction = {
            viewMoreEntity.action?.let { onClickAction?.invoke(it) }
        },
        sectionTimeFormatter = null,
        viewMoreUiModel = viewMoreEntity.toViewMoreUiModel(onClickAction)
    )
}

/**
 * The view-more tile of a section: its label, and its click runs the section's view-more action.
 */
private fun ViewMoreEntity.toViewMoreUiModel(onClickAction: ((BackendActionEntity) -> Unit)?) = ViewMoreUiModel(
    formatterUiModel = FormatterUiModel(format = label.orEmpty()),
    isCollapsed = false,
    onButtonClick = { action?.let { onClickAction?.invoke(it) } }
)

/**
 * Uses only the first item of the section. It returns null when the section is empty or that item
 * is not a standalone program, and toSectionUiModel then yields no section.
 */
@Suppress("UnusedParameter")
private fun SectionEntity.toStandaloneProgramSection(
    onRecommendAction: Function3<ItemEntity.Program, Boolean, Context, Unit>?,
    currentTimeMs: Long,
    title: String?,
    onPlayAction: ((ItemEntity) -> Unit)?,
    onClickAction: (ItemEntity) -> Unit,
    onRecordAction: Function4<ItemEntity, SectionContextEntity?, Boolean, Context?, Unit>?
): CarouselSection.GenericSection.LiveSection? {
    val item = items.firstOrNull() ?: return null
    return (item as? ItemEntity.Program.Standalone)?.toStandaloneProgramUiModel(
        onRecommend = onRecommendAction,
        sectionContext = sectionContext,
        currentTimeMs = currentTimeMs,
        title = title,
        onRecordAction = onRecordAction,
        onPlay = onPlayAction,
        onClickAction = onClickAction
    )
}

/**
 * Produces a live section from one program: a LiveUiModel holding the title and the recommend,
 * record and play actions, plus a poster for the same program. Unlike the carousel posters, a
 * missing posterUrl or description becomes an empty string instead of dropping the item.
 */
@Suppress("LongParameterList")
private fun ItemEntity.Program.toStandaloneProgramUiModel(
    onRecommend: Function3<ItemEntity.Program, Boolean, Context, Unit>?,
    sectionContext: SectionContextEntity,
    currentTimeMs: Long,
    title: String?,
    onRecordAction: Function4<ItemEntity, SectionContextEntity?, Boolean, Context?, Unit>?,
    onPlay: ((ItemEntity) -> Unit)?,
    onClickAction: (ItemEntity) -> Unit
): CarouselSection.GenericSection.LiveSection {
    val currentTimeSec = currentTimeMs / 1000
    // Same live rule as the carousel posters, but sectionContext is non-null here, so the section
    // flag is read directly without a fallback.
    val isLive = videoData?.isWithinWindow(currentTimeSec) == true || sectionContext.isLive

    // The recommend and record lambdas are created only when the matching callback exists, so the
    // UI gets null for an unavailable action. Each lambda closes over this program, and record
    // also passes the section context. Play is always set and does nothing without onPlay.
    val liveProgram = LiveUiModel(
        title = title ?: "",
        onRecommendAction = if (onRecommend != null) {
            { recommended: Boolean, context: Context ->
                onRecommend(this@toStandaloneProgramUiModel, recommended, context)
            }
        } else null,
        onRecordAction = if (onRecordAction != null) {
            { record: Boolean, context: Context ->
                onRecordAction(this@toStandaloneProgramUiModel, sectionContext, record, context)
            }
        } else null,
        onPlayAction = { onPlay?.invoke(this@toStandaloneProgramUiModel) },
        isRecommended = isRecommended,
        isRecorded = isRecord
    )

    // The poster takes isRecord from the item. isForthcoming, isLocked and isRecommended stay
    // false whatever the data says.
    val poster = PosterUiModel.DefaultPosterUiModel(
        id = id,
        imageUrl = posterUrl ?: "",
        progress = ProgressUiModel(
            percent = videoData?.progressPercent(currentTimeSec),
            isLive = isLive
        ),
        description = description ?: "",
        starsRating = 0f,
        isLive = isLive,
        isForthcoming = false,
        isLocked = false,
        isRecord = isRecord,
        isRecommended = false,
        onClickAction = { onClickAction(this@toStandaloneProgramUiModel) },
        sectionTimeFormatter = null
    )

    // Because this is an extension on the program, id here is the program's id, not the section
    // slug that the other builders use.
    return CarouselSection.GenericSection.LiveSection(id, liveProgram, poster)
}

/**
 * Keeps only program items that produce a thumbnail. Other item types, and programs with neither a
 * snapshot nor a poster, are skipped, so the list can end up empty.
 */
private fun SectionEntity.toResumeSection(
    onClickAction: (ItemEntity) -> Unit,
    onLongClickAction: ((ItemEntity, SectionContextEntity?) -> Unit)?
): CarouselSection.ResumeSection {
    return CarouselSection.ResumeSection(
        id = slug,
        header = HeaderUiModel(title = title ?: ""),
        items = items.mapNotNull { item ->
            (item as? ItemEntity.Program)?.toResumeUiModel(
                sectionContext = sectionContext,
                onClickAction = onClickAction,
                onLongClickAction = onLongClickAction
            )
        }
    )
}

/**
 * Builds a resume thumbnail and returns null when the program has no image at all. The click
 * reports this program.
 */
fun ItemEntity.Program.toResumeUiModel(
    sectionContext: SectionContextEntity?,
    onClickAction: (ItemEntity.Program) -> Unit,
    onLongClickAction: ((ItemEntity.Program, SectionContextEntity?) -> Unit)?
): ResumeThumbnailUiModel? {
    // Prefers snapshotUrl, falls back to posterUrl, and returns null from the function when both
    // are missing.
    val imageUrl = snapshotUrl ?: posterUrl ?: return null
    // The duration is divided by 60 and truncated to an Int, so 5_430.0 gives 90 and a missing
    // videoData gives 0. The watch percentage is converted with toInt, which truncates any
    // fraction, and a missing value gives 0.
    return ResumeThumbnailUiModel(
        description = title,
        durationMin = ((videoData?.duration ?: 0.0) / 60).toInt(),
        imageUrl = imageUrl,
        progress = ProgressUiModel(
            videoData?.watchProgressPct?.toInt() ?: 0
        ),
        onClickAction = {
            onClickAction(this@toResumeUiModel)
        },
        onLongClickAction = onLongClickAction?.let {
            {
                // This lambda exists only when a long-click callback was given. It passes the
                // section context captured when the thumbnail was built.
                it(this@toResumeUiModel, sectionContext)
            }
        }
    )
}

/**
 * Builds a row of tag chips and drops every item that is not a Tag.
 */
private fun SectionEntity.toTagSection(
    onClickAction: (ItemEntity) -> Unit
): CarouselSection.TagSection {
    return CarouselSection.TagSection(
        id = slug,
        header = HeaderUiModel(title = title ?: ""),
        items = items.mapNotNull { (it as? ItemEntity.Tag)?.toTagUiModel(onClickAction) }
    )
}

/**
 * A tag without a titleFormatter gets null interactions. The formatter is converted with the
 * default no-op click, so taps on its parts are not forwarded, while the tile's own click reports
 * the tag.
 */
private fun ItemEntity.Tag.toTagUiModel(
    onClickAction: (ItemEntity) -> Unit
): TagItem {
    return TagItem(
        formattedInteractions = titleFormatter?.toActionsUiModel(),
        onClickAction = {
            onClickAction(this@toTagUiModel)
        }
    )
}

/**
 * Serves all three trade-marketing types. The section type picks the mini (banner) form or the
 * wide ratio, and items that are not TradeMarketing are dropped.
 */
private fun SectionEntity.toTradeMarketingSection(
    onClickAction: (ItemEntity) -> Unit,
    onTrackTradeMarketingDisplayed: ((ItemEntity.TradeMarketing) -> Unit)?
): CarouselSection.TradeMarketingSection {
    // Only MINI marks the banner form. WIDE is checked separately below to pick the wide ratio, so
    // a plain TRADE_MARKETING section is neither mini nor wide.
    val isBannerSection = type == SectionEntity.Type.MINI_TRADE_MARKETING
    // The header shows a tag only when the section's tile is a Tag item. A pager snap helper is
    // enabled only for a BANNER_1 display that is not mini and holds more than one raw item.
    // Example: three items under BANNER_1 in a TRADE_MARKETING section enable it, but one item
    // does not.
    return CarouselSection.TradeMarketingSection(
        slug,
        header = HeaderUiModel(
            title = title ?: "",
            tagUiModel = tile?.let { if (it is ItemEntity.Tag) it.toTagUiModel(onClickAction) else null }
        ),
        items = items.mapNotNull { item ->
            (item as? ItemEntity.TradeMarketing)?.toTradeMarketingUiModel(
                isWide = type == SectionEntity.Type.WIDE_TRADE_MARKETING,
                onClickAction = onClickAction,
                onTrackTradeMarketingDisplayed = onTrackTradeMarketingDisplayed
            )
        },
        isMini = isBannerSection,
        hasPagerSnapHelper = sectionContext.displayType == DisplayTypeEntity.BANNER_1 && !isBannerSection && items.size > 1
    )
}

/**
 * Maps a person to an avatar whose title is firstName and lastName joined by a space. The follow
 * and detail actions are null when their callback is missing, and the follow action passes the new
 * followed state through.
 */
fun ItemEntity.Person.toPersonUiModel(
    onClickAction: ((ItemEntity) -> Unit)?,
    onFollow: ((ItemEntity.Person, Boolean) -> Unit)?
): AvatarUiModel {
    return AvatarUiModel(
        pictureUrl = avatarUrl,
        title = "$firstName $lastName",
        subtitle = role,
        description = description,
        isFollowed = isFollowed,
        onFollowAction = if (onFollow != null) {
            { followed: Boolean -> onFollow(this@toPersonUiModel, followed) }
        } else null,
        onDetailAction = if (onClickAction != null) {
            { onClickAction(this@toPersonUiModel) }
        } else null
    )
}

/**
 * Leaves ad loading to the caller. The placement gets a lambda that, given a container
 * FrameLayout, calls onAdLoadRequested with this ad item. Without a callback the placement has no
 * loader.
 */
private fun ItemEntity.Advertising.toAdvertisingUiModel(
    onAdLoadRequested: ((ItemEntity.Advertising, FrameLayout) -> Unit)?
): AdPlacement {
    return AdPlacement(
        onAdLoadRequested = onAdLoadRequested?.let {
            { container ->
                it(this, container)
            }
        }
    )
}

/**
 * Channel tile for channel sections. The click reports the channel, and the long-press action is
 * created only when a callback exists; it passes the section context along.
 */
fun ItemEntity.Channel.toChannelUiModel(
    sectionContext: SectionContextEntity?,
    onClickAction: (ItemEntity.Channel) -> Unit,
    onLongPressAction: ((ItemEntity, SectionContextEntity?) -> Unit)?
): ChannelItem {
    return ChannelItem(
        id = id,
        name = name,
        imageUrl = imageUrl,
        isLocked = isLocked,
        isRecentlyWatched = isRecentlyWatched,
        onClickAction = { onClickAction(this@toChannelUiModel) },
        onLongClickAction = onLongPressAction?.let {
            { it(this@toChannelUiModel, sectionContext) }
        }
    )
}

/**
 * Copies a backend formatter into its UI form. The format string is kept, and each part keeps its
 * type, interactions, title, colour and bold flag, with no icon. A null parts list stays null
 * instead of becoming empty. The click callback receives backend actions and defaults to a no-op,
 * which is what the card and tag mappers rely on.
 */
fun FormatterEntity.toActionsUiModel(
    onClickAction: (List<BackendActionEntity>) -> Unit = {}
): FormatterUiModel {
    return FormatterUiModel(
        format = format,
        parts = parts?.map { part ->
            FormatterPartUiModel(
                type = part.type,
                interaction = part.interactions,
                text = part.title,
                color = part.color,
                bold = part.isBold,
                icon = null
            )
        },
        onClickAction = onClickAction
    )
}

/**
 * Builds the avatar row. Every item is cast directly to Person, so any other item type throws
 * ClassCastException and no section is produced. When a ViewMoreEntity is present, the last person
 * becomes a view-more avatar instead of a normal one.
 */
private fun SectionEntity.toAvatarSection(
    onClickAction: ((ItemEntity) -> Unit)?,
    onViewMoreClickAction: ((BackendActionEntity) -> Unit)?,
    onFollow: ((ItemEntity.Person, Boolean) -> Unit)?
): CarouselSection.AvatarSection {
    // The header's view-more button and the replacement of the last item both depend on this flag.
    // The label defaults to an empty string.
    val hasViewMore = viewMoreEntity != null

    return CarouselSection.AvatarSection(
        id = slug,
        header = HeaderUiModel(
            title = title ?: "",
            isViewMoreVisible = hasViewMore,
            viewMoreTitle = viewMoreEntity?.label ?: "",
            onViewMoreClickAction = {
                viewMoreEntity?.action?.let { onViewMoreClickAction?.invoke(it) }
            }
        ),
        items = items.mapIndexed { index, item ->
            val itemContent = item as ItemEntity.Person

            // With three persons and a view-more entity, indexes 0 and 1 become normal avatars and
            // index 2 becomes the view-more tile. hasViewMore is true only when viewMoreEntity is
            // non-null, which is what the !! relies on.
            if (index == items.size - 1 && hasViewMore) {
                itemContent.toPersonViewMoreUiModel(viewMoreEntity!!, onViewMoreClickAction)
            } else {
                itemContent.toPersonUiModel(onClickAction, onFollow)
            }
        }
    )
}

/**
 * A view-more avatar keeps only the person's picture. Follow does nothing, and both the detail tap
 * and the overlay button run the view-more action.
 */
fun ItemEntity.Person.toPersonViewMoreUiModel(
    viewMoreEntity: ViewMoreEntity,
    onClickAction: ((BackendActionEntity) -> Unit)?
): AvatarUiModel {
    return AvatarUiModel(
        pictureUrl = avatarUrl,
        onFollowAction = { },
        onDetailAction = { viewMoreEntity.action?.let { onClickAction?.invoke(it) } },
        viewMoreUiModel = viewMoreEntity.toViewMoreUiModel(onClickAction)
    )
}

/**
 * Turns the last channel into a view-more tile. It keeps id, name and image but clears the lock
 * and recently-watched flags. Both the click and the overlay run the view-more action, and no
 * long-click is set.
 */
fun ItemEntity.Channel.toChannelViewMoreUiModel(
    viewMoreEntity: ViewMoreEntity,
    onClickAction: ((BackendActionEntity) -> Unit)?
): ChannelItem {
    return ChannelItem(
        id = id,
        name = name,
        imageUrl = imageUrl,
        isLocked = false,
        isRecentlyWatched = false,
        onClickAction = { viewMoreEntity.action?.let { onClickAction?.invoke(it) } },
        viewMoreUiModel = viewMoreEntity.toViewMoreUiModel(onClickAction)
    )
}

/**
 * Landscape counterpart of the view-more poster. It returns null without a posterUrl and keeps
 * every status flag false.
 */
private fun ItemEntity.Program.toViewMoreLandscapeUiModel(
    onClickAction: ((BackendActionEntity) -> Unit)?,
    viewMoreEntity: ViewMoreEntity
): LandscapeItem? {
    val posterUrl = posterUrl ?: return null
    return LandscapeItem(
        posterUrl = posterUrl,
        isLive = false,
        isStartInFuture = false,
        isLocked = false,
        isBookmarked = false,
        onClickAction = { viewMoreEntity.action?.let { onClickAction?.invoke(it) } },
        viewMoreUiModel = viewMoreEntity.toViewMoreUiModel(onClickAction)
    )
}

/**
 * Product option tile built from the option's logo. imageUrl is required: the !! throws on null,
 * and that exception propagates out of toProductSection and toSectionUiModel.
 */
fun ItemEntity.Option.toOptionUiModel(
    onClickAction: (ItemEntity.Option) -> Unit
): ProductOptionUiModel {
    return ProductOptionUiModel(logoUrl = imageUrl!!, onClickAction = { onClickAction(this) })
}

/**
 * Public entry point. Each section type is routed to its builder with only the callbacks that
 * builder uses. Unlisted types, or a builder that returns null, give null, so the caller can skip
 * the section. onTrackDisplayed serves both trade-marketing and card sections.
 * onViewMoreClickAction is shared by the channel, poster, landscape, avatar and advertising
 * builders.
 */
@Suppress("LongMethod", "LongParameterList")
fun SectionEntity.toSectionUiModel(
    sectionIndex: Int? = null,
    currentTimeMs: Long,
    onClickAction: (ItemEntity) -> Unit,
    onLongClickAction: ((ItemEntity, SectionContextEntity?) -> Unit)? = null,
    onViewMoreClickAction: ((BackendActionEntity) -> Unit)? = null,
    onFollow: ((ItemEntity.Person, Boolean) -> Unit)? = null,
    onCloseCardAction: (ItemEntity.Card) -> Unit = {},
    tooltip: TooltipEntity? = null,
    onCloseTooltipAction: (TooltipEntity) -> Unit = {},
    onTrackTooltipDisplayed: (TooltipEntity) -> Unit = {},
    onTrackDisplayed: ((ItemEntity) -> Unit)? = null,
    onAdLoadRequested: ((ItemEntity.Advertising, FrameLayout) -> Unit)? = null,
    onRecommendAction: Function3<ItemEntity.Program, Boolean, Context, Unit>? = null,
    onPlayAction: ((ItemEntity) -> Unit)? = null,
    onRecordAction: Function4<ItemEntity, SectionContextEntity?, Boolean, Context?, Unit>? = null,
    defaultLayoutManagerType: LayoutManagerType? = null,
    commonPosterListAdapter: PosterListAdapter? = null,
    forceHideViewMore: Boolean = false
): CarouselSection? {
    return when (type) {
        SectionEntity.Type.CHANNEL -> toChannelSection(onClickAction, onLongClickAction, onViewMoreClickAction)
        // Only this branch passes the section title explicitly, and the live model uses it as its
        // heading.
        SectionEntity.Type.PROGRAM -> toStandaloneProgramSection(onRecommendAction, currentTimeMs, title, onPlayAction, onClickAction, onRecordAction)
        SectionEntity.Type.PRODUCT -> toProductSection(onClickAction)
        // Only the poster builder receives the tooltip, the default layout, the shared adapter and
        // the forceHideViewMore option.
        SectionEntity.Type.POSTER -> toPosterSection(
            sectionIndex = sectionIndex,
            currentTimeMs = currentTimeMs,
            onClickAction = onClickAction,
            onLongClickAction = onLongClickAction,
            onViewMoreClickAction = onViewMoreClickAction,
            tooltip = tooltip,
            onCloseTooltipAction = onCloseTooltipAction,
            onTrackTooltipDisplayed = onTrackTooltipDisplayed,
            defaultLayoutType = defaultLayoutManagerType,
            commonPosterListAdapter = commonPosterListAdapter,
            forceHideViewMore = forceHideViewMore
        )
        SectionEntity.Type.RESUME -> toResumeSection(onClickAction, onLongClickAction)
        SectionEntity.Type.LANDSCAPE -> toLandscapeSection(currentTimeMs, onClickAction, onViewMoreClickAction, onLongClickAction)
        SectionEntity.Type.AVATAR -> toAvatarSection(onClickAction, onViewMoreClickAction, onFollow)
        // The three trade-marketing types share one builder, which reads the type again to choose
        // the mini or wide form.
        SectionEntity.Type.TRADE_MARKETING,
        SectionEntity.Type.MINI_TRADE_MARKETING,
        SectionEntity.Type.WIDE_TRADE_MARKETING ->
            toTradeMarketingSection(onClickAction, onTrackTradeMarketingDisplayed = onTrackDisplayed)
        SectionEntity.Type.CATEGORY -> toCategorySection(onClickAction)
        SectionEntity.Type.CARD -> toCardSection(onClickAction, onCloseCardAction, onTrackCardDisplayed = onTrackDisplayed)
        SectionEntity.Type.CUSTOMIZE_BUTTON -> toCustomizeButtonSection(onClickAction)
        SectionEntity.Type.ADVERTISING -> toAdvertisingSection(onAdLoadRequested, onViewMoreClickAction)
        SectionEntity.Type.TAG -> toTagSection(onClickAction)
        else -> null
    }
}

/**
 * One-to-one mapping from the domain bookmark style to the design-system enum. The when has no
 * else branch, so a new domain value will not compile until it is mapped here.
 */
internal fun ItemEntity.Program.BookmarkStyle.toBookmarkStyle(): PosterUiModel.BookmarkStyle = when (this) {
    ItemEntity.Program.BookmarkStyle.OVERQUOTA -> PosterUiModel.BookmarkStyle.OVERQUOTA
    ItemEntity.Program.BookmarkStyle.RECORDED -> PosterUiModel.BookmarkStyle.RECORDED
    ItemEntity.Program.BookmarkStyle.NORMAL -> PosterUiModel.BookmarkStyle.NORMAL
}

/**
 * The tooltip description becomes the UI subtitle, while title and action pass through unchanged.
 */
fun TooltipEntity.toTooltipUiModel(): TooltipModel {
    return TooltipModel(
        title = title,
        subtitle = description,
        action = action
    )
}

/**
 * A card section shows only its first item. It returns null when the section is empty or that item
 * is not a card. The header carries the view-more label but sets no view-more visibility flag or
 * click action.
 */
private fun SectionEntity.toCardSection(
    onClickAction: (ItemEntity) -> Unit,
    onCloseAction: (ItemEntity.Card) -> Unit,
    onTrackCardDisplayed: ((ItemEntity.Card) -> Unit)?
): CarouselSection.GenericSection.GutterItemSection? {
    val card = (items.firstOrNull() as? ItemEntity.Card)?.toCardUiModel(
        onClickAction,
        onCloseAction,
        onTrackCardDisplayed
    ) ?: return null
    return CarouselSection.GenericSection.GutterItemSection(
        header = HeaderUiModel(
            title = title ?: "",
            viewMoreTitle = viewMoreEntity?.label ?: ""
        ),
        id = slug,
        item = card
    )
}

/**
 * Categories reuse the trade-marketing tile at the default ratio and report the category on tap.
 * No display tracking is attached.
 */
fun ItemEntity.Category.toCategoryUiModel(
    onClickAction: (ItemEntity.Category) -> Unit
): TradeMarketingUiModel {
    return TradeMarketingUiModel(
        pictureUrl = image,
        ratioResId = R.dimen.trade_marketing_default_ratio,
        onDetailAction = { onClickAction(this) }
    )
}

/**
 * The close action exists only when the card's interactionsEntity defines onClose, so otherwise
 * the UI gets null. Display tracking is always set and does nothing without a callback.
 */
private fun ItemEntity.Card.toCardUiModel(
    onClickAction: (ItemEntity) -> Unit,
    onCloseAction: (ItemEntity.Card) -> Unit,
    onTrackCardDisplayed: ((ItemEntity.Card) -> Unit)?
): CardConfig {
    return CardConfig(
        title = title,
        description = description,
        formattedInteractions = callToActionFormatter?.toActionsUiModel(),
        onClickAction = { onClickAction(this) },
        onCloseAction = interactionsEntity.onClose?.let { { onCloseAction(this) } },
        onTrackCardDisplayed = { onTrackCardDisplayed?.invoke(this) }
    )
}

/**
 * Wide sections use the wide ratio dimension and all others the default one. Both the click and
 * the display tracking report this item.
 */
@Suppress("LongParameterList")
fun ItemEntity.TradeMarketing.toTradeMarketingUiModel(
    isWide: Boolean,
    onClickAction: (ItemEntity.TradeMarketing) -> Unit,
    onTrackTradeMarketingDisplayed: ((ItemEntity.TradeMarketing) -> Unit)?
): TradeMarketingUiModel {
    return TradeMarketingUiModel(
        pictureUrl = image,
        ratioResId = if (isWide) R.dimen.trade_marketing_wide_ratio else R.dimen.trade_marketing_default_ratio,
        onDetailAction = {
            onClickAction(this)
        },
        onTrackTradeMarketingDisplayed = { onTrackTradeMarketingDisplayed?.invoke(this) }
    )
}

/**
 * Builds the category row and drops every item that is not a Category.
 */
private fun SectionEntity.toCategorySection(onClickAction: (ItemEntity) -> Unit): CarouselSection.CategorySection {
    return CarouselSection.CategorySection(
        id = slug,
        header = HeaderUiModel(title = title ?: ""),
        items = items.mapNotNull { item ->
            (item as? ItemEntity.Category)?.toCategoryUiModel(onClickAction)
        }
    )
}

/**
 * Channel row or grid. As in the avatar builder, every item is cast directly to Channel, so
 * another type throws. The last item becomes a view-more tile when a ViewMoreEntity exists. A GRID
 * layout type uses the GridDefault style, and any other value uses the default carousel style.
 */
@Suppress("LongMethod")
private fun SectionEntity.toChannelSection(
    onClickAction: (ItemEntity) -> Unit,
    onLongPressAction: ((ItemEntity, SectionContextEntity?) -> Unit)?,
    onViewMoreClickAction: ((BackendActionEntity) -> Unit)?
): CarouselSection.ChannelSection {
    val hasViewMore = viewMoreEntity != null
    return CarouselSection.ChannelSection(
        id = slug,
        header = HeaderUiModel(
            title = title ?: "",
            isViewMoreVisible = hasViewMore,
            viewMoreTitle = viewMoreEntity?.label ?: "",
            onViewMoreClickAction = {
                viewMoreEntity?.action?.let { onViewMoreClickAction?.invoke(it) }
            }
        ),
        items = items.mapIndexed { index, item ->
            if (index == items.size - 1 && hasViewMore) {
                (item as ItemEntity.Channel).toChannelViewMoreUiModel(
                    viewMoreEntity = viewMoreEntity!!,
                    onClickAction = onViewMoreClickAction
                )
            } else {
                (item as ItemEntity.Channel).toChannelUiModel(
                    sectionContext = sectionContext,
                    onClickAction = onClickAction,
                    onLongPressAction = onLongPressAction
                )
            }
        }.filterNotNull(),
        layoutManagerType = if (
            sectionContext.layoutType == LayoutTypeEntity.GRID
        ) LayoutManagerType.Grid(R.style.GridDefault)
        else LayoutManagerType.Carousel(R.style.CarouselDefault)
    )
}

/**
 * Single-ad section built from the first item. It returns null when the section is empty or that
 * item is not an ad. The header's view-more works as in the list sections.
 */
private fun SectionEntity.toAdvertisingSection(
    onAdLoadRequested: ((ItemEntity.Advertising, FrameLayout) -> Unit)?,
    onViewMoreClickAction: ((BackendActionEntity) -> Unit)?
): CarouselSection.GenericSection.SingleItemSection? {
    val ad = (items.firstOrNull() as? ItemEntity.Advertising)?.toAdvertisingUiModel(onAdLoadRequested) ?: return null
    return CarouselSection.GenericSection.SingleItemSection(
        header = HeaderUiModel(
            title = title ?: "",
            viewMoreTitle = viewMoreEntity?.label ?: "",
            isViewMoreVisible = viewMoreEntity != null,
            onViewMoreClickAction = { viewMoreEntity?.action?.let { actionEntity -> onViewMoreClickAction?.invoke(actionEntity) } }
        ),
        id = slug,
        item = ad
    )
}

/**
 * Landscape row or grid of programs, with the last item replaced by a view-more tile when a
 * ViewMoreEntity exists. Non-program items and programs without a poster map to null and are
 * removed by filterNotNull. If the last item maps to null, no view-more tile appears, although the
 * header button still shows.
 */
@Suppress("SpreadOperator", "LongParameterList")
private fun SectionEntity.toLandscapeSection(
    currentTimeMs: Long,
    onClickAction: (ItemEntity) -> Unit,
    onViewMoreClickAction: ((BackendActionEntity) -> Unit)?,
    onLongClickAction: ((ItemEntity, SectionContextEntity?) -> Unit)?
): CarouselSection.LandscapeSection {
    val hasViewMore = viewMoreEntity != null
    return CarouselSection.LandscapeSection(
        id = slug,
        header = HeaderUiModel(
            title = title ?: "",
            isViewMoreVisible = hasViewMore,
            viewMoreTitle = viewMoreEntity?.label ?: "",
            onViewMoreClickAction = {
                viewMoreEntity?.action?.let { onViewMoreClickAction?.invoke(it) }
            }
        ),
        items = items.mapIndexed { index, item ->
            if (index == items.size - 1 && hasViewMore) {
                (item as? ItemEntity.Program)?.toViewMoreLandscapeUiModel(
                    viewMoreEntity = viewMoreEntity!!,
                    onClickAction = onViewMoreClickAction
                )
            } else {
                (item as? ItemEntity.Program)?.toLandscapeUiModel(
                    currentTimeMs = currentTimeMs,
                    sectionContext = sectionContext,
                    onClickAction = onClickAction,
                    onLongClickAction = onLongClickAction
                )
            }
        }.filterNotNull(),
        layoutManagerType = if (
            sectionContext.layoutType == LayoutTypeEntity.GRID
        ) {
            // The grid uses its own landscape layout type with default arguments, while the
            // carousel takes the carousel_landscape style.
            LayoutManagerType.GridLandscape()
        } else {
            LayoutManagerType.Carousel(R.style.carousel_landscape)
        }
    )
}

/**
 * Landscape item for a program, or null without a posterUrl. The first and second labels are
 * resolved later from a Context, using the section's title and subtitle formatters evaluated at
 * the current second. Each label becomes an empty string when its formatter is absent.
 */
@Suppress("LongParameterList", "CyclomaticComplexMethod")
private fun ItemEntity.Program.toLandscapeUiModel(
    currentTimeMs: Long,
    sectionContext: SectionContextEntity?,
    onClickAction: (ItemEntity.Program) -> Unit,
    onLongClickAction: ((ItemEntity.Program, SectionContextEntity?) -> Unit)?
): LandscapeItem? {
    val posterUrl = posterUrl ?: return null
    val currentTimeSec = currentTimeMs / 1000

    // Live and start-in-future follow the same rules as the program poster, so a live item is
    // never marked as starting in the future.
    val isLive = videoData?.isWithinWindow(currentTimeSec) == true || (sectionContext?.isLive ?: false)
    val titleFormat = sectionContext?.titleFormat?.toFormatState(videoData, currentTimeSec)
    val subtitleFormat = sectionContext?.subtitleFormat?.toFormatState(videoData, currentTimeSec)

    // isBookmarked here comes only from the section context, not from the program's own bookmark
    // flag.
    return LandscapeItem(
        firstLabel = { context ->
            titleFormat?.getText(context).orEmpty()
        },
        secondLabel = { context ->
            subtitleFormat?.getText(context).orEmpty()
        },
        posterUrl = posterUrl,
        isLive = isLive,
        isStartInFuture = videoData?.isEndInFuture(currentTimeSec) == true && !isLive,
        isLocked = isLocked,
        isBookmarked = sectionContext?.isBookmarked ?: false,
        onClickAction = { onClickAction(this@toLandscapeUiModel) },
        onLongClickAction = onLongClickAction?.let {
            { it(this@toLandscapeUiModel, sectionContext) }
        }
    )
}

/**
 * Reads the first item as a Card and turns it into a customize button. An empty section or a
 * non-card first item gives null.
 */
private fun SectionEntity.toCustomizeButtonSection(
    onClickAction: (ItemEntity) -> Unit
): CarouselSection.GenericSection.ExtraItemSection? {
    val extra = (items.firstOrNull() as? ItemEntity.Card)?.toCustomizeButtonUiModel(onClickAction) ?: return null
    return CarouselSection.GenericSection.ExtraItemSection(slug, extra)
}

/**
 * Only the card's id and title are used, and the click reports the card.
 */
private fun ItemEntity.Card.toCustomizeButtonUiModel(
    onClickAction: (ItemEntity) -> Unit
): CustomizeButtonUiModel {
    return CustomizeButtonUiModel(
        id = id,
        title = title,
        onClickAction = { onClickAction(this) }
    )
}

/**
 * Poster row or grid. Programs map to program posters, except that the last item becomes a
 * view-more poster when a ViewMoreEntity exists and forceHideViewMore is false. Channels map to
 * channel posters. Other item types, and items without an image, are dropped.
 */
@Suppress("ThrowingExceptionsWithoutMessageOrCause", "LongParameterList")
private fun SectionEntity.toPosterSection(
    sectionIndex: Int?,
    currentTimeMs: Long,
    onClickAction: (ItemEntity) -> Unit,
    onLongClickAction: ((ItemEntity, SectionContextEntity?) -> Unit)?,
    onViewMoreClickAction: ((BackendActionEntity) -> Unit)?,
    tooltip: TooltipEntity?,
    onCloseTooltipAction: (TooltipEntity) -> Unit,
    onTrackTooltipDisplayed: ((TooltipEntity) -> Unit)?,
    defaultLayoutType: LayoutManagerType?,
    commonPosterListAdapter: PosterListAdapter?,
    forceHideViewMore: Boolean
): CarouselSection.PosterSection {
    // forceHideViewMore hides both the header button and the view-more tile. Example: five
    // programs, a ViewMoreEntity and forceHideViewMore true give five normal posters.
    val hasViewMore = viewMoreEntity != null && !forceHideViewMore
    // A GRID section layout forces a plain grid. Otherwise the caller's defaultLayoutType applies,
    // falling back to a default carousel. The section click and display-tracking lambdas forward
    // to the tooltip helpers, which do nothing when no tooltip was given.
    return CarouselSection.PosterSection(
        sectionIndex = sectionIndex,
        id = slug,
        header = HeaderUiModel(
            title = title ?: "",
            isViewMoreVisible = hasViewMore,
            viewMoreTitle = viewMoreEntity?.label ?: "",
            onViewMoreClickAction = {
                viewMoreEntity?.action?.let { onViewMoreClickAction?.invoke(it) }
            },
            isLive = sectionContext.isLive
        ),
        items = items.mapIndexed { index, item ->
            when (item) {
                is ItemEntity.Program -> {
                    // The index check uses the unfiltered item list and runs only for programs. If
                    // the last item is a Channel, it stays a channel poster and no view-more tile
                    // appears.
                    if (index == items.size - 1 && hasViewMore) {
                        item.toViewMorePosterUiModel(viewMoreEntity!!, onViewMoreClickAction)
                    } else {
                        item.toProgramPosterUiModel(currentTimeMs, sectionContext, onClickAction, onLongClickAction)
                    }
                }
                is ItemEntity.Channel -> item.toChannelPosterUiModel(onClickAction)
                else -> null
            }
        }.filterNotNull(),
        layoutManagerType = if (
            sectionContext.layoutType == LayoutTypeEntity.GRID
        ) LayoutManagerType.Grid()
        else defaultLayoutType ?: LayoutManagerType.Carousel(),
        tooltip = tooltip?.toTooltipUiModel(),
        onClickAction = { notifyTooltipClosed(tooltip, onCloseTooltipAction) },
        onTrackTooltipDisplayed = { notifyTooltipTracked(tooltip, onTrackTooltipDisplayed) },
        commonPosterListAdapter = commonPosterListAdapter
    )
}

/**
 * Keeps only Option items, and each one must carry an imageUrl for toOptionUiModel to succeed.
 */
@Suppress("LongMethod", "LongParameterList")
private fun SectionEntity.toProductSection(onClickAction: (ItemEntity) -> Unit): CarouselSection.ProductOptionSection {
    return CarouselSection.ProductOptionSection(
        id = slug,
        header = HeaderUiModel(title = title ?: ""),
        items = items.mapNotNull {
            (it as? ItemEntity.Option)?.toOptionUiModel(onClickAction)
        }
    )
}
