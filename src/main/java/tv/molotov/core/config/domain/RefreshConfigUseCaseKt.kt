/*
 * Builds a RefreshConfigUseCase whose every invocation forwards to the repository's refreshConfig
 * and returns that result unchanged, whether success or failure.
 */
package tv.molotov.core.config.domain

import tv.molotov.core.config.domain.repo.ConfigRepository
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.ConfigModel
import unnamed.Result

@Suppress("FunctionName", "ktlint:standard:function-naming")
public fun RefreshConfigUseCase(repository: ConfigRepository): RefreshConfigUseCase {
    return RefreshConfigUseCase { repository.refreshConfig() }
}
