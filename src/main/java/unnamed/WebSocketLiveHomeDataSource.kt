/*
 * Turns a web socket stream into live home events. getFlow opens a flow from the factory, converts
 * network errors into domain errors and sends each payload through toLiveResult. A payload missing
 * its event, item or converted program becomes an Unknown error. An error from program conversion
 * is passed on, and anything else becomes a LiveEvent carrying its type, topic, program and
 * targets.
 */
package unnamed

import unnamed.Result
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
     * Missing data ends in Result.Error(Unknown) rather than an exception, so a bad payload
     * becomes one error element and later payloads are still mapped.
     */
    private fun LivePayloadNetworkModel.toLiveResult(): Result<DefaultErrorEntity, LiveEvent> {
        val event = this.event ?: return Result.Error(DefaultErrorEntity.Unknown())

        val itemNetwork = event.item ?: return Result.Error(DefaultErrorEntity.Unknown())
        // Program conversion uses the device type from appInfos; a null result is treated like
        // missing data.
        val item = itemNetwork.toProgram(appInfos.deviceInfos.deviceType)
            ?: return Result.Error(DefaultErrorEntity.Unknown())
        return when (item) {
            is Result.Error -> Result.Error(item.error)
            is Result.Success -> {
                // Targets whose operation is missing are skipped
                val targets = event.targets
                    .mapNotNull { targetNetworkModel ->
                        val operationEntity = targetNetworkModel.operation?.toOperationEntity()
                        if (operationEntity != null) {
                            OperationTarget(
                                page = targetNetworkModel.page,
                                section = targetNetworkModel.section,
                                operation = operationEntity
                            )
                        } else null
                    }
                require(item is Result.Success)
                val liveEvent = LiveEvent(
                    id = when (event.type) {
                        // Only broadcast start and end are recognised; any other event type
                        // becomes UNKNOWN.
                        LiveEventTypeNetworkModel.EPG_BROADCAST_START -> LiveEventTypeEntity.EPG_BROADCAST_START
                        LiveEventTypeNetworkModel.EPG_BROADCAST_END -> LiveEventTypeEntity.EPG_BROADCAST_END
                        else -> LiveEventTypeEntity.UNKNOWN
                    },
                    topic = topic.orEmpty(),
                    item = item.value,
                    targets = targets
                )
                Result.Success(liveEvent)
            }
        }
    }

    /**
     * The when has no else branch, so any operation added to the network enum will not compile
     * here until it is mapped.
     */
    private fun OperationNetworkModel.toOperationEntity(): OperationEntity {
        return when (this) {
            OperationNetworkModel.ADD -> OperationEntity.ADD
            OperationNetworkModel.REMOVE -> OperationEntity.REMOVE
            OperationNetworkModel.UPDATE -> OperationEntity.UPDATE
        }
    }

    /**
     * The url, token and scope go straight to the factory; this method only adds a per-element
     * mapping on top of the returned flow.
     */
    override suspend fun getFlow(
        url: String,
        token: String,
        coroutineScope: CoroutineScope
    ): Flow<Result<DefaultErrorEntity, LiveEvent>> {
        val flow = webSocketFactory.create(url, token, coroutineScope)
        // Network errors become domain errors, payloads become live events
        return flow.map { result ->
            val mapped: Result<DefaultErrorEntity, LivePayloadNetworkModel> = when (result) {
                is Result.Success -> Result.Success(result.value)
                is Result.Error -> Result.Error(result.error.fromNetworkModel())
            }
            // Errors are forwarded as they are, and only payloads reach toLiveResult, which may
            // still produce an error. For example, an event with no item gives
            // Result.Error(Unknown).
            when (mapped) {
                is Result.Error -> mapped
                is Result.Success -> mapped.value.toLiveResult()
            }
        }
    }
}
