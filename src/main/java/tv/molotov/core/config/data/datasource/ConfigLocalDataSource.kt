package tv.molotov.core.config.data.datasource

import kotlinx.coroutines.flow.Flow
import unnamed.ConfigModel

/** Local source of [ConfigModel], also exposed as a flow. */
interface ConfigLocalDataSource {
    val configFlow: Flow<ConfigModel?>
    /**
     * Null means nothing is stored, and makes ConfigRepositoryImpl fall back to a remote fetch.
     */
    suspend fun getConfig(): ConfigModel?
    suspend fun setConfig(config: ConfigModel)
}
