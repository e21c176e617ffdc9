/*
 * Maps network overlay payloads to a domain PlayerOverlayEntity wrapped in a Result, and converts
 * the CSA rating and stream type enums. toPlayerOverlayEntity first fails fast on missing required
 * fields, then builds the entity and fills optional parts with defaults. Thumbnails are mapped
 * through toThumbnailsEntity, which maps each sprite sheet in turn. A thumbnails or channel
 * mapping failure becomes null instead of failing the overlay. The enum mappers use exhaustive
 * when expressions, so a new network constant will not compile until it is mapped.
 */
package tv.molotov.core.shared.datasource.model

import tv.molotov.core.assets.api.model.response.CsaRatingNetworkModel
import tv.molotov.core.assets.api.model.response.OverlayNetworkModel
import tv.molotov.core.assets.api.model.response.SpriteSheetNetworkModel
import tv.molotov.core.assets.api.model.response.StreamTypeNetworkModel
import tv.molotov.core.assets.api.model.response.ThumbnailsNetworkModel
import tv.molotov.core.assets.api.model.response.TrackFilterNetworkModel
import tv.molotov.core.assets.domain.model.AssetEntity.PlayerOverlayEntity
import tv.molotov.core.assets.domain.model.AssetEntity.VideoData
import tv.molotov.core.assets.domain.model.CsaRatingEntity
import tv.molotov.core.assets.domain.model.StreamTypeEntity
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.request.error.DefaultErrorEntity.ErrorWithMessage
import tv.molotov.core.shared.api.model.items.ActionNetworkModel
import tv.molotov.core.shared.datasource.model.items.toChannel
import tv.molotov.core.shared.domain.model.items.InteractionsEntity
import unnamed.AssetRightsEntity
import unnamed.Result
import unnamed.SpriteSheet
import unnamed.ThumbnailsSpec
import unnamed.TrackFilterEntity
import unnamed.toAssetRights
import unnamed.toFormattedText
import unnamed.unwrapAllOrNull

/**
 * Each network CSA level maps to the entity level of the same name. The overlay mapper below uses
 * it for refCsaId and falls back to CSA_ALL when the rating is missing.
 */
fun CsaRatingNetworkModel.toCsaRatingEntity(): CsaRatingEntity {
    return when (this) {
        CsaRatingNetworkModel.CSA_ALL -> CsaRatingEntity.CSA_ALL
        CsaRatingNetworkModel.CSA_10 -> CsaRatingEntity.CSA_10
        CsaRatingNetworkModel.CSA_12 -> CsaRatingEntity.CSA_12
        CsaRatingNetworkModel.CSA_16 -> CsaRatingEntity.CSA_16
        CsaRatingNetworkModel.CSA_18 -> CsaRatingEntity.CSA_18
    }
}

/**
 * The caller supplies streamTypeNetworkModel rather than the overlay. It drives the LIVE checks
 * below and also becomes the entity's streamType.
 */
fun OverlayNetworkModel.toPlayerOverlayEntity(
    streamTypeNetworkModel: StreamTypeNetworkModel,
): Result<DefaultErrorEntity, PlayerOverlayEntity> {

    // Duration is required for every stream type; a null duration returns a Failure before any
    // other check runs.
    val duration = this.video.duration
        ?: return Result.Failure(ErrorWithMessage("No duration in asset"))

    // The two LIVE checks run in order, so a live asset missing both startAt and endAt reports
    // only the startAt error.
    if (streamTypeNetworkModel == StreamTypeNetworkModel.LIVE &&
        this.video.startAt == null
    ) {
        return Result.Failure(ErrorWithMessage("No startAt in asset in live stream"))
    }

    if (streamTypeNetworkModel == StreamTypeNetworkModel.LIVE &&
        this.video.endAt == null
    ) {
        return Result.Failure(ErrorWithMessage("No endAt in asset in live stream"))
    }

    // Past the checks, mapping cannot fail, because optional fields get defaults or null. For
    // example, a VOD asset without startAt or endAt gets 0L for both, while a LIVE asset never
    // reaches this point without them.
    return Result.Success(
        PlayerOverlayEntity(
            title = this.title,
            subtitle = this.subtitle?.toFormattedText(),
            description = this.description,
            video =
            VideoData(
                this.video.assetRights?.toAssetRights()
                    ?: AssetRightsEntity(false, false, false, false, false, false, false),
                this.video.channelId,
                this.video.episodeId,
                this.video.programId ?: "",
                duration,
                this.video.startAt ?: 0L,
                this.video.endAt ?: 0L
            ),
            trackFilters = this.trackFilters?.map { it.toTrackFilterEntity() } ?: listOf(),
            streamType = streamTypeNetworkModel.toStreamTypeEntity(),
            csaRating = this.refCsaId?.toCsaRatingEntity() ?: CsaRatingEntity.CSA_ALL,
            interactionsEntity = InteractionsEntity.Asset(
                onStartOverClick = this.actions?.findActionByKey(ActionNetworkModel.Key.PLAY_START_OVER)
            ),
            channel = this.channel?.toChannel()?.run {
                // A channel that toChannel fails to map becomes null instead of failing the whole
                // overlay; thumbnails below are handled the same way.
                when (this) {
                    is Result.Success -> this.value
                    is Result.Failure -> null
                }
            },
            thumbnails = this.thumbnails?.toThumbnailsEntity()?.run {
                when (this) {
                    is Result.Success -> this.value
                    is Result.Failure -> null
                }
            },
            posterUrl = this.imageBundle?.poster?.large?.url,
            miniPosterUrl = this.imageBundle?.poster?.small?.url
        )
    )
}

/**
 * url, columnCount and rowCount are all required, and the first null one short-circuits to a
 * Failure.
 */
private fun SpriteSheetNetworkModel.toSpriteSheetEntity(): Result<DefaultErrorEntity, SpriteSheet> {
    val url = this.url ?: return Result.Failure(ErrorWithMessage("error when parsing url in Spritesheet"))
    val columnCount = this.columnCount ?: return Result.Failure(ErrorWithMessage("error when parsing url in Spritesheet"))
    val rowCount = this.rowCount ?: return Result.Failure(ErrorWithMessage("error when parsing url in Spritesheet"))
    return Result.Success(SpriteSheet(url = url, columnCount = columnCount, rowCount = rowCount))
}

private fun ThumbnailsNetworkModel.toThumbnailsEntity(): Result<DefaultErrorEntity, ThumbnailsSpec> {
    val interval = this.interval ?: return Result.Failure(ErrorWithMessage("interval is null in thumbnails"))
    val startIndex = this.startIndex ?: return Result.Failure(ErrorWithMessage("startIndex is null in thumbnails"))
    // Each sprite sheet is mapped on its own. A null list, or a null from unwrapAllOrNull on the
    // mapped results, returns a Failure.
    val spriteSheets = this.spriteSheets
        ?.map { it.toSpriteSheetEntity() }
        ?.unwrapAllOrNull()
        ?: return Result.Failure(ErrorWithMessage("spritesheets are null in thumbnails"))

    return Result.Success(
        ThumbnailsSpec(
            interval = interval,
            startIndex = startIndex,
            spriteSheets = spriteSheets
        )
    )
}

/**
 * Copies each field as is, with no validation or defaults.
 */
private fun TrackFilterNetworkModel.toTrackFilterEntity(): TrackFilterEntity {
    return TrackFilterEntity(
        label = this.label,
        shortLabel = this.shortLabel,
        trackAudio = this.trackAudio,
        trackText = this.trackText,
    )
}

/**
 * Exhaustive mapping, used for streamType in toPlayerOverlayEntity.
 */
fun StreamTypeNetworkModel.toStreamTypeEntity(): StreamTypeEntity {
    return when (this) {
        StreamTypeNetworkModel.VOD -> StreamTypeEntity.VOD
        StreamTypeNetworkModel.LIVE -> StreamTypeEntity.LIVE
        StreamTypeNetworkModel.LIVE_CAPTURE -> StreamTypeEntity.LIVE_CAPTURE
    }
}
