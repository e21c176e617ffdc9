/*
 * Maps a network authentication answer to AuthenticationEntity; absent rights or auth stay null
 * rather than failing, while the A/B-testing block feeds both feature configs and flags.
 */
package unnamed

import tv.molotov.core.authentication.api.model.response.AuthenticationNetworkModel
import tv.molotov.core.user.api.model.toUserEntity

fun AuthenticationNetworkModel.toAuthentication(): AuthenticationEntity = AuthenticationEntity(
    account = UserWrapper(
        user = account.toUserEntity(),
        rights = account.rights?.toUserRights(),
        configs = account.abTesting.toFeatureConfigs(),
        flags = account.abTesting.toFeatureFlags(),
    ),
    sessionToken = auth?.let { toSessionToken(it) },
)
