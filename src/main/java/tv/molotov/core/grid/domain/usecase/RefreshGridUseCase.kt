/*
 * Contract for refreshing the grid, reporting failure as DefaultErrorEntity.
 */
package tv.molotov.core.grid.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity
import arrow.core.Either

interface RefreshGridUseCase {

    suspend operator fun invoke(): Either<DefaultErrorEntity, Unit>
}
