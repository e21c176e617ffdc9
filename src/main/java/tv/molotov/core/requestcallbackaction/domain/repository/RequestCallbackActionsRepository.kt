/*
 * Declares the domain-side contract for running a backend request action, yielding either the
 * follow-up actions or a DefaultErrorEntity.
 */
package tv.molotov.core.requestcallbackaction.domain.repository

import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import unnamed.Result

interface RequestCallbackActionsRepository {

    suspend fun executeRequestAndGetCallbackActions(requestAction: BackendActionEntity.ApiRequest): Result<DefaultErrorEntity, List<BackendActionEntity>>

}
