/*
 * Builds a GetCategorySectionDetailsUseCase that passes the category id and section name, in that
 * order, to the repository's section flow and returns it unchanged.
 */
@file:JvmName("GetCategorySectionDetailsUseCaseKt")

package tv.molotov.core.category.domain.usecase

import tv.molotov.core.category.domain.repository.CategoryRepository

fun createGetCategorySectionDetailsUseCase(repository: CategoryRepository): GetCategorySectionDetailsUseCase =
    object : GetCategorySectionDetailsUseCase {
        override suspend fun invoke(categoryId: String, sectionName: String) =
            repository.getCategorySectionFlow(categoryId, sectionName)
    }
