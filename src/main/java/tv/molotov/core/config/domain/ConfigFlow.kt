package tv.molotov.core.config.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ConfigModel

/**
 * A flow which emits events of type [ConfigModel] to indicate new configuration events.
 */
public interface ConfigFlow : Flow<ConfigModel> {
    /**
     * Each collector receives ConfigModel values as configuration events occur.
     */
    override suspend fun collect(collector: FlowCollector<ConfigModel>)
}
