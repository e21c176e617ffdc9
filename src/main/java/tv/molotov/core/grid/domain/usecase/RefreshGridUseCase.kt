package tv.molotov.core.grid.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.bx2

/**
 * Because invoke is an operator, an instance can be called directly, as useCase().
 */
interface RefreshGridUseCase {

    suspend operator fun invoke(): bx2<DefaultErrorEntity, Unit>
}
