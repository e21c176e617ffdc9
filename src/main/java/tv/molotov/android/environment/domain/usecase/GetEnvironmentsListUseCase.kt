/*
 * Returns a list of EnvironmentEntity values synchronously, with no arguments.
 */
package tv.molotov.android.environment.domain.usecase

import unnamed.EnvironmentEntity

interface GetEnvironmentsListUseCase {
    operator fun invoke(): List<EnvironmentEntity>
}
