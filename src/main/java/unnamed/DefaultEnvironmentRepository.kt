/*
 * Repository for environment settings. The key and the environment entity are read and written
 * straight through the local data source, while dynamic environment URLs come from the remote
 * source. getDynamicEnvUrls queries each fixed workspace URL in turn and merges what the
 * successful calls return.
 */
package unnamed

import tv.molotov.android.environment.data.datasource.LocalEnvironmentDataSource
import tv.molotov.android.environment.data.datasource.RemoteEnvironmentDataSource
import tv.molotov.android.environment.domain.model.EnvKey
import tv.molotov.android.environment.domain.repository.EnvironmentRepository
import tv.molotov.core.request.error.DefaultErrorEntity

internal class DefaultEnvironmentRepository(
    private val localDataSource: LocalEnvironmentDataSource,
    private val remoteDataSource: RemoteEnvironmentDataSource
) : EnvironmentRepository {

    override var envKey: EnvKey
        get() = localDataSource.envKey
        set(value) = with(localDataSource) { envKey = value }

    override var environment: EnvironmentEntity
        get() = localDataSource.environment
        set(value) = with(localDataSource) { environment = value }

    override suspend fun getDynamicEnvUrls(): Result<DefaultErrorEntity, List<String>> {

        val urls = listOf(
            "https://api-dev.streaming.example/v2/workspaces",
            "https://api-staging.streaming.example/v2/workspaces"
        )

        // Calling the API on multiple urls and if the request fails, do not raise an error,
        // so we can continue the loop
        val results = urls.map { remoteDataSource.getDynamicEnvUrls(it) }
        // A failed call adds an empty list, so the result is always Success and is empty when
        // every call fails; the lists keep the order of the url list.
        val baseUrls = results.flatMap {
            if (it is Result.Success) {
                it.value
            } else {
                listOf()
            }
        }
        return Result.Success(baseUrls)
    }
}
