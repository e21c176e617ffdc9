package tv.molotov.core.config.domain

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.ConfigModel
import unnamed.Result

/**
 * Use case to refresh the [ConfigModel].
 */
public fun interface RefreshConfigUseCase {
    /**
     * Invokes the use case to refresh the [ConfigModel].
     */
    public suspend operator fun invoke(): Result<DefaultErrorEntity, ConfigModel>
}
