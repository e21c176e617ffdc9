/*
 * Pairs the bookmark and store channel badge states, and both keys must be present in the JSON.
 */
package tv.molotov.core.appstart.api.model

import kotlinx.serialization.Serializable

@Serializable
data class AppLaunchChannelsNetworkModel(
    val bookmark: AppLaunchChannelNetworkModel,
    val store: AppLaunchChannelNetworkModel
)
