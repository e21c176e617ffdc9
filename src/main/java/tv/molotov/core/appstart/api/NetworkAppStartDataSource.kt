/*
 * Fetches app start and app state over the network through AppStartApi. Each call goes through
 * launchRequest, which yields a Result, and a success is mapped into a domain model. A failure is
 * re-wrapped with the same error so that its success type matches.
 */
package tv.molotov.core.appstart.api

import tv.molotov.core.appstart.data.datasource.AppStartDataSource
import tv.molotov.core.request.launchRequest
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.appstart.api.model.AppLaunchChannelNetworkModel
import tv.molotov.core.shared.api.model.items.ActionNetworkModel
import tv.molotov.core.shared.datasource.model.unkeyedToBackendAction
import unnamed.AppStart
import unnamed.AppState
import unnamed.Result

internal class NetworkAppStartDataSource(
    private val appStartApi: AppStartApi,
) : AppStartDataSource {

    override suspend fun fetchAppStart(): Result<DefaultErrorEntity, AppStart> {
        // mapNotNull drops any action whose unkeyedToBackendAction conversion returns null. For
        // example, three network actions with one unconvertible action give an AppStart holding
        // two.
        return when (val result = launchRequest { appStartApi.fetchAppStart() }) {
            is Result.Success -> Result.Success(
                AppStart(result.value.executeActions.mapNotNull(ActionNetworkModel::unkeyedToBackendAction))
            )
            is Result.Failure -> Result.Failure(result.error)
        }
    }

    override suspend fun fetchAppState(): Result<DefaultErrorEntity, AppState> {
        // AppState always takes the bookmark channel first and the store channel second.
        return when (val result = launchRequest { appStartApi.fetchAppState() }) {
            is Result.Success -> Result.Success(
                AppState(result.value.channels.bookmark.toChannel(), result.value.channels.store.toChannel())
            )
            is Result.Failure -> Result.Failure(result.error)
        }
    }
}

/**
 * Copies only the badged flag, badgeText and badgeCount into the domain channel.
 */
private fun AppLaunchChannelNetworkModel.toChannel() = AppState.Channel(badged, badgeText, badgeCount)
