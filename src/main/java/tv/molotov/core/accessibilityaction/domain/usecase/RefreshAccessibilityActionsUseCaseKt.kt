/*
 * Builds the refresh use case as a thin wrapper that forwards each invocation to the repository
 * and returns its result unchanged. New data reaches callers through the repository's flow.
 */
package tv.molotov.core.accessibilityaction.domain.usecase

import tv.molotov.core.accessibilityaction.domain.repo.AccessibilityActionsRepository
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result

fun createRefreshAccessibilityActionsUseCase(repository: AccessibilityActionsRepository): RefreshAccessibilityActionsUseCase {
    return object : RefreshAccessibilityActionsUseCase {
        override suspend fun invoke(): Result<DefaultErrorEntity, Unit> = repository.refreshAccessibilityActions()
    }
}
