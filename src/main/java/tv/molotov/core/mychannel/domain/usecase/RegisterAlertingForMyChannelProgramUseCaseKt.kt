/*
 * Builds a RegisterAlertingForMyChannelProgramUseCase that forwards the payload unchanged to the
 * repository's registerAlertingForProgram and returns that Outcome without inspecting it.
 */
package tv.molotov.core.mychannel.domain.usecase

import tv.molotov.core.mychannel.domain.repository.MyChannelRepository

internal fun createRegisterAlertingForMyChannelProgramUseCase(myChannelRepository: MyChannelRepository): RegisterAlertingForMyChannelProgramUseCase {
    return object : RegisterAlertingForMyChannelProgramUseCase {
        override suspend operator fun invoke(requestPayload: String) =
            myChannelRepository.registerAlertingForProgram(requestPayload)
    }
}
