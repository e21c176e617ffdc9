/*
 * Declares the data-layer call that performs a backend API request action and returns either the
 * actions it produced or an error entity.
 */
package tv.molotov.core.requestcallbackaction.data.datasource

import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import unnamed.Result

interface RequestCallbackActionsDataSource {
    suspend fun executeRequestAndGetReturnedActions(requestAction: BackendActionEntity.ApiRequest)
    : Result<DefaultErrorEntity, List<BackendActionEntity>>
}
