/*
 * Implements the repository by calling the data source once per fetch and passing on its result,
 * with only the failure side converted. Both methods take the same two steps, in the same order,
 * and the class keeps no state between calls.
 */
package tv.molotov.core.appstart.data.repository

import tv.molotov.core.appstart.data.datasource.AppStartDataSource
import tv.molotov.core.appstart.domain.repository.AppStartRepository
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.request.error.ErrorMapper

import unnamed.AppStart
import unnamed.AppState
import unnamed.Result

/**
 * Hands on the data source's results, their errors through ErrorMapper; the data source already
 * maps the payloads.
 */
internal class AppStartRepositoryImpl(
    private val appStartDataSource: AppStartDataSource
) : AppStartRepository {
    override suspend fun fetchAppStart(): Result<DefaultErrorEntity, AppStart> {
        // A success keeps its value untouched; only a failure's error is run through
        // ErrorMapper.fromEntity.
        val errorMapped = when (val result = appStartDataSource.fetchAppStart()) {
            is Result.Success -> Result.Success(result.value)
            is Result.Failure -> Result.Failure(ErrorMapper.fromEntity(result.error))
        }
        // Rewraps the mapped result into a new Result holding the same value or error, shaped as
        // the declared return type.
        return when (errorMapped) {
            is Result.Success -> Result.Success(errorMapped.value)
            is Result.Failure -> Result.Failure(errorMapped.error)
        }
    }

    override suspend fun fetchAppState(): Result<DefaultErrorEntity, AppState> {
        // Same two steps as fetchAppStart, applied to the app state payload.
        val errorMapped = when (val result = appStartDataSource.fetchAppState()) {
            is Result.Success -> Result.Success(result.value)
            is Result.Failure -> Result.Failure(ErrorMapper.fromEntity(result.error))
        }
        return when (errorMapped) {
            is Result.Success -> Result.Success(errorMapped.value)
            is Result.Failure -> Result.Failure(errorMapped.error)
        }
    }
}
