/*
 * Suspending source of raw category data: one call loads a category by id, the other a section by
 * CategorySectionId, each returning a value or a DefaultErrorEntity failure.
 */
package tv.molotov.core.category.data.datasource

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result as ApiResult
import unnamed.Category
import unnamed.CategorySection
import unnamed.CategorySectionId

interface CategoryDataSource {
    suspend fun fetchCategoryDetails(
        categoryId: String,
    ): ApiResult<DefaultErrorEntity, Category>

    suspend fun fetchCategorySection(
        categorySectionId: CategorySectionId,
    ): ApiResult<DefaultErrorEntity, CategorySection>
}
