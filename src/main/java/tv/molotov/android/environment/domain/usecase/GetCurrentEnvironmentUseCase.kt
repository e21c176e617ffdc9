/*
 * Returns one EnvironmentEntity synchronously, taking no arguments and never suspending.
 */
package tv.molotov.android.environment.domain.usecase

import unnamed.EnvironmentEntity

interface GetCurrentEnvironmentUseCase {
    operator fun invoke(): EnvironmentEntity
}
