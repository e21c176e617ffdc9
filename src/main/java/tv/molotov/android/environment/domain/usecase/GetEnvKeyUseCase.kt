/*
 * Returns the env key synchronously, with no arguments and no suspension.
 */
package tv.molotov.android.environment.domain.usecase

import tv.molotov.android.environment.domain.model.EnvKey

interface GetEnvKeyUseCase {
    operator fun invoke(): EnvKey
}
