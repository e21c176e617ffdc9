/*
 * Implements the domain repository by delegating each request to the data source. Successful
 * action lists pass through unchanged, while every error is converted by ErrorMapper.fromEntity
 * before being returned, so callers only see the mapped form.
 */
package tv.molotov.core.requestcallbackaction.data.repository

import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.request.error.ErrorMapper
import tv.molotov.core.requestcallbackaction.data.datasource.RequestCallbackActionsDataSource
import tv.molotov.core.requestcallbackaction.domain.repository.RequestCallbackActionsRepository
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import unnamed.Result

class DefaultRequestCallbackActionsRepository(
    private val dataSource: RequestCallbackActionsDataSource
) : RequestCallbackActionsRepository {

    override suspend fun executeRequestAndGetCallbackActions(requestAction: BackendActionEntity.ApiRequest): Result<DefaultErrorEntity, List<BackendActionEntity>> {
        // The when must cover both Success and Error because its value is returned; the success
        // branch rewraps the same list in a new Success.
        return when (val result = dataSource.executeRequestAndGetReturnedActions(requestAction)) {
            is Result.Success -> Result.Success(result.value)
            is Result.Error -> Result.Error(ErrorMapper.fromEntity(result.error))
        }
    }

}
