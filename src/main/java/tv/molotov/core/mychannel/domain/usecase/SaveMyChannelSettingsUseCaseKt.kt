/*
 * Builds a SaveMyChannelSettingsUseCase that hands the settings entity unchanged to the
 * repository's saveMyChannelSettings; the result reports only whether the save succeeded and
 * returns no updated settings.
 */
package tv.molotov.core.mychannel.domain.usecase

import tv.molotov.core.mychannel.domain.model.MyChannelSettingsConfigEntity
import tv.molotov.core.mychannel.domain.repository.MyChannelRepository

internal fun createSaveMyChannelSettingsUseCase(myChannelRepository: MyChannelRepository): SaveMyChannelSettingsUseCase {
    return object : SaveMyChannelSettingsUseCase {
        override suspend operator fun invoke(settings: MyChannelSettingsConfigEntity) = myChannelRepository.saveMyChannelSettings(settings)
    }
}
