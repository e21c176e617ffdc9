/*
 * Domain-side contract for reading categories and their named sections as flows, and for
 * requesting a refresh of either; refreshes report only success or a DefaultErrorEntity failure,
 * not the refreshed value.
 */
package tv.molotov.core.category.domain.repository

import kotlinx.coroutines.flow.Flow
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result as ApiResult
import unnamed.Category
import unnamed.CategorySection

interface CategoryRepository {
    suspend fun getCategoryFlow(
        categoryId: String,
    ): Flow<Category>

    suspend fun getCategorySectionFlow(
        categoryId: String,
        sectionName: String,
    ): Flow<CategorySection>

    suspend fun refreshCategoryDetails(
        categoryId: String,
    ): ApiResult<DefaultErrorEntity, Unit>

    suspend fun refreshCategorySectionDetails(
        categoryId: String,
        sectionName: String,
    ): ApiResult<DefaultErrorEntity, Unit>
}
