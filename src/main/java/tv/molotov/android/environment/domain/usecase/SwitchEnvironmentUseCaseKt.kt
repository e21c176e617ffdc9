/*
 * Switches the app's environment by saving the chosen one, waiting briefly, then logging out and
 * exiting through the given context.
 */
package tv.molotov.android.environment.domain.usecase

import android.content.Context

import kotlinx.coroutines.delay

import tv.molotov.android.environment.domain.repository.EnvironmentRepository
import tv.molotov.androidcore.environment.domain.usecase.LogoutAndExitUseCase

import unnamed.EnvironmentEntity

fun createSwitchEnvironmentUseCase(
    repository: EnvironmentRepository,
    logoutAndExitUseCase: LogoutAndExitUseCase,
) = object : SwitchEnvironmentUseCase {
    override suspend fun invoke(environment: EnvironmentEntity, context: Context) {
        repository.setEnvironment(environment)
        // Suspends for 500 ms between saving and logout. A cancellation during this wait leaves
        // the new environment saved without logging out.
        delay(500)
        logoutAndExitUseCase(context)
    }
}
