/*
 * Builds a LogoutAndExitUseCase whose invoke returns at once and launches a coroutine on
 * emptyCoroutineScope. That coroutine logs out, clears sessionRepository, then starts
 * KillActivity.
 */
package unnamed

import android.content.Context
import android.content.Intent
import kotlinx.coroutines.GlobalScope as emptyCoroutineScope
import kotlinx.coroutines.launch
import tv.molotov.android.main.KillActivity
import tv.molotov.androidcore.environment.domain.usecase.LogoutAndExitUseCase
import tv.molotov.network.phoenix.token.domain.repo.SessionRepository

internal fun createLogoutAndExitUseCase(
    sessionRepository: SessionRepository,
): LogoutAndExitUseCase = object : LogoutAndExitUseCase {
    override fun invoke(context: Context) {
        emptyCoroutineScope.launch {
            LoginUtils.logout(context, true, "Switch environment", false)
            sessionRepository.clear()
            Intent(context, KillActivity::class.java).also {
                // NEW_TASK lets a non-activity context start the activity, and CLEAR_TASK removes
                // the task's existing activities, so KillActivity becomes the only activity in its
                // task.
                it.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                context.startActivity(it)
            }
        }
    }
}
