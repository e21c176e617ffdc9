/*
 * Declares the contract for refreshing one category's details, returning Unit or an error.
 */
package tv.molotov.core.category.domain.usecase

import arrow.core.Either
import tv.molotov.core.request.error.DefaultErrorEntity

interface RefreshCategoryDetailsUseCase {
    suspend operator fun invoke(
        id: String
    ): Either<DefaultErrorEntity, Unit>
}
