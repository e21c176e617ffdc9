package unnamed

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.serializer
import tv.molotov.core.shared.domain.model.items.ItemEntity

/**
 * rank maps to order and title to name; the reverse mapping below must swap them back the same
 * way.
 */
fun CategoryReferenceEntity.toBadgeEntity() = CategoryReferenceDbModel(
    id = id,
    order = rank,
    name = title
)

fun CategoryReferenceDbModel.toBadgeModel() = CategoryReferenceEntity(
    id = id,
    title = name,
    rank = order
)

fun LegalEntity.toStatusEntity() = ReferenceLinks(
    cookiesTitle = cookiesTitle,
    termsUrl = termsUrl,
    privacyUrl = privacyUrl,
    termsTitle = termsTitle,
    cookiesUrl = cookiesUrl,
    privacyTitle = privacyTitle
)

fun ReferenceLinks.toStatusModel() = LegalEntity(
    cookiesTitle = cookiesTitle,
    termsUrl = termsUrl,
    privacyUrl = privacyUrl,
    termsTitle = termsTitle,
    cookiesUrl = cookiesUrl,
    privacyTitle = privacyTitle
)

/**
 * subtitle is stored as description; toPlayerModel reverses this.
 */
fun OnBoardingEntity.toPlayerEntity() = OnBoardingDbModel(
    foregroundUrl = foregroundUrl,
    backgroundUrl = backgroundUrl,
    title = title,
    description = subtitle
)

fun OnBoardingDbModel.toPlayerModel() = OnBoardingEntity(
    foregroundUrl = foregroundUrl,
    backgroundUrl = backgroundUrl,
    title = title,
    subtitle = description
)

fun PairEntity.toPairModel() = PairModel(
    id = id,
    title = title
)

fun PairModel.toPairEntity() = PairEntity(
    id = id,
    title = title
)

fun AssetRightsDbModel.toAssetRights() = AssetRightsEntity(
    cast = cast,
    record = record,
    recordProgram = recordProgram,
    recordEpisode = recordEpisode,
    seek = seek,
    recommend = recommend,
    startOver = startOver,
)

fun AssetRightsEntity.toAssetRightsEntity() = AssetRightsDbModel(
    cast = cast,
    record = record,
    recordProgram = recordProgram,
    recordEpisode = recordEpisode,
    seek = seek,
    recommend = recommend,
    startOver = startOver,
)

/**
 * Positional arguments must follow ItemEntity.Channel's parameter order. The null slot has no
 * ChannelDbModel counterpart, so it is always null after mapping.
 */
fun ChannelDbModel.toChannelEntity(): ItemEntity.Channel {
    return ItemEntity.Channel(
        id,
        name,
        logoUrl,
        assetRights?.toAssetRights(),
        isRecentlyWatched,
        isLinear,
        isVirtual,
        isLocked,
        null,
        startAt,
        endAt,
        primaryColor,
        secondaryColor
    )
}

/**
 * imageUrl goes back into logoUrl.
 */
fun ItemEntity.Channel.toChannelModel(): ChannelDbModel {
    return ChannelDbModel(
        id = id,
        name = name,
        logoUrl = imageUrl,
        assetRights = assetRights?.toAssetRightsEntity(),
        isRecentlyWatched = isRecentlyWatched,
        isLinear = isLinear,
        isLocked = isLocked,
        isVirtual = isVirtual,
        startAt = startAt,
        endAt = endAt,
        primaryColor = primaryColor,
        secondaryColor = secondaryColor
    )
}

@OptIn(InternalSerializationApi::class)
fun TagEntity.toTagModel(): TvBundle2 {
    val id = first
    val name = second
    // The list is stored as a single JSON array string, e.g. ["a","b"]; an empty list becomes [].
    val pairsString = json.encodeToString(
        serializer = ListSerializer(String::class.serializer()),
        value = list
    )
    return TvBundle2(
        id,
        name,
        pairsString
    )
}

@OptIn(InternalSerializationApi::class)
fun TvBundle2.toTagEntity(): TagEntity {
    val id = first
    val name = second
    val pairsString = listJson
    // Throws a serialization exception if listJson is not a JSON array of strings.
    val pairs = json.decodeFromString(
        deserializer = ListSerializer(String::class.serializer()),
        string = pairsString
    )

    return TagEntity(
        first = id,
        second = name,
        list = pairs
    )
}
