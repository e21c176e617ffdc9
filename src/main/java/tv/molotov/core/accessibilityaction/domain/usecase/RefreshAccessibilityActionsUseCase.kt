/*
 * Use-case contract, invoked like a function, that triggers an accessibility actions refresh.
 */
package tv.molotov.core.accessibilityaction.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result

interface RefreshAccessibilityActionsUseCase {
    suspend operator fun invoke(): Result<DefaultErrorEntity, Unit>
}
