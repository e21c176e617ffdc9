package tv.molotov.core.config.domain

import kotlinx.coroutines.flow.Flow
import tv.molotov.core.config.domain.repo.ConfigRepository
import unnamed.ConfigModel

/**
 * Creates a [ConfigFlow] backed by the repository's configuration flow.
 */
@Suppress("FunctionName", "ktlint:standard:function-naming")
public fun ConfigFlow(repository: ConfigRepository): ConfigFlow {
    // Delegates collect to repository.configFlow, so every collector subscribes to that flow
    // directly.
    return object : ConfigFlow, Flow<ConfigModel> by repository.configFlow {}
}
