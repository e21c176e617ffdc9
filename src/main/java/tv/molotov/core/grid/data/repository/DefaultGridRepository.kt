/*
 * Keeps one grid loaded from a fixed URL and exposes it as a flow marked with the user's followed
 * and favorite state. Nothing is emitted until refreshGrid succeeds, because it first refreshes
 * the actions repository, then fetches the grid, and only stores the grid when both steps succeed.
 * After that, gridFlow re-applies the followed and favorite IDs whenever the stored grid or either
 * ID flow changes.
 */
package tv.molotov.core.grid.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull

import tv.molotov.core.action.domain.repository.ActionsRepository
import tv.molotov.core.grid.data.datasource.GridDataSource
import tv.molotov.core.grid.domain.model.GridEntity
import tv.molotov.core.grid.domain.repository.GridRepository
import unnamed.Result
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.request.error.mapDefaultError
import arrow.core.Either
import arrow.core.identity
import unnamed.applyFavoritesToSections
import unnamed.applyFollowedToSections

internal class DefaultGridRepository(
    private val url: String,
    private val gridDataSource: GridDataSource,
    private val actionsRepository: ActionsRepository,
) : GridRepository {

    /**
     * Holds the last successfully fetched grid and is null until the first successful refresh; as
     * a StateFlow, emitting an equal grid again does not notify collectors.
     */
    private val gridUpdates = MutableStateFlow<GridEntity?>(null)

    // Latest fetched grid with the followed and favorite states applied to its sections
    private val gridFlow: Flow<GridEntity> = gridUpdates.filterNotNull().combine(actionsRepository.followedIdsFlow) { grid, followedIds ->
        grid.copy(section = listOf(grid.section).applyFollowedToSections(followedIds).first())
    }.combine(actionsRepository.favoriteProgramsIdFlow) { grid, favoriteProgramsId ->
        grid.copy(section = listOf(grid.section).applyFavoritesToSections(favoriteProgramsId).first())
    }

    override fun getGridFlow(): Flow<GridEntity> = gridFlow

    override suspend fun refreshGrid(): Either<DefaultErrorEntity, Unit> {
        // If the actions fetch fails, its error is returned and the grid is never requested.
        return actionsRepository.fetch().let { apiResult ->
            when (apiResult) {
                is Result.Failure -> Result.Failure(apiResult.value)
                is Result.Success -> {
                    gridDataSource.fetchGrid(url).let { result ->
                        when (result) {
                            is Result.Success -> Result.Success(result.value)
                            is Result.Failure -> Result.Failure(mapDefaultError(result.value))
                        }
                    }.let { result ->
                        when (result) {
                            is Result.Failure -> Result.Failure(result.value)
                            is Result.Success -> Result.Success(identity(result.value))
                        }
                    }
                }
            }
        }
            .apply {
                if (this is Result.Success) {
                    // Only success updates the stored grid, so a failed refresh leaves collectors
                    // on the previous grid.
                    gridUpdates.emit(value)
                }
            }
            .let {
                // Converts the internal Result into Either and drops the grid, since callers read
                // it from getGridFlow.
                when (it) {
                    is Result.Failure -> Either.Left(it.value)
                    is Result.Success -> Either.Right(Unit)
                }
            }
    }
}
