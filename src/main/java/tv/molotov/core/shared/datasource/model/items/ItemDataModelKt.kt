/*
 * Converts item and channel network models from the API into domain ItemEntity variants. When a
 * required field is missing, the mappers return Result.Error with a DefaultErrorEntity.Unknown
 * message instead of throwing. toItemEntity and toProgram are the dispatchers: they check
 * isUnique, then the video type, then the item type, and hand off to a per-variant mapper such as
 * toStandalone, toSeason, toTrailer, toChannelItem or toEpisode. The program mappers share the
 * private helpers toVideoInfo, toMetadata, toSort, toUserState and toVideoTypeEntity. Interaction
 * names are resolved against the item's own actions list. Images are read from imageBundle by key,
 * with fixed fallback keys.
 */
package tv.molotov.core.shared.datasource.model.items

import android.net.Uri
import java.util.UUID
import tv.molotov.androidcore.device.DeviceType
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.shared.api.model.items.ActionNetworkModel
import tv.molotov.core.shared.api.model.items.ChannelNetworkModel
import tv.molotov.core.shared.api.model.items.ItemMetadataNetworkModel
import tv.molotov.core.shared.api.model.items.ItemNetworkModel
import tv.molotov.core.shared.api.model.items.ItemSizeNetworkModel
import tv.molotov.core.shared.api.model.items.SortNetworkModel
import tv.molotov.core.shared.api.model.items.UserStateNetworkModel
import tv.molotov.core.shared.api.model.items.VideoType
import tv.molotov.core.shared.datasource.model.findActionByKey
import tv.molotov.core.shared.datasource.model.findActionByName
import tv.molotov.core.shared.datasource.model.toBackendActionList
import tv.molotov.core.shared.domain.model.items.InteractionsEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity
import tv.molotov.core.shared.domain.model.items.ItemSizeEntity
import tv.molotov.core.shared.domain.model.items.VideoRatingEntity
import tv.molotov.core.shared.domain.model.items.VideoTypeEntity
import tv.molotov.core.shared.domain.model.items.toGender
import unnamed.MetadataEntity
import unnamed.Result
import unnamed.SortEntity
import unnamed.UserStateEntity
import unnamed.VideoInfoEntity
import unnamed.toAssetRights
import unnamed.toFormatterEntity
import unnamed.toFormattedText

/**
 * Builds a tag and has no failure path: a missing id becomes an empty string. Click names with no
 * matching action are dropped by mapNotNull. Because let runs on the nullable list, a null onClick
 * still yields an InteractionsEntity.Tag, just holding null.
 */
internal fun ItemNetworkModel.toItemTag(): ItemEntity.Tag = ItemEntity.Tag(
    id = this.id.orEmpty(),
    interactionsEntity = this.onClick?.mapNotNull { clickName -> actions?.findActionByName(clickName) }
        .let { InteractionsEntity.Tag(it) },
    titleFormatter = this.titleFormatter?.toFormatterEntity(),
    subtitleFormatter = this.subtitleFormatter?.toFormatterEntity()
)

/**
 * Maps a promotional item to TradeMarketing. It needs a non-null id and a deeplink from
 * resolveTradeMarketingUri. Only the first onClick name becomes the click action, while every
 * onDisplay name that matches an action is kept.
 */
internal fun ItemNetworkModel.toTradeMarketing(imageBundleKey: String?): Result<DefaultErrorEntity, ItemEntity.TradeMarketing> {
    // resolveTradeMarketingUri repeats this id check, but returning here first gives the caller
    // the id-specific message rather than a wrapped one.
    val id = this.id ?: return Result.Error(DefaultErrorEntity.Unknown("trade marketing id is null"))
    // A failure from the URI resolver is rewrapped as a new Unknown error built from the old
    // error's toString(), so the original error object is not passed through.
    val uri = resolveTradeMarketingUri().let { result ->
        when (result) {
            is Result.Success -> result.value
            is Result.Error -> return Result.Error(DefaultErrorEntity.Unknown(result.error.toString()))
        }
    }

    // The same imageBundleKey is looked up in two bundles: the small size from imageBundle and the
    // medium size from videoBundle. Either may be null without failing the mapping.
    val armImageUrl = imageBundle?.get(imageBundleKey)?.small?.url
    val backgroundUrl = videoBundle?.get(imageBundleKey)?.medium?.url

    return Result.Success(
        ItemEntity.TradeMarketing(
            id = id,
            interactionsEntity = InteractionsEntity.TradeMarketing(
                onClick = this.actions?.findActionByName(this.onClick?.firstOrNull()),
                onDisplay = onDisplay?.mapNotNull { displayName -> actions?.findActionByName(displayName) }
            ),
            image = armImageUrl,
            video = backgroundUrl,
            deeplink = uri,
        )
    )
}

/**
 * Chooses the deeplink for a trade-marketing item. The id prefix is checked first, then the item
 * type, and otherwise a program link is built from metadata. Because of this order, an id starting
 * with "store_" gets an offer link even when the type is DEEPLINK.
 */
private fun ItemNetworkModel.resolveTradeMarketingUri(): Result<DefaultErrorEntity, Uri> {
    val id = this.id ?: return Result.Error(DefaultErrorEntity.Unknown("trade marketing id is null"))

    return when {
        // The prefix test is case-sensitive, so "Store_12" falls through to the type checks.
        id.startsWith("store_") -> {
            // substringAfter splits on the first underscore only: "store_abc" gives "abc", and
            // "store_a_b" gives "a_b".
            val offerId = id.substringAfter("_")
            // The offer id is inserted into the query as it stands.
            val uri = Uri.parse(String.format("molotov://deeplink?type=offer&id=%s", offerId))
            Result.Success(uri)
        }

        // For these two types the id is itself the URI string and is parsed directly.
        type == ItemNetworkModel.Type.DEEPLINK || type == ItemNetworkModel.Type.EXTERNAL_LINK -> {
            Result.Success(Uri.parse(id))
        }

        else -> {
            // Both metadata ids are required. The channel id is checked first, so an item missing
            // both reports "channel id is null".
            val channelId = metadata?.channelId
                ?: return Result.Error(DefaultErrorEntity.Unknown("channel id is null"))
            val programId = metadata?.programID
                ?: return Result.Error(DefaultErrorEntity.Unknown("program id is null"))
            val uri = Uri.parse(
                String.format("molotov://deeplink?type=program&id=%s&channel_id=%s", programId, channelId)
            )
            Result.Success(uri)
        }
    }
}


/**
 * Dispatcher used where only program variants are expected. It passes a null imageBundleKey, so
 * posters come from the fixed fallback keys in each mapper. Unlike toItemEntity, it has no
 * item-type branches: anything that is not unique, VOD-like or a trailer is mapped as an episode.
 */
internal fun ItemNetworkModel.toProgram(deviceType: DeviceType)
        : Result<DefaultErrorEntity, ItemEntity.Program>
{
    return when {
        // isUnique is nullable, so the comparison with true treats null like false. A unique item
        // becomes a Standalone even if its video type is VOD or TRAILER.
        isUnique == true -> {
            toStandalone(deviceType, null)

        }

        // EXTERNAL_VOD is grouped with VOD here and mapped as a season.
        video?.type == VideoType.VOD || video?.type == VideoType.EXTERNAL_VOD -> {
            toSeason(deviceType, null)
        }

        video?.type == VideoType.TRAILER -> {
            toTrailer()
        }

        else -> {
            toEpisode(deviceType, null)
        }
    }
}

/**
 * A trailer needs an id and a small "poster_with_channel" image. Unlike the other program mappers,
 * it takes no device type and reads no metadata.
 */
private fun ItemNetworkModel.toTrailer(): Result<DefaultErrorEntity, ItemEntity.Program.Trailer> {
    val id = this.id ?: return Result.Error(DefaultErrorEntity.Unknown("season id is null"))
    val posterUrl = imageBundle?.get("poster_with_channel")?.small?.url
        ?: return Result.Error(DefaultErrorEntity.Unknown("season poster is null"))

    return Result.Success(
        ItemEntity.Program.Trailer(
            id = id,
            videoData = this.toVideoInfo(),
            backendActions = this.actions?.toBackendActionList(),
            interactionsEntity = InteractionsEntity.Program(
                onClick = this.onClick?.mapNotNull { clickName -> actions?.findActionByName(clickName) },
                onAdd = this.actions?.findActionByKey(this.onAdd?.firstOrNull()),
                onRemove = this.actions?.findActionByKey(this.onRemove?.firstOrNull()),
                onAddFavorite = this.actions?.findActionByKey(this.onAddFavorite?.firstOrNull()),
                onRemoveFavorite = this.actions?.findActionByKey(this.onRemoveFavorite?.firstOrNull()),
            ),
            posterUrl = posterUrl,
            isAvailable = this.isAvailable,
        )
    )
}

/**
 * Returns null when the item has no video. It also returns null when the video type is null: the
 * inner return leaves toVideoInfo itself, not just the let block. Numeric fields are widened to
 * Double. The channel id comes from the item metadata, not the video. isOnDemand is set only for
 * VOD, so EXTERNAL_VOD gives false, and isInsideReplayWindow is true for REPLAY and HOT_REPLAY
 * only.
 */
private fun ItemNetworkModel.toVideoInfo(): VideoInfoEntity? =
    video?.let { video ->
        VideoInfoEntity(
            id = video.id,
            type = video.type?.toVideoTypeEntity()
                ?: return null,
            episodeId = video.episodeId,
            assetRights = video.assetRights?.toAssetRights(),
            duration = video.duration?.toDouble(),
            watchProgress = video.watchProgress?.toDouble(),
            watchProgressPct = video.watchProgressPct?.toDouble(),
            startAt = video.startAt,
            endAt = video.endAt,
            availableFrom = video.availableFrom,
            availableUntil = video.availableUntil,
            channelId = metadata?.channelId,
            isOnDemand = video.type == VideoType.VOD,
            isInsideReplayWindow = video.type == VideoType.REPLAY ||
                    video.type == VideoType.HOT_REPLAY,
        )
    }

/**
 * Maps an ad banner that needs both tag and format, checked in that order. Its click action is
 * looked up by the VIEW_MORE key rather than by onClick names. A missing id becomes an empty
 * string.
 */
internal fun ItemNetworkModel.toAdvertising(): Result<DefaultErrorEntity, ItemEntity.Advertising> {
    val tag = tag
        ?: return Result.Error(DefaultErrorEntity.Unknown("Ad Banner tag is null"))
    val format = format
        ?: return Result.Error(DefaultErrorEntity.Unknown("Ad Banner format is null"))

    // uniqueAdId is a new random UUID on every call, so mapping the same network item twice gives
    // two entities with different ad ids.
    return Result.Success(
        ItemEntity.Advertising(
            id = id.orEmpty(),
            interactionsEntity = InteractionsEntity.Advertising(
                onClick = this.actions?.findActionByKey(ActionNetworkModel.Key.VIEW_MORE),
            ),
            tag = tag,
            format = format,
            sizes = sizes?.mapNotNull { it.toItemSize() },
            keysValues = keysValues,
            contentUrl = contentUrl,
            uniqueAdId = UUID.randomUUID(),
        )
    )
}

/**
 * Maps a card whose title and description must both format, or it fails with the matching message.
 * sectionSlug only matters when the item has no id; if both are null, the card id is null.
 */
internal fun ItemNetworkModel.toCard(sectionSlug: String?): Result<DefaultErrorEntity, ItemEntity.Card> {
    val title = titleFormatter?.toFormattedText()
        ?: return Result.Error(DefaultErrorEntity.Unknown("Card Title is null"))
    val description = descriptionFormatter?.toFormattedText()
        ?: return Result.Error(DefaultErrorEntity.Unknown("Card description is null"))
    // The call to action is the first of the item's own buttons, falling back to the first button
    // of interaction. The click actions below are resolved against that button's actions, not the
    // item's.
    val cta = (buttons?.firstOrNull() ?: interaction?.buttons?.firstOrNull())

    // Falls back to the section slug when the card has no id
    val id = id ?: sectionSlug

    return Result.Success(
        ItemEntity.Card(
            id = id,
            interactionsEntity = InteractionsEntity.Card(
                onClick = cta?.onClick?.mapNotNull { clickName -> cta.actions?.findActionByName(clickName) },
                onDisplay = this.onDisplay?.mapNotNull { displayName -> actions?.findActionByName(displayName) },
                onClose = this.actions?.findActionByKey(ActionNetworkModel.Key.CLOSE)
            ),
            title = title,
            description = description,
            callToActionFormatter = cta?.titleFormatter?.toFormatterEntity(),
        )
    )
}

/**
 * Never fails: a missing id becomes empty and the image stays null when imageBundleKey or its
 * medium URL is missing. A null key is passed to get() as is.
 */
internal fun ItemNetworkModel.toCategory(imageBundleKey: String?): ItemEntity.Category =
    ItemEntity.Category(
        id = this.id.orEmpty(),
        interactionsEntity = InteractionsEntity.Category(
            onClick = this.onClick?.mapNotNull { clickName -> actions?.findActionByName(clickName) },
        ),
        image = imageBundle?.get(imageBundleKey)?.medium?.url
    )

/**
 * Maps a channel model in which imageBundle is non-null, so it is indexed without a safe call. The
 * logo is the small "logo_dark" URL, or else the small "poster_with_channel" URL, and fails only
 * when both are absent. The title is required, and the nullable flags and times default to false
 * and 0.
 */
internal fun ChannelNetworkModel.toChannel(): Result<DefaultErrorEntity, ItemEntity.Channel> {
    val logoImage = imageBundle["logo_dark"]?.small?.url ?: imageBundle["poster_with_channel"]?.small?.url
    ?: return Result.Error(DefaultErrorEntity.Unknown("logoUrl is null"))
    return Result.Success(
        ItemEntity.Channel(
            id = this.id,
            name = this.title
                ?: return Result.Error(DefaultErrorEntity.Unknown("title is null")),
            assetRights = this.assetRights?.toAssetRights(),
            imageUrl = logoImage,
            isRecentlyWatched = false,
            isVirtual = this.isVirtual ?: false,
            isLinear = this.isLinear ?: false,
            interactionsEntity = null,
            startAt = this.startAt ?: 0,
            endAt = this.endAt ?: 0,
            primaryColor = this.primaryColor,
            secondaryColor = this.secondaryColor,
        ))
}

/**
 * Returns null rather than a Result for channel separators, which is how toItemEntity can yield
 * null. The name falls back from metadata channelName to the title format string, then to an empty
 * string. The image key defaults to "logo_dark" when imageBundleKey is null, and a missing small
 * image fails the mapping.
 */
internal fun ItemNetworkModel.toChannelItem(
    recentlyWatched: Boolean = false,
    imageBundleKey: String? = null
): Result<DefaultErrorEntity, ItemEntity.Channel>? {
    // The separator check comes before the id check, so a separator with no id still returns null,
    // not an error.
    if (type == ItemNetworkModel.Type.CHANNEL_SEPARATOR) return null
    // An empty string is used when neither name source exists, so the channel always has a
    // non-null name.
    val channelName = metadata?.channelName ?: titleFormatter?.format ?: ""
    // The early returns inside the constructor arguments leave the function, so the Success
    // wrapper is built only when id and image are both present.
    return Result.Success(
        ItemEntity.Channel(
            id = this.id ?: return Result.Error(DefaultErrorEntity.Unknown("channel id is null")),
            name = channelName,
            imageUrl = imageBundle?.get(imageBundleKey ?: "logo_dark")?.small?.url
                ?: return Result.Error(DefaultErrorEntity.Unknown("Image not found in bundle")),
            assetRights = null,
            isLocked = this.isLocked,
            isRecentlyWatched = recentlyWatched,
            interactionsEntity = InteractionsEntity.Channel(
                onClick = this.onClick?.mapNotNull { clickName -> actions?.findActionByName(clickName) },
                onLongPress = this.onLongPress?.mapNotNull { longClickName ->
                    actions?.findActionByName(longClickName)
                },
            ),
            startAt = 0L,
            endAt = 0L,
            primaryColor = "",
            secondaryColor = "",
        )
    )
}

/**
 * Copies metadata field by field. The rating becomes its enum name and the category its label. As
 * written, it only returns Success, so no metadata field can make it fail.
 */
private fun ItemMetadataNetworkModel.toMetadata(): Result<DefaultErrorEntity, MetadataEntity> =
    Result.Success(
        MetadataEntity(
            channelId = this.channelId,
            channelName = this.channelName,
            episodeId = this.episodeID,
            episodeNumber = this.episodeNumber,
            episodeRating = this.episodeRating?.name,
            episodeTitle = this.episodeTitle,
            programCategory = this.programCategory?.label,
            programCategoryId = this.programCategoryID,
            programId = this.programID,
            programKind = this.programKind,
            programKindId = this.programKindID,
            programTitle = this.programTitle,
            seasonId = this.seasonID,
            seasonNumber = this.seasonNumber,
            seasonTitle = this.seasonTitle
        )
    )

/**
 * Missing values become "" and 0, so a SortEntity built here has no nulls in these three fields.
 */
private fun SortNetworkModel.toSort(): Result<DefaultErrorEntity, SortEntity> =
    Result.Success(
        SortEntity(
            alphabetical = this.alphabetical ?: "",
            startAvailability = this.startAvailability ?: 0,
            endAvailability = this.endAvailability ?: 0
        )
    )

private fun UserStateNetworkModel.toUserState(): Result<DefaultErrorEntity, UserStateEntity> =
    Result.Success(
        UserStateEntity(
            inMyChannel = this.inMyChannel,
            notificationEnabled = this.notificationEnabled,
            inFavorites = this.inFavorites,
        ))

/**
 * A named size takes precedence over dimensions: a name of "banner" with width 300 gives
 * ItemSizeNameEntity. Width 300 with a null height and no name gives null, which mapNotNull in
 * toAdvertising drops.
 */
internal fun ItemSizeNetworkModel.toItemSize(): ItemSizeEntity? =
    when {
        this.name != null -> ItemSizeEntity.ItemSizeNameEntity(this.name)
        this.width != null && this.height != null -> ItemSizeEntity.ItemSizeDimensionEntity(this.width, this.height)
        else -> null
    }

/**
 * Because this when is an expression over the enum, it must cover every VideoType: adding a value
 * to VideoType breaks compilation until a branch is added here.
 */
private fun VideoType.toVideoTypeEntity(): VideoTypeEntity =
    when (this) {
        VideoType.BROADCAST -> VideoTypeEntity.BROADCAST
        VideoType.CHANNEL -> VideoTypeEntity.CHANNEL
        VideoType.CONTINUE_WATCHING -> VideoTypeEntity.CONTINUE_WATCHING
        VideoType.EXTERNAL_VOD -> VideoTypeEntity.EXTERNAL_VOD
        VideoType.RECORD -> VideoTypeEntity.RECORD
        VideoType.VOD -> VideoTypeEntity.VOD
        VideoType.TRAILER -> VideoTypeEntity.TRAILER
        VideoType.HOT_RECORD -> VideoTypeEntity.HOT_RECORD
        VideoType.HOT_REPLAY -> VideoTypeEntity.HOT_REPLAY
        VideoType.REPLAY -> VideoTypeEntity.REPLAY
    }

/**
 * Maps an episode with a required id, title, channelId, programID and episodeID, checked in
 * argument order. An item with no title and no metadata therefore reports "episode title is null".
 * The poster is optional: the device-specific image under imageBundleKey, else under
 * "poster_with_channel". Once the channelId elvis has returned for null metadata, later arguments
 * read metadata without a safe call.
 */
private fun ItemNetworkModel.toEpisode(deviceType: DeviceType, imageBundleKey: String? = null)
        : Result<DefaultErrorEntity, ItemEntity.Program.Episode>
{
    // The episode number defaults to 0 when missing, but the season number stays null.
    return Result.Success(
        ItemEntity.Program.Episode(
            id = this.id
                ?: return Result.Error(DefaultErrorEntity.Unknown("episode id is null")),
            title = this.title
                ?: return Result.Error(DefaultErrorEntity.Unknown("episode title is null")),
            seasonNumber = this.metadata?.seasonNumber?.toInt(),
            episodeNumber = this.metadata?.episodeNumber?.toInt() ?: 0,
            posterUrl = imageBundle?.get(imageBundleKey)?.getImageForDevice(deviceType)?.url
                ?: imageBundle?.get("poster_with_channel")?.getImageForDevice(deviceType)?.url,
            snapshotUrl = imageBundle?.get("snapshot")?.getImageForDevice(deviceType)?.url,
            videoData = this.toVideoInfo(),
            channelId = this.metadata?.channelId
                ?: return Result.Error(DefaultErrorEntity.Unknown("channel ID not found in episode mapping")),
            programId = this.metadata.programID
                ?: return Result.Error(DefaultErrorEntity.Unknown("program ID not found in episode mapping")),
            episodeId = this.metadata.episodeID
                ?: return Result.Error(DefaultErrorEntity.Unknown("episode ID not found in episode mapping")),
            rating = this.metadata.episodeRating?.toVideoRatingEntity(this.isErotic ?: false)
            // Fall back to an unknown rating if the rating is missing or can't be mapped
                ?: VideoRatingEntity(false, VideoRatingEntity.Rating.UNKNOWN_RATING),
            metadata = this.metadata.toMetadata().let {
                // A metadata failure is passed up unchanged, keeping its original error rather
                // than wrapping it.
                if (it is Result.Error) return Result.Error(it.error)
                // require throws IllegalArgumentException if the result is not Success. It holds
                // here because the Error case has just returned.
                require(it is Result.Success)
                it.value
            },
            sort = this.sort?.toSort()?.let {
                // A null sort leaves the field null. A non-null result must be Success, or require
                // throws.
                require(it is Result.Success)
                it.value
            },
            userState = this.userState.toUserState().let {
                // userState is read without a safe call, so the item's userState must be non-null
                // for this mapping to run.
                require(it is Result.Success)
                it.value
            },
            subtitle = this.subtitle,
            subtitleFormatter = this.subtitleFormatter?.toFormatterEntity(),
            description = this.description,
            descriptionFormatter = this.descriptionFormatter?.toFormatterEntity(),
            isLocked = this.isLocked,
            bookmarkStyle = this.bookmarkStyle,
            backendActions = this.actions?.toBackendActionList(),
            interactionsEntity = InteractionsEntity.Program(
                onClick = this.onClick?.mapNotNull { clickName -> actions?.findActionByName(clickName) },
                onAdd = this.actions?.findActionByKey(this.onAdd?.firstOrNull()),
                onRemove = this.actions?.findActionByKey(this.onRemove?.firstOrNull()),
                onAddFavorite = this.actions?.findActionByKey(this.onAddFavorite?.firstOrNull()),
                onRemoveFavorite = this.actions?.findActionByKey(this.onRemoveFavorite?.firstOrNull()),
            ),
            isAvailable = this.isAvailable,
            isBookmarked = false,
            isRecord = false,
            isRecommended = false,
            isFavorite = false,
        )
    )
}

/**
 * Never fails. A missing ratio becomes 0.0f and a missing id becomes an empty string.
 */
internal fun ItemNetworkModel.toGauge(): ItemEntity.Gauge =
    ItemEntity.Gauge(
        id = id.orEmpty(),
        titleFormatter = titleFormatter?.toFormatterEntity(),
        subtitleFormatter = subtitleFormatter?.toFormatterEntity(),
        ratio = ratio ?: 0.0f
    )

/**
 * Main dispatcher from a network item to any ItemEntity. The branches are tried in order, and
 * video-based checks come before item type, so a CHANNEL item whose video is VOD becomes a Season.
 * Only the channel branches can return null, for separators. Types with no branch fall through to
 * toEpisode and fail unless they carry episode fields.
 */
internal fun ItemNetworkModel.toItemEntity(
    imageBundleKey: String?,
    deviceType: DeviceType
): Result<DefaultErrorEntity, ItemEntity>? {
    return when {
        isUnique == true -> {
            toStandalone(deviceType, imageBundleKey)
        }
        video?.type == VideoType.VOD || video?.type == VideoType.EXTERNAL_VOD -> {
            toSeason(deviceType, imageBundleKey)
        }
        video?.type == VideoType.TRAILER -> {
            toTrailer()
        }
        // CHANNEL and TV_BUNDLE take the same path, with recentlyWatched left at false.
        type == ItemNetworkModel.Type.CHANNEL -> {
            toChannelItem(imageBundleKey = imageBundleKey)
        }
        // Products become Option entities, using imageBundleKey or the "logo" default.
        type == ItemNetworkModel.Type.PRODUCT -> {
            toOption(imageBundleKey)
        }
        type == ItemNetworkModel.Type.TV_BUNDLE -> {
            toChannelItem(imageBundleKey = imageBundleKey)
        }
        // Only the DEEPLINK type reaches toTradeMarketing here. EXTERNAL_LINK items fall to the
        // episode mapper, even though resolveTradeMarketingUri handles that type.
        type == ItemNetworkModel.Type.DEEPLINK -> {
           toTradeMarketing(imageBundleKey)
        }
        type == ItemNetworkModel.Type.SEARCH_SUGGESTION -> {
            toSearchSuggestion()
        }
        // toItemTag has no failure path, so it is wrapped in Success directly.
        type == ItemNetworkModel.Type.TAG -> {
            Result.Success(toItemTag())
        }
        else -> {
            // Catch-all branch. It also receives the caller's imageBundleKey for the poster,
            // unlike the toProgram path.
            toEpisode(deviceType, imageBundleKey)
        }
    }
}

/**
 * The id defaults to "" and the product name may be null. The small image under imageBundleKey, or
 * "logo" when the key is null, is the only required field.
 */
internal fun ItemNetworkModel.toOption(imageBundleKey: String? = null): Result<DefaultErrorEntity, ItemEntity.Option> {
    val optionProduct = metadata?.productName
    return Result.Success(
        ItemEntity.Option(
            id = this.id ?: "",
            interactionsEntity = InteractionsEntity.Option(
                onClick = this.onClick?.mapNotNull { clickName -> actions?.findActionByName(clickName) },
            ),
            name = optionProduct,
            imageUrl = imageBundle?.get(imageBundleKey ?: "logo")?.small?.url
                ?: return Result.Error(DefaultErrorEntity.Unknown("Image not found in bundle")),
        )
    )
}

/**
 * Id, small "profile" avatar and last name are required; the first name defaults to empty.
 * isFollowed is always false here.
 */
internal fun ItemNetworkModel.toPerson(): Result<DefaultErrorEntity, ItemEntity.Person> {
    // The id is checked before the avatar and last name, so it decides the error when several are
    // missing.
    return Result.Success(
        ItemEntity.Person(
            id = this.id ?: return Result.Error(DefaultErrorEntity.Unknown("person id is null")),
            interactionsEntity = this.run {
                // Favorite entries are resolved through each entry's name and keep every match.
                // The program mappers instead look up only the first entry by key.
                InteractionsEntity.Person(
                    onClick = this.onClick?.mapNotNull { clickName -> actions?.findActionByName(clickName) },
                    onAddFavorite = this.onAddFavorite?.mapNotNull { clickName -> actions?.findActionByName(clickName.name) },
                    onRemoveFavorite = this.onRemoveFavorite?.mapNotNull { clickName -> actions?.findActionByName(clickName.name) },
                )
            },
            avatarUrl = imageBundle?.get("profile")?.small?.url
                ?: return Result.Error(DefaultErrorEntity.Unknown("avatar is null")),
            firstName = this.firstName.orEmpty(),
            lastName = this.lastName
                ?: return Result.Error(DefaultErrorEntity.Unknown("lastName is null")),
            role = null,
            gender = this.gender.toGender(),
            description = this.description,
            isFollowed = false,
        )
    )
}

/**
 * Only the id is required. A null titleFormatter leaves the title null, and unmatched click names
 * are dropped.
 */
private fun ItemNetworkModel.toSearchSuggestion(): Result<DefaultErrorEntity, ItemEntity.SearchSuggestion> {
    return Result.Success(
        ItemEntity.SearchSuggestion(
            id = this.id
                ?: return Result.Error(DefaultErrorEntity.Unknown("item search id null")),
            interactionsEntity = this.run {
                InteractionsEntity.SearchSuggestion(
                    onClick = this.onClick?.mapNotNull { clickName -> actions?.findActionByName(clickName) },
                )
            },
            title = this.titleFormatter?.toFormatterEntity()
        )
    )
}

/**
 * Maps a season with a required id, poster, title, channelId, programID and episodeID, checked in
 * that order. Unlike toEpisode, the poster is mandatory: the device-specific image under
 * imageBundleKey, else under "poster_with_channel". The snapshot is the small "backdrop" image and
 * does not depend on the device type.
 */
private fun ItemNetworkModel.toSeason(
    deviceType: DeviceType,
    imageBundleKey: String? = null,
): Result<DefaultErrorEntity, ItemEntity.Program.Season> {
    // The metadata, sort and userState blocks follow the same rules as in toEpisode: metadata
    // errors pass up, and a non-Success sort or user state makes require throw.
    return Result.Success(
        ItemEntity.Program.Season(
            id = this.id
                ?: return Result.Error(DefaultErrorEntity.Unknown("season id is null")),
            seasonNumber = this.metadata?.seasonNumber?.toInt(),
            posterUrl = imageBundle?.get(imageBundleKey)?.getImageForDevice(deviceType)?.url
                ?: imageBundle?.get("poster_with_channel")?.getImageForDevice(deviceType)?.url
                ?: return Result.Error(DefaultErrorEntity.Unknown("season poster is null")),
            snapshotUrl = imageBundle?.get("backdrop")?.small?.url,
            videoData = this.toVideoInfo(),
            title = this.title
                ?: return Result.Error(DefaultErrorEntity.Unknown("season title is null")),
            channelId = this.metadata?.channelId
                ?: return Result.Error(DefaultErrorEntity.Unknown("channel ID not found in season mapping")),
            programId = this.metadata.programID
                ?: return Result.Error(DefaultErrorEntity.Unknown("program ID not found in episode mapping")),
            episodeId = this.metadata.episodeID
                ?: return Result.Error(DefaultErrorEntity.Unknown("episode ID not found in episode mapping")),
            metadata = this.metadata.toMetadata().let {
                // Returns the metadata error as is, without rewrapping.
                if (it is Result.Error) return Result.Error(it.error)
                require(it is Result.Success)
                it.value
            },
            sort = this.sort?.toSort()?.let {
                // A null sort gives a null field without reaching require.
                require(it is Result.Success)
                it.value
            },
            userState = this.userState.toUserState().let {
                require(it is Result.Success)
                it.value
            },
            subtitle = this.subtitle,
            subtitleFormatter = this.subtitleFormatter?.toFormatterEntity(),
            description = this.description,
            descriptionFormatter = this.descriptionFormatter?.toFormatterEntity(),
            rating = this.metadata.episodeRating?.toVideoRatingEntity(this.isErotic ?: false)
                // Fall back to an unknown rating if the rating is missing or can't be mapped
                ?: VideoRatingEntity(false, VideoRatingEntity.Rating.UNKNOWN_RATING),
            isLocked = this.isLocked,
            bookmarkStyle = this.bookmarkStyle,
            backendActions = this.actions?.toBackendActionList(),
            interactionsEntity = InteractionsEntity.Program(
                onClick = this.onClick?.mapNotNull { clickName -> actions?.findActionByName(clickName) },
                onAdd = this.actions?.findActionByKey(this.onAdd?.firstOrNull()),
                onRemove = this.actions?.findActionByKey(this.onRemove?.firstOrNull()),
                onAddFavorite = this.actions?.findActionByKey(this.onAddFavorite?.firstOrNull()),
                onRemoveFavorite = this.actions?.findActionByKey(this.onRemoveFavorite?.firstOrNull()),
            ),
            isAvailable = this.isAvailable,
            isBookmarked = false,
            isRecord = false,
            isRecommended = false,
            isFavorite = false,
        )
    )
}

/**
 * Maps a standalone program. The poster tries three device-specific images in turn (under
 * imageBundleKey, "poster_with_channel", then "snapshot") and fails only if all three are absent,
 * so a snapshot-only item still gets a poster. Unlike the season and episode mappers, episodeId is
 * optional here. The title is checked after metadata, so a missing channelId is reported before a
 * missing title.
 */
internal fun ItemNetworkModel.toStandalone(deviceType: DeviceType, imageBundleKey: String? = null)
        : Result<DefaultErrorEntity, ItemEntity.Program.Standalone> {
    return Result.Success(
        ItemEntity.Program.Standalone(
            id = this.id ?: return Result.Error(DefaultErrorEntity.Unknown("program id is null")),
            posterUrl = imageBundle?.get(imageBundleKey)?.getImageForDevice(deviceType)?.url
                ?: imageBundle?.get("poster_with_channel")?.getImageForDevice(deviceType)?.url
                ?: imageBundle?.get("snapshot")?.getImageForDevice(deviceType)?.url ?: return Result.Error(
                    DefaultErrorEntity.Unknown("program poster is null")),
            snapshotUrl = imageBundle?.get("snapshot")?.getImageForDevice(deviceType)?.url,
            channelId = this.metadata?.channelId ?: return Result.Error(DefaultErrorEntity.Unknown("channel ID not found in standalone program mapping")),
            programId = this.metadata.programID ?: return Result.Error(DefaultErrorEntity.Unknown("program ID not found in episode mapping")),
            episodeId = this.metadata.episodeID,
            videoData = this.toVideoInfo(),
            metadata = this.metadata.toMetadata().let {
                // Metadata errors are passed up unchanged, as in the other program mappers.
                if (it is Result.Error) return Result.Error(it.error)
                require(it is Result.Success)
                it.value
            },
            title = this.title
                ?: return Result.Error(DefaultErrorEntity.Unknown("program title is null")),
            sort = this.sort?.toSort()?.let {
                // A null sort skips this block, and a non-Success result makes require throw.
                require(it is Result.Success)
                it.value
            },
            userState = this.userState.toUserState().let {
                // userState is read without a safe call, so a standalone item must carry a
                // non-null userState.
                require(it is Result.Success)
                it.value
            },
            subtitle = this.subtitle,
            subtitleFormatter = this.subtitleFormatter?.toFormatterEntity(),
            description = this.description,
            descriptionFormatter = this.descriptionFormatter?.toFormatterEntity(),
            rating = this.metadata.episodeRating?.toVideoRatingEntity(this.isErotic ?: false)
                // Fall back to an unknown rating if the rating is missing or can't be mapped
                ?: VideoRatingEntity(false, VideoRatingEntity.Rating.UNKNOWN_RATING),
            isLocked = this.isLocked,
            bookmarkStyle = this.bookmarkStyle,
            backendActions = this.actions?.toBackendActionList(),
            interactionsEntity = InteractionsEntity.Program(
                onClick = this.onClick?.mapNotNull { clickName -> actions?.findActionByName(clickName) },
                onAdd = this.actions?.findActionByKey(this.onAdd?.firstOrNull()),
                onRemove = this.actions?.findActionByKey(this.onRemove?.firstOrNull()),
                onAddFavorite = this.actions?.findActionByKey(this.onAddFavorite?.firstOrNull()),
                onRemoveFavorite = this.actions?.findActionByKey(this.onRemoveFavorite?.firstOrNull())
            ),
            isAvailable = this.isAvailable,
            isBookmarked = false,
            isRecord = false,
            isRecommended = false,
            isFavorite = false,
        )
    )
}
