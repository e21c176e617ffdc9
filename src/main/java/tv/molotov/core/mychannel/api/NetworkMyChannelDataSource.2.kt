package tv.molotov.core.mychannel.api

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import timber.log.Timber
import tv.molotov.androidcore.device.DeviceType
import tv.molotov.core.mychannel.api.model.request.BulkRequestNetworkModel
import tv.molotov.core.mychannel.api.model.response.MyChannelActionResultNetworkModel
import tv.molotov.core.mychannel.data.datasource.MyChannelDataSource
import tv.molotov.core.mychannel.data.model.MyChannelSettingsConfigDataModel
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.request.performRequest
import tv.molotov.core.request.performUnitRequest
import unnamed.ApiResult
import unnamed.FeedbackActionEntity
import unnamed.JsonRequestBody
import unnamed.MyChannelEntity
import unnamed.MyChannelSettingsDataModel
import unnamed.VideoAssetEntity
import unnamed.toVideoAssetEntity

/**
 * Backs MyChannelDataSource with MyChannelApi calls. Each method maps a successful response to a
 * domain entity and hands failures back carrying their DefaultErrorEntity.
 */
class NetworkMyChannelDataSource(private val myChannelApi: MyChannelApi) : MyChannelDataSource {

    override suspend fun addToMyChannel(requestPayload: String): ApiResult<DefaultErrorEntity, FeedbackActionEntity> {
        val result = performRequest {
            myChannelApi.singleAddToMyChannel(JsonRequestBody.create(requestPayload))
        }
        // A success is expected to hold at least one action. Only the first is turned into
        // feedback, and first() throws if the list is empty.
        return when (result) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> ApiResult.Success(result.value.actions.first().toFeedbackEntity())
        }
    }

    override suspend fun bulkAddToMyChannel(itemsPayload: List<JsonElement>): ApiResult<DefaultErrorEntity, FeedbackActionEntity> {
        val result = performRequest {
            // The items are sent as one JSON array. An empty list still sends a request, with an
            // empty array.
            myChannelApi.bulkAddToMyChannel(BulkRequestNetworkModel(items = JsonArray(itemsPayload)))
        }
        // Failures are only logged; the result is passed on unchanged
        when (result) {
            is ApiResult.Failure -> Timber.h(result.error.throwable)
            is ApiResult.Success -> Unit
        }
        // Same rule as the single add: only the first action becomes feedback, so an empty actions
        // list throws.
        return when (result) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> ApiResult.Success(result.value.actions.first().toFeedbackEntity())
        }
    }

    override suspend fun fetchMyChannel(): ApiResult<DefaultErrorEntity, MyChannelEntity> {
        val result = performRequest {
            myChannelApi.getMyChannel()
        }
        // The device type is always PHONE here, whatever device the app runs on.
        return when (result) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> result.value.toMyChannelEntity(deviceType = DeviceType.PHONE)
        }
    }

    override suspend fun fetchMyChannelSettings(): ApiResult<DefaultErrorEntity, MyChannelSettingsDataModel> {
        val result = performRequest {
            myChannelApi.getMyChannelSettings()
        }
        // On failure, only the error is kept and wrapped in a new Failure.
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

    override suspend fun registerAlertingForProgram(
        requestPayload: String
    ): ApiResult<DefaultErrorEntity, FeedbackActionEntity> {
        val result = performRequest {
            myChannelApi.registerAlertingForProgram(JsonRequestBody.create(requestPayload))
        }
        // Only the first returned action is mapped, and an empty list throws.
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
        // Logs the failure's throwable, then rebuilds the result so the mapping below handles both
        // branches the same way.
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
        // The response has no body to map, so success carries Unit.
        return performUnitRequest {
            myChannelApi.saveMyChannelSettings(request.toSettingsConfigRequestNetworkModel())
        }
    }

    override suspend fun unregisterAlertingForProgram(
        requestPayload: String
    ): ApiResult<DefaultErrorEntity, FeedbackActionEntity> {
        val result = performRequest {
            myChannelApi.unregisterAlertingForProgram(JsonRequestBody.create(requestPayload))
        }
        // Only the first action is turned into feedback, and an empty list throws.
        return when (result) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> ApiResult.Success(result.value.actions.first().toFeedbackEntity())
        }
    }
}
