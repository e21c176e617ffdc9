package unnamed

import tv.molotov.android.environment.domain.model.Environment
import tv.molotov.android.environment.domain.repository.EnvironmentRepository
import tv.molotov.android.environment.domain.usecase.GetDynamicEnvUrlsUseCase
import tv.molotov.android.environment.domain.usecase.GetEnvKeyUseCase
import tv.molotov.android.environment.domain.usecase.GetEnvironmentsListUseCase

/** Reads the key that SetEnvKeyUseCase writes, from the repository. */
internal fun createGetEnvKeyUseCase(repository: EnvironmentRepository) = object : GetEnvKeyUseCase {
    override fun invoke() = repository.envKey
}

/** The environments on offer, in their declared order. */
internal fun createEnvironmentsListUseCase() = object : GetEnvironmentsListUseCase {
    override fun invoke() = Environment.values().map { it.entity }
}

/** Fetches the workspace urls through the repository. */
internal fun createGetDynamicEnvUrlsUseCase(repository: EnvironmentRepository) = object : GetDynamicEnvUrlsUseCase {
    override suspend fun invoke() = repository.getDynamicEnvUrls()
}
