/*
 * Builds the use case as an anonymous object that forwards each invocation straight to the given
 * repository and returns its Result untouched, holding no state of its own; the JvmName annotation
 * fixes the class name Java callers use for this top-level factory.
 */
@file:JvmName("ExecuteRequestAndGetCallbackActionsUseCaseKt")

package tv.molotov.core.requestcallbackaction.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.requestcallbackaction.domain.repository.RequestCallbackActionsRepository
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import unnamed.Result

fun createExecuteRequestAndGetCallbackActionsUseCase(repository: RequestCallbackActionsRepository) : ExecuteRequestAndGetCallbackActionsUseCase = object : ExecuteRequestAndGetCallbackActionsUseCase {
    override suspend fun invoke(requestAction: BackendActionEntity.ApiRequest): Result<DefaultErrorEntity, List<BackendActionEntity>> {
        return repository.executeRequestAndGetCallbackActions(requestAction)
    }

}
