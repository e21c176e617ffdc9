package unnamed

import tv.molotov.network.phoenix.util.feature.domain.model.FeatureSupportedEntity
import tv.molotov.network.phoenix.util.feature.domain.repository.FeatureSupportedRepository
import tv.molotov.network.phoenix.util.feature.domain.usecase.GetFeatureSupportedListUseCase

/**
 * Factory to instantiate [GetFeatureSupportedListUseCase].
 *
 * @param repository The [FeatureSupportedRepository] instance used by the use case.
 * @return The instance of [GetFeatureSupportedListUseCase].
 */
internal fun createGetFeatureSupportedList(repository: FeatureSupportedRepository): GetFeatureSupportedListUseCase =
    object : GetFeatureSupportedListUseCase {
        // No caching here; every call goes to the repository.
        override fun invoke(): List<FeatureSupportedEntity> =
            repository.featureSupportedList
    }
