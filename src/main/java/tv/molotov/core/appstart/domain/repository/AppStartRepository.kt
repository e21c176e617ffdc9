/*
 * Domain contract the use cases call to fetch app start and app state, each suspending until
 * success or failure.
 */
package tv.molotov.core.appstart.domain.repository

import tv.molotov.core.request.error.DefaultErrorEntity

import unnamed.AppStart
import unnamed.AppState
import unnamed.Result

interface AppStartRepository {

    suspend fun fetchAppStart(): Result<DefaultErrorEntity, AppStart>

    suspend fun fetchAppState(): Result<DefaultErrorEntity, AppState>
}
