/*
 * Turns a live websocket stream into LiveEventEntity results. getFlow opens a flow from the
 * factory and converts websocket errors into DefaultErrorEntity. It then hands each successful
 * payload to buildLiveEvent, which validates the event and maps its item, type and targets, with
 * toOperationEntity translating each target's operation.
 */
package tv.molotov.android.home.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import tv.molotov.android.home.api.model.LiveEventTypeNetworkModel
import tv.molotov.android.home.api.model.LivePayloadNetworkModel
import tv.molotov.android.home.api.model.OperationNetworkModel
import tv.molotov.android.home.api.model.TargetNetworkModel
import tv.molotov.android.home.api.websocket.WebSocketFlowFactory
import tv.molotov.android.home.data.datasource.LiveHomeDataSource
import tv.molotov.android.home.domain.model.LiveEventTypeEntity
import tv.molotov.android.home.domain.model.OperationEntity
import tv.molotov.androidcore.AppInfos
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.request.error.NetworkWSErrorNetworkModel
import tv.molotov.core.shared.datasource.model.items.toItemEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity
import unnamed.LiveEventEntity
import unnamed.LiveEventTarget
import unnamed.Result
import unnamed.Result.Error
import unnamed.Result.Success
import unnamed.toDefaultError

internal class WebSocketLiveHomeDataSource(
    private val webSocketFactory: WebSocketFlowFactory,
    private val appInfos: AppInfos
) : LiveHomeDataSource {

    /**
     * Each emission is mapped on its own, so a malformed payload produces an Error element rather
     * than ending the flow.
     */
    override suspend fun getFlow(auth: String, token: String): Flow<Result<DefaultErrorEntity, LiveEventEntity>> =
        webSocketFactory.create(auth, token)
            .map { result: Result<NetworkWSErrorNetworkModel, LivePayloadNetworkModel> ->
                when (result) {
                    is Error -> Error(result.value.toDefaultError())
                    is Success -> Success(result.value)
                }
            }.map { result: Result<DefaultErrorEntity, LivePayloadNetworkModel> ->
                when (result) {
                    is Error -> result
                    is Success -> buildLiveEvent(result.value)
                }
            }

    private fun buildLiveEvent(model: LivePayloadNetworkModel): Result<DefaultErrorEntity, LiveEventEntity> {
        val event = model.event
        // This is null when there is no event or the event has no item. Otherwise it holds the
        // item conversion's own Result for this device type.
        val item: Result<DefaultErrorEntity, ItemEntity.Program>? = event?.item?.let { itemModel ->
            itemModel.toItemEntity(appInfos.deviceInfos.deviceType)
        }

        // The checks run in order. A missing event or item gives Unknown, and a failed item
        // conversion passes its error on. Only after that are the targets and type read.
        return when {
            event == null ||
                    item == null -> Error(DefaultErrorEntity.Unknown())

            item is Error -> Error(item.value)

            else -> {
                // This smart-casts item to Success so item.value can be used below; the earlier
                // branches leave no other case.
                require(item is Success)

                val targets = event.targets.map { target: TargetNetworkModel ->
                    LiveEventTarget(
                        target.id,
                        target.title,
                        toOperationEntity(target.operation ?: return Error(DefaultErrorEntity.Unknown()))
                    )
                }

                val bus = LiveEventEntity(
                    type = when (event.type) {
                        LiveEventTypeNetworkModel.EPG_BROADCAST_START -> LiveEventTypeEntity.EPG_BROADCAST_START
                        LiveEventTypeNetworkModel.EPG_BROADCAST_END -> LiveEventTypeEntity.EPG_BROADCAST_END
                        // A null event type also aborts the whole event with Unknown.
                        null -> return Error(DefaultErrorEntity.Unknown())
                    },
                    itemId = model.id.orEmpty(),
                    item = item.value,
                    targets = targets,
                )
                Success(bus)
            }

        }
    }

    /**
     * The when has no else branch, so any new network operation needs its own branch here before
     * the code compiles.
     */
    private fun toOperationEntity(model: OperationNetworkModel): OperationEntity = when (model) {
        OperationNetworkModel.REMOVE -> OperationEntity.REMOVE
        OperationNetworkModel.UPDATE -> OperationEntity.UPDATE
        OperationNetworkModel.ADD -> OperationEntity.ADD
    }
}
