/*
 * Suspend refresh contract where force defaults to false and success carries no value.
 */
package tv.molotov.android.myPrograms.recorded.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result

interface RefreshBookmarkHomeUseCase {
    suspend operator fun invoke(force: Boolean = false): Result<DefaultErrorEntity, Unit>
}
