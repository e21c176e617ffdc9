/*
 * Runs a backend API request through the request use case and turns the outcome into an
 * action-resolver result, passing any callback actions the backend returns to the caller's
 * callback first.
 */
package tv.molotov.android.actionresolver

import tv.molotov.core.actionresolver.domain.resolver.ActionResolverErrorEntity
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.requestcallbackaction.domain.usecase.ExecuteRequestAndGetCallbackActionsUseCase
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import unnamed.Result

class ApiActionResolver(private val apiRequestUseCase: ExecuteRequestAndGetCallbackActionsUseCase) {
    suspend fun resolveApiAction(request: BackendActionEntity.ApiRequest, onCallbackActions: suspend (List<BackendActionEntity?>) -> Unit): Result<ActionResolverErrorEntity, Unit> {
        return when (val result = apiRequestUseCase(request)) {
            is Result.Success -> {
                // The callback is awaited before the success result is returned.
                onCallbackActions(result.value)
                Result.Success(Unit)
            }

            is Result.Failure -> {
                // On failure the callback still runs, with an empty list.
                onCallbackActions(emptyList())
                val error = result.error as DefaultErrorEntity
                // The error text from the failure becomes the message, and a null text falls back
                // to a fixed message.
                Result.Failure(error = ActionResolverErrorEntity.ResolvingFailed(error.error ?: "Unknown error resolving ApiRequest"))
            }

            else -> throw IllegalArgumentException("Failed requirement.")
        }
    }
}
