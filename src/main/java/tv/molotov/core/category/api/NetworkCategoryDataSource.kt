/*
 * Fetches category data over the network and turns it into domain models. Each fetch runs its
 * CategoryApi call inside safeApiCall, passes an error result straight through, and hands a
 * successful body to CategoryMapper together with the device type.
 */
package tv.molotov.core.category.api

import tv.molotov.androidcore.device.DeviceType
import tv.molotov.core.category.api.mapper.CategoryMapper
import tv.molotov.core.category.data.datasource.CategoryDataSource
import tv.molotov.core.category.domain.model.CategoryDetails
import tv.molotov.core.category.domain.model.CategorySection
import tv.molotov.core.category.domain.model.CategorySectionId
import unnamed.Result as NetworkResult
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.request.safeApiCall

/**
 * The deviceType given at construction is passed to every mapping call.
 */
class NetworkCategoryDataSource(
    private val categoryApi: CategoryApi,
    private val deviceType: DeviceType,
) : CategoryDataSource {

    override suspend fun fetchCategoryDetails(categoryId: String): NetworkResult<DefaultErrorEntity, CategoryDetails> {
        // The Error branch is returned unchanged, which compiles only because it already fits the
        // declared result type. On Success, the mapper returns its own NetworkResult, so mapping
        // decides the final outcome.
        return when (val result = safeApiCall { categoryApi.getCategoryDetails(categoryId) }) {
            is NetworkResult.Error -> result
            is NetworkResult.Success -> CategoryMapper.toCategoryDetails(result.value, deviceType)
        }
    }

    override suspend fun fetchCategorySection(categorySectionId: CategorySectionId): NetworkResult<DefaultErrorEntity, CategorySection> {
        return when (
            val result = safeApiCall {
                // The identifier supplies both path segments: category first, then section name.
                categoryApi.getCategorySection(categorySectionId.categoryId, categorySectionId.sectionName)
            }
        ) {
            is NetworkResult.Error -> result
            is NetworkResult.Success -> CategoryMapper.toCategorySection(result.value, deviceType)
        }
    }
}
