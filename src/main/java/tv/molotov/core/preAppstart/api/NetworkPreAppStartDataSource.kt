/*
 * Fetches the pre-app-start actions over the network and converts them into domain actions. The
 * API call runs inside launchRequest, and its result is rebuilt around either the converted list
 * or the same error.
 */
package tv.molotov.core.preAppstart.api

import tv.molotov.core.preAppstart.data.PreAppStartDataSource
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.request.launchRequest
import tv.molotov.core.shared.api.model.items.ActionNetworkModel
import tv.molotov.core.shared.datasource.model.unkeyedToBackendAction
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import unnamed.Result

class NetworkPreAppStartDataSource(
    private val api: PreAppStartApi,
) : PreAppStartDataSource {
    override suspend fun getPreAppStart(): Result<DefaultErrorEntity, List<BackendActionEntity>> {
        // A failure keeps its error object unchanged; only a success payload goes through
        // conversion.
        val result = launchRequest {
            api.getPreAppStart()
        }
        // Actions that cannot be converted are skipped
        return when (result) {
            is Result.Success -> Result.Success(
                result.value.executeActions.mapNotNull(ActionNetworkModel::unkeyedToBackendAction)
            )
            is Result.Failure -> Result.Failure(result.error)
        }
    }
}
