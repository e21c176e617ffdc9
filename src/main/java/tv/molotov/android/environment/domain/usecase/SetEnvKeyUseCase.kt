/*
 * Takes an env key and returns nothing, without suspending.
 */
package tv.molotov.android.environment.domain.usecase

import tv.molotov.android.environment.domain.model.EnvKey

interface SetEnvKeyUseCase {
    operator fun invoke(envKey: EnvKey)
}
