/*
 * Invokable contract that suspends and yields the app start payload or a DefaultErrorEntity
 * failure.
 */
package tv.molotov.core.appstart.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity

import unnamed.AppStart
import unnamed.Result

interface AppStartFetchUseCase {
    suspend operator fun invoke(): Result<DefaultErrorEntity, AppStart>
}
