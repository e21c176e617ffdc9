package tv.molotov.core.grid.domain.repository

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Grid
import unnamed.bx2
import unnamed.ig3

/**
 * Exposes the grid as an ig3 stream plus a suspending refresh whose failure type is
 * DefaultErrorEntity.
 */
interface GridRepository {

    fun getGridFlow(): ig3<Grid>

    suspend fun refreshGrid(): bx2<DefaultErrorEntity, Unit>
}
