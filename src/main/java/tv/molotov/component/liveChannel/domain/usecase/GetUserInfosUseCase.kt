/*
 * Builds user infos from whether the user is currently logged in.
 */
package tv.molotov.component.liveChannel.domain.usecase

import unnamed.UserInfos

interface GetUserInfosUseCase {
    suspend fun invoke(isLogged: Boolean): UserInfos
}
