/*
 * Converts between domain entities and their database models by copying fields one to one in both
 * directions. Channels carry nested asset rights, which go through the asset rights converters and
 * stay null when absent. TV bundles store their list of channel ids as a single JSON string. That
 * string is encoded on the way into the database model and decoded on the way out, with the bundle
 * id and title as the first two values.
 */
package unnamed

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.serializer
import tv.molotov.common.getJsonSerializer
import tv.molotov.core.shared.domain.model.items.ItemEntity

fun CategoryReferenceEntity.toCategoryReferenceDbModel() = CategoryReferenceDbModel(
    id = id,
    rank = rank,
    title = title
)

fun CategoryReferenceDbModel.toCategoryReferenceEntity() = CategoryReferenceEntity(
    id = id,
    title = title,
    rank = rank
)

/**
 * LegalEntity's three title and URL pairs map field for field onto ReferenceLinks, and
 * toLegalEntity reverses the mapping.
 */
fun LegalEntity.toLegalDbModel() = ReferenceLinks(
    cookiesTitle = cookiesTitle,
    termsUrl = termsUrl,
    privacyUrl = privacyUrl,
    termsTitle = termsTitle,
    cookiesUrl = cookiesUrl,
    privacyTitle = privacyTitle
)

fun ReferenceLinks.toLegalEntity() = LegalEntity(
    cookiesTitle = cookiesTitle,
    termsUrl = termsUrl,
    privacyUrl = privacyUrl,
    termsTitle = termsTitle,
    cookiesUrl = cookiesUrl,
    privacyTitle = privacyTitle
)

fun OnBoardingEntity.toOnBoardingDbModel() = OnBoardingDbModel(
    foregroundUrl = foregroundUrl,
    backgroundUrl = backgroundUrl,
    title = title,
    subtitle = subtitle
)

fun OnBoardingDbModel.toOnBoardingEntity() = OnBoardingEntity(
    foregroundUrl = foregroundUrl,
    backgroundUrl = backgroundUrl,
    title = title,
    subtitle = subtitle
)

/**
 * Both converters copy id and title into a new KindEntity.
 */
fun KindEntity.toKindDbModel() = KindEntity(
    id = id,
    title = title
)

fun KindEntity.toKindEntity() = KindEntity(
    id = id,
    title = title
)

/**
 * Maps AssetRightsDbModel to AssetRightsEntity; toAssetRightsEntity below builds an
 * AssetRightsDbModel from an AssetRightsEntity.
 */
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
 * The channel's imageUrl is stored as logoUrl, which toChannelEntity passes back as its third
 * positional argument.
 */
fun ItemEntity.Channel.toChannelDbModel(): ChannelDbModel {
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
fun TvBundleEntity.toTvBundleDbModel(): TvBundleDbModel {
    val name = title
    // The channel ids become one JSON array of strings, and an empty list is stored as an empty
    // array.
    val pairsString = getJsonSerializer().encodeToString(
        serializer = ListSerializer(String::class.serializer()),
        value = channelIds
    )
    // The positional order id, title, JSON matches the first, second and listJson values that
    // toTvBundleEntity reads back.
    return TvBundleDbModel(
        id,
        name,
        pairsString
    )
}

@OptIn(InternalSerializationApi::class)
fun TvBundleDbModel.toTvBundleEntity(): TvBundleEntity {
    val id = first
    val name = second
    val pairsString = listJson
    // Decoding throws if listJson is not a JSON array of strings, so stored rows must use the
    // format that toTvBundleDbModel writes.
    val pairs = getJsonSerializer().decodeFromString(
        deserializer = ListSerializer(String::class.serializer()),
        string = pairsString
    )

    return TvBundleEntity(
        id = id,
        title = name,
        channelIds = pairs
    )
}
