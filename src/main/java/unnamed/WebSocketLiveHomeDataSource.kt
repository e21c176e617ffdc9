package unnamed

import unnamed.Result as Pair2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

import tv.molotov.android.home.api.model.LiveEventTypeNetworkModel
import tv.molotov.android.home.api.model.LivePayloadNetworkModel
import tv.molotov.android.home.api.model.OperationNetworkModel
import tv.molotov.android.home.data.datasource.LiveHomeDataSource
import tv.molotov.android.home.domain.model.LiveEventTypeEntity
import tv.molotov.android.home.domain.model.OperationEntity
import tv.molotov.androidcore.AppInfos
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.request.error.fromNetworkModel
import tv.molotov.core.shared.datasource.model.items.toProgram

internal class WebSocketLiveHomeDataSource(
    private val webSocketFactory: WebSocketFlowFactory,
    private val appInfos: AppInfos,
) : LiveHomeDataSource {

    /**
     * A missing event or item, or an item toProgram cannot convert, gives Unknown. An error from
     * toProgram is passed on unchanged.
     */
    private fun LivePayloadNetworkModel.toLiveResult(): Pair2<DefaultErrorEntity, LiveEvent> {
        val event = this.event ?: return Pair2.Error(DefaultErrorEntity.Unknown())

        val itemNetwork = event.item ?: return Pair2.Error(DefaultErrorEntity.Unknown())
        val item = itemNetwork.toProgram(appInfos.deviceInfos.deviceType)
            ?: return Pair2.Error(DefaultErrorEntity.Unknown())
        return when (item) {
            is Pair2.Error -> Pair2.Error(item.error)
            is Pair2.Success -> {
                // Targets whose operation is missing are skipped
                val targets = event.targets
                    .mapNotNull { targetNetworkModel ->
                        val operationEntity = targetNetworkModel.operation?.toOperationEntity()
                        // Targets with no operation are dropped; the remaining targets keep their
                        // order.
                        if (operationEntity != null) {
                            OperationTarget(
                                page = targetNetworkModel.page,
                                section = targetNetworkModel.section,
                                operation = operationEntity
                            )
                        } else null
                    }
                require(item is Pair2.Success)
                // Event types other than broadcast start and end become UNKNOWN, not an error. A
                // null topic becomes an empty string.
                val liveEvent = LiveEvent(
                    id = when (event.type) {
                        LiveEventTypeNetworkModel.EPG_BROADCAST_START -> LiveEventTypeEntity.EPG_BROADCAST_START
                        LiveEventTypeNetworkModel.EPG_BROADCAST_END -> LiveEventTypeEntity.EPG_BROADCAST_END
                        else -> LiveEventTypeEntity.UNKNOWN
                    },
                    topic = topic.orEmpty(),
                    item = item.value,
                    targets = targets
                )
                Pair2.Success(liveEvent)
            }
        }
    }

    private fun OperationNetworkModel.toOperationEntity(): OperationEntity {
        // No else branch, so a new network operation constant makes this fail to compile until it
        // is mapped.
        return when (this) {
            OperationNetworkModel.ADD -> OperationEntity.ADD
            OperationNetworkModel.REMOVE -> OperationEntity.REMOVE
            OperationNetworkModel.UPDATE -> OperationEntity.UPDATE
        }
    }

    /**
     * Each socket result gives exactly one output item, in the same order.
     */
    override suspend fun getFlow(
        url: String,
        token: String,
        coroutineScope: CoroutineScope
    ): Flow<Pair2<DefaultErrorEntity, LiveEvent>> {
        val flow = webSocketFactory.create(url, token, coroutineScope)
        // Network errors become domain errors, payloads become live events
        return flow.map { result ->
            val mapped: Pair2<DefaultErrorEntity, LivePayloadNetworkModel> = when (result) {
                is Pair2.Success -> Pair2.Success(result.value)
                is Pair2.Error -> Pair2.Error(result.error.fromNetworkModel())
            }
            // Socket errors pass through unchanged. A successful payload can still become an error
            // if it cannot be converted.
            when (mapped) {
                is Pair2.Error -> mapped
                is Pair2.Success -> mapped.value.toLiveResult()
            }
        }
    }
}
