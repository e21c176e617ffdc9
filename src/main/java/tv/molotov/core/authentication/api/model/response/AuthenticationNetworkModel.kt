/*
 * Holds the decoded JSON body of an authentication response: account, tokens, devices, profiles
 * and TV bundle id lists, with snake_case keys mapped through SerialName.
 */
package tv.molotov.core.authentication.api.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tv.molotov.core.device.api.model.response.DeviceNetworkModel
import tv.molotov.core.shared.api.model.AccessTokenNetworkModel
import tv.molotov.core.user.api.model.ProfileNetworkModel
import tv.molotov.core.user.api.model.UserNetworkModel

/**
 * Only account, profileId and profiles lack defaults, so decoding fails when any is missing;
 * absent devices decode as empty, devicesOverLimit as false, other fields as null.
 */
@Serializable
data class AuthenticationNetworkModel(
    val account: UserNetworkModel,
    val auth: AccessTokenNetworkModel? = null,
    val devices: List<DeviceNetworkModel> = listOf(),
    @SerialName("devices_over_limit") val devicesOverLimit: Boolean = false,
    @SerialName("profile_id") val profileId: String,
    val profiles: List<ProfileNetworkModel>,
    @SerialName("refresh_token") val refreshToken: String? = null,
    @SerialName("tv_bundle_ids") val tvBundleIds: List<String>? = null,
    @SerialName("visible_tv_bundle_ids") val visibleTvBundleIds: List<String>? = null,
)
