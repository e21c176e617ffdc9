package tv.molotov.core.appstart.api

import tv.molotov.core.appstart.data.datasource.AppStartDataSource
import tv.molotov.core.request.launchRequest
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.AppStateEntity
import unnamed.ExecuteActionsEntity
import unnamed.Result
import unnamed.toEntity

/**
 * Wraps the app start API, mapping network models to domain entities.
 */
internal class NetworkAppStartDataSource(
    private val appStartApi: AppStartApi,
) : AppStartDataSource {

    override suspend fun fetchAppStart(): Result<DefaultErrorEntity, ExecuteActionsEntity> {
        // Only a success value is mapped to an entity; a failure passes its error through
        // unchanged.
        return when (val result = launchRequest { appStartApi.fetchAppStart() }) {
            is Result.Success -> Result.Success(result.value.toEntity())
            is Result.Failure -> Result.Failure(result.error)
        }
    }

    override suspend fun fetchAppState(): Result<DefaultErrorEntity, AppStateEntity> {
        return when (val result = launchRequest { appStartApi.fetchAppState() }) {
            is Result.Success -> Result.Success(result.value.toEntity())
            is Result.Failure -> Result.Failure(result.error)
        }
    }
}
