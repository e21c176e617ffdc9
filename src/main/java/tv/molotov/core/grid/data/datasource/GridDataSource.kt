/*
 * Source of grids by URL, yielding either a DefaultErrorEntity or a GridEntity.
 */
package tv.molotov.core.grid.data.datasource

import tv.molotov.core.grid.domain.model.GridEntity
import unnamed.Result
import tv.molotov.core.request.error.DefaultErrorEntity

internal interface GridDataSource {
    suspend fun fetchGrid(url: String): Result<DefaultErrorEntity, GridEntity>
}
