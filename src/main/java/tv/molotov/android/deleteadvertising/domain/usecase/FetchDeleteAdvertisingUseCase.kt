/*
 * Invokable suspending fetch that yields Unit on success or an error entity.
 */
package tv.molotov.android.deleteadvertising.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result

interface FetchDeleteAdvertisingUseCase {
    suspend operator fun invoke(): Result<DefaultErrorEntity, Unit>
}
