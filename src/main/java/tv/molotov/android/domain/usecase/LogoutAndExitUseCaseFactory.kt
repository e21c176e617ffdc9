/*
 * Builds a LogoutAndExitUseCase whose invoke logs out, clears the stored session and the core
 * component, then ends the app's process. The work runs in GlobalScope, so it is not tied to the
 * caller's lifecycle. The clean-up steps come before the kill because nothing after it runs.
 */
package tv.molotov.android.domain.usecase

import android.app.Activity
import android.content.Context
import android.os.Process
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import tv.molotov.android.utils.LoginUtils
import tv.molotov.androidcore.environment.domain.usecase.LogoutAndExitUseCase
import tv.molotov.network.phoenix.token.domain.repo.SessionRepository
import unnamed.clearCoreComponent

fun getLogoutAndExitUseCaseFactory(sessionRepository: SessionRepository): LogoutAndExitUseCase {
    return object : LogoutAndExitUseCase {
        override operator fun invoke(context: Context) {
            GlobalScope.launch {
                LoginUtils.logout(context, true, "Switch environment", false)

                sessionRepository.clear()

                clearCoreComponent()

                (context as? Activity)?.moveTaskToBack(true)
                // System.exit below is reached only if killing this process does not stop
                // execution.
                Process.killProcess(Process.myPid())
                System.exit(1)
            }
        }
    }
}
