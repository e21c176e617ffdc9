/*
 * Converts section payloads from the network layer into domain SectionEntity results. The public
 * entry point, mapSectionByDisplayType, skips sections that have no items or no section context.
 * Otherwise it picks one builder per display type, and for the POSTER, null and unmatched cases it
 * also checks the slug. Each builder converts the raw items with an item converter, wraps them in
 * a SectionEntity with a fixed or derived Type, and converts the section context through
 * toContextEntity. Some builders also attach a view-more entity built from the actions map and the
 * pager. Every builder except the customize-button one returns Result.Failure when items is null,
 * while the dispatcher returns null for skipped or unhandled sections.
 */
package tv.molotov.core.shared.datasource.model

import tv.molotov.androidcore.device.DeviceType
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.shared.api.model.DisplayTypeNetworkModel
import tv.molotov.core.shared.api.model.FormatNetworkModel
import tv.molotov.core.shared.api.model.LayoutTypeNetworkModel
import tv.molotov.core.shared.api.model.PagerNetworkModel
import tv.molotov.core.shared.api.model.SectionContextNetworkModel
import tv.molotov.core.shared.api.model.SectionNetworkModel
import tv.molotov.core.shared.api.model.items.ActionNetworkModel
import tv.molotov.core.shared.api.model.items.ItemNetworkModel
import tv.molotov.core.shared.datasource.model.items.ImageBundleKey
import tv.molotov.core.shared.datasource.model.items.toAdvertising
import tv.molotov.core.shared.datasource.model.items.toCard
import tv.molotov.core.shared.datasource.model.items.toCategory
import tv.molotov.core.shared.datasource.model.items.toChannelItem
import tv.molotov.core.shared.datasource.model.items.toGauge
import tv.molotov.core.shared.datasource.model.items.toItemEntity
import tv.molotov.core.shared.datasource.model.items.toItemTag
import tv.molotov.core.shared.datasource.model.items.toOption
import tv.molotov.core.shared.datasource.model.items.toPerson
import tv.molotov.core.shared.datasource.model.items.toProgram
import tv.molotov.core.shared.datasource.model.items.toTradeMarketing
import tv.molotov.core.shared.domain.model.DisplayTypeEntity
import tv.molotov.core.shared.domain.model.FormatEntity
import tv.molotov.core.shared.domain.model.LayoutTypeEntity
import tv.molotov.core.shared.domain.model.SectionEntity
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.core.shared.domain.model.items.InteractionsEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity

import unnamed.Result
import unnamed.SectionContextEntity
import unnamed.ViewMoreEntity
import unnamed.combineResults
import unnamed.unwrapAll

// ############################## ACTIONS ##############################

private fun SectionNetworkModel.buildViewMoreAction(): ViewMoreEntity? {
    // Yields null when the section has no actions map or when findViewMoreNavigation finds no
    // usable view-more entry. Otherwise the navigation serves both as the action and, through its
    // actionLabel, as the label. hiddenCount falls back to 0 when there is no pager.
    return actions
        ?.findViewMoreNavigation()
        ?.let { viewMoreAction ->
            ViewMoreEntity(
                action =  viewMoreAction,
                hiddenCount = pager?.countRemainingPages() ?: 0,
                label = viewMoreAction.actionLabel
            )
        }
}

/**
 * Computes totalCount minus limit; for example, totalCount 30 with limit 10 gives 20. A totalCount
 * of exactly 1, or a limit at or above totalCount, gives 0, so the subtraction only runs when
 * limit is below totalCount.
 */
private fun PagerNetworkModel.countRemainingPages() =
    if (totalCount != 1 && limit < totalCount) {
        totalCount.minus(limit)
    } else {
        0
    }

/**
 * Looks up the entry stored under the VIEW_MORE key's label and translates its raw template string
 * into a navigation template. A missing key yields null. A template with no matching label reaches
 * return@let null, so no Navigation is built and no view-more entity is attached.
 */
private fun Map<String, ActionNetworkModel>.findViewMoreNavigation(): BackendActionEntity.Navigation? =
    get(ActionNetworkModel.Key.VIEW_MORE.label)?.let { viewMoreAction ->
        return BackendActionEntity.Navigation(
            requestUrl = viewMoreAction.url,
            template = when (viewMoreAction.template) {
                // Each branch compares the raw template string with an enum label; if two labels
                // were ever equal, the earlier branch would win.
                ActionNetworkModel.Template.SECTION.label -> BackendActionEntity.Navigation.Template.SECTION
                ActionNetworkModel.Template.CATALOG.label -> BackendActionEntity.Navigation.Template.CATALOG
                ActionNetworkModel.Template.PROGRAM_DETAIL.label -> BackendActionEntity.Navigation.Template.PROGRAM_DETAIL
                ActionNetworkModel.Template.EPISODE_DETAIL.label -> BackendActionEntity.Navigation.Template.EPISODE_DETAIL
                ActionNetworkModel.Template.SEASON_DETAIL.label -> BackendActionEntity.Navigation.Template.SEASON_DETAIL
                ActionNetworkModel.Template.CHANNEL_DETAIL.label -> BackendActionEntity.Navigation.Template.CHANNEL_DETAIL
                ActionNetworkModel.Template.PERSON_DETAIL.label -> BackendActionEntity.Navigation.Template.PERSON_DETAIL
                ActionNetworkModel.Template.CATALOG_DETAIL.label -> BackendActionEntity.Navigation.Template.CATALOG_DETAIL
                ActionNetworkModel.Template.PROGRAM_OFFER.label -> BackendActionEntity.Navigation.Template.PROGRAM_OFFER
                ActionNetworkModel.Template.EPISODE_OFFER.label -> BackendActionEntity.Navigation.Template.EPISODE_OFFER
                ActionNetworkModel.Template.WEB_VIEW.label -> BackendActionEntity.Navigation.Template.WEB_VIEW
                ActionNetworkModel.Template.BOOKMARKS.label -> BackendActionEntity.Navigation.Template.BOOKMARKS
                ActionNetworkModel.Template.EXTERNAL_LINK.label -> BackendActionEntity.Navigation.Template.EXTERNAL_LINK
                ActionNetworkModel.Template.STORE_OFFER.label -> BackendActionEntity.Navigation.Template.STORE_OFFER
                ActionNetworkModel.Template.CATALOG_ACTION.label -> BackendActionEntity.Navigation.Template.CATALOG_ACTION
                ActionNetworkModel.Template.PARENTAL_CONTROL_MANAGE.label -> BackendActionEntity.Navigation.Template.PARENTAL_CONTROL_MANAGE
                // Two network templates feed entity templates with different names:
                // PARENTAL_CONTROL_MANAGE_PIN becomes PARENTAL_CONTROL_CREATE_PIN, and
                // CUSTOMIZE_PAGE becomes CUSTOMIZE_CATEGORIES_PAGE. Keep these pairs aligned when
                // either enum changes.
                ActionNetworkModel.Template.PARENTAL_CONTROL_MANAGE_PIN.label -> BackendActionEntity.Navigation.Template.PARENTAL_CONTROL_CREATE_PIN
                ActionNetworkModel.Template.CUSTOMIZE_PAGE.label -> BackendActionEntity.Navigation.Template.CUSTOMIZE_CATEGORIES_PAGE
                ActionNetworkModel.Template.TINDER.label -> BackendActionEntity.Navigation.Template.TINDER
                ActionNetworkModel.Template.DELETE_ADVERTISING.label -> BackendActionEntity.Navigation.Template.DELETE_ADVERTISING
                else -> return@let null
            },
            actionLabel = viewMoreAction.label
        )
    }

// ############################## BUILDERS ##############################

private fun SectionNetworkModel.mapAdvertisingSection(): Result<DefaultErrorEntity, SectionEntity> {
    // Each item is converted on its own, and combineResults folds the per-item results into one
    // Result. A Failure passes its error through unchanged, so one failing item fails the whole
    // section. The sectionContext!! assertion relies on the dispatcher having already rejected a
    // null context; a direct call with a null context throws instead of failing.
    return items?.map { itemModel ->
        itemModel.toAdvertising()
    }?.combineResults()?.let { itemsResult ->
        when (itemsResult) {
            is Result.Success -> Result.Success(
                SectionEntity(
                    slug = slug,
                    title = title,
                    items = itemsResult.value,
                    type = SectionEntity.Type.ADVERTISING,
                    sectionContext = sectionContext!!.toContextEntity(),
                    viewMoreEntity = buildViewMoreAction()
                )
            )
            is Result.Failure -> Result.Failure(itemsResult.error)
        }
    } ?: Result.Failure(DefaultErrorEntity.Unknown("Advertising Section cannot be cast as SectionEntity.Advertising entity"))
}

/**
 * Follows the same combine-and-propagate flow as the advertising builder, so any single failing
 * card fails the section. No view-more entity is attached.
 */
private fun SectionNetworkModel.mapCardSection(): Result<DefaultErrorEntity, SectionEntity> {
    return (items?.map { itemModel ->
        itemModel.toCard(sectionSlug = slug)
    }?.combineResults()?.let { itemsResult ->
        when (itemsResult) {
            is Result.Success -> Result.Success(
                SectionEntity(
                    slug = slug,
                    title = title,
                    items = itemsResult.value,
                    type = SectionEntity.Type.CARD,
                    sectionContext = sectionContext!!.toContextEntity(),
                )
            )
            is Result.Failure -> Result.Failure(itemsResult.error)
        }
    } ?: Result.Failure(DefaultErrorEntity.Unknown("Card Section cannot be cast as SectionEntity.Card entity")))
}

/**
 * The banner image key is computed once from the device and display type and shared by every item.
 * Because sectionContext!! runs before items is checked, a null context throws rather than
 * producing a Failure. The same assertion lets the later toContextEntity call use sectionContext
 * without another one.
 */
fun SectionNetworkModel.mapCategorySection(deviceType: DeviceType): Result<DefaultErrorEntity, SectionEntity> {
    val mainImageKey = ImageBundleKey.getBannerKey(
        deviceType = deviceType,
        displayType = sectionContext!!.displayType
    )
    // The toCategory output becomes the item list directly, with no result combining, so this
    // builder fails only when items is null.
    return items?.map { sectionItem ->
        sectionItem.toCategory(mainImageKey)

    }?.let { itemsList ->
        Result.Success(
            SectionEntity(
                slug = slug,
                title = title,
                items = itemsList,
                type = SectionEntity.Type.CATEGORY,
                sectionContext = sectionContext.toContextEntity()
            )
        )
    } ?: Result.Failure(DefaultErrorEntity.Unknown("items are null when mapping category"))
}

/**
 * The unwrapped channel list becomes the section items, and a view-more entity is attached. A null
 * items list produces the Unknown failure.
 */
fun SectionNetworkModel.mapChannelSection(): Result<DefaultErrorEntity, SectionEntity> {
    return items?.run {
        // Channel separators map to null and are dropped (the built channel entity keeps no
        // favorite flag for the channels before the separator).
        mapNotNull { item ->
            item.toChannelItem()
        }.unwrapAll()

    }?.let { itemsList ->
        Result.Success(
            SectionEntity(
                slug = slug,
                title = title,
                items = itemsList,
                type = SectionEntity.Type.CHANNEL,
                sectionContext = sectionContext!!.toContextEntity(),
                viewMoreEntity = buildViewMoreAction()
            )
        )
    } ?: Result.Failure(DefaultErrorEntity.Unknown("items are null when mapping channel"))
}

/**
 * onClick takes the first entry of the actions map after its keys are converted with
 * ActionNetworkModel.Key.fromLabel. If two labels convert to the same key, mapKeys keeps the later
 * value. A null or empty actions map, or a null result from toBackendAction, leaves onClick null.
 */
private fun SectionNetworkModel.mapCustomizeButtonSection(): Result<DefaultErrorEntity, SectionEntity> {
    // A null or blank title falls back to the fixed French label.
    val sectionTitle = title?.takeIf { it.isNotBlank() } ?: "Ajouter des catégories"

    // Always succeeds because no payload items are read. The section gets an empty title, and its
    // text sits on a single synthetic card whose id is the section slug.
    return SectionEntity(
        slug = slug,
        title = "",
        items = listOf(
            ItemEntity.Card(
                id = slug,
                interactionsEntity = InteractionsEntity.Card(
                    onClick = actions?.mapKeys { ActionNetworkModel.Key.fromLabel(it.key) }
                        ?.entries
                        ?.firstOrNull()
                        ?.toBackendAction()
                        ?.let(::listOf)
                ),
                title = sectionTitle,
                description = "",
                callToActionFormatter = null
            )
        ),
        type = SectionEntity.Type.CUSTOMIZE_BUTTON,
        sectionContext = sectionContext!!.toContextEntity()
    ).let { Result.Success(it) }
}

/**
 * The toGauge output is used as is, so only a null items list fails. No view-more entity is
 * attached.
 */
private fun SectionNetworkModel.mapGaugeSection(): Result<DefaultErrorEntity, SectionEntity> {
    return items?.map { sectionItem ->
        sectionItem.toGauge()

    }?.let { itemsList ->
        Result.Success(
            SectionEntity(
                slug = slug,
                title = title,
                items = itemsList,
                type = SectionEntity.Type.GAUGE,
                sectionContext = sectionContext!!.toContextEntity()
            )
        )
    } ?: Result.Failure(DefaultErrorEntity.Unknown("Gauge Section cannot be cast as SectionEntity.Gauge entity"))
}

/**
 * The image key is chosen per item. From the dispatcher, displayType is always LANDSCAPE, so each
 * item uses landscape_with_channel when its bundle has that key and landscape otherwise. The
 * snapshot key applies only when another display type is passed.
 */
private fun SectionNetworkModel.mapLandscapeSection(
    displayType: DisplayTypeNetworkModel?,
    deviceType: DeviceType
): Result<DefaultErrorEntity, SectionEntity> {
    return items?.mapNotNull { sectionItem ->
        val imageLabel = if(displayType == DisplayTypeNetworkModel.LANDSCAPE){
            // Comparing with == true treats a null imageBundle like a missing key, so an item
            // without a bundle gets landscape.
            if(sectionItem.imageBundle?.containsKey("landscape_with_channel")==true){
                "landscape_with_channel"
            }else{
                "landscape"
            }
        }else{
            "snapshot"
        }
       // mapNotNull drops items whose toItemEntity returns null before unwrapAll builds the list
       // used as section items.
       sectionItem.toItemEntity(imageBundleKey = imageLabel, deviceType = deviceType)
    }?.unwrapAll()?.let { itemsList ->
        Result.Success(
            SectionEntity(
                slug = slug,
                title = title,
                items = itemsList,
                type = SectionEntity.Type.LANDSCAPE,
                sectionContext = sectionContext!!.toContextEntity(),
                viewMoreEntity = buildViewMoreAction()
            )
        )
    } ?: Result.Failure(DefaultErrorEntity.Unknown("items are null when mapping poster"))
}


/**
 * Each item is converted with the device type, and the unwrapped list becomes the items. A
 * view-more entity is attached.
 */
fun SectionNetworkModel.mapProgramSection(deviceType: DeviceType): Result<DefaultErrorEntity, SectionEntity> {
    return (items?.map { item ->
        item.toProgram(deviceType)
    }?.unwrapAll()?.let { items ->
        Result.Success(
            SectionEntity(
                slug = slug,
                title = title,
                items = items,
                type = SectionEntity.Type.PROGRAM,
                sectionContext = sectionContext!!.toContextEntity(),
                viewMoreEntity = buildViewMoreAction()
            )
        )
    } ?: Result.Failure(DefaultErrorEntity.Unknown("items are null when mapping option")))
}

/**
 * The section title is always empty, whatever the payload title is. Null toOption results are
 * dropped by mapNotNull before unwrapping.
 */
fun SectionNetworkModel.mapProductSection(): Result<DefaultErrorEntity, SectionEntity> {
    return (items?.mapNotNull { item ->
        item.toOption()
    }?.unwrapAll()?.let { items ->
        Result.Success(
            SectionEntity(
                slug = slug,
                title = "",
                items = items,
                type = SectionEntity.Type.PRODUCT,
                sectionContext = sectionContext!!.toContextEntity(),
                viewMoreEntity = buildViewMoreAction()
            )
        )
    } ?: Result.Failure(DefaultErrorEntity.Unknown("items are null when mapping option")))
}

/**
 * Works like the advertising builder: the first failing person result fails the section with that
 * item's error. Otherwise the persons become the items, and a view-more entity is attached.
 */
private fun SectionNetworkModel.mapAvatarSection(): Result<DefaultErrorEntity, SectionEntity> {
    return items?.map { item ->
        item.toPerson()
    }?.combineResults()?.let { itemsResult ->
        when (itemsResult) {
            is Result.Success -> Result.Success(
                SectionEntity(
                    slug = slug,
                    title = title,
                    items = itemsResult.value,
                    type = SectionEntity.Type.AVATAR,
                    sectionContext = sectionContext!!.toContextEntity(),
                    viewMoreEntity = buildViewMoreAction()
                )
            )
            is Result.Failure -> Result.Failure(itemsResult.error)
        }
    } ?: Result.Failure(DefaultErrorEntity.Unknown("items are null when mapping person"))
}

/**
 * Every item uses the poster_with_channel image key. A null type falls back to POSTER, and the
 * dispatcher always passes null.
 */
private fun SectionNetworkModel.mapPosterSection(
    type: SectionEntity.Type?,
    deviceType: DeviceType
): Result<DefaultErrorEntity, SectionEntity> {
    return items?.mapNotNull { sectionItem ->
        sectionItem.toItemEntity(imageBundleKey = "poster_with_channel", deviceType = deviceType)
    }?.unwrapAll()?.let { itemsList ->
        Result.Success(
            SectionEntity(
                slug = slug,
                title = title,
                items = itemsList,
                type = type ?: SectionEntity.Type.POSTER,
                sectionContext = sectionContext!!.toContextEntity(),
                viewMoreEntity = buildViewMoreAction()
            )
        )
    } ?: Result.Failure(DefaultErrorEntity.Unknown("items are null when mapping poster"))
}

/**
 * Items use the snapshot key, and null conversions are dropped before combineResults. As a result,
 * only conversion failures fail the section, not nulls. No view-more entity is attached. The
 * dispatcher routes EPISODE, SNAPSHOT and continue-watching poster sections here.
 */
fun SectionNetworkModel.mapResumeSection(deviceType: DeviceType): Result<DefaultErrorEntity, SectionEntity> {
  return (items?.mapNotNull { sectionItem ->
    sectionItem.toItemEntity(imageBundleKey = "snapshot", deviceType = deviceType)
  }?.combineResults()?.let { itemsResult ->
    when (itemsResult) {
      is Result.Success -> Result.Success(
        SectionEntity(
          slug = slug,
          title = title,
          items = itemsResult.value.toList(),
          type = SectionEntity.Type.RESUME,
          sectionContext = sectionContext!!.toContextEntity()
        )
      )
      is Result.Failure -> Result.Failure(itemsResult.error)
    }
  } ?: Result.Failure(DefaultErrorEntity.Unknown("items are null when mapping section")))
}

/**
 * The toItemTag output is used directly, so only a null items list fails. No view-more entity is
 * attached.
 */
private fun SectionNetworkModel.mapTagSection(): Result<DefaultErrorEntity, SectionEntity> {
    return items?.map { sectionItem ->
        sectionItem.toItemTag()

    }?.let { itemsList ->
        Result.Success(
            SectionEntity(
                slug = slug,
                title = title,
                items = itemsList,
                type = SectionEntity.Type.TAG,
                sectionContext = sectionContext!!.toContextEntity()
            )
        )
    } ?: Result.Failure(DefaultErrorEntity.Unknown("Tag Section cannot be cast as SectionEntity.Tag entity"))
}

/**
 * Items are converted with no image bundle key. The dispatcher calls this builder only from its
 * fallback branch, and only when the slug matches the search suggestions slug.
 */
private fun SectionNetworkModel.mapSearchSuggestionsSection(deviceType: DeviceType): Result<DefaultErrorEntity,SectionEntity>{
    return items?.mapNotNull { item ->
        item.toItemEntity(imageBundleKey = null, deviceType = deviceType)
    }?.unwrapAll()?.let { items ->
        Result.Success(
            SectionEntity(
                slug = slug,
                title = title,
                items = items.toList(),
                type = SectionEntity.Type.SEARCH_SUGGESTIONS,
                sectionContext = sectionContext!!.toContextEntity()
            )
        )
    } ?: Result.Failure(DefaultErrorEntity.Unknown("items are null when mapping poster"))
}

/**
 * The banner image key is computed once from the device and display type and passed to every item.
 * The first sectionContext!! also lets the later reads of sectionContext skip the assertion.
 */
fun SectionNetworkModel.mapTradeMarketingSection(deviceType: DeviceType): Result<DefaultErrorEntity, SectionEntity> {
    val mainImageKey = ImageBundleKey.getBannerKey(
        deviceType = deviceType,
        displayType = this@mapTradeMarketingSection.sectionContext!!.displayType
    )
    return (items?.map { sectionItem ->
        sectionItem.toTradeMarketing(mainImageKey)
    }?.unwrapAll()?.let { itemsList ->
        val isTradeMarketingWide = (deviceType == DeviceType.TABLET || deviceType == DeviceType.TV)
                && this@mapTradeMarketingSection.sectionContext.displayType == DisplayTypeNetworkModel.BANNER_1
        val isTradeMarketingMini = this.sectionContext.displayType == DisplayTypeNetworkModel.BANNER_3
        // Worked cases: TABLET or TV with BANNER_1 gives WIDE_TRADE_MARKETING, and BANNER_3 on any
        // device gives MINI_TRADE_MARKETING. Anything else, such as BANNER_2, or BANNER_1 on
        // another device, gives TRADE_MARKETING. Both flags can never be true at once.
        val uiType = if ((isTradeMarketingWide)) {
            SectionEntity.Type.WIDE_TRADE_MARKETING
        } else if (isTradeMarketingMini) {
            SectionEntity.Type.MINI_TRADE_MARKETING
        } else {
            SectionEntity.Type.TRADE_MARKETING
        }
        // The tile is optional. A null tile, a null conversion or a non-Success result all leave
        // tile null without failing the section.
        Result.Success(
            SectionEntity(
                slug = slug,
                title = title,
                items = itemsList,
                type = uiType,
                sectionContext = sectionContext.toContextEntity(),
                tile = tile?.toItemEntity(imageBundleKey = null, deviceType = deviceType)?.let {
                   (it as? Result.Success)?.value
                }
            )
        )
    } ?: Result.Failure(DefaultErrorEntity.Unknown("items are null when mapping trade marketing")))
}


/**
 * Returns null, not a Failure, when items is null or empty or when there is no section context.
 * For this reason, the builders' null-items failures never surface through this path. The context
 * check also lets the branches read sectionContext.displayType without an assertion.
 */
fun SectionNetworkModel.mapSectionByDisplayType(type: DeviceType): Result<DefaultErrorEntity, SectionEntity>? {
    return if (items.isNullOrEmpty() || this.sectionContext == null) {
        null
    } else {
        when (sectionContext.displayType) {
            DisplayTypeNetworkModel.ADVERTISING -> {
                mapAdvertisingSection()
            }
            DisplayTypeNetworkModel.AVATAR -> {
                mapAvatarSection()
            }
            // All three trade-marketing banners share one builder, which derives the wide, mini or
            // plain type itself.
            DisplayTypeNetworkModel.BANNER_1,
            DisplayTypeNetworkModel.BANNER_2,
            DisplayTypeNetworkModel.BANNER_3 -> {
                mapTradeMarketingSection(type)
            }

            DisplayTypeNetworkModel.BANNER_4 -> mapCategorySection(type)
            DisplayTypeNetworkModel.BANNER_PRODUCT -> mapProductSection()
            DisplayTypeNetworkModel.BOOKMARK_GAUGE -> {
                mapGaugeSection()
            }

            DisplayTypeNetworkModel.CARD -> {
                mapCardSection()
            }

            DisplayTypeNetworkModel.CUSTOMIZE_BUTTON -> {
                mapCustomizeButtonSection()
            }

            // EPISODE and SNAPSHOT both become RESUME sections with snapshot images.
            DisplayTypeNetworkModel.EPISODE,
            DisplayTypeNetworkModel.SNAPSHOT -> {
                mapResumeSection(type)
            }

            DisplayTypeNetworkModel.LANDSCAPE -> {
                mapLandscapeSection(sectionContext.displayType, type)
            }
            DisplayTypeNetworkModel.LIVE_CHANNEL -> {
                mapProgramSection(type)
            }

            DisplayTypeNetworkModel.LOGO -> {
                mapChannelSection()
            }

            // A missing display type is handled like POSTER. In this branch, a section whose slug
            // is the continue-watching slug goes to the resume builder and becomes a RESUME
            // section; any other slug becomes a POSTER section.
            DisplayTypeNetworkModel.POSTER, null -> {
                if (slug == SectionSlug.CONTINUE_WATCHING.value) {
                    mapResumeSection(type)
                } else {
                    mapPosterSection(null, type)
                }
            }
            DisplayTypeNetworkModel.TAG -> {
                mapTagSection()
            }

            else -> {
                // Every other display type yields null unless the slug is the search-suggestions
                // slug. This means a display type without a branch is dropped with no error.
                if (slug == SectionSlug.SEARCH_SUGGESTIONS.value) {
                    mapSearchSuggestionsSection(type)
                } else {
                    null
                }
            }
        }
    }
}


// ############################## SECTION CONTEXT MAPPERS ##############################

fun SectionContextNetworkModel.toContextEntity(): SectionContextEntity {
    // Unmapped display types and formats become null inside the entity.
    return SectionContextEntity(isLive, isRecommend, isBookmark, displayType?.toDisplayTypeEntity(), titleFormat.toFormatEntity(), subtitleFormat.toFormatEntity(), isFilterable, isSortable, isShuffleable, isContinueWatching, layout.toLayoutTypeEntity())
}
/**
 * Only nine network display types have an entity counterpart, and LOGO becomes CHANNELS. Every
 * other type, such as ADVERTISING, CARD or SNAPSHOT, becomes null inside the context entity.
 */
fun DisplayTypeNetworkModel.toDisplayTypeEntity(): DisplayTypeEntity? {
    return when (this) {
        DisplayTypeNetworkModel.POSTER -> DisplayTypeEntity.POSTER
        DisplayTypeNetworkModel.LOGO -> DisplayTypeEntity.CHANNELS
        DisplayTypeNetworkModel.TAG -> DisplayTypeEntity.TAG
        DisplayTypeNetworkModel.AVATAR -> DisplayTypeEntity.AVATAR
        DisplayTypeNetworkModel.BANNER_1 -> DisplayTypeEntity.BANNER_1
        DisplayTypeNetworkModel.BANNER_2 -> DisplayTypeEntity.BANNER_2
        DisplayTypeNetworkModel.BANNER_3 -> DisplayTypeEntity.BANNER_3
        DisplayTypeNetworkModel.BOOKMARK_GAUGE -> DisplayTypeEntity.BOOKMARK_GAUGE
        DisplayTypeNetworkModel.LANDSCAPE -> DisplayTypeEntity.LANDSCAPE
        else -> null
    }
}

/**
 * Only the four listed formats map across; any other value becomes null.
 */
fun FormatNetworkModel.toFormatEntity(): FormatEntity? {
    return when (this) {
        FormatNetworkModel.TIME_AVAILABLE_FROM -> FormatEntity.TIME_AVAILABLE_FROM
        FormatNetworkModel.TIME_AVAILABLE_UNTIL -> FormatEntity.TIME_AVAILABLE_UNTIL
        FormatNetworkModel.TIME_FUTURE -> FormatEntity.TIME_FUTURE
        FormatNetworkModel.USER_REMAINING -> FormatEntity.USER_REMAINING
        else -> null
    }
}

/**
 * Declared on the nullable type so that a missing layout maps to NONE. The when has no else
 * branch, so adding a layout constant breaks compilation until the constant is mapped here.
 */
fun LayoutTypeNetworkModel?.toLayoutTypeEntity(): LayoutTypeEntity{
  return when (this) {
    LayoutTypeNetworkModel.CAROUSEL -> LayoutTypeEntity.CAROUSEL
    LayoutTypeNetworkModel.GRID -> LayoutTypeEntity.GRID
    null -> LayoutTypeEntity.NONE
  }
}
