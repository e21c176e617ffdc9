/*
 * Wraps a parental control data source and keeps the latest known level in an in-memory state flow
 * that observers can collect. The level is read from the source only through
 * refreshParentalControlLevel, which maps errors and the level and then publishes it.
 * setParentalControlLevel publishes the values it just sent once the source reports success. PIN
 * checks and PIN changes pass straight through without touching the cached level.
 */
package tv.molotov.core.parentalcontrol.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import tv.molotov.core.parentalcontrol.data.datasource.ParentalControlDataSource
import tv.molotov.core.parentalcontrol.domain.repository.ParentalControlRepository
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.request.error.ErrorMapper
import unnamed.ParentalControlLevel
import unnamed.ParentalControlLevelMapper
import unnamed.Result

class DefaultParentalControlRepository(
    private val dataSource: ParentalControlDataSource
) : ParentalControlRepository {

    /**
     * Holds null until a refresh or a level change first succeeds, and failed calls never
     * overwrite it.
     */
    private val parentalControlLevelState = MutableStateFlow<ParentalControlLevel?>(null)
    override fun getParentalControlLevelFlow(): Flow<ParentalControlLevel?> = parentalControlLevelState.asStateFlow()

    override suspend fun isPinCodeSet(password: String): Result<DefaultErrorEntity, Boolean> {
        return dataSource.isPinCodeSet(password)
    }

    /**
     * Callers learn only success or failure here, and the fetched level reaches them through the
     * flow.
     */
    override suspend fun refreshParentalControlLevel(): Result<DefaultErrorEntity, Unit> {
        val result = doFetchParentalControlLevel()
        if (result is Result.Success) {
            parentalControlLevelState.emit(result.value)
        }
        return when (result) {
            is Result.Success -> Result.Success(Unit)
            is Result.Failure -> Result.Failure(result.error)
        }
    }

    override suspend fun setParentalControlLevel(level: Int, displayCatVBookmarks: Boolean, blurAdultCovers: Boolean): Result<DefaultErrorEntity, Unit> {
        val result = dataSource.setParentalControlLevel(level, displayCatVBookmarks, blurAdultCovers)
        if (result is Result.Success) {
            // Rebuilds the level from the arguments instead of fetching it again, so the flow
            // shows the new settings without another request.
            parentalControlLevelState.update { ParentalControlLevel(level, displayCatVBookmarks, blurAdultCovers) }
        }
        return result
    }

    override suspend fun setPinCode(pinCode: String): Result<DefaultErrorEntity, Unit> {
        return dataSource.setPinCode(pinCode)
    }

    private suspend fun doFetchParentalControlLevel(): Result<DefaultErrorEntity, ParentalControlLevel> {
        // Errors from the data source are mapped before the level itself is mapped
        val result: Result<DefaultErrorEntity, ParentalControlLevel?> = when (val response = dataSource.fetchParentalControlLevel()) {
            is Result.Success -> Result.Success(response.value)
            is Result.Failure -> Result.Failure(ErrorMapper.map(response.error))
        }
        // The mapper turns the possibly null fetched value into the non-null level this method
        // returns, so refresh can emit it directly.
        return when (result) {
            is Result.Success -> Result.Success(ParentalControlLevelMapper.map(result.value))
            is Result.Failure -> Result.Failure(result.error)
        }
    }

}
