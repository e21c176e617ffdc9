package tv.molotov.core.grid.domain.repository

import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.grid.domain.model.GridEntity as Grid
import arrow.core.Either
import kotlinx.coroutines.flow.Flow

/**
 * Exposes the grid as an StateFlow stream plus a suspending refresh whose failure type is
 * DefaultErrorEntity.
 */
interface GridRepository {

    fun getGridFlow(): Flow<Grid>

    suspend fun refreshGrid(): Either<DefaultErrorEntity, Unit>
}
