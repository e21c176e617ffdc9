/*
 * Builds a SetEnvKeyUseCase whose every call assigns the given key to the repository's envKey
 * property.
 */
package unnamed

import tv.molotov.android.environment.domain.model.EnvKey
import tv.molotov.android.environment.domain.repository.EnvironmentRepository
import tv.molotov.android.environment.domain.usecase.SetEnvKeyUseCase

internal fun createSetEnvKeyUseCase(repository: EnvironmentRepository) = object : SetEnvKeyUseCase {
    override fun invoke(envKey: EnvKey) {
        repository.envKey = envKey
    }
}
