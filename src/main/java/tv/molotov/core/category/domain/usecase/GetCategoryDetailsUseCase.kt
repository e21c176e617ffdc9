/*
 * Declares the contract for observing one category's details as a stream.
 */
package tv.molotov.core.category.domain.usecase

import kotlinx.coroutines.flow.Flow
import unnamed.CategoryDetails

interface GetCategoryDetailsUseCase {
    suspend operator fun invoke(
        categoryId: String
    ): Flow<CategoryDetails>
}
