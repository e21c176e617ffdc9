/*
 * Declares the data access that every use case in this package forwards to unchanged. Suspending
 * calls return an Outcome holding either a DefaultErrorEntity or a value, which is Unit for
 * settings and refresh calls and an ActionResult for item and alert changes. Current channel and
 * settings state is read through the two Flows rather than from these results.
 */
package tv.molotov.core.mychannel.domain.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.json.JsonElement

import tv.molotov.core.mychannel.domain.model.MyChannelFilterEntity
import tv.molotov.core.mychannel.domain.model.MyChannelSettingsConfigEntity
import tv.molotov.core.mychannel.domain.model.MyChannelSortEntity
import tv.molotov.core.request.error.DefaultErrorEntity

import unnamed.ActionResult
import unnamed.MyChannel
import unnamed.MyChannelSettings
import unnamed.Result as Outcome
import unnamed.VideoAsset

interface MyChannelRepository {

    /**
     * Success carries Unit, so the fetched settings are not in this result.
     */
    suspend fun fetchMyChannelSettings(): Outcome<DefaultErrorEntity, Unit>
    suspend fun saveMyChannelSettings(settingsEntity: MyChannelSettingsConfigEntity): Outcome<DefaultErrorEntity, Unit>
    fun getMyChannelSettingsFlow(): Flow<MyChannelSettings>

    suspend fun addToMyChannel(requestPayload: String): Outcome<DefaultErrorEntity, ActionResult>
    suspend fun bulkAddToMyChannel(items: List<JsonElement>): Outcome<DefaultErrorEntity, ActionResult>
    suspend fun removeFromMyChannel(requestPayload: String): Outcome<DefaultErrorEntity, ActionResult>
    fun getMyChannelFlow(): Flow<MyChannel>
    /**
     * Success carries Unit, so this result holds no channel contents.
     */
    suspend fun refreshMyChannel(): Outcome<DefaultErrorEntity, Unit>

    suspend fun registerAlertingForProgram(requestPayload: String): Outcome<DefaultErrorEntity, ActionResult>
    suspend fun unregisterAlertingForProgram(requestPayload: String): Outcome<DefaultErrorEntity, ActionResult>
    suspend fun getVideoAssetForShuffleUrl(url: String): Outcome<DefaultErrorEntity, VideoAsset>

    /**
     * Sort and filter neither suspend nor return a value, so callers get no failure signal.
     */
    fun sortMyChannel(sort: MyChannelSortEntity)
    fun filterMyChannel(filter: MyChannelFilterEntity)
}
