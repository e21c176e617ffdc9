/*
 * Suspending use case contract that yields either a configuration model or a default error.
 */
package tv.molotov.core.config.domain

import tv.molotov.core.request.error.DefaultErrorEntity

import unnamed.Result
import unnamed.ConfigModel

interface GetConfigUseCase {
    suspend operator fun invoke(): Result<DefaultErrorEntity, ConfigModel>
}
