/*
 * Builds an UnregisterAlertingForMyChannelProgramUseCase that forwards the payload unchanged to
 * the repository's unregisterAlertingForProgram, mirroring the register case, and returns its
 * Outcome.
 */
package tv.molotov.core.mychannel.domain.usecase

import tv.molotov.core.mychannel.domain.repository.MyChannelRepository

internal fun createUnregisterAlertingForMyChannelProgramUseCase(myChannelRepository: MyChannelRepository): UnregisterAlertingForMyChannelProgramUseCase {
    return object : UnregisterAlertingForMyChannelProgramUseCase {
        override suspend operator fun invoke(requestPayload: String) =
            myChannelRepository.unregisterAlertingForProgram(requestPayload)
    }
}
