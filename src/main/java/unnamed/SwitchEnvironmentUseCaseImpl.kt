/*
 * Switches the app to another environment by storing the chosen environment in the repository,
 * waiting half a second, then logging out and exiting through the given context.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.delay
import tv.molotov.android.environment.domain.repository.EnvironmentRepository
import tv.molotov.android.environment.domain.usecase.SwitchEnvironmentUseCase
import tv.molotov.androidcore.environment.domain.usecase.LogoutAndExitUseCase

class SwitchEnvironmentUseCaseImpl(
    private val environmentRepository: EnvironmentRepository,
    private val logoutAndExitUseCase: LogoutAndExitUseCase
) : SwitchEnvironmentUseCase {

    override suspend operator fun invoke(environmentEntity: EnvironmentEntity, context: Context) {
        // Set before logout, so the new environment is already in the repository when
        // logoutAndExitUseCase runs.
        environmentRepository.environment = environmentEntity

        // Wait 500 ms before logging out.
        delay(500)

        logoutAndExitUseCase.invoke(context)
    }
}
