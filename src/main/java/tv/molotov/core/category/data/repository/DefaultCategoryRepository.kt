/*
 * Serves categories and category sections as flows backed by two Cache instances, one per kind,
 * whose fetchers call CategoryDataSource and map its results. The get methods hand back the Flow
 * the cache returns for a key. The refresh methods get that same Flow and call refresh on it,
 * returning only success or a DefaultErrorEntity failure. Section keys are a CategorySectionId,
 * which both section methods build the same way from a category id and a section name.
 */
package tv.molotov.core.category.data.repository

import kotlinx.coroutines.flow.Flow
import tv.molotov.core.category.data.datasource.CategoryDataSource
import tv.molotov.core.category.domain.repository.CategoryRepository
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.request.error.DefaultErrorEntityMapper
import unnamed.Result as ApiResult
import unnamed.Cache
import unnamed.Category
import unnamed.CategoryMapper
import unnamed.CategorySection
import unnamed.CategorySectionId
import unnamed.CategorySectionMapper

internal class DefaultCategoryRepository(
    private val dataSource: CategoryDataSource,
) : CategoryRepository {

    private val categoryCache = Cache<DefaultErrorEntity, String, Category>(
        fetcher = { categoryId ->
            val result: ApiResult<DefaultErrorEntity, Category> =
                when (val response = dataSource.fetchCategoryDetails(categoryId)) {
                    is ApiResult.Success -> ApiResult.Success(response.value)
                    is ApiResult.Failure -> ApiResult.Failure(DefaultErrorEntityMapper.map(response.error))
                }
            when (result) {
                is ApiResult.Success -> ApiResult.Success(CategoryMapper.map(result.value))
                is ApiResult.Failure -> ApiResult.Failure(result.error)
            }
        },
    )

    private val categorySectionCache = Cache<DefaultErrorEntity, CategorySectionId, CategorySection>(
        fetcher = { categorySectionId ->
            val result: ApiResult<DefaultErrorEntity, CategorySection> =
                when (val response = dataSource.fetchCategorySection(categorySectionId)) {
                    is ApiResult.Success -> ApiResult.Success(response.value)
                    is ApiResult.Failure -> ApiResult.Failure(DefaultErrorEntityMapper.map(response.error))
                }
            when (result) {
                is ApiResult.Success -> ApiResult.Success(CategorySectionMapper.map(result.value))
                is ApiResult.Failure -> ApiResult.Failure(result.error)
            }
        },
    )

    override suspend fun getCategoryFlow(
        categoryId: String,
    ): Flow<Category> = categoryCache.get(categoryId)

    override suspend fun getCategorySectionFlow(
        categoryId: String,
        sectionName: String,
    ): Flow<CategorySection> = categorySectionCache.get(CategorySectionId(categoryId, sectionName))

    override suspend fun refreshCategoryDetails(
        categoryId: String,
    ): ApiResult<DefaultErrorEntity, Unit> = categoryCache.get(categoryId).refresh()

    override suspend fun refreshCategorySectionDetails(
        categoryId: String,
        sectionName: String,
    ): ApiResult<DefaultErrorEntity, Unit> =
        categorySectionCache.get(CategorySectionId(categoryId, sectionName)).refresh()
}
