/*
 * Declares suspending operations that read, change and save channel data, so callers must run them
 * inside a coroutine. Each operation returns an Either: a DefaultErrorEntity on failure, or the
 * operation's result on success.
 */
package tv.molotov.core.mychannel.data.datasource

import kotlinx.serialization.json.JsonElement
import tv.molotov.core.mychannel.data.model.MyChannelSettingsConfigDataModel
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result as Either
import unnamed.MyChannelEntity
import unnamed.MyChannelSettingsEntity
import unnamed.RequestResultEntity
import unnamed.VideoAssetEntity

interface MyChannelDataSource {
    suspend fun fetchMyChannel(): Either<DefaultErrorEntity, MyChannelEntity>
    suspend fun fetchMyChannelSettings(): Either<DefaultErrorEntity, MyChannelSettingsEntity>
    /**
     * The request body arrives as a prebuilt string, and the returned entity reports how the
     * request went.
     */
    suspend fun addToMyChannel(requestPayload: String): Either<DefaultErrorEntity, RequestResultEntity>
    /**
     * Sends several items in one call as JSON elements, unlike the single-item methods, which take
     * a prebuilt string.
     */
    suspend fun bulkAddToMyChannel(itemsPayload: List<JsonElement>): Either<DefaultErrorEntity, RequestResultEntity>
    suspend fun removeFromMyChannel(requestPayload: String): Either<DefaultErrorEntity, RequestResultEntity>
    suspend fun registerAlertingForProgram(requestPayload: String): Either<DefaultErrorEntity, RequestResultEntity>
    suspend fun unregisterAlertingForProgram(requestPayload: String): Either<DefaultErrorEntity, RequestResultEntity>
    /**
     * Success carries no data, so a Unit right side only signals that the save finished.
     */
    suspend fun saveMyChannelSettings(request: MyChannelSettingsConfigDataModel): Either<DefaultErrorEntity, Unit>
    /**
     * Turns the given URL into a video asset, or returns an error.
     */
    suspend fun getVideoAssetUrlForShuffleUrl(url: String): Either<DefaultErrorEntity, VideoAssetEntity>
}
