/*
 * Runs an ApiRequest backend action through the request use case and passes the callback actions
 * it returns to the caller's resolver. Failures are mapped to an ActionResolverErrorEntity.
 */
package unnamed

import tv.molotov.core.actionresolver.domain.resolver.ActionResolverErrorEntity
import tv.molotov.core.requestcallbackaction.domain.usecase.ExecuteRequestAndGetCallbackActionsUseCase
import tv.molotov.core.shared.domain.model.items.BackendActionEntity

class ApiActionResolver(
    private val apiRequestUseCase: ExecuteRequestAndGetCallbackActionsUseCase
) {

    suspend fun resolveApiAction(
        backendActionEntity: BackendActionEntity.ApiRequest,
        resolveActions: suspend (List<BackendActionEntity>) -> Unit
    ): Result<ActionResolverErrorEntity, Unit> {
        return when (val apiRequestUseCaseResult = apiRequestUseCase.invoke(backendActionEntity)) {
            is Result.Success -> {
                resolveActions.invoke(apiRequestUseCaseResult.value)
                Result.Success(Unit)
            }
            else -> {
                // Anything other than Success must be Failure, or require throws
                // IllegalArgumentException.
                require(apiRequestUseCaseResult is Result.Failure)
                // resolveActions still runs on failure, with an empty list, so the caller's
                // callback is invoked exactly once on either path.
                resolveActions.invoke(emptyList())
                // Used when the failure carries no error text.
                val errorMessage = apiRequestUseCaseResult.value.error ?: "Unknown error resolving ApiRequest"
                Result.Failure(ActionResolverErrorEntity.ResolvingFailed(errorMessage))
            }
        }
    }
}
