/*
 * Fetches assets through the data source and converts them in two steps: a failure's error goes
 * through toErrorEntity, and a success's payload goes through toModel. getAssetAsync returns the
 * model directly. getAssets and getDownloadAssets push the model into the shared assetFlow and
 * return only Unit or the error, so a collector must already be subscribed to receive the asset.
 */
package tv.molotov.core.assets.data.repository

import kotlinx.coroutines.flow.MutableSharedFlow
import tv.molotov.core.assets.data.datasource.AssetsDataSource
import tv.molotov.core.assets.domain.model.AssetEntity
import tv.molotov.core.assets.domain.model.TypeEntity
import tv.molotov.core.assets.domain.repository.AssetRepository
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.request.error.toErrorEntity

import unnamed.Result as Outcome
import unnamed.toModel

class DefaultAssetRepository internal constructor(private val assetsDataSource: AssetsDataSource) : AssetRepository {

    /**
     * With replay 0 nothing is cached: a collector that subscribes after an emission never sees
     * it, and an emission made while no one is subscribed is discarded. The single extra buffer
     * slot lets one value be accepted while a subscriber is still busy.
     */
    override val assetFlow = MutableSharedFlow<AssetEntity>(replay = 0, extraBufferCapacity = 1)

    override suspend fun getAssetAsync(url: String): Outcome<DefaultErrorEntity, AssetEntity> {
        // This first step rewraps only the failure side; the success payload is mapped in the
        // second step below.
        val result = when (val response = assetsDataSource.getAssets(url)) {
            is Outcome.Success -> Outcome.Success(response.value)
            is Outcome.Failure -> Outcome.Failure(response.error.toErrorEntity())
        }
        return when (result) {
            is Outcome.Success -> Outcome.Success(result.value.toModel())
            is Outcome.Failure -> Outcome.Failure(result.error)
        }
    }

    override suspend fun getAssets(url: String): Outcome<DefaultErrorEntity, Unit> {
        val result = when (val response = assetsDataSource.getAssets(url)) {
            is Outcome.Success -> Outcome.Success(response.value)
            is Outcome.Failure -> Outcome.Failure(response.error.toErrorEntity())
        }
        // emit can suspend until every subscriber has room, so this call may wait on the slowest
        // collector before it returns Success.
        when (result) {
            is Outcome.Success -> assetFlow.emit(result.value.toModel())
            is Outcome.Failure -> return Outcome.Failure(result.error)
        }
        return Outcome.Success(Unit)
    }

    override suspend fun getDownloadAssets(
        id: String,
        type: TypeEntity,
        resume: Boolean,
        startOver: Boolean
    ): Outcome<DefaultErrorEntity, Unit> {
        // The id, type, resume and startOver values are passed to the data source unchanged, and
        // this repository does not interpret them.
        val result = when (val response = assetsDataSource.getDownloadAssets(id, type, resume, startOver)) {
            is Outcome.Success -> Outcome.Success(response.value)
            is Outcome.Failure -> Outcome.Failure(response.error.toErrorEntity())
        }
        return when (result) {
            is Outcome.Success -> {
                // Non-suspending emit into the flow's extra buffer
                assetFlow.tryEmit(result.value.toModel())
                Outcome.Success(Unit)
            }
            is Outcome.Failure -> Outcome.Failure(result.error)
        }
    }
}
