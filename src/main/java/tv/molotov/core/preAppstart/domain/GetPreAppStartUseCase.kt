/*
 * Use case invoked like a function. createGetPreAppStartUseCase builds an anonymous instance that
 * delegates each call straight to the given repository, adding no caching, mapping or error
 * handling.
 */
package tv.molotov.core.preAppstart.domain

import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import unnamed.Result

interface GetPreAppStartUseCase {
    suspend operator fun invoke(): Result<DefaultErrorEntity, List<BackendActionEntity>>
}

fun createGetPreAppStartUseCase(
    repository: PreAppStartRepository,
): GetPreAppStartUseCase {
    return object : GetPreAppStartUseCase {
        override suspend fun invoke(): Result<DefaultErrorEntity, List<BackendActionEntity>> {
            return repository.getPreAppStart()
        }
    }
}
