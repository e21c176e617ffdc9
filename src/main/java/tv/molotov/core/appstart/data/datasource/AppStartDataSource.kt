/*
 * Declares the suspending fetches for app start and app state, each returning success or a
 * DefaultErrorEntity failure.
 */
package tv.molotov.core.appstart.data.datasource

import tv.molotov.core.request.error.DefaultErrorEntity

import unnamed.AppStart
import unnamed.AppState
import unnamed.Result

interface AppStartDataSource {

    suspend fun fetchAppStart(): Result<DefaultErrorEntity, AppStart>

    suspend fun fetchAppState(): Result<DefaultErrorEntity, AppState>

}
