/*
 * Declares the contract for refreshing one named section of a category, returning Unit or an
 * error.
 */
package tv.molotov.core.category.domain.usecase

import arrow.core.Either
import tv.molotov.core.request.error.DefaultErrorEntity

interface RefreshCategorySectionDetailsUseCase {
    suspend operator fun invoke(
        categoryId: String,
        sectionName: String
    ): Either<DefaultErrorEntity, Unit>
}
