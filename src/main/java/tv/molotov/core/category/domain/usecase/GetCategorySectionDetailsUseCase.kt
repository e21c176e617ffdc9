/*
 * Declares the contract for observing one named section of a category as a stream.
 */
package tv.molotov.core.category.domain.usecase

import kotlinx.coroutines.flow.Flow
import unnamed.CategorySection

interface GetCategorySectionDetailsUseCase {
    suspend operator fun invoke(
        categoryId: String,
        sectionName: String
    ): Flow<CategorySection>
}
