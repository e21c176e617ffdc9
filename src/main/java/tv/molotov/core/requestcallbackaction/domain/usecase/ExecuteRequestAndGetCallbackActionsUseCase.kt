/*
 * Declares the use case as an operator invoke, so callers run it as useCase(requestAction) and
 * receive actions or an error.
 */
package tv.molotov.core.requestcallbackaction.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import unnamed.Result

interface ExecuteRequestAndGetCallbackActionsUseCase {
    suspend operator fun invoke(requestAction: BackendActionEntity.ApiRequest)
            : Result<DefaultErrorEntity, List<BackendActionEntity>>
}
