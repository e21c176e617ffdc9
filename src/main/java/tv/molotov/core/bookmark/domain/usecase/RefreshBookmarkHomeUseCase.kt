package tv.molotov.core.bookmark.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Outcome

interface RefreshBookmarkHomeUseCase {

    suspend operator fun invoke(): Outcome<DefaultErrorEntity, Unit>
}
