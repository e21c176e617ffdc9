/*
 * Builds a RefreshCategorySectionDetailsUseCase that forwards the category id and section name to
 * the repository's section refresh and returns its Either result as is.
 */
@file:JvmName("RefreshCategorySectionDetailsUseCaseKt")

package tv.molotov.core.category.domain.usecase

import tv.molotov.core.category.domain.repository.CategoryRepository

fun createRefreshCategorySectionDetailsUseCase(categoryRepository: CategoryRepository): RefreshCategorySectionDetailsUseCase =
    object : RefreshCategorySectionDetailsUseCase {
        override suspend fun invoke(categoryId: String, sectionName: String) =
            categoryRepository.refreshCategorySectionDetails(categoryId, sectionName)
    }
