package tv.molotov.android.environment.data.datasource

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result

/**
 * Lists the API urls of the workspaces that a dynamic environment endpoint offers.
 */
interface RemoteEnvironmentDataSource {
    suspend fun getDynamicEnvUrls(envName: String): Result<DefaultErrorEntity, List<String>>
}
