/*
 * Use case that refreshes the bookmark home, reporting Unit or a DefaultErrorEntity.
 */
package tv.molotov.core.bookmark.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result as Outcome

interface RefreshBookmarkHomeUseCase {

    suspend operator fun invoke(): Outcome<DefaultErrorEntity, Unit>
}
