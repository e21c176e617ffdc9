package tv.molotov.core.config.domain

import tv.molotov.core.request.error.DefaultErrorEntity

import unnamed.Result
import unnamed.ql0

interface GetConfigUseCase {
    /**
     * Suspends, so callers must invoke it from a coroutine.
     */
    suspend operator fun invoke(): Result<DefaultErrorEntity, ql0>
}
