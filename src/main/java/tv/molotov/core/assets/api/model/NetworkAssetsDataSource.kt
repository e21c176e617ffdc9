/*
 * Turns responses from the assets API into domain AssetEntity results. getAssets fetches the asset
 * first, then resolves a CDN host through the stream's decision URL and fetches the ad list from
 * the advertising config's API URL, and passes both into toAssetEntity. getDownloadAssets sends
 * the download query and maps the response without a CDN host or ads. The private mappers fill
 * missing network fields with defaults, or return a Failure when a field the domain needs is
 * absent. A failed CDN or advertising request gives null or an empty list and never fails the
 * asset itself.
 */
package tv.molotov.core.assets.api.model

import kotlinx.coroutines.runBlocking
import kotlinx.serialization.serializer
import retrofit2.Response
import tv.molotov.core.assets.api.model.response.AssetAdvertisingConfigNetworkModel
import tv.molotov.core.assets.api.model.response.AssetAdvertisingNetworkModel
import tv.molotov.core.assets.api.model.response.AssetAdvertisingSourceNetworkModel
import tv.molotov.core.assets.api.model.response.AssetConfigNetworkModel
import tv.molotov.core.assets.api.model.response.AssetNetworkModel
import tv.molotov.core.assets.api.model.response.CdnDecisionNetworkModel
import tv.molotov.core.assets.api.model.response.DrmNetworkModel
import tv.molotov.core.assets.api.model.response.StreamNetworkModel
import tv.molotov.core.assets.api.model.response.StreamTypeNetworkModel
import tv.molotov.core.assets.api.model.response.TrackerSessionConfigNetworkModel
import tv.molotov.core.assets.api.model.response.WatchNextEpisodeNetworkModel
import tv.molotov.core.assets.data.datasource.AssetsDataSource
import tv.molotov.core.assets.domain.model.AssetEntity
import tv.molotov.core.assets.domain.model.StreamTypeEntity
import tv.molotov.core.assets.domain.model.TypeEntity
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.request.executeRequest
import tv.molotov.core.shared.api.model.items.VideoType
import tv.molotov.core.shared.datasource.model.unkeyedToBackendAction as toBackendActionEntity
import tv.molotov.core.shared.datasource.model.toPlayerOverlayEntity
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import unnamed.AdvertisingConfigEntity
import unnamed.AdvertisingEntity
import unnamed.AssetAttributesEntity
import unnamed.AssetConfigEntity
import tv.molotov.common.getJsonSerializer
import unnamed.Result as NetworkResult
import unnamed.Result as Outcome
import unnamed.TrackerSessionConfigEntity
import unnamed.WatchNextEntity

internal class NetworkAssetsDataSource(private val assetsApi: AssetsApi) : AssetsDataSource {

    /**
     * Only an error from the first asset request is returned unchanged; the CDN and advertising
     * requests that follow cannot turn the result into an error.
     */
    override suspend fun getAssets(url: String): NetworkResult<DefaultErrorEntity, AssetEntity> {
        val assets = executeRequest { assetsApi.getAsset(url) }

        when (assets) {
            is NetworkResult.Error -> {
                return assets
            }
            is NetworkResult.Success -> {
                // Null when the decision request fails or yields no host, in which case
                // toStreamEntity keeps the stream URL from the asset response.
                val host = fetchCdnHostUrl(assets.value.stream)
                // The primary advertising config wins and the fallback is used only when the
                // primary is null; the same choice is repeated below so each ad carries the config
                // whose URL was fetched.
                val adConfigUrl =
                    (assets.value.advertisingConfig ?: assets.value.fallbackAdvertisingConfig)?.apiUrl
                // With no config URL no advertising request is made and the asset gets no ads.
                val adConfig = if (adConfigUrl != null) fetchAdvertising(adConfigUrl) else emptyList()
                // Every ad in the list receives the same config, so the config is not per ad.
                val adConfigEntity = adConfig.map {
                    buildAdvertisingEntity(
                        it,
                        assets.value.advertisingConfig ?: assets.value.fallbackAdvertisingConfig
                    )
                }
                // The asset can still become a Failure here when its overlay is missing or cannot
                // be parsed.
                return assets.value.toAssetEntity(
                    cdnUrl = host,
                    advertisingEntities = adConfigEntity,
                )
            }
        }
    }

    override suspend fun getDownloadAssets(
        id: String,
        type: TypeEntity,
        resume: Boolean,
        startOver: Boolean
    ): NetworkResult<DefaultErrorEntity, AssetEntity> {

        // The flags travel as the literal strings "true" and "false", while the download parameter
        // keeps its default of "1".
        val resumeValue = if (resume) "true" else "false"
        val startOverValue = if (startOver) "true" else "false"

        val assets = executeRequest {
            assetsApi.getDownloadAsset(
                id = id,
                type = type.value,
                resume = resumeValue,
                startOver = startOverValue
            )
        }

        when (assets) {
            is NetworkResult.Error -> return assets
            is NetworkResult.Success -> {
                // No cdnUrl is given, so the stream keeps the URL sent by the download endpoint,
                // and downloads never carry ads.
                return assets.value.toAssetEntity(
                    advertisingEntities = emptyList()
                )
            }
        }
    }

    // Falls back to an empty list when the advertising request fails
    private fun fetchAdvertising(adConfigApiUrl: String): List<AssetAdvertisingNetworkModel> = runBlocking {
        // The call is wrapped in a suspend lambda so that executeRequest can run it and wrap the
        // Response in a result.
        val advertisingRequest: suspend () -> Response<List<AssetAdvertisingNetworkModel>> = {
            assetsApi.getAssetAdvertising(adConfigApiUrl)
        }
        val advertising = executeRequest(advertisingRequest)
        // Any error collapses to an empty list, so advertising problems only drop the ads.
        if (advertising is NetworkResult.Success) advertising.value else emptyList()
    }

    // Builds the CDN url from the first provider's host and the stream suffix, null when the request fails
    private fun fetchCdnHostUrl(stream: StreamNetworkModel): String? = runBlocking {
        // Uses the decision URL carried by the stream itself, so each asset may point to a
        // different decision endpoint.
        val cdnRequest: suspend () -> Response<CdnDecisionNetworkModel> = {
            assetsApi.getCdnDecisionUrl(stream.cdnDecisionUrl)
        }
        // Only the first provider's host is used; an empty provider list maps to null, just as a
        // missing host does.
        val response = executeRequest(cdnRequest)
            .map { it.providers.firstOrNull()?.host }
        // Host and suffix are joined with no separator, so host "h" and suffix "/s" give "h/s"; an
        // error or null host gives null.
        if (response is NetworkResult.Success && response.value != null) "${response.value}${stream.suffixUrl}" else null
    }
}

/**
 * Sources without an asset URL are dropped rather than kept as nulls.
 */
private fun extractSourceUrls(sources: List<AssetAdvertisingSourceNetworkModel>): List<String> =
    sources.mapNotNull { it.assetUrl }

/**
 * Missing values default to zero ads, not clickable, not skippable and a timeout of 0.
 */
private fun toAdvertisingConfigEntity(model: AssetAdvertisingConfigNetworkModel): AdvertisingConfigEntity =
    AdvertisingConfigEntity(
        adsCount = model.adsCount ?: 0,
        clickable = model.clickable ?: false,
        skippable = model.skippable ?: false,
        timeout = model.timeout ?: 0L
    )

/**
 * Missing text becomes an empty string and a missing duration 0; each tracking list is looked up
 * in the tracking map by its Key value, and a missing key or map gives an empty list.
 */
private fun buildAdvertisingEntity(
    model: AssetAdvertisingNetworkModel,
    configNetworkModel: AssetAdvertisingConfigNetworkModel?
): AdvertisingEntity = AdvertisingEntity(
    title = model.title ?: "",
    agencyName = model.agencyName ?: "",
    duration = model.duration ?: 0,
    config = configNetworkModel?.let { toAdvertisingConfigEntity(it) },
    sources = model.sources?.let(::extractSourceUrls) ?: emptyList(),
    impressionTracker = model.impressions ?: emptyList(),
    creativeView = model?.tracking?.get(AssetAdvertisingNetworkModel.Key.CREATIVE_VIEW.value)
        ?: emptyList(),
    start = model?.tracking?.get(AssetAdvertisingNetworkModel.Key.START.value) ?: emptyList(),
    firstQuartile = model?.tracking?.get(AssetAdvertisingNetworkModel.Key.FIRST_QUARTILE.value)
        ?: emptyList(),
    midPoint = model?.tracking?.get(AssetAdvertisingNetworkModel.Key.MID_POINT.value) ?: emptyList(),
    thirdQuartile = model?.tracking?.get(AssetAdvertisingNetworkModel.Key.THIRD_QUARTILE.value)
        ?: emptyList(),
    complete = model?.tracking?.get(AssetAdvertisingNetworkModel.Key.COMPLETE.value) ?: emptyList(),
)

/**
 * Position, max play duration and start-over offset each default to 0 when absent.
 */
private fun toAssetConfigEntity(model: AssetConfigNetworkModel) = AssetConfigEntity(
    position = model.position ?: 0L,
    maxPlayDuration = model.maxPlayDuration ?: 0L,
    startOverOffset = model.startOverOffset ?: 0L,
)

fun AssetNetworkModel.toAssetEntity(
    cdnUrl: String? = null,
    advertisingEntities: List<AdvertisingEntity>
): Outcome<DefaultErrorEntity, AssetEntity> {
    // An asset without an overlay is rejected outright.
    val overlay = this.overlay ?: return Outcome.Failure(
        DefaultErrorEntity.ErrorWithMessage("No overlay in asset")
    )

    // Serialized copy of the raw asset, passed along to the domain entity
    val jsonRepresentation = getJsonSerializer().encodeToString(serializer<AssetNetworkModel>(), this)

    // The overlay is parsed against the stream type, so the same overlay data can map differently
    // for live and VOD streams.
    val overlayModel = overlay.toPlayerOverlayEntity(stream.streamType)
    if (overlayModel is Outcome.Failure) {
        return Outcome.Failure(DefaultErrorEntity.ErrorWithMessage("couldn't parse overlay to data model"))
    }
    // After the Failure check this always holds; it narrows overlayModel so that .value can be
    // read below.
    require(overlayModel is Outcome.Success)

    // Watch next is optional; a malformed entry becomes a Failure that is turned into a null
    // candidate below rather than failing the asset.
    val watchNext = playerActions?.watchNextEpisode?.let {
        toWatchNextEntity(it)
    }
    val watchNextCandidate = if (watchNext is Outcome.Success) watchNext.value else null
    // A missing id becomes "undefined", and DRM and tracker are null when the response omits them.
    return Outcome.Success(
        AssetEntity(
            id = id ?: "undefined",
            type = type.toTypeEntity(),
            drmConfig = drm?.toDrmConfigEntity(),
            stream = stream.toStreamEntity(cdnUrl),
            overlay = overlayModel.value,
            metadata = metadata,
            config = toAssetConfigEntity(config),
            tracker = trackerSessionConfig?.let { toTrackerSessionConfigEntity(it) },
            watchNextCandidate = watchNextCandidate,
            uiPlatformOverrides = AssetAttributesEntity(attributes.map),
            sourceId = sourceId,
            jsonRepresentation = jsonRepresentation,
            advertisingConfigs = advertisingEntities
        )
    )
}


/**
 * From, until, duration, title, a landscape image URL and a play action are all required; the
 * first missing one returns a Failure and the rest are not checked.
 */
private fun toWatchNextEntity(model: WatchNextEpisodeNetworkModel): Outcome<DefaultErrorEntity, WatchNextEntity> {
    val from = model.from
        ?: return Outcome.Failure(DefaultErrorEntity.ErrorWithMessage("watch next is inconsistent missing `from field"))
    val until = model.until
        ?: return Outcome.Failure(DefaultErrorEntity.ErrorWithMessage("watch next is inconsistent missing `until` field"))
    val duration = model.duration
        ?: return Outcome.Failure(DefaultErrorEntity.ErrorWithMessage("watch next is inconsistent missing `duration` field"))
    val title = model.title
        ?: return Outcome.Failure(DefaultErrorEntity.ErrorWithMessage("watch next is inconsistent missing `title` field"))

    // Only the image stored under the "landscape" key is used; other image keys are ignored.
    val landscapeImage = model.images
        ?.get("landscape")
        ?.imageInfo
        ?.url
        ?: return Outcome.Failure(
            DefaultErrorEntity.ErrorWithMessage("watch next is inconsistent missing `title` field")
        )

    // A null action, or one that maps to anything other than a PlayRequest, makes the whole entry
    // a Failure.
    val action = model.action?.toBackendActionEntity() as? BackendActionEntity.PlayRequest
        ?: return Outcome.Failure(DefaultErrorEntity.ErrorWithMessage("watch next is inconsistent action could not be parsed"))

    return Outcome.Success(
        WatchNextEntity(
            from = from,
            until = until,
            duration = duration,
            title = title,
            landscapeImageUri = landscapeImage,
            action = action
        )
    )
}

/**
 * Null without a URL; with a URL but no interval the constructor without an interval is used, so
 * its default applies.
 */
private fun toTrackerSessionConfigEntity(
    model: TrackerSessionConfigNetworkModel
): TrackerSessionConfigEntity? {
    val url = model.url ?: return null
    return model.interval?.let { TrackerSessionConfigEntity(url, it) } ?: TrackerSessionConfigEntity(url)
}

/**
 * A field-for-field copy, with no defaults filled in.
 */
private fun DrmNetworkModel.toDrmConfigEntity() =
    AssetEntity.DRMConfigEntity(
        provider = provider,
        licenseUrl = licenseUrl,
        assetId = assetId,
        token = token,
        certificateUrl = certificateUrl,
        scheme = scheme
    )

/**
 * A resolved CDN URL replaces the URL given in the response.
 */
private fun StreamNetworkModel.toStreamEntity(cdnUrl: String?) =
    AssetEntity.StreamEntity(
        url = cdnUrl ?: url,
        streamType = streamType.toStreamTypeEntity()
    )

/**
 * Several types share one entity: VOD, REPLAY, EXTERNAL_VOD and HOT_REPLAY map to Replay, and
 * RECORD and HOT_RECORD to BookMark. The when has no else, so a new VideoType value must be mapped
 * here before this compiles.
 */
private fun VideoType.toTypeEntity() = when (this) {
    VideoType.CHANNEL -> TypeEntity.Live
    VideoType.RECORD, VideoType.HOT_RECORD -> TypeEntity.BookMark
    VideoType.VOD -> TypeEntity.Replay
    VideoType.REPLAY -> TypeEntity.Replay
    VideoType.EXTERNAL_VOD -> TypeEntity.Replay
    VideoType.TRAILER -> TypeEntity.Trailer
    VideoType.CONTINUE_WATCHING -> TypeEntity.Resume
    VideoType.BROADCAST -> TypeEntity.BroadCast
    VideoType.HOT_REPLAY -> TypeEntity.Replay
}

/**
 * A one-to-one mapping; like the one above, it has no else branch, so new stream types need a case
 * here.
 */
private fun StreamTypeNetworkModel.toStreamTypeEntity(): StreamTypeEntity =
    when (this) {
        StreamTypeNetworkModel.VOD -> StreamTypeEntity.VOD
        StreamTypeNetworkModel.LIVE -> StreamTypeEntity.LIVE
        StreamTypeNetworkModel.LIVE_CAPTURE -> StreamTypeEntity.LIVE_CAPTURE
    }
