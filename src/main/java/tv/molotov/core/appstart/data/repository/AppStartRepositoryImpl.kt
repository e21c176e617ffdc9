package tv.molotov.core.appstart.data.repository

import tv.molotov.core.appstart.data.datasource.AppStartDataSource
import tv.molotov.core.appstart.domain.repository.AppStartRepository
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.request.error.ErrorMapper

import unnamed.AppStart
import unnamed.AppStartMapper
import unnamed.AppState
import unnamed.AppStateMapper
import unnamed.Result

/**
 * Converts data source results in two passes: errors go through ErrorMapper first, then payloads
 * through the matching mapper.
 */
internal class AppStartRepositoryImpl(
    private val appStartDataSource: AppStartDataSource
) : AppStartRepository {
    override suspend fun fetchAppStart(): Result<DefaultErrorEntity, AppStart> {
        // The error is mapped first, then the payload.
        val errorMapped = when (val result = appStartDataSource.fetchAppStart()) {
            is Result.Success -> Result.Success(result.value)
            is Result.Failure -> Result.Failure(ErrorMapper.fromEntity(result.error))
        }
        // Only a Success reaches AppStartMapper; a Failure keeps the error mapped above,
        // unchanged.
        return when (errorMapped) {
            is Result.Success -> Result.Success(AppStartMapper.map(errorMapped.value))
            is Result.Failure -> Result.Failure(errorMapped.error)
        }
    }

    override suspend fun fetchAppState(): Result<DefaultErrorEntity, AppState> {
        // The error is mapped first, then the payload.
        val errorMapped = when (val result = appStartDataSource.fetchAppState()) {
            is Result.Success -> Result.Success(result.value)
            is Result.Failure -> Result.Failure(ErrorMapper.fromEntity(result.error))
        }
        // Same two passes as fetchAppStart, with AppStateMapper applied to the payload.
        return when (errorMapped) {
            is Result.Success -> Result.Success(AppStateMapper.map(errorMapped.value))
            is Result.Failure -> Result.Failure(errorMapped.error)
        }
    }
}
