/*
 * Declares one suspending call that fetches the config remotely, yielding an error entity or a
 * model.
 */
package tv.molotov.core.config.data.datasource

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.ConfigModel
import unnamed.Result

/** Remote source of [ConfigModel]. */
interface ConfigDataSource {
    suspend fun getConfig(): Result<DefaultErrorEntity, ConfigModel>
}
