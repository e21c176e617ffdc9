/*
 * Suspends while switching to a given environment, using a caller-supplied Context.
 */
package tv.molotov.android.environment.domain.usecase

import android.content.Context
import unnamed.EnvironmentEntity

interface SwitchEnvironmentUseCase {
    suspend operator fun invoke(environmentEntity: EnvironmentEntity, context: Context)
}
