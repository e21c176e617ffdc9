/*
 * Builds a FetchMyChannelSettingsUseCase that calls the repository's fetchMyChannelSettings and
 * returns its Outcome, whose success value is Unit rather than the settings.
 */
package tv.molotov.core.mychannel.domain.usecase

import tv.molotov.core.mychannel.domain.repository.MyChannelRepository

internal fun createFetchMyChannelSettingsUseCase(myChannelRepository: MyChannelRepository): FetchMyChannelSettingsUseCase {
    return object : FetchMyChannelSettingsUseCase {
        override suspend operator fun invoke() = myChannelRepository.fetchMyChannelSettings()
    }
}
