package tv.molotov.core.user.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The payload nests the user under "account", not "user".
 */
@Serializable
/**
 * Hold info about user
 *
 * @property user user's info
 */
data class UserWrapperNetworkModel(
    @SerialName("account")
    val user: UserNetworkModel
)
