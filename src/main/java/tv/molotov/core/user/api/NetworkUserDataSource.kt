/*
 * Fetches the current user through UserApi and maps the reply into a UserWrapper. The request runs
 * inside launchRequest. On success, the single user model is split into its entity, rights,
 * feature configs and feature flags. On failure, the error value is rewrapped unchanged in a new
 * Failure.
 */
package tv.molotov.core.user.api

import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.request.launchRequest
import tv.molotov.core.user.api.model.toUserEntity
import tv.molotov.core.user.data.datasource.UserDataSource

import unnamed.Result as RequestResult
import unnamed.UserWrapper
import unnamed.toFeatureConfigs
import unnamed.toFeatureFlags
import unnamed.toUserRights

class NetworkUserDataSource(private val api: UserApi) : UserDataSource {
    override suspend fun getUser(): RequestResult<DefaultErrorEntity, UserWrapper> {
        return when (val result = launchRequest { api.getUser() }) {
            is RequestResult.Success -> {
                val model = result.value
                val user = model.user.toUserEntity()
                // Rights are optional: a missing rights block yields null rights rather than a
                // failure.
                val rights = model.user.rights?.toUserRights()
                val flags = model.user.abTesting.toFeatureFlags()
                val configs = model.user.abTesting.toFeatureConfigs()

                RequestResult.Success(UserWrapper(user, rights, configs, flags))
            }
            is RequestResult.Failure -> RequestResult.Failure(result.value)
        }
    }
}
