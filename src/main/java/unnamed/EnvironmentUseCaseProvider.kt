/*
 * Wraps an EnvironmentRepository as a GetCurrentEnvironmentUseCase whose invoke reads the
 * repository's environment property again on every call.
 */
package unnamed

import tv.molotov.android.environment.domain.repository.EnvironmentRepository
import tv.molotov.android.environment.domain.usecase.GetCurrentEnvironmentUseCase

internal fun createEnvironmentUseCase(repository: EnvironmentRepository): GetCurrentEnvironmentUseCase {
    return object : GetCurrentEnvironmentUseCase {
        override fun invoke(): EnvironmentEntity {
            return repository.environment
        }
    }
}
