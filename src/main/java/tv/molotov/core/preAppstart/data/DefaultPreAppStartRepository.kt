/*
 * Forwards the data source's result: the action list is kept on success, and any failure's error
 * is passed through ErrorMapper.fromEntity before it is returned.
 */
package tv.molotov.core.preAppstart.data

import tv.molotov.core.preAppstart.domain.PreAppStartRepository
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.request.error.ErrorMapper
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import unnamed.Result

class DefaultPreAppStartRepository(
    private val dataSource: PreAppStartDataSource,
) : PreAppStartRepository {

    override suspend fun getPreAppStart(): Result<DefaultErrorEntity, List<BackendActionEntity>> {
        // Success is rewrapped with the same list, so callers receive it unchanged.
        return when (val result = dataSource.getPreAppStart()) {
            is Result.Success -> Result.Success(result.value)
            is Result.Failure -> Result.Failure(ErrorMapper.fromEntity(result.error))
        }
    }
}
