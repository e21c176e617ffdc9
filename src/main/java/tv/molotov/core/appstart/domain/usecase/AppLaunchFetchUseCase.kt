/*
 * Invokable contract that suspends and yields the app state or a DefaultErrorEntity failure.
 */
package tv.molotov.core.appstart.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity

import unnamed.AppState
import unnamed.Result

interface AppLaunchFetchUseCase {
    suspend operator fun invoke(): Result<DefaultErrorEntity, AppState>
}
