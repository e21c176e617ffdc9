/*
 * Builds the refresh use case as a thin wrapper: each invocation calls the repository's
 * refreshReferences and returns its Result unchanged.
 */
package tv.molotov.core.reference.domain

import tv.molotov.core.reference.domain.repo.ReferencesRepository
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result

public fun createRefreshReferencesUseCase(
    repository: ReferencesRepository,
) = object : RefreshReferencesUseCase {
    override suspend fun invoke(): Result<DefaultErrorEntity, Unit> =
        repository.refreshReferences()
}
