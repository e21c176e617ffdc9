/*
 * Use case that refreshes one bookmark category, reporting success as Unit or a
 * DefaultErrorEntity.
 */
package tv.molotov.core.bookmark.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result as Outcome

interface RefreshBookmarkCategoryUseCase {

    suspend operator fun invoke(category: String): Outcome<DefaultErrorEntity, Unit>
}
