/*
 * Builds a RefreshCategoryDetailsUseCase that delegates to the repository's refreshCategoryDetails
 * and returns its Either result without mapping it.
 */
@file:JvmName("RefreshCategoryDetailsUseCaseKt")

package tv.molotov.core.category.domain.usecase

import tv.molotov.core.category.domain.repository.CategoryRepository

fun createRefreshCategoryDetailsUseCase(categoryRepository: CategoryRepository): RefreshCategoryDetailsUseCase =
    object : RefreshCategoryDetailsUseCase {
        override suspend fun invoke(id: String) =
            categoryRepository.refreshCategoryDetails(id)
    }
