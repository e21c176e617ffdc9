/*
 * Root of the app-launch response, wrapping only the required channels object.
 */
package tv.molotov.core.appstart.api.model

import kotlinx.serialization.Serializable

@Serializable
data class AppLaunchNetworkModel(
    val channels: AppLaunchChannelsNetworkModel
)
