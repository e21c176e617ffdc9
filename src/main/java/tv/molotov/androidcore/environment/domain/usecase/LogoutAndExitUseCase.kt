/*
 * Single-operation use case that is run with an Android Context.
 */
package tv.molotov.androidcore.environment.domain.usecase

import android.content.Context

interface LogoutAndExitUseCase {
    operator fun invoke(context: Context)
}
