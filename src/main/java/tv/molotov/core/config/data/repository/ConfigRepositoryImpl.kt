package tv.molotov.core.config.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import tv.molotov.core.config.data.datasource.ConfigDataSource
import tv.molotov.core.config.data.datasource.ConfigLocalDataSource
import tv.molotov.core.config.domain.repo.ConfigRepository
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.ConfigModel
import unnamed.ConfigValueGuard
import unnamed.Result

class ConfigRepositoryImpl(
    private val dataSource: ConfigDataSource,
    private val localDataSource: ConfigLocalDataSource
) : ConfigRepository {

    override val configFlow: Flow<ConfigModel> = localDataSource.configFlow.filterNotNull()

    /**
     * A stored config went through ConfigValueGuard when it was stored, and is returned as it is.
     * Only when none is stored does this hit the remote source.
     */
    override suspend fun getConfig(): Result<DefaultErrorEntity, ConfigModel> =
        localDataSource.getConfig()?.let { Result.Success(it) } ?: refreshConfig()

    override suspend fun refreshConfig(): Result<DefaultErrorEntity, ConfigModel> {
        // On error the local store is left untouched.
        return when (val result = dataSource.getConfig()) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> {
                // The remote value goes through ConfigValueGuard.ensureValid before it is stored
                // and returned.
                val guarded = ConfigValueGuard.ensureValid(result.value)
                localDataSource.setConfig(guarded)
                Result.Success(guarded)
            }
        }
    }
}
