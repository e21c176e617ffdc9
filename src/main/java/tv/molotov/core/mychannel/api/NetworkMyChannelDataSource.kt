/*
 * Converts My Channel network responses into domain entities and data models, and settings data
 * models back into request bodies, and exposes them through NetworkMyChannelDataSource. Each data
 * source method makes one MyChannelApi call inside performRequest, or performUnitRequest when
 * saving settings, passes a Failure through and maps a Success with the top-level conversion
 * functions. String payloads are wrapped with JsonRequestBody.create, while bulk items go into a
 * JsonArray inside BulkRequestNetworkModel. Settings travel both ways, read through
 * toSettingsDataModel and saved through toSettingsConfigRequestNetworkModel, so the enum mappings
 * on each side must stay in step. The mappers keep no state, and the data source holds only its
 * API reference.
 */
package tv.molotov.core.mychannel.api

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import timber.log.Timber
import tv.molotov.androidcore.device.DeviceType
import tv.molotov.core.mychannel.api.model.request.BulkRequestNetworkModel
import tv.molotov.core.mychannel.api.model.request.MyChannelSettingsConfigRequestNetworkModel
import tv.molotov.core.mychannel.api.model.response.FeedbackActionNetworkModel
import tv.molotov.core.mychannel.api.model.response.MyChannelActionResultNetworkModel
import tv.molotov.core.mychannel.api.model.response.MyChannelInformationNetworkModel
import tv.molotov.core.mychannel.api.model.response.MyChannelNetworkModel
import tv.molotov.core.mychannel.api.model.response.MyChannelSettingsConfigNetworkModel
import tv.molotov.core.mychannel.api.model.response.MyChannelSettingsMetricsNetworkModel
import tv.molotov.core.mychannel.api.model.response.MyChannelSettingsNetworkModel
import tv.molotov.core.mychannel.api.model.response.MyChannelSettingsProductNetworkModel
import tv.molotov.core.mychannel.api.model.response.ShuffleNetworkModel
import tv.molotov.core.mychannel.data.datasource.MyChannelDataSource
import tv.molotov.core.mychannel.data.model.MyChannelSettingsConfigDataModel
import tv.molotov.core.mychannel.data.model.MyChannelSettingsMetricsDataModel
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.request.performRequest
import tv.molotov.core.request.performUnitRequest
import tv.molotov.core.shared.datasource.model.toActionEntity
import tv.molotov.core.shared.datasource.model.toSectionEntity
import tv.molotov.core.shared.domain.model.items.BackendActionEntity

import unnamed.Result as ApiResult
import unnamed.FeedbackActionEntity
import unnamed.JsonRequestBody
import unnamed.MyChannelEntity
import unnamed.MyChannelInformationEntity
import unnamed.MyChannelSettingsDataModel
import unnamed.MyChannelSettingsProductDataModel
import unnamed.ShuffleFilterEntity
import unnamed.VideoAssetEntity
import unnamed.cy2
import unnamed.toEmptyViewEntity
import unnamed.toVideoAssetEntity

/**
 * Public entry point whose whole result, failure included, comes from buildMyChannelEntity;
 * deviceType reaches each section conversion and the empty view.
 */
fun MyChannelNetworkModel.toMyChannelEntity(deviceType: DeviceType): ApiResult<DefaultErrorEntity, MyChannelEntity> {
    return buildMyChannelEntity(model = this, deviceType = deviceType)
}

fun FeedbackActionNetworkModel.toFeedbackEntity(): FeedbackActionEntity {
    return buildFeedbackEntity(feedback = this)
}

fun MyChannelSettingsNetworkModel.toSettingsDataModel(): MyChannelSettingsDataModel {
    return buildSettingsDataModel(settings = this)
}

/**
 * Reverse of the read path: a setting that arrived as EMPTY has already become LAST_TWO or MEDIUM
 * in the data model, so saving sends that concrete value back.
 */
fun MyChannelSettingsConfigDataModel.toSettingsConfigRequestNetworkModel(): MyChannelSettingsConfigRequestNetworkModel {
    return buildSettingsConfigRequestModel(config = this)
}
/**
 * Returns ApiResult.Success, or ApiResult.Failure carrying the error of any failed combined result.
 */
private fun buildMyChannelEntity(model: MyChannelNetworkModel, deviceType: DeviceType): ApiResult<DefaultErrorEntity, MyChannelEntity> {
    // All section results are combined into one; any failure is rejected
    val sectionsEntities = cy2.b(model.sections.mapNotNull {
        // mapNotNull drops sections whose conversion returns null, so the combined list can be
        // shorter than model.sections.
        it.toSectionEntity(deviceType)
    })
    // Returning here means shuffle filters are not converted at all once a section has failed.
    if (sectionsEntities is ApiResult.Failure) return ApiResult.Failure(sectionsEntities.error)
    // After the early return only Success should remain; require throws IllegalArgumentException
    // otherwise, and the smart cast lets sectionsEntities.value be read below.
    require(sectionsEntities is ApiResult.Success)

    // Shuffle filters are needed only when there is at least one section. With sections and a null
    // shuffleFilters, the error result is returned as a failure. With no sections, any
    // filters sent are ignored.
    val shuffleFiltersEntities = if (model.sections.isNotEmpty()) {
        // The check uses model.sections, not the converted list, so sections dropped by mapNotNull
        // still make filters mandatory; a null shuffleFilters reaches the elvis operator and
        // becomes the Unknown failure directly.
        model.shuffleFilters?.map(::toShuffleActionEntity)?.let { cy2.b(it) } ?: ApiResult.Failure(
            DefaultErrorEntity.Unknown("Shuffle Action cannot be null")
        )
    } else {
        // null marks the no-sections case and is later turned into an empty filter list.
        null
    }
    if (shuffleFiltersEntities is ApiResult.Failure) return ApiResult.Failure(shuffleFiltersEntities.error)
    // The require does not narrow the type to Success alone, which is why the filter value is read
    // below with a safe cast.
    require(shuffleFiltersEntities == null || shuffleFiltersEntities is ApiResult.Success)

    // Example: two sections and two filters with urls give two sections and two
    // ShuffleFilterEntity values; zero sections give an empty filter list whatever the server
    // sent.
    return ApiResult.Success(
        MyChannelEntity(
            sections = sectionsEntities.value,
            informationEntity = model.myChannelInformations.toInformationEntity(),
            emptyView = model.emptyView?.toEmptyViewEntity(deviceType),
            shuffleFilters = (shuffleFiltersEntities as? ApiResult.Success<List<ShuffleFilterEntity>>)?.value ?: listOf()
        )
    )
}

/**
 * A filter needs action.url. Without it, this returns ApiResult.Failure with the same message used for missing
 * filters.
 */
private fun toShuffleActionEntity(
    shuffle: ShuffleNetworkModel,
): ApiResult<DefaultErrorEntity, ShuffleFilterEntity> {
    // Each filter keeps its id, and the play request built from its url always has type SHUFFLE.
    return shuffle.action.url?.let {
        ApiResult.Success(
            ShuffleFilterEntity(
                id = shuffle.id,
                action = BackendActionEntity.PlayRequest(
                    url = it,
                    type = BackendActionEntity.PlayRequest.Type.SHUFFLE
                )
            )
        )
    } ?: ApiResult.Failure(DefaultErrorEntity.Unknown("Shuffle Action cannot be null"))
}


/**
 * The network subtype becomes the entity's color; icon, label and type are copied across
 * unchanged.
 */
private fun buildFeedbackEntity(feedback: FeedbackActionNetworkModel): FeedbackActionEntity {
    return FeedbackActionEntity(
        icon = feedback.icon,
        label = feedback.label,
        color = feedback.subtype,
        type = feedback.type
    )
}

private fun MyChannelInformationNetworkModel.toInformationEntity(): MyChannelInformationEntity {
    return MyChannelInformationEntity(
        contentsCount,
        contentsDuration,
        2
    )
}

/**
 * Products keep the server's order, and the nested metrics and config pass through their own
 * mappers below.
 */
private fun buildSettingsDataModel(settings: MyChannelSettingsNetworkModel): MyChannelSettingsDataModel {
    return MyChannelSettingsDataModel(
        products = settings.products.map { it.toProductDataModel() },
        metrics = settings.metrics.toMetricsDataModel(),
        id = settings.id,
        config = settings.config.toSettingsConfigDataModel()
    )
}

/**
 * A null network action stays null through the safe call instead of failing the whole settings
 * conversion.
 */
private fun MyChannelSettingsProductNetworkModel.toProductDataModel(): MyChannelSettingsProductDataModel {
    return MyChannelSettingsProductDataModel(
        name = name,
        price = price,
        action = action?.toActionEntity()
    )
}

private fun MyChannelSettingsConfigNetworkModel.toSettingsConfigDataModel(): MyChannelSettingsConfigDataModel {
    return MyChannelSettingsConfigDataModel(
        recordsShowToKeep = recordsShowToKeep.toDisplayType(),
        recordsDeleteAllWatchedPrograms = recordsDeleteAllWatchedPrograms,
        recordsDeleteWatchedShows = recordsDeleteWatchedShows,
        recordsDeleteWatchedEpisodes = recordsDeleteWatchedEpisodes,
        notificationUpcomingLive = notificationUpcomingLive,
        notificationProgramExpiresSoon = notificationProgramExpiresSoon,
        downloadQuality = downloadQuality.toDownloadQuality()
    )
}

/**
 * The when has no else branch, so a new network constant stops compilation until it is mapped
 * here.
 */
private fun MyChannelSettingsConfigNetworkModel.DisplayType.toDisplayType(): MyChannelSettingsConfigDataModel.DisplayType {
    return when (this) {
        MyChannelSettingsConfigNetworkModel.DisplayType.NONE -> MyChannelSettingsConfigDataModel.DisplayType.NONE
        MyChannelSettingsConfigNetworkModel.DisplayType.LAST_ONE -> MyChannelSettingsConfigDataModel.DisplayType.LAST_ONE
        MyChannelSettingsConfigNetworkModel.DisplayType.LAST_TWO -> MyChannelSettingsConfigDataModel.DisplayType.LAST_TWO
        MyChannelSettingsConfigNetworkModel.DisplayType.LAST_THREE -> MyChannelSettingsConfigDataModel.DisplayType.LAST_THREE
        MyChannelSettingsConfigNetworkModel.DisplayType.LAST_FOUR -> MyChannelSettingsConfigDataModel.DisplayType.LAST_FOUR
        MyChannelSettingsConfigNetworkModel.DisplayType.LAST_FIVE -> MyChannelSettingsConfigDataModel.DisplayType.LAST_FIVE
        MyChannelSettingsConfigNetworkModel.DisplayType.ALL -> MyChannelSettingsConfigDataModel.DisplayType.ALL
        // An unset value falls back to LAST_TWO
        MyChannelSettingsConfigNetworkModel.DisplayType.EMPTY -> MyChannelSettingsConfigDataModel.DisplayType.LAST_TWO
    }
}

/**
 * Every data-model quality has a network counterpart; only EMPTY is folded into another value.
 */
private fun MyChannelSettingsConfigNetworkModel.DownloadQuality.toDownloadQuality(): MyChannelSettingsConfigDataModel.DownloadQuality {
    return when (this) {
        MyChannelSettingsConfigNetworkModel.DownloadQuality.LOW -> MyChannelSettingsConfigDataModel.DownloadQuality.LOW
        MyChannelSettingsConfigNetworkModel.DownloadQuality.MEDIUM -> MyChannelSettingsConfigDataModel.DownloadQuality.MEDIUM
        MyChannelSettingsConfigNetworkModel.DownloadQuality.HIGH -> MyChannelSettingsConfigDataModel.DownloadQuality.HIGH
        // An unset value falls back to MEDIUM
        MyChannelSettingsConfigNetworkModel.DownloadQuality.EMPTY -> MyChannelSettingsConfigDataModel.DownloadQuality.MEDIUM
    }
}

/**
 * ratio is copied as is; both formatters keep only their format value.
 */
private fun MyChannelSettingsMetricsNetworkModel.toMetricsDataModel(): MyChannelSettingsMetricsDataModel {
    return MyChannelSettingsMetricsDataModel(
        ratio = ratio,
        titleFormatter = titleFormatter.toTitleFormatterDataModel(),
        subtitleFormatter = subtitleFormatter.toSubtitleFormatterDataModel()
    )
}

private fun MyChannelSettingsMetricsNetworkModel.TitleFormatter.toTitleFormatterDataModel(): MyChannelSettingsMetricsDataModel.TitleFormatter {
    return MyChannelSettingsMetricsDataModel.TitleFormatter(
        this.format
    )
}

private fun MyChannelSettingsMetricsNetworkModel.SubtitleFormatter.toSubtitleFormatterDataModel(): MyChannelSettingsMetricsDataModel.SubtitleFormatter {
    return MyChannelSettingsMetricsDataModel.SubtitleFormatter(
        this.format
    )
}

/**
 * The data enum has no EMPTY, so this when covers every constant without a fallback; example: a
 * server EMPTY read as LAST_TWO is saved back as LAST_TWO.
 */
private fun MyChannelSettingsConfigDataModel.DisplayType.toRequestDisplayType(): MyChannelSettingsConfigRequestNetworkModel.DisplayType {
    return when (this) {
        MyChannelSettingsConfigDataModel.DisplayType.NONE -> MyChannelSettingsConfigRequestNetworkModel.DisplayType.NONE
        MyChannelSettingsConfigDataModel.DisplayType.LAST_ONE -> MyChannelSettingsConfigRequestNetworkModel.DisplayType.LAST_ONE
        MyChannelSettingsConfigDataModel.DisplayType.LAST_TWO -> MyChannelSettingsConfigRequestNetworkModel.DisplayType.LAST_TWO
        MyChannelSettingsConfigDataModel.DisplayType.LAST_THREE -> MyChannelSettingsConfigRequestNetworkModel.DisplayType.LAST_THREE
        MyChannelSettingsConfigDataModel.DisplayType.LAST_FOUR -> MyChannelSettingsConfigRequestNetworkModel.DisplayType.LAST_FOUR
        MyChannelSettingsConfigDataModel.DisplayType.LAST_FIVE -> MyChannelSettingsConfigRequestNetworkModel.DisplayType.LAST_FIVE
        MyChannelSettingsConfigDataModel.DisplayType.ALL -> MyChannelSettingsConfigRequestNetworkModel.DisplayType.ALL
    }
}

/**
 * Same one-to-one mapping as display types; a server EMPTY, read as MEDIUM, is saved back as
 * MEDIUM.
 */
private fun MyChannelSettingsConfigDataModel.DownloadQuality.toRequestDownloadQuality(): MyChannelSettingsConfigRequestNetworkModel.DownloadQuality {
    return when (this) {
        MyChannelSettingsConfigDataModel.DownloadQuality.LOW -> MyChannelSettingsConfigRequestNetworkModel.DownloadQuality.LOW
        MyChannelSettingsConfigDataModel.DownloadQuality.MEDIUM -> MyChannelSettingsConfigRequestNetworkModel.DownloadQuality.MEDIUM
        MyChannelSettingsConfigDataModel.DownloadQuality.HIGH -> MyChannelSettingsConfigRequestNetworkModel.DownloadQuality.HIGH
    }
}

/**
 * All four boolean flags are copied unchanged; only the two enum fields need conversion.
 */
private fun buildSettingsConfigRequestModel(config: MyChannelSettingsConfigDataModel): MyChannelSettingsConfigRequestNetworkModel {
    return MyChannelSettingsConfigRequestNetworkModel(
        recordsShowToKeep = config.recordsShowToKeep.toRequestDisplayType(),
        recordsDeleteAllWatchedPrograms = config.recordsDeleteAllWatchedPrograms,
        recordsDeleteWatchedShows = config.recordsDeleteWatchedShows,
        recordsDeleteWatchedEpisodes = config.recordsDeleteWatchedEpisodes,
        notificationUpcomingLive = config.notificationUpcomingLive,
        notificationProgramExpiresSoon = config.notificationProgramExpiresSoon,
        downloadQuality = config.downloadQuality.toRequestDownloadQuality()
    )
}

/**
 * Implements MyChannelDataSource on top of MyChannelApi; every method is suspending and reports
 * errors as ApiResult.Failure rather than by throwing, except where a successful response lacks
 * actions.
 */
class NetworkMyChannelDataSource(private val myChannelApi: MyChannelApi) : MyChannelDataSource {

    /**
     * Only the first returned action becomes the feedback; an empty actions list makes first()
     * throw NoSuchElementException instead of producing a Failure.
     */
    override suspend fun addToMyChannel(requestPayload: String): ApiResult<DefaultErrorEntity, FeedbackActionEntity> {
        val result = performRequest {
            myChannelApi.singleAddToMyChannel(JsonRequestBody.create(requestPayload))
        }
        return when (result) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> ApiResult.Success(result.value.actions.first().toFeedbackEntity())
        }
    }

    /**
     * The items are sent in the given order as one JsonArray in a single request.
     */
    override suspend fun bulkAddToMyChannel(itemsPayload: List<JsonElement>): ApiResult<DefaultErrorEntity, FeedbackActionEntity> {
        val result = performRequest {
            myChannelApi.bulkAddToMyChannel(BulkRequestNetworkModel(items = JsonArray(itemsPayload)))
        }
        // Failures are only logged; the result is passed on unchanged
        when (result) {
            is ApiResult.Failure -> Timber.h(result.error.throwable)
            is ApiResult.Success -> Unit
        }
        // As for single adds, only the first action is turned into feedback.
        return when (result) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> ApiResult.Success(result.value.actions.first().toFeedbackEntity())
        }
    }

    /**
     * The device type is always PHONE here, whatever device the caller runs on.
     */
    override suspend fun fetchMyChannel(): ApiResult<DefaultErrorEntity, MyChannelEntity> {
        val result = performRequest {
            myChannelApi.getMyChannel()
        }
        return when (result) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> result.value.toMyChannelEntity(deviceType = DeviceType.PHONE)
        }
    }

    override suspend fun fetchMyChannelSettings(): ApiResult<DefaultErrorEntity, MyChannelSettingsDataModel> {
        val result = performRequest {
            myChannelApi.getMyChannelSettings()
        }
        // A Failure is rebuilt with the same error, which gives callers the same result as passing
        // it through.
        return when (result) {
            is ApiResult.Success -> ApiResult.Success(result.value.toSettingsDataModel())
            is ApiResult.Failure -> ApiResult.Failure(result.error)
        }
    }

    override suspend fun getVideoAssetUrlForShuffleUrl(url: String): ApiResult<DefaultErrorEntity, VideoAssetEntity> {
        val result = performRequest {
            myChannelApi.getPlayActionForShuffleUrl(url)
        }
        return when (result) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> ApiResult.Success(result.value.toVideoAssetEntity())
        }
    }

    /**
     * Same shape as addToMyChannel, but the request goes to the notifications endpoint.
     */
    override suspend fun registerAlertingForProgram(
        requestPayload: String
    ): ApiResult<DefaultErrorEntity, FeedbackActionEntity> {
        val result = performRequest {
            myChannelApi.registerAlertingForProgram(JsonRequestBody.create(requestPayload))
        }
        return when (result) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> ApiResult.Success(result.value.actions.first().toFeedbackEntity())
        }
    }

    override suspend fun removeFromMyChannel(
        requestPayload: String
    ): ApiResult<DefaultErrorEntity, FeedbackActionEntity> {
        val result = performRequest {
            myChannelApi.singleRemoveFromMyChannel(JsonRequestBody.create(requestPayload))
        }
        // The intermediate result passes the error's throwable to Timber.h before mapping; a
        // Success value passes through unchanged.
        val loggedResult: ApiResult<DefaultErrorEntity, MyChannelActionResultNetworkModel> = when (result) {
            is ApiResult.Success -> ApiResult.Success(result.value)
            is ApiResult.Failure -> {
                Timber.h(result.error.throwable)
                ApiResult.Failure(result.error)
            }
        }
        return when (loggedResult) {
            is ApiResult.Failure -> loggedResult
            is ApiResult.Success -> ApiResult.Success(loggedResult.value.actions.first().toFeedbackEntity())
        }
    }

    override suspend fun saveMyChannelSettings(
        request: MyChannelSettingsConfigDataModel
    ): ApiResult<DefaultErrorEntity, Unit> {
        // performUnitRequest suits the Response<Unit> endpoint, so only success or the error
        // reaches the caller.
        return performUnitRequest {
            myChannelApi.saveMyChannelSettings(request.toSettingsConfigRequestNetworkModel())
        }
    }

    /**
     * Mirrors registerAlertingForProgram, using a DELETE with a body on the same notifications
     * path.
     */
    override suspend fun unregisterAlertingForProgram(
        requestPayload: String
    ): ApiResult<DefaultErrorEntity, FeedbackActionEntity> {
        val result = performRequest {
            myChannelApi.unregisterAlertingForProgram(JsonRequestBody.create(requestPayload))
        }
        return when (result) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> ApiResult.Success(result.value.actions.first().toFeedbackEntity())
        }
    }
}
