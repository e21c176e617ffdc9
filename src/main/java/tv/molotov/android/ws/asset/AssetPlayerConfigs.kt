/*
 * Turns an asset playback response into a PlayerConfig for the player. The public extension
 * functions differ only in how the stream config and the first ad list are supplied, and each ends
 * in buildPlayerConfig. buildPlayerConfig adds the given ads and the start-over ads, then one main
 * PlaybackStream that carries midroll variants, start-over sub streams, thumbnails and tracking
 * parameters, and finally postroll ads. Start-over and postroll ads pass through
 * LoadStreamAsyncTaskCache.shouldPlay and are then passed to markPlayed, so the results depend on
 * that cache's shared state. Private helpers derive URL parameters, tracking parameters,
 * thumbnails, stream type and the live maximum play duration.
 */
package tv.molotov.android.ws.asset

import android.content.Context
import tv.molotov.android.player.thumbnail.SpriteSheet
import tv.molotov.android.player.thumbnail.ThumbnailRange
import tv.molotov.android.player.thumbnail.UrlSpriteSheet
import tv.molotov.model.InternalAd
import tv.molotov.model.player.Thumbnails
import tv.molotov.model.player.TrackingConfig
import tv.molotov.model.player.ad.EgenyAd
import tv.molotov.model.player.ad.EgenyAdWrapper
import tv.molotov.model.player.ad.EgenyResponse
import tv.molotov.model.response.AssetResponse
import tv.molotov.player.model.StreamType
import unnamed.FeatureFlags
import unnamed.MetadataMapper
import unnamed.PlaybackStream
import unnamed.PlayerConfig
import unnamed.PlayerLauncher
import unnamed.StreamConfig
import unnamed.addAds
import unnamed.addInternalAds
import unnamed.toAdModel
import unnamed.toPlayerConfig

/**
 * Uses the asset's own toPlayerConfig() as the stream config and hands the internal ads to
 * createWithInternalAds for conversion.
 */
fun AssetResponse.createWithDefaultStreamConfig(
    context: Context,
    ads: List<InternalAd>?,
    startOverAds: List<PlaybackStream>?,
    egenyResponse: EgenyResponse?
): PlayerConfig? {
    return createWithInternalAds(context, toPlayerConfig(), ads, startOverAds, egenyResponse)
}

/**
 * Create and return new playerConfig.
 *
 * @receiver Asset playback data model
 * @param ads List of ads
 * @param startOverAds List of ads played only on startover
 * @param advertising Egeny ads to be added to the playback
 */
fun AssetResponse.createWithInternalAds(
    context: Context,
    streamConfig: StreamConfig,
    ads: List<InternalAd>?,
    startOverAds: List<PlaybackStream>?,
    advertising: EgenyResponse?
): PlayerConfig? {
    // Each InternalAd is converted with toAdModel, and entries that yield null are dropped; a null
    // list stays null rather than becoming empty.
    return buildPlayerConfig(
        context,
        streamConfig,
        ads?.mapNotNull(InternalAd::toAdModel),
        startOverAds,
        advertising
    )
}

/**
 * Takes ads already converted to PlaybackStream and passes null start-over ads, so no start-over
 * ad is added or marked as played.
 */
fun AssetResponse.createWithoutStartOver(
    context: Context,
    ads: List<PlaybackStream>?,
    egenyResponse: EgenyResponse?
): PlayerConfig? {
    return buildPlayerConfig(
        context = context,
        streamConfig = toPlayerConfig(),
        ads = ads,
        startOverAds = null,
        advertising = egenyResponse
    )
}

/**
 * Returns null only when the overlay or its video is missing; in every other case a config with
 * exactly one main stream is built.
 */
fun AssetResponse.buildPlayerConfig(
    context: Context,
    streamConfig: StreamConfig,
    ads: List<PlaybackStream>?,
    startOverAds: List<PlaybackStream>?,
    advertising: EgenyResponse?
): PlayerConfig? {
    val overlay = this.overlay ?: return null
    val video = overlay.video ?: return null

    val title = overlay.title
    val builder = PlayerConfig.Builder()

    // Add Internal ads
    builder.addAds(ads)
    // The offset comes from the stream; for live it is shifted by the video start, otherwise it is
    // kept and the duration is added. For example, VOD offset 5000 with durationMs 60000 gives
    // endAtMs 65000, while live offset 5000 with startAtMs 1000000 gives offsetMs 1005000 and the
    // video's own endAtMs.
    var offsetMs = stream.offsetMs
    val duration = video.duration
    val endAtMs: Long
    if ("live" == stream?.videoType) {
        // Live streams
        offsetMs = video.startAtMs + offsetMs
        endAtMs = video.endAtMs
    } else {
        endAtMs = offsetMs + video.durationMs
    }

    // A null list stays null; otherwise only ads whose contentId passes shouldPlay for STARTOVER
    // are kept.
    val startOverAdsList = startOverAds?.filter {
        LoadStreamAsyncTaskCache.shouldPlay(
            it.contentId,
            LoadStreamAsyncTaskCache.AdType.STARTOVER
        )
    }

    // Ads are added to the builder before they are marked as played, and only the ads that passed
    // the filter are marked.
    if (startOverAdsList != null && startOverAdsList.isNotEmpty()) {
        builder.addAds(startOverAdsList)
        for (ad in startOverAdsList) {
            LoadStreamAsyncTaskCache.markPlayed(ad.contentId, LoadStreamAsyncTaskCache.AdType.STARTOVER)
        }
    }

    // Midroll ads
    val variantsByTimestamp: MutableMap<Long, List<PlaybackStream>> = mutableMapOf()
    // sortWith reorders the response's midroll list in place by positionSeconds, with null
    // positions first. Midrolls without ads or without a position are skipped. A later midroll at
    // the same second replaces an earlier one. Ads that convert to null are dropped, so a midroll
    // can still map to an empty list.
    if (advertising != null) {
        val midrolls = advertising.midrolls
        if (midrolls != null) {
            if (midrolls.size > 1) {
                midrolls.sortWith({ item1, item2 ->
                    compareValues(
                        item1.positionSeconds,
                        item2.positionSeconds
                    )
                })
            }
            for (midroll in midrolls) {
                val midrollAds = midroll.ads ?: continue

                val second: Long = midroll.positionSeconds ?: continue
                val playbackStreams: MutableList<PlaybackStream> = ArrayList<PlaybackStream>()
                for (egenyAd in midrollAds)
                {
                    val midrollAd: PlaybackStream = InternalAd(egenyAd).toAdModel() ?: continue
                    playbackStreams.add(midrollAd)
                }
                variantsByTimestamp[second] = playbackStreams
            }
        }
    }

    val subStreams: MutableList<PlaybackStream>?
    val onStartOver: EgenyAdWrapper? = advertising?.onStartOver
    val onStartOverAds: List<EgenyAd>? = onStartOver?.ads
    // subStreams stays null unless onStartOver and its ads are both present; in that case the list
    // can still be empty if every conversion returns null.
    if (advertising == null || onStartOver == null || onStartOverAds == null) {
        subStreams = null
    } else {
        subStreams = mutableListOf()
        for (egenyAd in onStartOverAds) {
            val ad = InternalAd(egenyAd).toAdModel() ?: continue
            subStreams.add(ad)
        }
    }

    // The seek offset and the window use the same range computed above. Thumbnails are built only
    // when the overlay has them, using the video duration.
    builder.addStream(
        PlaybackStream.Builder()
            .setTitle(offlineId)
            .setSourceUrl(title)
            .setUrlWithParams(
                stream.url,
                buildUrlParams(this)
            )
            .setType(getStreamType(this))
            .setAsset(
                PlayerLauncher.toDrmConfig(drm)
            )
            .setConfig(streamConfig)
            .setSeekOffset(
                offsetMs,
                endAtMs
            )
            .setWindow(
                offsetMs,
                endAtMs
            )
            .setExplicitDuration(video.durationMs)
            .setBitrate(getMaxPlayDurationMs(this))
            .setPrefetch(stream.loopVideo)
            .setThumbnails(overlay.thumbnails?.let { buildThumbnailTrack(it, duration) })
            .addExtraParams(buildAssetParams(this))
            .setSubStreams(subStreams)
            .setVariantsByTimestamp(variantsByTimestamp)
            .setHeaders(tracking?.nielsenInit,
                    tracking?.nielsenMetadata)
            .build())


    // Postrolls
    val postrolls: EgenyAdWrapper? = advertising?.postrolls
    // Postroll ads are kept only when their id passes shouldPlay for POSTROLL. They go through the
    // same shouldPlay-then-markPlayed pattern as start-over ads, but they are filtered by ad id
    // instead of contentId.
    val postrollAds: List<EgenyAd>? = postrolls?.ads
    val ads: MutableList<EgenyAd> = mutableListOf()
    if (advertising != null && postrolls != null && postrollAds != null) {
        for (egenyAd in postrollAds) {
            if (LoadStreamAsyncTaskCache.shouldPlay(egenyAd.id, LoadStreamAsyncTaskCache.AdType.POSTROLL)) {
                ads.add(egenyAd)
            }
        }
    }
    // Postrolls are added after the main stream, so the builder receives, in order: the given ads,
    // then start-over ads, then the stream, then postrolls.
    if (!ads.isEmpty()) {
        builder.addInternalAds(ads.map { InternalAd(it) })
        for (egenyAd in ads) {
            LoadStreamAsyncTaskCache.markPlayed(egenyAd.id, LoadStreamAsyncTaskCache.AdType.POSTROLL)
        }
    }


    return builder
        .build()
}

/**
 * Returns null when there are no sprite sheets or the duration is zero or negative. frameCount is
 * the sum of the frames of every sheet, and updatePosition then places the range using the start
 * index, the interval and the duration.
 */
private fun buildThumbnailTrack(thumbnails: Thumbnails, duration: Long): ThumbnailRange? {
    if (thumbnails.spriteSheets == null || duration <= 0) {
        return null
    }
    val spriteSheets = ArrayList<UrlSpriteSheet>()
    var frameCount = 0
    for (sheet in thumbnails.spriteSheets) {
        val spriteSheet = UrlSpriteSheet(
            sheet.url,
            sheet.columnCount,
            sheet.rowCount
        )
        spriteSheets.add(spriteSheet)
        frameCount += spriteSheet.frames.size
    }
    return ThumbnailRange(spriteSheets, frameCount).apply {
        updatePosition(thumbnails.startIndex, thumbnails.interval, duration)
    }
}

/**
 * When the stream has its own urlParams map, that same map is returned, so removing "filter" under
 * the feature flag changes the stream's map too; otherwise a new empty map is used.
 */
private fun buildUrlParams(asset: AssetResponse): MutableMap<String, String> {
    val urlParams = asset.stream.urlParams ?: HashMap()

    if (FeatureFlags.isStreamFilterDisabled) {
        urlParams.remove("filter")
    }
    return urlParams
}

/**
 * An empty map is returned when tracking or estat is missing. Each non-null estat field is copied
 * under a fixed key, and mediaInfo fields are added only when mediaInfo exists.
 */
private fun buildEstatParams(tracking: TrackingConfig?): MutableMap<String, String> {
    val map = HashMap<String, String>()
    tracking ?: return map
    val estat = tracking.estat ?: return map
    estat.serial?.let { map.put("estat_serial", it) }
    estat.streamName?.let { map.put("estat_stream_name", it) }
    estat.netMeasurement?.let { map.put("estat_net_measurement", it) }
    estat.mediaGenre?.let { map.put("estat_media_genre", it) }
    estat.mediaProvider?.let { map.put("estat_media_provider", it) }
    estat.mediaLength?.let { map.put("estat_media_length", it) }
    estat.level1?.let { map.put("estat_level_1", it) }
    estat.level2?.let { map.put("estat_level_2", it) }
    estat.level3?.let { map.put("estat_level_3", it) }
    estat.level4?.let { map.put("estat_level_4", it) }
    estat.level5?.let { map.put("estat_level_5", it) }
    estat.newLevel1?.let { map.put("estat_new_level_1", it) }
    estat.newLevel2?.let { map.put("estat_new_level_2", it) }
    estat.newLevel3?.let { map.put("estat_new_level_3", it) }
    estat.newLevel4?.let { map.put("estat_new_level_4", it) }
    estat.newLevel5?.let { map.put("estat_new_level_5", it) }
    estat.newLevel6?.let { map.put("estat_new_level_6", it) }
    estat.newLevel7?.let { map.put("estat_new_level_7", it) }
    estat.newLevel8?.let { map.put("estat_new_level_8", it) }
    estat.newLevel9?.let { map.put("estat_new_level_9", it) }
    estat.newLevel10?.let { map.put("estat_new_level_10", it) }
    estat.newLevel11?.let { map.put("estat_new_level_11", it) }
    val mediaInfo = estat.mediaInfo ?: return map
    mediaInfo.mediaContentId?.let { map.put("estat_media_content_id", it) }
    mediaInfo.mediaChannel?.let { map.put("estat_media_channel", it) }
    mediaInfo.mediaDiffMode?.let { map.put("estat_media_diff_mode", it) }
    return map
}

/**
 * Get max play duration in milliseconds (only for live)
 */
private fun getMaxPlayDurationMs(asset: AssetResponse): Long {
    // Only for live stream
    if ("live" != asset.stream?.videoType) {
        // Any stream whose videoType is not exactly "live", including a null type, gets 0; this
        // check is case-sensitive.
        return 0L
    }
    // maxPlayDuration is in seconds and is converted to milliseconds, so 3600 gives 3600000.
    // Without a config, a fixed default is returned instead.
    return asset.config?.let { it.maxPlayDuration * 1000L } ?: 27900000L

}

/**
 * Entries are put in this order: overlay metadata, stream_type, asset metadata, estat, then
 * youbora. A later source overwrites an earlier one that has the same key.
 */
private fun buildAssetParams(asset: AssetResponse): Map<String, String> {
    val assetParams: HashMap<String, String> = HashMap(MetadataMapper.overlayMetadata(asset.overlay))

    assetParams.put("stream_type", asset.stream.videoType)
    assetParams.putAll(asset.metadata.orEmpty())
    assetParams.putAll(buildEstatParams(asset.tracking))
    asset.tracking?.youbora?.let {
        assetParams.putAll(it)
    }
    return assetParams
}


/**
 * Matching here is case-insensitive, and any other value, including null or "live", maps to LIVE.
 */
private fun getStreamType(asset: AssetResponse): StreamType {
    val videoType = asset.stream?.videoType
    return when {
        "vod".equals(videoType, true) -> StreamType.VOD
        "live_capture".equals(videoType, true) -> StreamType.LIVE_CAPTURE
        else -> StreamType.LIVE
    }
}
