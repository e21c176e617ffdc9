/*
 * Builds a GetCategoryDetailsUseCase as an anonymous object that forwards each call unchanged to
 * the repository's category flow.
 */
@file:JvmName("GetCategoryDetailsUseCaseKt")

package tv.molotov.core.category.domain.usecase

import tv.molotov.core.category.domain.repository.CategoryRepository

fun createGetCategoryDetailsUseCase(repository: CategoryRepository): GetCategoryDetailsUseCase =
    object : GetCategoryDetailsUseCase {
        override suspend fun invoke(categoryId: String) =
            repository.getCategoryFlow(categoryId)
    }
