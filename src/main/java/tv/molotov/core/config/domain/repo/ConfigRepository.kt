package tv.molotov.core.config.domain.repo

import kotlinx.coroutines.flow.Flow
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.ConfigModel
import unnamed.Result

/**
 * Configuration source: both suspend calls report failures as DefaultErrorEntity inside Result;
 * configFlow carries updates.
 */
public interface ConfigRepository {

    /**
     * The [Flow] to handle [ConfigModel]s updates.
     */
    public val configFlow: Flow<ConfigModel>

    /**
     * Updates the configuration.
     */
    public suspend fun refreshConfig(): Result<DefaultErrorEntity, ConfigModel>

    /**
     * Returns the config.
     */
    public suspend fun getConfig(): Result<DefaultErrorEntity, ConfigModel>
}
