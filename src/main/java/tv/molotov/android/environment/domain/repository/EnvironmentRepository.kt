/*
 * Keeps the current environment and key as mutable state and asynchronously fetches a Result of
 * dynamic environment URL strings.
 */
package tv.molotov.android.environment.domain.repository

import tv.molotov.android.environment.domain.model.EnvKey
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.EnvironmentEntity
import unnamed.Result

interface EnvironmentRepository {
    var environment: EnvironmentEntity
    var envKey: EnvKey
    suspend fun getDynamicEnvUrls(): Result<DefaultErrorEntity, List<String>>
}
