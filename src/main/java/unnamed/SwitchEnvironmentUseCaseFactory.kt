/*
 * Builds a SwitchEnvironmentUseCase backed by SwitchEnvironmentUseCaseImpl, wiring in the given
 * repository and logout use case.
 */
package unnamed

import tv.molotov.android.environment.domain.repository.EnvironmentRepository
import tv.molotov.android.environment.domain.usecase.SwitchEnvironmentUseCase
import tv.molotov.androidcore.environment.domain.usecase.LogoutAndExitUseCase

fun createSwitchEnvironmentUseCase(
    repository: EnvironmentRepository,
    logoutAndExitUseCase: LogoutAndExitUseCase
): SwitchEnvironmentUseCase =
    SwitchEnvironmentUseCaseImpl(repository, logoutAndExitUseCase)
